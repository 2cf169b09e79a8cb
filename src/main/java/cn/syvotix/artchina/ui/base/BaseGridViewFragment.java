/*
 * Grid-screen fragment base that inflates getLayoutId() and looks up a pull-to-refresh grid, a
 * progress container and an empty-text view in it. The grid refreshes only by pulling from the
 * top. The show and set helpers toggle these three views between VISIBLE and GONE so a subclass
 * can switch among loading, content and empty states.
 */
package cn.syvotix.artchina.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.syvotix.artchina.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * Fragment基类
 * 
 */
public class BaseGridViewFragment extends BaseFragment {
	protected PullToRefreshGridView mPullToRefreshGridView;
	protected View mProgressBar;
	protected TextView mEmpty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载页面
		View view = inflater.inflate(getLayoutId(), container, false);
		// 布局文件中的组件初始化
		mPullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.base_pull_grid);
		mProgressBar = view.findViewById(R.id.progress_container);
		mEmpty = (TextView) view.findViewById(android.R.id.empty);
		// 设置下拉刷新模式
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		return view;
	}

	/**
	 * Returns the resource layout file id, can be override if inherited
	 * 
	 * @return
	 */
	protected int getLayoutId() {
		// Subclasses may override this, keeping the view ids listed in onCreateView.
		return R.layout.base_pull_load_grid_layout;
	}

	/**
	 * Return the Pull To Refresh GridView
	 * 
	 * @return
	 */
	public PullToRefreshGridView getGrid() {
		return mPullToRefreshGridView;
	}

	/**
	 * Set the Empty text
	 * 
	 * @param resId
	 */
	public void setEmpty(int resId) {
		// Only sets the text; showEmpty decides whether it is seen.
		mEmpty.setText(resId);
	}

	/**
	 * Set the Empty text
	 * 
	 * @param message
	 */
	public void setEmpty(String message) {
		mEmpty.setText(message);
	}

	public void showProgressBar(boolean show) {
		// GONE also frees the space, so the other views can take the area.
		mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showGrid(boolean show) {
		mPullToRefreshGridView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showEmpty(boolean show) {
		mEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setRefreshing() {
		// Starts the refreshing state in code, as if the user had pulled.
		mPullToRefreshGridView.setRefreshing(true);
	}

}
