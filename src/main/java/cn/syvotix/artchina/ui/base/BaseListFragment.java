/*
 * Wraps a pull-to-refresh list and manages an empty-state view, a loading spinner and a footer
 * that can read "more", "loading" or "retry". Subclasses supply the adapter through
 * buildListAdapter, handle item taps, and may override loadNewMsg and loadOldMsg. The views are
 * found in onCreateView, but the handler and adapter are only set in onViewCreated, so the
 * empty-view and footer helpers must not run before then. Empty-view and footer updates are posted
 * as delayed messages and re-check the adapter when they arrive. onStop drops any that are still
 * pending.
 */
package cn.syvotix.artchina.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.util.L;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public abstract class BaseListFragment extends BaseFragment {
	/**
	 * Message codes handled by handleMessage: the delayed empty-view check and the footer "more"
	 * decision.
	 */
	private static final int EMPTY_VIEW_MESSAGE = 100;
	private static final int FOOT_VIEW_MORE = 101;

	protected PullToRefreshListView mPullToRefreshListView;

	protected boolean first = true;

	protected BaseAdapter mAdapter;

	private EmptyHandler mEmptyHandler; // 处理消息机制
	protected LinearLayout mEmptyLinearLayout;// 空表示
	protected TextView mEmptyTextView;
	protected ImageView mEmptyImageView;

	/**
	 * isListViewFling reports the inverse of this flag.
	 */
	private volatile boolean enableRefreshTime = true;

	public static final int NO_SAVED_CURRENT_LOADING_MSG_VIEW_POSITION = -1;
	/**
	 * Written out in onSaveInstanceState and read back in onViewCreated; -1 means nothing was
	 * saved.
	 */
	protected int savedCurrentLoadingMsgViewPositon = NO_SAVED_CURRENT_LOADING_MSG_VIEW_POSITION;

	protected PullToRefreshBase.OnPullEventListener<ListView> mOnPullListener = new PullToRefreshBase.OnPullEventListener<ListView>() {
		@Override
		public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
				PullToRefreshBase.Mode direction) {
			// Only pulls from the top reach onPullFromStart; pulls from the bottom are ignored
			// here.
			if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
				onPullFromStart();
			}
		}
	};

	protected void onPullFromStart() {

	}

	public boolean isListViewFling() {
		return !enableRefreshTime;
	}

	protected View footerView;
	protected View mProgressBar;

	public ListView getListView() {
		return mPullToRefreshListView.getRefreshableView();
	}

	protected BaseAdapter getAdapter() {
		return mAdapter;
	}

	public void loadNewMsg() {
	}

	protected void loadOldMsg(View footerView) {
	}

	public void setEmptyText(int resid) {
		mEmptyTextView.setText(resid);
	}

	public void setEmptyText(String text) {
		mEmptyTextView.setText(text);
	}

	public void setEmptyImageView(int resid) {
		mEmptyImageView.setBackgroundResource(resid);
	}

	/**
	 * Hides the empty view and shows the spinner only while there is no adapter or it has zero
	 * rows.
	 */
	protected void showProgressifNeed() {
		mEmptyLinearLayout.setVisibility(View.GONE);
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the fragment weakly so a pending delayed message does not keep a destroyed fragment
	 * alive; if it was collected, the message is dropped.
	 */
	static class EmptyHandler extends Handler {
		private WeakReference<BaseListFragment> mBaseListFragment;

		EmptyHandler(BaseListFragment fragment) {
			mBaseListFragment = new WeakReference<BaseListFragment>(fragment);
		}

		public void handleMessage(Message msg) {
			BaseListFragment fragment = mBaseListFragment.get();
			if (fragment != null)
				fragment.handleMessage(msg);
		}
	}

	protected boolean hasemore = true;

	public void handleMessage(Message msg) {
		// Delayed messages can arrive after the fragment is detached, and getString in the footer
		// helpers needs an attached fragment.
		if (!isAdded()) {
			return;
		}
		switch (msg.what) {
		case EMPTY_VIEW_MESSAGE:
			// 空列表的时候显示文字通知
			mProgressBar.setVisibility(View.GONE);
			// Re-checks at delivery time, so data that arrived during the 500 ms delay suppresses
			// the empty view.
			if (getAdapter() == null || getAdapter().getCount() == 0) {
				mEmptyLinearLayout.setVisibility(View.VISIBLE);
			} else {
				mEmptyLinearLayout.setVisibility(View.INVISIBLE);
			}
			break;
		case FOOT_VIEW_MORE:
			// arg2 carries the page size; the hasemore field is read now rather than the flag
			// packed into arg1.
			int maxpagecount = msg.arg2;
			int i = mAdapter == null ? 0 : mAdapter.getCount();
			Log.d("basefragment", "i:" + String.valueOf(i));
			// "More" is shown only when a full page was loaded. For example, with page size 20, 20
			// rows show "more" and 15 rows hide the footer; hasemore false hides it either way.
			if (!(hasemore && mAdapter != null && mAdapter.getCount() >= maxpagecount)) {
				dismissFooterView();
			} else {
				// 最大页数小于等于当前集合大小的时候，显示“更多”
				showMoreFooterView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels any pending check first, so repeated calls leave one message, then schedules the
	 * empty view 500 ms later only if the list is empty now.
	 */
	protected void showEmptyifNeed() {
		mEmptyHandler.removeMessages(EMPTY_VIEW_MESSAGE);
		mProgressBar.setVisibility(View.GONE);
		mEmptyLinearLayout.setVisibility(View.GONE);
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			mEmptyHandler.sendEmptyMessageDelayed(EMPTY_VIEW_MESSAGE, 500);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("savedCurrentLoadingMsgViewPositon",
				savedCurrentLoadingMsgViewPositon);
	}

	/**
	 * A pull-to-refresh during an older-page load is closed at once, so the header does not stay
	 * spinning while the footer loads.
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> listViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!isloadOldMsging()) {
				loadNewMsg();
			} else {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	};

	private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Raw positions count header views, so one header and a tap at position 3 gives data
			// index 2.
			int headerViewsCount = getListView().getHeaderViewsCount();
			if (isPositionBetweenHeaderViewAndFooterView(position)) {
				int indexInDataSource = position - headerViewsCount;
				listViewItemClick(parent, view, indexInDataSource, id);
			} else if (isLastItem(position)) {
				if (shouldloadOldMsg()) {
					loadOldMsg(view);
				}
			}
		}

	};

	/**
	 * Receives the index into the adapter's data, with headers already subtracted.
	 */
	protected abstract void listViewItemClick(AdapterView parent, View view, int position,
			long id);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.d(this, "onCreateView");
		// The footer is added here, before onViewCreated sets the adapter, which older ListView
		// versions require.
		footerView = inflater.inflate(R.layout.listview_footer_layout, null);
		View view = inflater.inflate(getLayoutId(), container, false);
		mEmptyLinearLayout = (LinearLayout) view.findViewById(android.R.id.empty);
		mEmptyTextView = (TextView) view.findViewById(R.id.empty_tv);
		mEmptyImageView = (ImageView) view.findViewById(R.id.empty_iv);

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.base_pull_list);
		mPullToRefreshListView.getRefreshableView().setBackgroundColor(Color.TRANSPARENT);

		mProgressBar = view.findViewById(R.id.progress_container);
		getListView().addFooterView(footerView);
		dismissFooterView();
		mPullToRefreshListView.setOnPullEventListener(mOnPullListener);
		return view;
	}

	/**
	 * An overriding layout must still contain base_pull_list, progress_container, empty, empty_tv
	 * and empty_iv, since onCreateView looks them up.
	 */
	protected int getLayoutId() {
		return R.layout.base_pull_load_list_layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created here; every helper that posts to mEmptyHandler depends on this having run.
		mEmptyHandler = new EmptyHandler(this);
		mPullToRefreshListView.setOnRefreshListener(listViewOnRefreshListener);
		mPullToRefreshListView.setOnItemClickListener(listViewOnItemClickListener);
		// buildListAdapter must assign mAdapter, because the next line installs it.
		buildListAdapter();
		getListView().setAdapter(mAdapter);
		if (savedInstanceState != null) {
			savedCurrentLoadingMsgViewPositon = savedInstanceState.getInt(
					"savedCurrentLoadingMsgViewPositon",
					NO_SAVED_CURRENT_LOADING_MSG_VIEW_POSITION);
		}
	}

	protected abstract void buildListAdapter();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * True only for data rows. With 1 header and 10 rows, positions 1 to 10 qualify. It needs a
	 * non-null adapter.
	 */
	protected boolean isPositionBetweenHeaderViewAndFooterView(int positon) {
		return positon - getListView().getHeaderViewsCount() < getAdapter().getCount()
				&& positon - getListView().getHeaderViewsCount() >= 0;
	}

	/**
	 * True for the footer and anything after the data; header positions give false.
	 */
	protected boolean isLastItem(int positon) {
		return positon - getListView().getHeaderViewsCount() >= getAdapter().getCount();
	}

	protected boolean shouldloadOldMsg() {
		return !isloadOldMsging() && !mPullToRefreshListView.isRefreshing();
	}

	/**
	 * The older-page load state is read from the footer spinner, which only showProgressFooterView
	 * makes visible; isShown also needs the footer to be on screen.
	 */
	protected boolean isloadOldMsging() {
		View button = footerView.findViewById(R.id.refresh);
		return button.isShown();
	}

	protected void setRefreshing() {
		mPullToRefreshListView.setRefreshing();
	}

	protected void setRefreshComplete() {
		mPullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Debounces footer updates: any queued one is replaced by a single message 100 ms later that
	 * carries the page size in arg2.
	 */
	protected void showMoreFooterViewifNeed(int maxpagecount) {
		mEmptyHandler.removeMessages(FOOT_VIEW_MORE);
		mEmptyHandler.sendMessageDelayed(
				mEmptyHandler.obtainMessage(FOOT_VIEW_MORE, hasemore ? 1 : 0,
						maxpagecount), 100);
	}

	protected void showMoreFooterView() {
		TextView progress = ((TextView) footerView.findViewById(R.id.listview_footer));
		progress.setVisibility(View.VISIBLE);
		progress.setText(getString(R.string.more));
		footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
		footerView.findViewById(R.id.refresh).clearAnimation();
	}

	/**
	 * This visible spinner is what isloadOldMsging treats as "loading older".
	 */
	protected void showProgressFooterView() {
		TextView progress = ((TextView) footerView.findViewById(R.id.listview_footer));
		progress.setVisibility(View.VISIBLE);
		progress.setText(getString(R.string.loading));
		View loading = footerView.findViewById(R.id.refresh);
		loading.setVisibility(View.VISIBLE);
		loading.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.refresh));

	}

	protected void dismissFooterView() {
		footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
		footerView.findViewById(R.id.refresh).clearAnimation();
		footerView.findViewById(R.id.listview_footer).setVisibility(View.GONE);
	}

	/**
	 * Leaves the spinner hidden, so a tap on the footer passes shouldloadOldMsg and retries
	 * loadOldMsg.
	 */
	protected void showErrorFooterView() {
		TextView progress = ((TextView) footerView.findViewById(R.id.listview_footer));
		progress.setVisibility(View.VISIBLE);
		progress.setText(getString(R.string.click_to_load_older_message));
		View loading = footerView.findViewById(R.id.refresh);
		loading.clearAnimation();
		loading.setVisibility(View.GONE);
	}

	protected void listMarginTop() {
		// setPadding takes raw pixels, not density-scaled units.
		mPullToRefreshListView.setPadding(0, 20, 0, 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops queued empty-view and footer messages from firing while the fragment is stopped.
		mEmptyHandler.removeMessages(EMPTY_VIEW_MESSAGE);
		mEmptyHandler.removeMessages(FOOT_VIEW_MORE);
	}
}
