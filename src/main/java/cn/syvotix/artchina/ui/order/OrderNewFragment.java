/*
 * Confirms a new order built from the Serializable "order" argument: it lists the products, shows
 * their count and total price, and shows a delivery address. The address comes from local storage,
 * then from one server fetch, or from the address screens via onActivityResult. doCreateOrder
 * splits the products into two id lists and posts them with the chosen address. On a success code
 * it removes the products from the cart and opens the order state screen. maddress and
 * mProgressDialog are shared between these paths; the dialog's presence marks a submission in
 * progress.
 */
package cn.syvotix.artchina.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.AddressDao;
import cn.syvotix.artchina.data.dao.OrderDao;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.database.tables.AddressTable;
import cn.syvotix.artchina.data.model.Address;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.data.model.OrderResult;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.ProductAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.mine.AddressActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class OrderNewFragment extends BaseListFragment {

    /**
     * The bundle must carry the order under the key "order"; without it onActivityCreated closes
     * the activity.
     */
    public static OrderNewFragment newInstance(Bundle bundle) {
        OrderNewFragment fragment = new OrderNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ACTION_ADDRESS_LIST is used both as a request action id and as the startActivityForResult
     * request code for both address screens.
     */
    private static final int ACTION_ADDRESS_LIST = 1;
    private static final int ACTION_ORDER_CREATE = 2;
    private HeaderView mHeaderView;
    private OrderDao mOrderDao;
    private ProductDao mProductDao;
    private AddressDao mAddressDao;
    @InjectView(R.id.address_layout)
    RelativeLayout address_layout;
    @InjectView(R.id.phone)
    TextView phoneTextView;
    @InjectView(R.id.address)
    TextView addressTextView;
    @InjectView(R.id.name)
    TextView nameTextView;
    @InjectView(R.id.totle_price)
    TextView totle_price;
    @InjectView(R.id.product_count)
    TextView product_count;

    private Order order;
    private Address maddress;

    @Override
    protected void buildListAdapter() {
        mAdapter = new ProductAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView l, View v, int position,
            long id) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View insideview = super.onCreateView(inflater, container,
                savedInstanceState);
        View header = inflater.inflate(R.layout.order_new_header_view,
                getListView(), false);
        getListView().addHeaderView(header);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_order_new, container,
                false);
        FrameLayout content = (FrameLayout) view.findViewById(R.id.container);
        content.addView(insideview, lp);
        ButterKnife.inject(this, view);
        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("下单");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 取消下拉刷新功能
        mPullToRefreshListView.setPullToRefreshEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing order closes the screen and returns early, so no later code here sees a
            // null order.
            order = (Order) bundle.getSerializable("order");
        }
        if (order == null) {
            getActivity().finish();
            return;
        }
        mProductDao = new ProductDao(getActivity());
        mAddressDao = new AddressDao(getActivity());
        // The first stored network address becomes the default; if there is none, showAddress
        // fetches addresses from the server once.
        maddress = mAddressDao.getFirstAddres(getAccountId(), AddressTable.ADDRESS_SAVE_TYPE_NEWWORK);
        showAddress();
        ((ProductAdapter) mAdapter).addAll(order.orderArt, false);
        product_count.setText(String.valueOf(order.orderArt.size()));
        try {
            // Each product adds againPrice unless StringUtil.iszero reports it as zero, in which
            // case salePrice is added. For example, product A with salePrice "100" and a zero
            // againPrice plus product B with againPrice "80" gives 180.0. Any unparsable price
            // throws, and the label is left unchanged.
            double totle = 0.0;
            for (Product p : order.orderArt) {
                if (StringUtil.iszero(p.againPrice)) {
                    totle += Double.parseDouble(p.salePrice);
                } else {
                    totle += Double.parseDouble(p.againPrice);
                }
            }
            totle_price.setText(String.valueOf(totle));
        } catch (Exception e) {
        }
    }

    @OnClick({ R.id.address_layout, R.id.order_ok, R.id.new_address_layout })
    public void onClick(View v) {
        // Both address entries use ACTION_ADDRESS_LIST, so onActivityResult handles a picked or
        // newly created address the same way.
        switch (v.getId()) {
        case R.id.address_layout:
            startActivityForResult(
                    AddressActivity.getIntent(getActivity(), true),
                    ACTION_ADDRESS_LIST);
            break;
        case R.id.new_address_layout:
            // Opens the new-address screen through an implicit intent action string instead of an
            // explicit class.
            startActivityForResult(new Intent(
                    "cn.syvotix.artchina.addressnew.from.ordernew"),
                    ACTION_ADDRESS_LIST);
            break;
        case R.id.order_ok:
            doCreateOrder();
            break;
        default:
            break;
        }
    }

    /**
     * Either fills the address row or hides it. Only the very first call with no address triggers
     * a server fetch, since getaddressfirst is cleared afterwards, so an empty result cannot loop
     * through doGetAddress.
     */
    private void showAddress() {
        if (maddress != null) {
            address_layout.setVisibility(View.VISIBLE);
            nameTextView.setText(maddress.receiverName);
            phoneTextView.setText(maddress.receiverPhone);
            addressTextView.setText(maddress.receiverAddress);
        } else {
            address_layout.setVisibility(View.GONE);
            if (getaddressfirst) {
                doGetAddress();
            }
        }
        getaddressfirst = false;
    }

    private boolean getaddressfirst = true;

    /**
     * Fetches the first page of up to 15 addresses and stores them as network addresses. It then
     * rereads the first stored one and displays it.
     */
    protected void doGetAddress() {
        getaddressfirst = false;
        ApiClient.address(getActivity(), getAccountToken(), 1,
                15,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // The response may arrive after the fragment is detached, when getActivity
                        // and the views are no longer usable, so the result is then ignored.
                        if (isAdded()) {
                            try {
                                List<Address> result = Address.parse(content);
                                mAddressDao.bulkInsert(getAccountId(), result, AddressTable.ADDRESS_SAVE_TYPE_NEWWORK, 0);
                                maddress= mAddressDao.getFirstAddres(getAccountId(), AddressTable.ADDRESS_SAVE_TYPE_NEWWORK);
                                showAddress();
                                onFinishRequest(ACTION_ADDRESS_LIST);
                            } catch (AcException e) {
                                OnApiException(e, ACTION_ADDRESS_LIST);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        onAPIFailure();
                    };
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data replaces the current address, taken from the
        // Serializable "address" extra.
        if (resultCode == Activity.RESULT_OK
                && requestCode == ACTION_ADDRESS_LIST && data != null) {
            maddress = (Address) data.getSerializableExtra("address");
            showAddress();
        }
    }

    private void doCreateOrder() {
        // While the progress dialog is shown a submission is running, so repeated taps do not post
        // a second order.
        if (mProgressDialog != null && mProgressDialog.isAdded()) return; // 正在提交
        if (maddress == null) {
            UIUtil.showToast(getActivity(), "订单收货地址不能为空");
        } else {
            // Products with a yjyArtId go into yjyArtIds as "id-yjyArtId" and all others into
            // artids as the bare id. For example, ids 7 and 12 with no yjyArtId and id 9 with
            // yjyArtId 3 give artids "7,12" and yjyArtIds "9-3".
            String artids = "";
            String yjyArtIds = "";
            if (order.orderArt != null && order.orderArt.size() > 0) {
                StringBuffer artidssb = new StringBuffer();
                StringBuffer yjyartidssb = new StringBuffer();
                for (Product p : order.orderArt) {
                    if (!TextUtils.isEmpty(p.yjyArtId)) {
                        yjyartidssb.append(p.id).append("-").append(p.yjyArtId)
                                .append(",");
                    } else {
                        artidssb.append(p.id).append(",");
                    }
                }
                artids = artidssb.toString();
                // Drops the trailing comma left by the loop; an empty builder stays empty.
                if (artids.length() > 0) {
                    artids = artids.substring(0, artids.length() - 1);
                }
                yjyArtIds = yjyartidssb.toString();
                if (yjyArtIds.length() > 0) {
                    yjyArtIds = yjyArtIds.substring(0, yjyArtIds.length() - 1);
                }
            }
            // Neither list has an id, for example with a null or empty product list, so nothing is
            // sent.
            if (TextUtils.isEmpty(artids) && TextUtils.isEmpty(yjyArtIds)) {
                UIUtil.showToast(getActivity(), "下单错误");
            } else {
                ApiClient
                        .order_new(
                                getActivity(),
                                getAccountToken(),
                                maddress.id,
                                "",
                                artids,
                                yjyArtIds,
                                new AsyncHttpResponseHandler() {

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // The dialog is created once and reused, and showing it
                                        // arms the guard at the start of doCreateOrder.
                                        if (mProgressDialog == null) {
                                            mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
                                        }
                                        mProgressDialog
                                                .show(getChildFragmentManager(),
                                                        "");
                                    }

                                    @Override
                                    public void onSuccess(String content) {
                                        super.onSuccess(content);
                                        try {
                                            OrderResult result = OrderResult
                                                    .parse(content);
                                            // With a success code the cart entries are removed
                                            // first, even if the fragment has already left. Then
                                            // the state screen opens and this one closes. Any
                                            // other code only ends the request, which dismisses
                                            // the dialog.
                                            if (result.code == Result.CODE_SUCCESS) {
                                                mProductDao
                                                        .deleteByAccountFromCart(
                                                                getAccountId(),
                                                                order.orderArt);
                                                // The steps below need the activity, so they are
                                                // skipped once the fragment is detached.
                                                if (!isAdded()) return; // 已离开下单页
                                                UIUtil.showToast(getActivity(),
                                                        "提交成功");
                                                // The state screen receives the locally known
                                                // products attached to the order returned by the
                                                // server.
                                                result.order.orderArt = order.orderArt;
                                                OrderStateActivity.start(
                                                        getActivity(),
                                                        result.order);
                                                getActivity().finish();
                                            }
                                            // This also runs after finish() so the progress dialog
                                            // is dismissed and the guard is released.
                                            onFinishRequest(ACTION_ORDER_CREATE);
                                        } catch (AcException e) {
                                            OnApiException(e,
                                                    ACTION_ORDER_CREATE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable error) {
                                        super.onFailure(error);
                                        onAPIFailure();
                                        onFinishRequest(ACTION_ORDER_CREATE);
                                    }

                                    ;
                                });
            }
        }
    }

    @Override
    protected void onFinishException(int action) {
        switch (action) {
        default:
            break;
        }
        // Every failed action first ends its request, which dismisses the order dialog, before the
        // base exception handling runs.
        onFinishRequest(action);
        super.onFinishException(action);
    }

    /**
     * A non-null dialog that is added means an order submission is in progress.
     */
    private DialogsProgressDialogIndeterminateFragment mProgressDialog;

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        switch (action) {
        case ACTION_ORDER_CREATE:
            if (mProgressDialog != null) {
                // dismissAllowingStateLoss lets the dialog close even if the response arrives
                // after the fragment's state was saved.
                mProgressDialog.dismissAllowingStateLoss();
            }
            break;

        default:
            break;
        }
        super.onFinishRequest(action);
    }
}
