/*
 * Market product list with three filter popups for style, time and price. The inherited list
 * machinery calls dogetProducts for each page with the currently selected filter ids and hands the
 * results to onGetProductSuccess. onCreateView nests the base list view inside a layout that
 * carries the header and filter bar. onActivityCreated then builds the popup and its menu entries
 * from string arrays and starts the first refresh. Choosing a new entry stores its id, relabels
 * the filter and calls resetList, which cancels pending requests and reloads from page 1.
 */
package cn.syvotix.artchina.ui.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.widget.MyPopupListMenu;
import cn.syvotix.artchina.support.widget.MyPopupListMenu.Menu;
import cn.syvotix.artchina.support.widget.MyPopupListMenu.OnMenuClickListener;
import cn.syvotix.artchina.ui.adapter.ProductTradeAdapter;
import cn.syvotix.artchina.ui.product.productlistfragment.BaseProductListFragment;
import cn.syvotix.artchina.ui.product.productlistfragment.ProductSearchListFragment;

import java.util.ArrayList;
import java.util.List;

public class AtProductListFragment extends BaseProductListFragment {
    @InjectView(R.id.btn_category_style)
    LinearLayout btn_category_style;
    @InjectView(R.id.hearder_btn_left)
    ImageButton hearder_btn_left;
    @InjectView(R.id.hearder_title)
    TextView hearder_title;
    @InjectView(R.id.btn_category_price)
    LinearLayout btn_category_price;
    @InjectView(R.id.btn_category_time)
    LinearLayout btn_category_time;
    @InjectView(R.id.tv_category_style)
    TextView tv_category_style;
    @InjectView(R.id.tv_category_time)
    TextView tv_category_time;
    @InjectView(R.id.tv_category_price)
    TextView tv_category_price;

    private MyPopupListMenu mPopup;
    private String title;

    /**
     * Menu entries for each popup, filled by initMenu from paired name and id arrays.
     */
    private List<Menu> mstyle = new ArrayList<Menu>();
    private List<Menu> mtime = new ArrayList<Menu>();
    private List<Menu> mprice = new ArrayList<Menu>();

    /**
     * Currently selected filter ids, 0 until the user picks an entry; each request sends all
     * three.
     */
    private int style = 0;
    private int create = 0;
    private int price = 0;

