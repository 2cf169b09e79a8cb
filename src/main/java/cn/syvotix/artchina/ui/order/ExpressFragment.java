/*
 * Shows parcel tracking for one order as a list of tracking entries below a header with the
 * receiver's name, phone and address, the courier name and the tracking number. onCreateView
 * places the base list inside a titled frame and binds the header views. onActivityCreated reads
 * the order from the arguments, fills the header and requests the tracking data. loadNewMsg
 * repeats that request on refresh. Each response either replaces the list, shows the server
 * message, or falls back to onAPIFailure.
 */
package cn.syvotix.artchina.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Kuaidi;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.ExpressAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 快递跟踪
 *
 */
public class ExpressFragment extends BaseListFragment {
    @InjectView(R.id.address) TextView address;
    @InjectView(R.id.tv_kdsn) TextView tv_kdsn;
    @InjectView(R.id.tv_kdcode) TextView tv_kdcode;
    @InjectView(R.id.phone) TextView phone;
    @InjectView(R.id.name) TextView name;
    private Order order;
    private String kdname;
    private HeaderView mHeaderView;

    /**
     * The bundle is expected to hold a Serializable under "order" and a string under "kdname";
     * without the order the host activity finishes.
     */
    public static ExpressFragment newInstance(Bundle bundle) {
        ExpressFragment fragment = new ExpressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void buildListAdapter() {
        // The adapter starts with no data; getDetail fills it.
        mAdapter = new ExpressAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with the list as parent only for layout params (attach is false), then added as
        // a list header so it scrolls with the entries.
        View header = inflater.inflate(R.layout.express_detail_header_view, getListView(), false);
        getListView().addHeaderView(header);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // The returned root is this outer layout, with the base list view nested in its container
        // frame.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((FrameLayout) view.findViewById(R.id.container)).addView(insideview, lp);
        // Binding against the header, not the root, because the annotated ids are looked up in the
        // header layout.
        ButterKnife.inject(this, header);
        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("快递跟踪");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            order = (Order) bundle.getSerializable("order");
            kdname = bundle.getString("kdname");
        }
        // Covers both a missing bundle and a missing order; returning early keeps initview and
        // getDetail from dereferencing a null order.
        if (order == null) {
            getActivity().finish();
            return;
        }
        initview();
        getDetail();
    }


    private void initview() {
        name.setText(order.orderAddress.receiverName);
        phone.setText(order.orderAddress.receiverPhone);
        address.setText("地址：" + order.orderAddress.receiverAddress);
        // The header shows the courier name from the arguments, while the request uses
        // order.kdcode.
        tv_kdcode.setText(kdname);
        tv_kdsn.setText(order.kdsn);
    }

    @Override
    public void loadNewMsg() {
        super.loadNewMsg();
        getDetail();
    }

    private void getDetail() {
        ApiClient.kuaidi_detail(getActivity(), order.kdcode, order.kdsn, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                try {
                    final Kuaidi kuaidi = Kuaidi.parse(content);
                    // Comparing from the constant means a null status falls to the else branch
                    // instead of throwing.
                    if ("1".equals(kuaidi.status)) {
                        ((ExpressAdapter) mAdapter).clearDontNotfy();
                        ((ExpressAdapter) mAdapter).addAll(kuaidi.data);
                    } else {
                        UIUtil.showToast(getActivity(), kuaidi.message);
                    }
                } catch (Exception e) {
                    // Any exception here, such as a malformed body that Kuaidi.parse cannot read,
                    // is handled the same as a network failure.
                    onAPIFailure();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                onAPIFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshComplete();
            }
        });
    }
}
