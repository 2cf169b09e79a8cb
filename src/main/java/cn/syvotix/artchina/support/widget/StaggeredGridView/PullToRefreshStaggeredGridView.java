/*
 * Plugs the Etsy StaggeredGridView into the pull-to-refresh library's adapter-view base, which
 * calls createRefreshableView to build the inner grid and pulls in the vertical direction.
 */
package cn.syvotix.artchina.support.widget.StaggeredGridView;

import android.content.Context;
import android.util.AttributeSet;

import cn.syvotix.artchina.R;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 下拉刷新的瀑布流（Etsy StaggeredGridView）
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshAdapterViewBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView gridView = new StaggeredGridView(context, attrs);
		// A fixed id lets code find the inner grid with findViewById and lets Android save its
		// view state.
		gridView.setId(R.id.gridview);
		return gridView;
	}
}