    public static AtProductListFragment newInstance(Bundle b) {
        AtProductListFragment fragment = new AtProductListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void dogetProducts() {
        // Requests the current page with 15 items per page; the response goes to the inherited
        // handler.
        ApiClient.at_list_by_condition(getActivity(), style, create, price, page,
                15, handler);
    }

    @Override
    protected void onGetProductSuccess(List<Product> result, boolean append) {
        ((ProductTradeAdapter) mAdapter).addAll(result, append);
        showEmptyifNeed();
    }

    @Override
    protected void buildListAdapter() {
        mAdapter = new ProductTradeAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        ProductTradeDetailActivity.start(getActivity(), ((ProductTradeAdapter) mAdapter).getItem(position), ProductTradeDetailFragment.PRODUCTTRADE_LOCATION_MARKET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base list view is inflated first and placed to fill the container frame of the outer
        // layout. ButterKnife then binds against that outer view, since the header and filter
        // buttons live there rather than in the list view.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_product_search, container, false);
        FrameLayout listContainer = (FrameLayout) view.findViewById(R.id.container);
        listContainer.addView(insideview, lp);
        ButterKnife.inject(this, view);
        listMarginTop();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            hearder_title.setText(title);
        }
        hearder_title.setText("艺交易");
        // mPopup must exist before any filter click, since togglePopupMenu uses it without a null
        // check. It and the menus are set up here, after the views are bound.
        mPopup = new MyPopupListMenu(getActivity());
        initMenu();
        setRefreshing();
    }

    private void resetList() {
        // Outstanding requests for this activity are cancelled and the refresh state is closed
        // before page is set back to 1. The new refresh therefore starts from the first page with
        // the current filter ids.
        ApiClient.cancel(getActivity(), true);
        setRefreshComplete();
        dismissFooterView();
        page = 1;
        setRefreshing();
    }

    @OnClick({R.id.btn_category_style, R.id.btn_category_price, R.id.btn_category_time, R.id.sort_price})
    public void onclick(View v) {
        switch (v.getId()) {

            case R.id.btn_category_style:
                // Each category passes its own menu list, current id and listener to the one
                // shared popup.
                togglePopupMenu(btn_category_style, mstyle, style, styleMenuClickListener);
                break;
            case R.id.btn_category_time:
                togglePopupMenu(btn_category_time, mtime, create, timeMenuClickListener);
                break;
            case R.id.btn_category_price:
                togglePopupMenu(btn_category_price, mprice, price, priceMenuClickListener);
                break;
        }
    }

    @OnClick(R.id.hearder_btn_left)
    public void btn_left() {
        getActivity().finish();
    }

    private void initMenu() {
        String[] style_name = this.getResources().getStringArray(R.array.category_style_name);
        String[] style_id = this.getResources().getStringArray(R.array.category_style_id);

        String[] time_name = this.getResources().getStringArray(R.array.category_time_name);
        String[] time_id = this.getResources().getStringArray(R.array.category_time_id);

        String[] price_name = this.getResources().getStringArray(R.array.category_price_name);
        String[] price_id = this.getResources().getStringArray(R.array.category_price_id);

        // Names and ids are paired by index, so each id array must be at least as long as its name
        // array. The loops append, so a second call would duplicate entries.
        for (int i = 0; i < style_name.length; i++) {
            mstyle.add(new Menu(style_name[i], style_id[i]));
        }
        for (int i = 0; i < time_name.length; i++) {
            mtime.add(new Menu(time_name[i], time_id[i]));
        }
        for (int i = 0; i < price_name.length; i++) {
            mprice.add(new Menu(price_name[i], price_id[i]));
        }
    }

    private void togglePopupMenu(View anchor, List<Menu> menus, int value, MyPopupListMenu.OnMenuClickListener l) {
        // One popup serves all three categories. A click while it is open only closes it, even if
        // a different category was tapped, and the next click opens the new menu.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            // The current id is passed as a string to match the string values of the menu entries.
            mPopup.setupMenus(menus, String.valueOf(value));
            mPopup.setOnMenuClickListener(l);
            mPopup.show(anchor);
        }
    }

    OnMenuClickListener styleMenuClickListener = new OnMenuClickListener() {

        @Override
        public void onMenuClick(int position, Menu menu) {
            // Picking the entry that is already selected does nothing. Otherwise the id is parsed
            // as an integer, so ids must be numeric. For example, with style 0, choosing an entry
            // whose value is "3" sets style to 3, shows its name and reloads the list.
            if(!menu.value.equals(String.valueOf(style))) {
                style = Integer.parseInt(menu.value);
                tv_category_style.setText(menu.name);
                style = Integer.parseInt(menu.value);
                enableStyle(true);
                resetList();
            }
        }
    };

    OnMenuClickListener timeMenuClickListener = new OnMenuClickListener() {

        @Override
        public void onMenuClick(int position, Menu menu) {
            // Same rule as the style listener, applied to the time filter id.
            if(!menu.value.equals(String.valueOf(create))) {
                create = Integer.parseInt(menu.value);
                tv_category_time.setText(menu.name);
                enableTime(true);
                resetList();
            }
        }
    };

    OnMenuClickListener priceMenuClickListener = new OnMenuClickListener() {

        @Override
        public void onMenuClick(int position, Menu menu) {
            if(!menu.value.equals(String.valueOf(price))) {
                price = Integer.parseInt(menu.value);
                tv_category_price.setText(menu.name);
                enablePrice(true);
                resetList();
            }
        }
    };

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
