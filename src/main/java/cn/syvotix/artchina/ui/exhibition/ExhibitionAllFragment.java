/*
 * Shows all exhibitions in a two-column pull-to-refresh grid backed by a local database cursor. A
 * loader delivers the rows stored for one save type, and its first delivery starts a network fetch
 * of page 1. Each fetched page is written through ExhibitionDao, and the grid reads those rows
 * only through the loader. Page 1 is written with flag 0, which the inline note says replaces the
 * stored rows, and later pages with flag 1. Success or network failure ends the refresh spinner
 * through onFinishRequest.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ExhibitionDao;
import cn.syvotix.artchina.data.database.tables.ExhibitionTable;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ExhibitionGridAdapter;
import cn.syvotix.artchina.ui.base.BaseGridViewFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 全部画展
 *
 */
public class ExhibitionAllFragment extends BaseGridViewFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private HeaderView mHeaderView;
	@InjectView(R.id.sort_radiogroup)
	RadioGroup sort_radiogroup;
	private ExhibitionGridAdapter madapter;

	/**
	 * Next page to request, counting from 1. A pull down resets it, and each successful response
	 * increments it.
	 */
	int page = 1;
	protected final int ACTION_EXHIBITION_LIST = 1;

	/**
	 * True when the last response held a full page of 15 items, which means more may follow.
	 */
	private boolean hasemore = false;
	protected ExhibitionDao mExhibitionDao;

	/**
	 * type and state go unchanged into the list request; both stay 0 in this class.
	 */
	private int type = 0;
	private int state = 0;
	// 保存类型：6 待开展，7 展出中，8 已结束
	private int savetype = ExhibitionTable.EXHIBITION_SAVE_TYPE_WAIT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class's grid view is placed inside this fragment's own layout container, with
		// the header and sort bar around it. Injection uses the outer view because the radio group
		// lives there.
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		View view = inflater.inflate(R.layout.fragment_exhibition_all,
				container, false);
		FrameLayout viewgroup = (FrameLayout) view.findViewById(R.id.container);
		viewgroup.addView(insideview, lp);
		ButterKnife.inject(this, view);

		mHeaderView = new HeaderView(view);
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mHeaderView.settitle("画展");

		sort_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPullToRefreshGridView.getRefreshableView().setNumColumns(2);
		mPullToRefreshGridView.setOnRefreshListener(mRefreshListener);
		// PULL_FROM_START allows only the pull-down gesture, which restarts from page 1.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The adapter starts with no cursor; onLoadFinished supplies one.
		madapter = new ExhibitionGridAdapter(getActivity(), null);
		// The DAO must exist before initLoader, since onCreateLoader asks it for the cursor
		// loader.
		mExhibitionDao = new ExhibitionDao(getActivity());
		mPullToRefreshGridView.setAdapter(madapter);
		getLoaderManager().initLoader(ACTION_EXHIBITION_LIST, null, this);
	}

	private PullToRefreshBase.OnRefreshListener2<GridView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			loadNewMsg();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			loadOldMsg(null);
		}

	};

	public void loadNewMsg() {
		page = 1;
		dogetexhibition();
	}

	/**
	 * Continues from the current page without resetting it. The view argument is not used.
	 */
	protected void loadOldMsg(View view) {
		dogetexhibition();
	}

	protected void dogetexhibition() {
		// Asks for 15 items per page, the same 15 that decides hasemore below. For example, page 1
		// returning 15 items makes page 2 and hasemore true; a later response of 9 items sets
		// hasemore false.
		ApiClient.zhanlan_list(getActivity(), type, state, page, 15,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Exhibition> result = Exhibition.parse(content);
							if (page <= 1)// 如果是获取第一页数据，先删除数据库中已有数据，然后再插入
								mExhibitionDao.bulkInsert(getAccountId(),
										result, savetype, 0);
							else
								mExhibitionDao.bulkInsert(getAccountId(),
										result, savetype, 1);
							// page advances even when the response is empty.
							page++;

							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}

							onFinishRequest(ACTION_EXHIBITION_LIST);
						} catch (AcException e) {
							OnApiException(e, ACTION_EXHIBITION_LIST);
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
	protected void onFinishException(int action) {
		// Only the list action gets cleanup here.
		if (action == ACTION_EXHIBITION_LIST)
			onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		if (action == ACTION_EXHIBITION_LIST)
			mPullToRefreshGridView.onRefreshComplete();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The cursor covers only the current account and savetype.
		return mExhibitionDao.getCursorLoader(getAccountId(), savetype);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		madapter.swapCursor(data);
		// Each first_* flag lets only the first cursor delivery for its save type start a network
		// refresh; later deliveries just swap the cursor. savetype never changes in this class, so
		// only first_wait is ever cleared.
		if (first_wait && savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_WAIT){
			first_wait = false;
			loadNewMsg();
		}
			
		if (first_open && savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_OPEN){
			first_open = false;
			loadNewMsg();
		}
			
		if (first_close && savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_CLOSE){
			first_close = false;
			loadNewMsg();
		}
	}
	
	private boolean first_wait = true;
	private boolean first_open = true;
	private boolean first_close = true;

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor so the adapter keeps no reference to it after the reset.
		madapter.swapCursor(null);
	}
}
