/*
 * Lists the account's addresses from a local database through a cursor loader, while doGetAddress
 * fetches server pages of 15 and writes them into that database, so the list is shown from the
 * loader's cursor rather than from the responses. The first cursor starts a refresh at page 1;
 * scrolling on requests later pages. In "selected" mode the header button returns the adapter's
 * chosen address; otherwise it opens AddressEditActivity to create one, and item taps open it to
 * edit. A slide menu deletes an address on the server, then locally, and any OK result from the
 * editor triggers a refresh.
 */
package cn.syvotix.artchina.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.AddressDao;
import cn.syvotix.artchina.data.model.Address;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.AddressCursorAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class AddressFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AddressCursorAdapter.SlideMenuListener {
    /**
     * Action codes passed to onFinishRequest and OnApiException so the shared handlers know which
     * request ended; only the list action drives the refresh and footer state.
     */
    private static final int ACTION_ADDRESS_LIST = 1;
    private static final int ACTION_ADDRESS_DELETE = 2;
    private HeaderView mHeaderView;
    /**
     * Next page to request: reset to 1 by a pull refresh and incremented after each page that
     * parses.
     */
    private int page = 1;
    /**
     * Set by onMenuClick just before deleteAddress reads it.
     */
    private int addressid = 0;
    private AddressDao mAddressDao;
    private boolean selected = false;

    public static AddressFragment newInstance(Bundle data) {
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void buildListAdapter() {
        mAdapter = new AddressCursorAdapter(getActivity(), null);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        // Request code 2 marks editing, but onActivityResult reacts to any OK result whatever the
        // code.
        startActivityForResult(
                AddressEditActivity.getIntent(
                        getActivity(),
                        ((AddressCursorAdapter) mAdapter).getAddressItem(position)
                ),
                2
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's list view is nested in fragment_list's container, so the header defined
        // in fragment_list sits around the list.
        View insideview = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        FrameLayout fl = (FrameLayout) view.findViewById(R.id.container);
        fl.addView(insideview, lp);
        ButterKnife.inject(this, view);
        mHeaderView = new HeaderView(view);
        mHeaderView.settitle("我的地址");
        mHeaderView.setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slide_pull_load_list_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAddressDao = new AddressDao(getActivity());
        ((AddressCursorAdapter) mAdapter).setSlideMenuListener(AddressFragment.this);
        // getArguments is null if the fragment was built without newInstance, and getBoolean gives
        // false when the extra is absent.
        selected = getArguments().getBoolean("selected");
        ((AddressCursorAdapter) mAdapter).setshowtype(selected);
        if (selected) {
            mHeaderView.setRightBtn("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Address add = ((AddressCursorAdapter) mAdapter).getSeletedAddress();
                    // With nothing chosen the activity still closes, but without setting a result.
                    if (add != null) {
                        Intent data = new Intent();
                        data.putExtra("address", add);
                        getActivity().setResult(Activity.RESULT_OK, data);
                    }
                    getActivity().finish();
                }
            });
        } else {
            mHeaderView.setRightBtn("新建", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(
                            new Intent(getActivity(), AddressEditActivity.class),
                            1
                    );
                }
            });
        }
        // The first cursor arrives in onLoadFinished, which starts the initial refresh.
        getLoaderManager().initLoader(ACTION_ADDRESS_LIST, null, this);
    }

    @Override
    public void loadNewMsg() {
        super.loadNewMsg();
        // A pull refresh restarts at page 1; loadOldMsg keeps page where the last success left it.
        page = 1;
        doGetAddress();
    }

    @Override
    protected void loadOldMsg(View view) {
        super.loadOldMsg(view);
        showProgressFooterView();
        doGetAddress();
    }

    protected void doGetAddress() {
        // Asks for 15 rows per page; the same 15 below decides whether more pages exist.
        ApiClient.address(getActivity(), getAccountToken(), page, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    List<Address> result = Address.parse(content);
                    // A refresh sends page 1 and stores it with final flag 0; the following scroll
                    // sends page 2 and stores with flag 1.
                    if (page <= 1) {
                        mAddressDao.bulkInsert(getAccountId(), result, 0, 0);
                    } else {
                        mAddressDao.bulkInsert(getAccountId(), result, 0, 1);

                    }
                    page++;
                    // A short page ends paging: if page 2 returns 15 rows, page becomes 3 and more
                    // is allowed, while 7 rows would set hasemore to false.
                    if (result.size() < 15) {
                        hasemore = false;
                    } else {
                        hasemore = true;
                    }
                    showMoreFooterViewifNeed(15);
                    onFinishRequest(ACTION_ADDRESS_LIST);
                } catch (AcException e) {
                    // Parse or API errors skip the page++ above, so the next scroll asks for the
                    // same page again.
                    OnApiException(e, ACTION_ADDRESS_LIST);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                onAPIFailure();
                onFinishRequest(ACTION_ADDRESS_LIST);
            }
        });
    }

    @Override
    public void onMenuClick(int viewid, int pos) {
        Address address = ((AddressCursorAdapter) mAdapter).getAddressItem(pos);
        addressid = address.id;
        deleteAddress();
    }

    private void deleteAddress() {
        // The server delete runs first; the local row and the adapter item are removed only on a
        // success code.
        final int addressid = this.addressid;// 回调中用发起删除时的id
        ApiClient.delete_address(getActivity(), getAccountToken(), addressid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Result result = Result.parse(content);
                    if (result.code == Result.CODE_SUCCESS) {
                        mAddressDao.deleteByAccountAndSavetypeAndId(getAccountId(), 0, addressid);
                        ((AddressCursorAdapter) mAdapter).deleteViewItem(addressid);
                        UIUtil.showToast(getActivity(), result.msg);
                    }
                    onFinishRequest(ACTION_ADDRESS_DELETE);
                } catch (AcException e) {
                    OnApiException(e, ACTION_ADDRESS_DELETE);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                onAPIFailure();
                onFinishRequest(ACTION_ADDRESS_DELETE);
            }
        });
    }

    /**
     * Only the list action is handled: an error on page 1 just ends the refresh, while a later
     * page also shows the error footer.
     */
    @Override
    protected void onFinishException(int action) {
        if (action == ACTION_ADDRESS_LIST) {
            onFinishRequest(action);
            if (page > 1) {
                showErrorFooterView();
            }
        }
    }

    @Override
    protected void onFinishRequest(int action) {
        super.onFinishRequest(action);
        if (action == ACTION_ADDRESS_LIST) {
            // Delete actions get only the base handling; the empty view and refresh indicator
            // follow list requests.
            showEmptyifNeed();
            setRefreshComplete();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Reads rows for the current account with the same 0 used by bulkInsert and by the local
        // delete.
        return mAddressDao.getCursorLoader(getAccountId(), 0);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        ((AddressCursorAdapter) mAdapter).swapCursor(cursor);
        // Only the first cursor starts a refresh; later loads just rebind the adapter and update
        // the empty view.
        if (first) {
            first = false;
            setRefreshing();
        }
        showEmptyifNeed();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        ((AddressCursorAdapter) mAdapter).swapCursor(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the create (1) and edit (2) requests land here; any OK result starts the same
        // refresh as the first cursor load.
        if (resultCode == Activity.RESULT_OK) {
            setRefreshing();
        }
    }
}
