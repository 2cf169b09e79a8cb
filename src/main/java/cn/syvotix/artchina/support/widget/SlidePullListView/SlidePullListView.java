/*
 * Pull-to-refresh list whose rows can slide sideways. On a down event, its inner list finds that
 * row's SlideView through the adapter, closes a different row left open, and forwards the event to
 * the row. On the first clear move, it decides between a horizontal slide, which then receives
 * every event, and a vertical scroll, which stays with the list.
 */
package cn.syvotix.artchina.support.widget.SlidePullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.syvotix.artchina.ui.adapter.BaseSlideAdapter;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新列表，行可以侧滑：横向滑动交给适配器（BaseSlideAdapter）给出的该行 SlideView，
 * 按下另一行时合上已打开的行。用于 slide_pull_load_list_layout。
 */
public class SlidePullListView extends PullToRefreshListView {

	public SlidePullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		// Replaces the library's internal list, so this touch handling runs inside the
		// pull-to-refresh container.
		return new SlideListView(context, attrs);
	}

	class SlideListView extends InternalListView {
		private final int mTouchSlop;
		private SlideView mFocusedView; // 最近一次按下的行
		private float mDownX;
		private float mDownY;
		private boolean mDecided; // 本次手势已确定是侧滑还是列表滚动
		private boolean mSliding;

		public SlideListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mDecided = false;
				mSliding = false;
				SlideView view = getSlideView(pointToPosition((int) mDownX, (int) mDownY));
				if (mFocusedView != null && mFocusedView != view) {
					mFocusedView.shrink();
				}
				mFocusedView = view;
				if (view != null) {
					view.onRequireTouchEvent(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mDecided && mFocusedView != null) {
					float dx = Math.abs(ev.getX() - mDownX);
					float dy = Math.abs(ev.getY() - mDownY);
					// A slide needs a horizontal move past the touch slop and more than twice the
					// vertical move. Example: with a slop of 16, dx 30 and dy 10 slides, while dx
					// 30 and dy 20 does not and is decided as a scroll because dy is past the
					// slop.
					if (dx > mTouchSlop && dx > dy * 2) {
						mDecided = true;
						mSliding = true;
						// Stops the parent containers from taking over the gesture once it is a
						// slide.
						getParent().requestDisallowInterceptTouchEvent(true);
						// 取消列表和子视图已收到的按下（点击、长按）
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						// Goes to super rather than this, so the cancel reaches the list and its
						// rows without passing through the slide logic again.
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
					} else if (dy > mTouchSlop) {
						mDecided = true;
					}
				}
				break;
			}
			// While sliding, every later event, including the up, goes only to the row; the list
			// never sees it.
			if (mSliding) {
				mFocusedView.onRequireTouchEvent(ev);
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			// Also passes the deltas to the library's OverscrollHelper with the outer view, so the
			// container can react to over-scroll at the list's edges.
			OverscrollHelper.overScrollBy(SlidePullListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}

		/**
		 * 列表中某个位置（含头部）对应的侧滑视图，没有则为 null
		 */
		private SlideView getSlideView(int position) {
			ListAdapter adapter = getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			// Positions include header views. With one header, position 3 is adapter row 2, while
			// headers and INVALID_POSITION map to null.
			int index = position - getHeaderViewsCount();
			if (position == INVALID_POSITION || !(adapter instanceof BaseSlideAdapter) || index < 0
					|| index >= adapter.getCount()) {
				return null;
			}
			return ((BaseSlideAdapter) adapter).getSlideView(index);
		}
	}
}
