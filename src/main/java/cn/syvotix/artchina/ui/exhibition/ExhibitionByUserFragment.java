/*
 * Fetches the signed-in account's exhibitions from the API 15 at a time, stores each page through
 * ExhibitionDao under the "mine" save type, and displays them by way of a cursor loader whose
 * cursor is swapped into ExhibitionListAdapter. Network results never reach the adapter directly;
 * they reach the screen only after the DAO write, when the loader delivers a new cursor.
 * loadNewMsg restarts at page 1, while loadOldMsg requests whatever page is next. The page counter
 * advances only after a successful parse, so a failed request is retried at the same page. The
 * first cursor delivered calls setRefreshing once, guarded by the inherited first flag.
 */
package cn.syvotix.artchina.ui.exhibition;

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
import cn.syvotix.artchina.data.dao.ExhibitionDao;
import cn.syvotix.artchina.data.database.tables.ExhibitionTable;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ExhibitionListAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class ExhibitionByUserFragment extends BaseListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private HeaderView mHeaderView;
	/**
	 * Next page to request, counted from 1.
	 */
	int page = 1;
	private ExhibitionDao mExhibitionDao;
	/**
	 * Action id that selects the list branch in onFinishRequest and onFinishException.
	 */
	private final int ACTION_EXHIBITION_LIST = 1;

	@Override
	protected void buildListAdapter() {
		// The adapter starts with no cursor; rows arrive only when onLoadFinished swaps one in.
		mAdapter = new ExhibitionListAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view,
			int position, long id) {
		Exhibition exhibition = ((ExhibitionListAdapter) mAdapter)
				.getExhibitionItem(position);
		ExhibitionDetailActivity.Start(getActivity(), exhibition);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		// The base list view is nested in this layout's container so the header bar sits above it,
		// and ButterKnife and HeaderView bind against this outer view.
		View view = inflater.inflate(R.layout.fragment_exhibition_byuser,
				container, false);
		((FrameLayout) view.findViewById(R.id.container)).addView(insideview,
				lp);
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		mHeaderView.settitle("我的画展");
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mExhibitionDao = new ExhibitionDao(getActivity());
	}

	public void loadNewMsg() {
		super.loadNewMsg();
		// Resetting to 1 makes the next response count as the first page again.
		page = 1;
		dogetexhibition();
	}

	@Override
	protected void loadOldMsg(View view) {
		super.loadOldMsg(view);
		showProgressFooterView();
		dogetexhibition();
	}

	// 获取画展列表
	private void dogetexhibition() {

		// 15 is the page size, and the same number is used for the end-of-list check and for the
		// footer.
		ApiClient.zhanlan_listby_user(getActivity(), getAccountId(), -1, page,
				15, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Exhibition> result = Exhibition
									.parse(content);

							// Passes 0 for the first page and 1 for later pages, so the DAO can
							// treat a refresh differently from an appended page.
							if (page <= 1) {
								mExhibitionDao.bulkInsert(getAccountId(),
										result, ExhibitionTable.EXHIBITION_SAVE_TYPE_MINE, 0);
							} else {
								mExhibitionDao.bulkInsert(getAccountId(),
										result, ExhibitionTable.EXHIBITION_SAVE_TYPE_MINE, 1);
							}
							page++;
							// A short page marks the end: 7 rows sets hasemore false, while 15
							// rows leaves it true. An exact final page of 15 therefore costs one
							// more request, which returns 0 rows and then clears the flag.
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
							onFinishRequest(ACTION_EXHIBITION_LIST);
						} catch (AcException e) {
							// Parse errors skip page++, so the same page is requested again next
							// time.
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
		switch (action) {
		case ACTION_EXHIBITION_LIST:
			onFinishRequest(action);
			// page is above 1 only after an earlier success, so the error footer appears for a
			// failed load-more and not for a failed refresh, which has just reset page to 1.
			if (page > 1)
				showErrorFooterView();
			break;
		}
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_EXHIBITION_LIST:
			showEmptyifNeed();
			setRefreshComplete();
			break;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries by the same account id and save type that bulkInsert writes, so newly stored
		// pages show up here.
		return mExhibitionDao.getCursorLoader(getAccountId(), ExhibitionTable.EXHIBITION_SAVE_TYPE_MINE);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((ExhibitionListAdapter) mAdapter).swapCursor(data);
		if (first) {
			first = false;
			setRefreshing();
		}
	}

	/**
	 * Drops the adapter's reference to the cursor the loader is about to release.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((ExhibitionListAdapter) mAdapter).swapCursor(null);
	}
}
