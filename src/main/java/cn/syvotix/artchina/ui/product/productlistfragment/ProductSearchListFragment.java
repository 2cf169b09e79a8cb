/*
 * Lists products that match a search key and three filters (style, creation time and price) plus a
 * price sort. It reuses the paging counter and response handler of its base classes but supplies
 * its own request and adapter. Arguments preset the key, the filters and the header title, and a
 * filter given there is shown in its button label and that button is made unclickable. Each filter
 * button opens one shared popup built from paired string arrays. Picking a different entry stores
 * its numeric value, relabels the button and restarts the list from page 1, and the sort_price
 * button flips the sort and also restarts it.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.widget.MyPopupListMenu;
import cn.syvotix.artchina.ui.adapter.ProductAdapter;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchListFragment extends BaseProductListFragment {

  @InjectView(R.id.btn_category_style) LinearLayout btn_category_style;
  @InjectView(R.id.btn_category_time) LinearLayout btn_category_time;
  @InjectView(R.id.hearder_btn_left) ImageButton hearder_btn_left;
  @InjectView(R.id.btn_category_price) LinearLayout btn_category_price;
  @InjectView(R.id.sort_radiogroup) RadioGroup sort_radiogroup;
  @InjectView(R.id.tv_category_time) TextView tv_category_time;
  @InjectView(R.id.tv_category_style) TextView tv_category_style;
  @InjectView(R.id.hearder_title) TextView hearder_title;
  @InjectView(R.id.tv_category_price) TextView tv_category_price;

  private MyPopupListMenu mPopup;
  /**
   * Filter entries in popup order, filled once by initMenu. Each Menu pairs a display name with an
   * id kept as text.
   */
  private List<MyPopupListMenu.Menu> mstyle = new ArrayList<MyPopupListMenu.Menu>();
  private List<MyPopupListMenu.Menu> mtime = new ArrayList<MyPopupListMenu.Menu>();
  private List<MyPopupListMenu.Menu> mprice = new ArrayList<MyPopupListMenu.Menu>();

  private String key;
  /**
   * sort_price holds the last sort sent. With the starting 2, the first tap sends sort 1.
   */
  private int sort_price = 2;
  private int type = 2;
  private int sort = 2;
  /**
   * These defaults last only when the fragment has no arguments. With a Bundle, getInt returns 0
   * for a missing key and replaces them.
   */
  private int style = 4;
  private int create = 0;
  private int price = 0;
  private String title;

  public static ProductSearchListFragment newInstance(Bundle arguments) {

    ProductSearchListFragment fragment = new ProductSearchListFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override protected void dogetProducts() {
    // Every filter and the sort go with each page request, and 15 is the page size.
    ApiClient.art_search_new(getActivity(), key, style, create, price, type, sort, page, 15,
        handler);
  }

  @Override protected void onGetProductSuccess(List<Product> result, boolean append) {
    ((ProductAdapter) mAdapter).addAll(result, append);

    // The empty view is checked right after the rows change, for both a refresh and an append.
    showEmptyifNeed();
  }

  @Override protected void buildListAdapter() {

    mAdapter = new ProductAdapter(getActivity(), null);
  }

  @Override protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    ProductDetailActivity.start(getActivity(), ((ProductAdapter) mAdapter).getItem(position));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View insideview = super.onCreateView(inflater, container, savedInstanceState);
    FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    View view = inflater.inflate(R.layout.fragment_product_search, container, false);
    FrameLayout frame = (FrameLayout) view.findViewById(R.id.container);
    frame.addView(insideview, lp);
    ButterKnife.inject(this, view);
    listMarginTop();
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      key = bundle.getString("key");
      style = bundle.getInt("style");
      create = bundle.getInt("create");
      price = bundle.getInt("price");
      title = bundle.getString("title");
    }
    // When both key and title are given, title is shown because it is set last.
    if (!TextUtils.isEmpty(key)) {
      hearder_title.setText(key);
    }
    if (!TextUtils.isEmpty(title)) {
      hearder_title.setText(title);
    }

    mPopup = new MyPopupListMenu(getActivity());
    // initMenu must fill the lists before the checks below read their sizes and entries.
    initMenu();

    if (price != 0 && price <= mprice.size()) {
      // Price -1 maps to the first entry, and any other value is used as the index itself, so
      // price 2 shows mprice.get(2). Create and style use the value minus one, so create 1 shows
      // mtime.get(0).
      int priceIndex = price == -1 ? 0 : price;
      tv_category_price.setText(mprice.get(priceIndex).name);
      // A preset filter is locked by making its button unclickable, so its value cannot be changed
      // from this screen.
      enablePrice(false);
    }
    if (create != 0 && create <= mtime.size()) {
      tv_category_time.setText(mtime.get(create - 1).name);
      enableTime(false);
    }
    if (style != 0 && style <= mstyle.size()) {
      tv_category_style.setText(mstyle.get(style - 1).name);
      enableStyle(false);
    }

    setRefreshing();
  }

  private void resetList() {
    ApiClient.cancel(getActivity(), true);
    setRefreshComplete();
    dismissFooterView();
    // page goes back to 1 before setRefreshing, so the handler treats the next reply as a refresh
    // and replaces the rows.
    page = 1;
    setRefreshing();
  }

  @OnClick({ R.id.sort_price, R.id.btn_category_style, R.id.btn_category_price,
      R.id.btn_category_time }) public void onclick(View v) {
    switch (v.getId()) {
      case R.id.sort_price:
        // Toggles between 1 and 2: a sort_price of 2 gives sort 1, and 1 gives 2. Both fields hold
        // the same value afterwards.
        sort = (sort_price == 1 ? 2 : 1);
        sort_price = sort;
        resetList();
        break;
      case R.id.btn_category_style:
        // Each filter passes its own list, its current value and its own listener, because the one
        // popup is reused for all three.
        togglePopupMenu(btn_category_style, mstyle, style, styleMenuClickListener);
        break;
      case R.id.btn_category_time:
        togglePopupMenu(btn_category_time, mtime, create, timeMenuClickListener);
        break;
      case R.id.btn_category_price:
        togglePopupMenu(btn_category_price, mprice, price, priceMenuClickListener);
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.hearder_btn_left) public void btn_left() {
    getActivity().finish();
  }

  /**
   * 加载筛选内容
   */
  private void initMenu() {
    // Each name array is paired by index with its id array. An id array shorter than its name
    // array throws ArrayIndexOutOfBoundsException, and extra ids are ignored.
    String[] style_name = getResources().getStringArray(R.array.category_style_name);
    String[] style_id = getResources().getStringArray(R.array.category_style_id);
    String[] time_name = getResources().getStringArray(R.array.category_time_name);
    String[] time_id = getResources().getStringArray(R.array.category_time_id);
    String[] price_name = getResources().getStringArray(R.array.category_price_name);
    String[] price_id = getResources().getStringArray(R.array.category_price_id);
    for (int i = 0; i < style_name.length; i++) {
      mstyle.add(new MyPopupListMenu.Menu(style_name[i], style_id[i]));
    }
    for (int i = 0; i < time_name.length; i++) {
      mtime.add(new MyPopupListMenu.Menu(time_name[i], time_id[i]));
    }
    for (int i = 0; i < price_name.length; i++) {
      mprice.add(new MyPopupListMenu.Menu(price_name[i], price_id[i]));
    }
  }

  private void togglePopupMenu(View anchor, List<MyPopupListMenu.Menu> menus, int value,
      MyPopupListMenu.OnMenuClickListener l) {
    // A tap while the popup is open only closes it, even when the tap lands on a different filter
    // button.
    if (mPopup.isShowing()) {
      mPopup.dismiss();
    } else {
      // The current value is passed as text, the same form as each Menu value.
      mPopup.setupMenus(menus, String.valueOf(value));
      mPopup.setOnMenuClickListener(l);
      mPopup.show(anchor);
    }
  }

  MyPopupListMenu.OnMenuClickListener styleMenuClickListener = new MyPopupListMenu.OnMenuClickListener() {
    @Override public void onMenuClick(int position, MyPopupListMenu.Menu menu) {
      // Picking the entry already in use does nothing. Otherwise the id, which must parse as an
      // int or Integer.parseInt throws, becomes the new filter and the list restarts from page 1.
      if (!menu.value.equals(String.valueOf(style))) {
        style = Integer.parseInt(menu.value);
        tv_category_style.setText(menu.name);
        style = Integer.parseInt(menu.value);
        enableStyle(true);
        resetList();
      }
    }
  };
  MyPopupListMenu.OnMenuClickListener timeMenuClickListener = new MyPopupListMenu.OnMenuClickListener() {
    @Override public void onMenuClick(int position, MyPopupListMenu.Menu menu) {
      // Same steps as the style listener, applied to the creation-time filter.
      if (!menu.value.equals(String.valueOf(create))) {
        create = Integer.parseInt(menu.value);
        tv_category_time.setText(menu.name);
        enableTime(true);
        resetList();
      }
    }
  };
  MyPopupListMenu.OnMenuClickListener priceMenuClickListener = new MyPopupListMenu.OnMenuClickListener() {
    @Override public void onMenuClick(int position, MyPopupListMenu.Menu menu) {
      // Same steps again, for the price filter.
      if (!menu.value.equals(String.valueOf(price))) {
        price = Integer.parseInt(menu.value);
        tv_category_price.setText(menu.name);
        enablePrice(true);
        resetList();
      }
    }
  };

  /**
   * Clickability is the only lock on a filter. While it is false, taps on the button no longer
   * reach onclick.
   */
  private void enableStyle(boolean enable) {
    btn_category_style.setClickable(enable);
  }

  private void enableTime(boolean enable) {
    btn_category_time.setClickable(enable);
  }

  private void enablePrice(boolean enable) {
    btn_category_price.setClickable(enable);
  }
}
