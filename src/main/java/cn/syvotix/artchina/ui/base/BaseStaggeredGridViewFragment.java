/*
 * Builds a screen around a pull-to-refresh staggered grid, with a footer added to the grid, an
 * empty view and a progress view, and switches their visibility as data loads. A pull calls
 * loadNewMsg and a footer tap calls loadOldMsg; both do nothing here and get their work by being
 * overridden. The footer's refresh spinner is the only record of an older-page load in progress.
 * showProgressFooterView makes it visible, and showMoreFooterView, showErrorFooterView and
 * dismissFooterView hide it. isloadOldMsging and the pull and tap guards therefore rely on those
 * calls happening in that order.
 */
package cn.syvotix.artchina.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.StaggeredGridView.PullToRefreshStaggeredGridView;
import com.etsy.android.grid.StaggeredGridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BaseStaggeredGridViewFragment extends BaseFragment {

	protected PullToRefreshStaggeredGridView mPullToRefreshGridView;
	/**
	 * Null until assigned. The progress and empty checks read it through getAdapter, but
	 * showMoreFooterViewifNeed reads the field directly, so overriding getAdapter does not change
	 * the footer decision.
	 */
	protected BaseAdapter mAdapter;

	protected BaseAdapter getAdapter() {
		return mAdapter;
	}

	protected ImageView mEmptyImageView;
	protected TextView mEmptyTextView;
	protected LinearLayout mEmptyLinearLayout;
	protected View mProgressBar;
	protected View footerView;
	
	
	/**
	 * A pull made while the footer spinner is showing ends at once, so a new-page load never
	 * starts alongside an older-page one.
	 */
	private PullToRefreshBase.OnRefreshListener<StaggeredGridView> listViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
		@Override
		public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
			if (!isloadOldMsging()) {
				loadNewMsg();
			} else {
				mPullToRefreshGridView.onRefreshComplete();
			}
		}
	};
	
	/**
	 * When false, showMoreFooterViewifNeed hides the footer no matter how many items the adapter
	 * holds.
	 */
	protected boolean hasemore=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		footerView=inflater.inflate(R.layout.listview_footer_layout, null);
		View layout = inflater.inflate(getLayoutId(), container, false);
		
		mPullToRefreshGridView = (PullToRefreshStaggeredGridView) layout.findViewById(R.id.base_pull_staggeredgrid);
		mProgressBar = layout.findViewById(R.id.progress_container);
		mEmptyLinearLayout = (LinearLayout) layout.findViewById(android.R.id.empty);
		mEmptyTextView = (TextView) layout.findViewById(R.id.empty_tv);
		mEmptyImageView = (ImageView) layout.findViewById(R.id.empty_iv);
	
		getGrid().addFooterView(footerView);
		
		mPullToRefreshGridView.setOnRefreshListener(listViewOnRefreshListener);
		// The footer starts with its label and spinner hidden, so nothing shows until a caller
		// picks a footer state.
		dismissFooterView();
		
		return layout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored while an older load or a pull refresh is running, so one tap
				// cannot start a duplicate request.
				if (shouldloadOldMsg())
					loadOldMsg(v);
			}
		});
	}

	protected int getLayoutId(){
		return R.layout.base_pull_load_staggeredgrid_layout;
	}
	

	/**
	 * This depends on mPullToRefreshGridView, so calling it before onCreateView throws a
	 * NullPointerException.
	 */
	public StaggeredGridView getGrid() {
		return mPullToRefreshGridView.getRefreshableView();
	}

	/** Set text to be displayed when the grid is empty **/
	public void setEmptyText(int resId) {
		mEmptyTextView.setText(resId);
	}

	/** Set text to be displayed when the grid is empty **/
	public void setEmptyText(String text) {
		mEmptyTextView.setText(text);
	}

	public void setEmptyImageView(int resid) {
		mEmptyImageView.setBackgroundResource(resid);
	}

	/** Control whether a progress bar is shown **/
	public void showProgressBar(boolean show) {
		mProgressBar.setVisibility(show?View.VISIBLE:View.GONE);
	}

	/** Control whether the grid is shown **/
	public void showGrid(boolean show) {
		mPullToRefreshGridView.setVisibility(show?View.VISIBLE:View.GONE);
	}

	/** Control whether the empty view is shown **/
	public void showEmpty(boolean show) {
		mEmptyLinearLayout.setVisibility(show?View.VISIBLE:View.GONE);
	}

	public void setRefreshing() {
		mPullToRefreshGridView.setRefreshing(true);
	}

	protected void setRefreshComplete() {
		mPullToRefreshGridView.onRefreshComplete();
	}

	/*
	 * Indicates whether display the progress bar. This is determined by the
	 * state of the adapter.
	 */
	protected void showProgressifNeed() {
		// INVISIBLE, unlike GONE, keeps the hidden view's layout space. With a null or empty
		// adapter the progress bar shows; with one item or more it hides.
		mEmptyLinearLayout.setVisibility(View.INVISIBLE);
		if (getAdapter() != null && getAdapter().getCount() != 0) {
			mProgressBar.setVisibility(View.INVISIBLE);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * Indicates whether display the empty view. This is determined by the
	 * state of the adapter.
	 */
	protected void showEmptyifNeed() {
		// This mirrors showProgressifNeed: the empty view appears only for a null adapter or one
		// with zero items.
		mProgressBar.setVisibility(View.INVISIBLE);
		if (getAdapter() != null && getAdapter().getCount() != 0) {
			mEmptyLinearLayout.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	

	public void loadNewMsg() {

	}

	protected void loadOldMsg(View v) {

	}

	
	protected boolean shouldloadOldMsg() {
		return !isloadOldMsging() && !mPullToRefreshGridView.isRefreshing();

	}

	protected boolean isloadOldMsging() {
		// isShown is true only when this view and every ancestor are visible and attached to a
		// window, so hiding the grid or detaching the footer makes this return false even
		// mid-load.
		View refresh = footerView.findViewById(R.id.refresh);
		if (refresh.isShown()) {
			return true;
		} else {
			return false;

		}
	}
	
	protected void showMoreFooterViewifNeed(int maxpagecount){
		// With maxpagecount 20, 20 items and hasemore true show the "more" footer, while 12 items
		// or a null adapter dismiss it. The total count is compared, so 40 items also pass.
		if(hasemore && mAdapter!=null && mAdapter.getCount()>=maxpagecount){
			showMoreFooterView();
		}else{//没有更多
			dismissFooterView();
			
		}
	}
	
	protected void showMoreFooterView(){
		TextView foot = (TextView) footerView.findViewById(R.id.listview_footer);
		foot.setVisibility(View.VISIBLE);
		foot.setText(getString(R.string.more));
		// Hiding the spinner is what marks the older load as finished for isloadOldMsging.
		footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
		footerView.findViewById(R.id.refresh).clearAnimation();
	}
	
	protected void showProgressFooterView(){
		TextView foot = (TextView) footerView.findViewById(R.id.listview_footer);
		foot.setVisibility(View.VISIBLE);
		foot.setText(getString(R.string.loading));
		View refresh = footerView.findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
		// A visible spinner blocks pulls and footer taps. getActivity and getString need the
		// fragment attached, so call this only while it is.
		refresh.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.refresh));
	}
	
	protected void dismissFooterView(){
		footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
		footerView.findViewById(R.id.refresh).clearAnimation();
		footerView.findViewById(R.id.listview_footer).setVisibility(View.GONE);
	}
	
	protected void showErrorFooterView(){
		TextView foot = (TextView) footerView.findViewById(R.id.listview_footer);
		foot.setVisibility(View.VISIBLE);
		// This is a tap-to-retry state: with the spinner hidden, the footer click guard lets
		// loadOldMsg run again.
		foot.setText(getString(R.string.click_to_load_older_message));
		View refresh = footerView.findViewById(R.id.refresh);
		refresh.clearAnimation();
		refresh.setVisibility(View.GONE);
	}
		


}
