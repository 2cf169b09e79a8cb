/*
 * Lists the account's exhibitions, with a radio group switching between the personal and unite
 * lists. Each switch sets personal and savetype, cancels pending requests and restarts loader 1;
 * onLoadFinished hands that loader's cursor to the list adapter. dogetexhibition fetches pages of
 * 15 for the current type and writes them through mExhibitionDao. It also records whether more
 * pages may exist.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.database.tables.ExhibitionTable;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ExhibitionListAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class MyExhibitionFragment extends BaseExhibitionListFragment{
    @InjectView(R.id.sort_radiogroup)
    RadioGroup sort_radiogroup;
    /**
     * One flag per list type, so setRefreshing runs only the first time each type's cursor
     * arrives.
     */
    private boolean personal_first = true;
    private boolean unite_first = true;
    /**
     * Sent with the list request: 0 for the personal button, 1 for the unite button.
     */
    private int personal = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeaderView.settitle("我的画展");
        savetype = ExhibitionTable.EXHIBITION_SAVE_TYPE_PERSONAL;
        sort_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither case leaves personal and savetype unchanged, but the
                // list is still reset.
                switch ((checkedId)){
                    case R.id.type_personal:
                        personal = 0;
                        savetype = ExhibitionTable.EXHIBITION_SAVE_TYPE_PERSONAL;
                        break;
                    case R.id.type_unite:
                        personal = 1;
                        savetype = ExhibitionTable.EXHIBITION_SAVE_TYPE_UNITE;
                        break;
                }
                resetList();
            }
        });
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    protected int getExhibitionLayout() {
        return R.layout.fragment_exhibition_byuser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Clears request state before the type switch takes effect. Pending ApiClient requests for
     * this activity are cancelled, and the refresh and footer indicators are ended. Paging
     * restarts at 1, so the next fetch takes the page<=1 branch of bulkInsert.
     */
    private void resetList() {
        ApiClient.cancel(getActivity(), true);
        setRefreshComplete();
        dismissFooterView();
        page = 1;
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    protected void dogetexhibition() {
        super.dogetexhibition();
        ApiClient.zhanlan_listby_user(getActivity(), getAccountId(),personal, page, 15, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    List<Exhibition> result = Exhibition.parse(content);
                    // Page 1 passes 0 as bulkInsert's last argument, and every later page passes
                    // 1.
                    if (page <= 1)
                        mExhibitionDao.bulkInsert(getAccountId(),result, savetype,0);
                    else
                        mExhibitionDao.bulkInsert(getAccountId(),result, savetype,1);
                    page++;
                    // Only a full page of 15 means more may follow. Fifteen rows set hasemore and
                    // advance page from 1 to 2, while seven rows clear it; page advances either
                    // way.
                    if (result.size() < 15) {
                        hasemore = false;
                    } else {
                        hasemore = true;
                    }
                    showMoreFooterViewifNeed(15);
                    onFinishRequest(ACTION_EXHIBITION_LIST);
                }catch(AcException e){
                    OnApiException(e,ACTION_EXHIBITION_LIST);
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                onAPIFailure();
                onFinishException(ACTION_EXHIBITION_LIST);
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ExhibitionListAdapter)mAdapter).swapCursor(data);
        // The first cursor for each type starts a refresh. Later cursors, such as those after
        // switching back, only update the list and the empty view.
        if(personal_first && savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_PERSONAL){
            personal_first = false;
            setRefreshing();
        }else if(unite_first && savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_UNITE){
            unite_first = false;
            setRefreshing();
        }
        showEmptyifNeed();
    }

    @OnClick(R.id.btn_bottom)
    public void onClickBottom(){
        startActivity(new Intent(getActivity(),ExhibitionNewActivity.class));
    }
}
