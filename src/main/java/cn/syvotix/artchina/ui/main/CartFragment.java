/*
 * Shows the signed-in account's shopping cart as a pull-to-refresh list backed by a local product
 * store. Items saved to the local cart are turned into id strings and sent to the server in a
 * refresh. The returned products are written into a separate network-cart set, which a cursor
 * loader watches and feeds to the adapter. The adapter reports selection changes and swipe-menu
 * taps back here, to recompute the selected total or delete the item from the local cart.
 * Submitting hands the selected products to the new-order screen.
 */
package cn.syvotix.artchina.ui.main;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.ui.adapter.ProductCartAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.order.OrderNewActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.BaseProductListFragment;
import cn.syvotix.artchina.ui.trade.ProductTradeDetailActivity;
import cn.syvotix.artchina.ui.trade.ProductTradeDetailFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class CartFragment extends BaseProductListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ProductCartAdapter.SlideMenuListener, ProductCartAdapter.DataChangedListener {

    /**
     * Created in onActivityCreated; every method that reads or writes the store relies on that
     * having run first.
     */
    private ProductDao mProductDao;

    /**
     * 总价
     */
    @InjectView(R.id.sum_price)
    TextView sum_price;

    @InjectView(R.id.foot)
    RelativeLayout cart_list_footview;

    private HeaderView mHeaderView;

    /**
     * Local cart products for the account. getartids builds the id strings from this list, and it
     * is reloaded after each delete.
     */
    private List<Product> products;

    /**
     * Comma-joined ids of plain items, and of resale items as id-yjy_id pairs; both empty means
     * there is nothing to sync.
     */
    String artids = "";
    String yjyArtIds = "";

    /**
     * Message 1 ends the refresh spinner without a network call; dogetProducts posts it after 200
     * ms when there are no ids to send.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setRefreshComplete();
                    break;
            }

        }
    };

    @Override
    protected void buildListAdapter() {
        // Starts with no cursor; onLoadFinished swaps one in.
        mAdapter = new ProductCartAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        Product product = ((ProductCartAdapter) mAdapter).getProductItem(position);
        // Items without an againPrice open the normal product page. For the others, yjyArtId is
        // moved into yjy_id and the product's own id becomes yjyArtId before the trade page opens,
        // so the fields of the product returned by the adapter are rewritten.
        if (TextUtils.isEmpty(product.againPrice)) {
            ProductDetailActivity.start(getActivity(), product);
        } else {
            product.yjy_id = product.yjyArtId;
            product.yjyArtId = String.valueOf(product.id);
            ProductTradeDetailActivity.start(getActivity(), product, ProductTradeDetailFragment.PRODUCTTRADE_LOCATION_MARKET);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list layout built by the base class is placed inside this screen's container, so the
        // header, footer and total sit around it.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_cart, container, false);

        FrameLayout container_bodyview = (FrameLayout) view.findViewById(R.id.container);
        container_bodyview.addView(insideview, lp);

        // Binds sum_price and cart_list_footview and wires select-all and submit from the outer
        // layout, so it has to run after that layout is inflated.
        ButterKnife.inject(this, view);


        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("购物车");
        mHeaderView.setLeftBtn();

        setEmptyImageView(R.drawable.no_order_img);
        setEmptyText("去收藏，去看看");

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slide_pull_load_list_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Selected products are keyed by an integer; only the values are passed on, in map
        // iteration order. Nothing happens when none are selected.
        Map<Integer, Product> products = ((ProductCartAdapter) mAdapter).getSelectedProducts();
        if (products != null && products.size() > 0) {
            List<Product> productlist = new ArrayList<>();
            for (Map.Entry<Integer, Product> entry : products.entrySet()) {
                Product p = entry.getValue();
                productlist.add(p);
            }
            OrderNewActivity.start(getActivity(), productlist);
        }


    }

    @OnCheckedChanged(R.id.checkbox_select_all)
    public void OnCheckedChanged(boolean checked) {
        // Selects or clears every row in the adapter at once.
        if (checked) {
            ((ProductCartAdapter) mAdapter).selectAll();
        } else {
            ((ProductCartAdapter) mAdapter).cleanSelectedAll();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mProductDao = new ProductDao(getActivity());

        ((ProductCartAdapter) mAdapter).setshowtype(true);
        ((ProductCartAdapter) mAdapter).setSlideMenuListener(this);
        ((ProductCartAdapter) mAdapter).setDataChangedListener(this);

        // Without an account the pull gesture is turned off and no loader or sync starts.
        if (getAccount() != null) {
            mPullToRefreshListView.setPullToRefreshEnabled(true);
            // Loader id 1 watches this account's network-cart set; this class supplies the
            // callbacks.
            getLoaderManager().initLoader(1, null, this);

            // The automatic refresh starts only when the local cart yields at least one id to
            // send.
            products = mProductDao.getListBySavetype(getAccountId(), ProductTable.PRODUCT_SAVE_TYPE_CART);
            getartids();
            if (!TextUtils.isEmpty(artids) || !TextUtils.isEmpty(yjyArtIds)) {
                setRefreshing();
            }
        } else {

            mPullToRefreshListView.setPullToRefreshEnabled(false);
        }
        showEmptyifNeed();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return mProductDao.getCursorLoader(getAccountId(), ProductTable.PRODUCT_SAVE_TYPE_CART_NEWWORK);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // first stays true until a sync succeeds, so cursor data is not shown before then. The
        // footer with total and submit appears only when the cursor has rows.
        if (!first) {
            ((ProductCartAdapter) mAdapter).swapCursor(cursor);
            if (cursor.getCount() > 0) {
                cart_list_footview.setVisibility(View.VISIBLE);
            } else {
                cart_list_footview.setVisibility(View.GONE);
            }

        }
        showEmptyifNeed();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        ((ProductCartAdapter) mAdapter).swapCursor(null);
    }

    @Override
    protected void dogetProducts() {
        getartids();
        if (TextUtils.isEmpty(artids) && TextUtils.isEmpty(yjyArtIds)) {
            // With nothing to sync, the spinner is closed after a short delay and no request is
            // made.
            handler.sendEmptyMessageDelayed(1, 200);
        } else {
            // The response arrives in carthandler.
            ApiClient.cart_syncArtOrYjy(getActivity(), getAccountToken(), artids, yjyArtIds, carthandler);
        }


    }


    //异步获取购物车数据
    protected AsyncHttpResponseHandler carthandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            try {
                // Parsed products go into the store, and the loader then shows them. Paging is
                // marked finished after this single response, and first is cleared so
                // onLoadFinished starts binding data.
                List<Product> result = Product.parse(content);
                onGetProductSuccess(result, false);
                first = false;
                hasemore = false;
                showMoreFooterViewifNeed(15);
                onFinishRequest(1);
            } catch (AcException e) {
                // A parse failure goes to the base class's API error handling instead of the
                // success path.
                OnApiException(e, 1);
            }

        }

        @Override
        public void onFailure(Throwable error) {
            onAPIFailure();
            onFinishException(1);
        }

    };


    @Override
    protected void onGetProductSuccess(List<Product> result, boolean append) {
        // Written under the network-cart save type, apart from the local cart list; append maps to
        // 1 or 0, and carthandler always passes false.
        mProductDao.bulkInsert(getAccountId(), result, ProductTable.PRODUCT_SAVE_TYPE_CART_NEWWORK, append ? 1 : 0);

    }

    @Override
    public void onDataChanged() {
        // Called by the adapter whenever its data or selection changes, so the footer total
        // follows.
        setTotlePrice();
    }

    /**
     * 选中部分的总价
     *
     */
    private void setTotlePrice() {
        Map<Integer, Product> ps = ((ProductCartAdapter) mAdapter).getSelectedProducts();
        if (ps != null && ps.size() > 0) {
            try {
                // Each selected item adds againPrice when StringUtil.iszero rejects it, otherwise
                // salePrice; e.g. selected prices 80 and 120.5 show 200.5. If any price fails to
                // parse, the exception is swallowed and the previous text stays.
                double totle = 0;
                for (Map.Entry<Integer, Product> entry : ps.entrySet()) {
                    Product p = entry.getValue();
                    if (!StringUtil.iszero(p.againPrice)) {
                        totle = totle + Double.parseDouble(p.againPrice);
                    } else {
                        totle = totle + Double.parseDouble(p.salePrice);
                    }
                }
                sum_price.setText(String.valueOf(totle));
            } catch (Exception ignored) {
            }
        } else {
            // An empty selection clears the total text.
            sum_price.setText("");
        }

    }

    @Override
    public void onMenuClick(int viewid, int position) {
        // Every swipe-menu action on a row removes that product from the cart.
        Product product = ((ProductCartAdapter) mAdapter).getProductItem(position);
        deleteFromCart(product);
    }

    /**
     * 从购物车里删除作品
     */
    private void deleteFromCart(final Product product) {
        List<Product> list = new ArrayList<Product>();
        list.add(product);
        // Deletes from the local cart, then reloads the local list so the next sync leaves the
        // item out, then removes the row from the adapter by id.
        mProductDao.deleteByAccountFromCart(getAccountId(), list);
        products = mProductDao.getListBySavetype(getAccountId(), ProductTable.PRODUCT_SAVE_TYPE_CART);
        ((ProductCartAdapter) mAdapter).deleteViewItem(product.id);
    }


    /**
     * 用于刷新的接口参数拼接
     */
    private void getartids() {
        // Example: products 5 (no yjy_id), 7 with yjy_id 3, and 9 give artids "5,9" and yjyArtIds
        // "7-3". The trailing comma is cut on every pass, so both fields hold a valid list after
        // each item. A null or empty list resets both to empty.
        if (products != null && products.size() > 0) {
            StringBuffer artidssb = new StringBuffer();
            StringBuffer yjyartidssb = new StringBuffer();
            for (int i = 0; i < products.size(); i++) {
                Product p = products.get(i);
                if(!TextUtils.isEmpty(p.yjy_id)){
                    yjyartidssb.append(p.id);
                    yjyartidssb.append("-");
                    yjyartidssb.append(p.yjy_id);
                    yjyartidssb.append(",");
                }else{
                    artidssb.append(p.id);
                    artidssb.append(",");
                }
                artids = artidssb.toString();
                if (artids.length() > 0) {
                    artids = artids.substring(0, artids.length() - 1);
                }
                yjyArtIds = yjyartidssb.toString();
                if (yjyArtIds.length() > 0) {
                    yjyArtIds = yjyArtIds.substring(0, yjyArtIds.length() - 1);
                }
            }
        } else {
            artids = "";
            yjyArtIds = "";
        }
    }


}
