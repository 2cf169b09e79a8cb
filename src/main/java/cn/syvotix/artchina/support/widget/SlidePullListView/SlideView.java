/*
 * A horizontal list row whose content can be dragged left to uncover the views inflated after the
 * content container, and which then settles open or shut. The list forwards touch events to
 * onRequireTouchEvent, which drags the row with the finger, clamped to the width of those views.
 * On release it calls smoothScrollTo to settle fully open or closed, and the Scroller then steps
 * the scroll in computeScroll frame by frame. shrink closes the row from outside.
 */
package cn.syvotix.artchina.support.widget.SlidePullListView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.syvotix.artchina.R;

/**
 * 可侧滑的列表行：左滑露出右侧的删除按钮（R.id.view_delete）。
 * 行内容通过 setContentView 放入，滑动事件由 SlidePullListView 转发进来。
 */
public class SlideView extends LinearLayout {
	/**
	 * Drives the settle animation; started by smoothScrollTo and stepped in computeScroll.
	 */
	private final Scroller mScroller;
	private final ViewGroup mViewContent;
	/**
	 * Touch x from the previous event, used to turn each MOVE into a drag distance.
	 */
	private int mLastX;

	public interface OnSlideListener {
		/**
		 * @param status 2 为完全打开
		 */
		void onSlide(View view, int status);
	}

	public SlideView(Context context) {
		this(context, R.layout.slide_view_merge);
	}

	protected SlideView(Context context, int layoutId) {
		super(context);
		setOrientation(HORIZONTAL);
		mScroller = new Scroller(context);
		View.inflate(context, layoutId, this);
		mViewContent = (ViewGroup) findViewById(R.id.view_content);
	}

	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	/**
	 * 合上
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/**
	 * 按钮区的宽度，即最大滑动距离
	 */
	private int getMenuWidth() {
		// Distance from the content container's right edge to the last child's right edge; if
		// nothing follows the content this is 0 and the row cannot open.
		return getChildAt(getChildCount() - 1).getRight() - mViewContent.getRight();
	}

	/**
	 * 处理列表转发来的触摸事件：跟随手指滑动，抬起时过半打开否则合上
	 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Stopping a running settle leaves the row at its current offset, so the new drag
			// starts from where the row is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving left raises scrollX and opens the row; e.g. scrollX 40, mLastX 200, x 180
			// gives 60, then clamped to 0..menu width.
			int scrollX = getScrollX() - (x - mLastX);
			scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Opens only past half: with menu width 160, scrollX 81 gives 162 > 160 and opens,
			// while 80 gives 160, not greater, and closes.
			smoothScrollTo(getScrollX() * 2 > getMenuWidth() ? getMenuWidth() : 0);
			break;
		}
		// Updated for every action, DOWN included, so the first MOVE measures from the touch-down
		// point.
		mLastX = x;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, so closing from 160 px takes 480 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		// The redraw calls computeScroll, which starts stepping the Scroller.
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Keeps requesting frames until computeScrollOffset reports the scroll finished.
			postInvalidate();
		}
	}
}
