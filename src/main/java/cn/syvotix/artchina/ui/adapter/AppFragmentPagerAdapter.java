/*
 * Pages fragments through one FragmentManager, finding each page by a tag the subclass picks for
 * its position. ViewPager's instantiateItem and destroyItem calls queue attach, add and detach on
 * one lazily started transaction, and finishUpdate commits it and runs it at once. setPrimaryItem
 * moves menu visibility and the user-visible hint to the current page only.
 */
package cn.syvotix.artchina.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 同 support 包的 FragmentPagerAdapter，只是 Fragment 的 tag 由子类的 getTag(position) 决定
 */
public abstract class AppFragmentPagerAdapter extends PagerAdapter {
	protected final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;
	/**
	 * The only page with its menu and user-visible hint turned on.
	 */
	private Fragment mCurrentPrimaryItem = null;

	public AppFragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	public abstract Fragment getItem(int position);

	protected abstract String getTag(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		String tag = getTag(position);
		// getItem is only called when no fragment with this tag exists; otherwise the kept
		// fragment is attached again.
		Fragment fragment = mFragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			mCurTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			// Tags must differ by position, or a later page would reattach an earlier page's
			// fragment.
			mCurTransaction.add(container.getId(), fragment, tag);
		}
		// New and reattached pages start hidden until setPrimaryItem chooses them.
		if (fragment != mCurrentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Detach keeps the fragment in the manager, so instantiateItem can find it by tag again.
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			// Running the commit at once means the fragment views exist when isViewFromObject
			// compares them.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
