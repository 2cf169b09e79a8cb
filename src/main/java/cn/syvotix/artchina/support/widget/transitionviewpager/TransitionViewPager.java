/*
 * A ViewPager that can tilt the two pages around a swipe. The adapter must register each page
 * object with setObjectForPosition. During scrolling, findViewFromObject maps a position back to
 * its child view through the adapter's isViewFromObject, and rotate turns that view about its
 * centre. With the Standard effect no page is changed.
 */
package cn.syvotix.artchina.support.widget.transitionviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 带翻页效果的 ViewPager。适配器创建页面时用 setObjectForPosition 登记页面对象，
 * 滑动时据此找到相邻两页的视图施加效果。
 */
public class TransitionViewPager extends ViewPager {
	private static final float TABLET_ROTATION = 30f;

	public enum TransitionEffect {
		Standard, Tablet
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	/**
	 * Page objects by position; entries are added or overwritten, never removed.
	 */
	private final Map<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public TransitionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	private View findViewFromObject(int position) {
		Object obj = mObjs.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mEffect == TransitionEffect.Tablet) {
			// At offset 0.5 the left page turns 15 degrees and the right page -15; at offset 0 the
			// left is flat and the right sits at -30.
			rotate(findViewFromObject(position), TABLET_ROTATION * offset);
			rotate(findViewFromObject(position + 1), -TABLET_ROTATION * (1 - offset));
		}
		// Runs after the rotation so the base pager's own scroll handling still happens for every
		// effect.
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private void rotate(View view, float degrees) {
		if (view != null) {
			view.setPivotX(view.getMeasuredWidth() * 0.5f);
			view.setPivotY(view.getMeasuredHeight() * 0.5f);
			view.setRotationY(degrees);
		}
	}
}
