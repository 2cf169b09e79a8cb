/*
 * Shows a paged list of collectors fetched from the API; tapping one opens that collector's
 * collections. The base list's own view is wrapped inside fragment_list, which adds a header with
 * a title and a back button that finishes the activity. loadNewMsg restarts at page 1 and
 * loadOldMsg fetches the next page. Both go through dogetcollector, which fills the adapter,
 * advances page and sets hasemore. Success and failure both end in onFinishRequest, which checks
 * the empty state and stops the refresh indicator.
 */
package cn.syvotix.artchina.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Collector;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.CollectorAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.CollectByUserActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class CollectorFragment extends BaseListFragment {
	private HeaderView mHeaderView;
	/**
	 * Tag passed to the shared finish and error callbacks so this fragment can tell its own
	 * request apart.
	 */
	private final int ACTION_GETCOLLECT = 1;

	public static CollectorFragment newInstance() {
		return new CollectorFragment();
	}

	/**
	 * One-based number of the next page to request. It is reset to 1 by loadNewMsg and moves
	 * forward only after a successful parse.
	 */
	int page = 1;

	@Override
	protected void buildListAdapter() {
		// The adapter starts with no data; the first fetch fills it.
		mAdapter = new CollectorAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView l, View v, int position,
			long id) {
		Collector collector = ((CollectorAdapter) mAdapter).getItem(position);
		CollectByUserActivity.start(getActivity(), collector.id,
				collector.nickname);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class builds the list view. It is placed full size in the container FrameLayout
		// of fragment_list, and the outer view is returned, so the header and the list appear
		// together.
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.container);
		layout.addView(insideview, lp);
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		mHeaderView.settitle("藏友天地");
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
		// The refresh starts once the activity exists because the request handler needs
		// getActivity().
		setRefreshing();
	}

	@Override
	public void loadNewMsg() {
		super.loadNewMsg();
		page = 1;
		dogetcollector();
	}

	@Override
	protected void loadOldMsg(View view) {
		super.loadOldMsg(view);
		showProgressFooterView();
		dogetcollector();
	}

	private void dogetcollector() {
		ApiClient.art_list_collection(getActivity(), page, 15,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Collector> result = Collector.parse(content);
							// The first page calls addAll with false and every later page calls it
							// with true, so a pull-to-refresh and a load-more are passed to the
							// adapter differently.
							if (page <= 1) {
								((CollectorAdapter) mAdapter).addAll(result,
										false);
							} else {
								((CollectorAdapter) mAdapter).addAll(result,
										true);
							}
							// After page 1 loads, page becomes 2, so the next loadOldMsg asks for
							// the second block of 15.
							page++;
							// A short page marks the end. For example, 9 results out of a
							// requested 15 sets hasemore to false; exactly 15 assumes more may
							// follow.
							if (result.size() < 15) {
								hasemore = false;
							} else {
								hasemore = true;
							}
							showMoreFooterViewifNeed(15);
							onFinishRequest(ACTION_GETCOLLECT);
						} catch (AcException e) {
							OnApiException(e, ACTION_GETCOLLECT);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_GETCOLLECT);
					}

				});
	}

	@Override
	protected void onFinishException(int action) {
		if (action == ACTION_GETCOLLECT) {
			onFinishRequest(action);
			// page only grows on success, so page greater than 1 means earlier pages are already
			// shown and the failure came from a load-more. The error footer is shown then. A
			// failed refresh resets page to 1 and shows no footer.
			if (page > 1) {
				showErrorFooterView();
			}
		}
		onFinishRequest(action);

	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		if (action == ACTION_GETCOLLECT) {
			showEmptyifNeed();
			setRefreshComplete();
		}
	}

}
