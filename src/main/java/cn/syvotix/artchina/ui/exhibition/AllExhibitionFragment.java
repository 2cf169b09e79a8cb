/*
 * Exhibition list with a radio group that switches between an open state and a waiting state, each
 * stored locally under its own save type. Pages from zhanlan_list are written through
 * mExhibitionDao, and the list shows only what the cursor loader for the current savetype returns.
 * Switching tabs cancels pending requests and restarts the loader. The first cursor each tab
 * receives then triggers one network refresh per fragment instance.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.database.tables.ExhibitionTable;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.ExhibitionListAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class AllExhibitionFragment extends BaseExhibitionListFragment {

	@InjectView(R.id.sort_radiogroup)
	RadioGroup sort_radiogroup;
	/**
	 * Flags that mark whether each tab still needs its first network refresh; each flag is cleared
	 * once that refresh has started.
	 */
	private boolean wait_first=true;
	private boolean open_first=true;
	/**
	 * State value sent to zhanlan_list, 1 for the open tab and 0 for the waiting tab; item clicks
	 * also check it.
	 */
	int state = 1;

	public AllExhibitionFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHeaderView.settitle("展览馆");
		// Set before initLoader so the first cursor reads the open save type.
		savetype = ExhibitionTable.EXHIBITION_SAVE_TYPE_OPEN;
		sort_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.type_open:
					state = 1;
					savetype=ExhibitionTable.EXHIBITION_SAVE_TYPE_OPEN;
					break;
				case R.id.type_waite:
					state = 0;
					savetype= ExhibitionTable.EXHIBITION_SAVE_TYPE_WAIT;
					break;
				default:
					break;
				}
				// Runs for every checked id; an unknown id resets the list with state and savetype
				// unchanged.
				resetList();
			}
		});
		getLoaderManager().initLoader(ACTION_EXHIBITION_LIST, null, this);
	}

	@Override
	protected int getExhibitionLayout() {
		return R.layout.fragment_all_exhibition;
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position,
			long id) {
		// Items in the waiting state only show a toast and do not open.
		if (state != 0) {
			Exhibition exhibition = ((ExhibitionListAdapter) mAdapter)
					.getExhibitionItem(position);
			ExhibitionViewPagerActivity.Start(getActivity(), exhibition);
		} else {
			UIUtil.showToast(getActivity(), "请等待画展开始");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Injection runs after super has inflated getExhibitionLayout, because that layout holds
		// sort_radiogroup.
		ButterKnife.inject(this, view);
		return view;
	}

	private void resetList() {

		// end first
		ApiClient.cancel(getActivity(), true);
		setRefreshComplete();
		dismissFooterView();

		// init
		page = 1;
		// restartLoader, not initLoader, makes onCreateLoader run again with the new savetype.
		getLoaderManager().restartLoader(ACTION_EXHIBITION_LIST, null, this);
	}

	@Override
	protected void dogetexhibition() {
		super.dogetexhibition();
		ApiClient.zhanlan_list(getActivity(), -1, state, page, 15,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Exhibition> result = Exhibition.parse(content);
							// The last bulkInsert argument is 0 for page 1 and 1 for later pages,
							// which separates a refresh from an appended page.
							if (page <= 1) {
								mExhibitionDao.bulkInsert(getAccountId(),
										result, savetype, 0);
							} else {
								mExhibitionDao.bulkInsert(getAccountId(),
										result, savetype, 1);
							}
							page++;
							// With 15 requested, a full page keeps hasemore true and anything
							// shorter ends paging.
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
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
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((ExhibitionListAdapter) mAdapter).swapCursor(data);
		// This replaces the base method and uses per-tab flags instead of the base first flag. For
		// example, opening on the open tab refreshes; the first switch to waiting refreshes again;
		// switching back to open does not.
		if (open_first&&savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_OPEN) {
			open_first=false;
			setRefreshing();
		}else if (wait_first&&savetype == ExhibitionTable.EXHIBITION_SAVE_TYPE_WAIT) {
			wait_first=false;
			setRefreshing();
		}
	}
}
