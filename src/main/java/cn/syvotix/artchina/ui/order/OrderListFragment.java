/*
 * Shows the signed-in account's orders from a local cursor while paging fresh data in from the
 * server. A CursorLoader from OrderDao feeds OrderCursorAdapter. Pull refresh and "load more" call
 * the bought or sold list API, and the shared handler writes each page into the database through
 * OrderDao. savetype is the state that picks both the API call and the stored rows the loader
 * reads; the radio group changes it and restarts the loader. page holds the next page to fetch and
 * advances only after a response parses successfully.
 */
package cn.syvotix.artchina.ui.order;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.OrderDao;
import cn.syvotix.artchina.data.database.tables.OrderTable;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.OrderCursorAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class OrderListFragment extends BaseListFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    @InjectView(R.id.sort_radiogroup)
    RadioGroup sort_radiogroup;

    /**
     * 加载订单列表
     */
    private final static int ACTION_ORDER_LIST = 1;
    private HeaderView mHeaderView;
    private OrderDao mOrderDao;
    /**
     * Each flag is cleared after the first load for its order type, so the automatic network
     * refresh in onLoadFinished runs at most once per type for this fragment instance.
     */
    private boolean bought_first = true;
    private boolean sold_first = true;
    // 1: 买入的订单, 2: 卖出的订单
    private int savetype = OrderTable.ORDER_SAVE_TYPE_SOLD;

    @Override
    protected void buildListAdapter() {
        mAdapter = new OrderCursorAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView l, View v, int position,
            long id) {
        Order order = ((OrderCursorAdapter) mAdapter).getOrderItem(position);
        // The detail screen gets the type matching the list shown: bought maps to
        // ORDRETYPE_BOUGHT, and any other savetype maps to ORDRETYPE_SOLD.
        OrderDetailActivity.start(getActivity(), order, (savetype == OrderTable.ORDER_SAVE_TYPE_BOUGHT)?OrderDetailFragment.ORDRETYPE_BOUGHT:OrderDetailFragment.ORDRETYPE_SOLD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base list view is nested inside the container of fragment_myorder, so the view
        // returned to the framework is the outer layout, not the list itself.
        View insideview = super.onCreateView(inflater, container,
                savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_myorder, container,
                false);
        FrameLayout content = (FrameLayout) view.findViewById(R.id.container);
        content.addView(insideview, lp);
        // Injection runs on the outer view because the radio group lives there; sort_radiogroup
        // stays null until this call.
        ButterKnife.inject(this, view);
        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("我的订单");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setEmptyImageView(R.drawable.no_order_img);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The DAO must exist before initLoader below, because onCreateLoader reads mOrderDao.
        mOrderDao = new OrderDao(getActivity());
        // Common users with a nonzero isYjyuser can only see bought orders, so the switch is
        // hidden. Every other account starts on sold orders with the switch visible.
        if (getAccount().user.type == User.TYPE_COMMON && getAccount().user.isYjyuser != 0) {
            sort_radiogroup.setVisibility(View.GONE);
            savetype = OrderTable.ORDER_SAVE_TYPE_BOUGHT;
        } else {
            sort_radiogroup.setVisibility(View.VISIBLE);
            savetype = OrderTable.ORDER_SAVE_TYPE_SOLD;
        }
        sort_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves savetype unchanged, but resetList still runs.
                switch (checkedId) {
                    case R.id.type_bought:
                        savetype=OrderTable.ORDER_SAVE_TYPE_BOUGHT;
                        break;
                    case R.id.type_sold:
                        savetype=OrderTable.ORDER_SAVE_TYPE_SOLD;
                        break;
                    default:
                        break;
                }
                resetList();
            }
        });
        // Starts the cursor load for the current savetype; the first onLoadFinished then kicks off
        // the network refresh.
        getLoaderManager().initLoader(ACTION_ORDER_LIST, null, this);
    }

    /**
     * Prepares for a type switch: it cancels pending ApiClient requests of this activity, clears
     * the refresh and footer states, and restarts paging at 1. It then restarts the loader so
     * onCreateLoader builds a cursor for the new savetype.
     */
    private void resetList() {
        ApiClient.cancel(getActivity(), true);
        setRefreshComplete();
        dismissFooterView();
        page = 1;
        getLoaderManager().restartLoader(ACTION_ORDER_LIST, null, this);
    }

    @Override
    public void loadNewMsg() {
        // 获取最新的动态
        super.loadNewMsg();
        // A refresh always refetches from the first page, which the handler stores with the
        // first-page flag.
        page = 1;
        doGeOrderList();
    }

    @Override
    protected void loadOldMsg(View view) {
        super.loadOldMsg(view);
        // Requests the current value of page, which the success handler has already advanced past
        // the last loaded page.
        showProgressFooterView();
        doGeOrderList();
    }

    /**
     * Holds the next page to request, starting at 1. It is reset to 1 on refresh or type switch
     * and incremented after each successful parse.
     */
    private int page = 1;
    /**
     * Serves both the bought and the sold request; savetype at response time decides where the
     * rows are stored.
     */
    private AsyncHttpResponseHandler orderListHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                List<Order> result = Order.parse(content);
                // The first page passes 0 as the last bulkInsert argument and any later page
                // passes 1, so first-page results are stored differently from follow-up pages.
                if (page <= 1) {
                    mOrderDao.bulkInsert(getAccountId(), result, savetype, 0);
                } else {
                    mOrderDao.bulkInsert(getAccountId(), result, savetype, 1);
                }
                page++;
                // The value 15 matches the page size requested in doGeOrderList. A page of 9
                // orders means there is nothing more, while a full page of 15 assumes another page
                // may follow.
                if (result.size() < 15) {
                    hasemore = false;
                } else {
                    hasemore = true;
                }
                showMoreFooterViewifNeed(15);
                onFinishRequest(ACTION_ORDER_LIST);
            } catch (AcException e) {
                // Parse or API errors go to the base exception handling tagged with this action,
                // which leads to onFinishException.
                OnApiException(e, ACTION_ORDER_LIST);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            onAPIFailure();
            onFinishRequest(ACTION_ORDER_LIST);
        };
    };

    protected void doGeOrderList() {
        // Any savetype other than bought uses the sold endpoint; both ask for 15 orders of the
        // current page.
        if (savetype == OrderTable.ORDER_SAVE_TYPE_BOUGHT) {
            ApiClient.order_mylist_bought(getActivity(), getAccountToken(),
                    page, 15, orderListHandler);
        } else {
            ApiClient.order_mylist_sold(getActivity(), getAccountToken(), page,
                    15, orderListHandler);
        }
    }

    @Override
    protected void onFinishException(int action) {
        switch (action) {
        // Because page only grows on success, page > 1 means some orders are already shown, so the
        // error appears in the footer; a failed first page only updates the empty and refresh
        // states.
        case ACTION_ORDER_LIST:
            onFinishRequest(action);
            if (page > 1) {
                showErrorFooterView();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        switch (action) {
        case ACTION_ORDER_LIST:
            // Shows the empty image when no rows are present and stops the pull-refresh indicator.
            showEmptyifNeed();
            setRefreshComplete();
            break;
        default:
            break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The cursor is filtered by account and the current savetype; restartLoader calls this
        // again after a type switch.
        return mOrderDao.getCursorLoader(getAccountId(),savetype);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((OrderCursorAdapter) mAdapter).swapCursor(data);
        // The first load for each type also starts a network refresh via setRefreshing; later
        // loads of the same type only update the list.
        if (bought_first && savetype == OrderTable.ORDER_SAVE_TYPE_BOUGHT) {
            bought_first = false;
            setRefreshing();
        }else if (sold_first && savetype == OrderTable.ORDER_SAVE_TYPE_SOLD) {
            sold_first = false;
            setRefreshing();
        }
        showEmptyifNeed();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((OrderCursorAdapter) mAdapter).swapCursor(null);
    }
}
