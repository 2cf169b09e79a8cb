/*
 * Pages through an ordered list of tabs, each holding a fragment class and its arguments. addTab
 * appends a tab and notifies the pager. getItem resolves a tab's fragment lazily: first the one
 * cached in TabInfo, then one the FragmentManager holds under the tab's tag, else a new instance.
 * The tag is the class's simple name.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MyFragmrntPagerAdapter extends AppFragmentPagerAdapter{
	private final List<TabInfo> mTabs = new ArrayList<TabInfo>();
    public class TabInfo {
    	private final Class<?> clss;
    	private final Bundle args;
    	/**
    	 * Cached instance, filled on the first getItem for this tab.
    	 */
    	private Fragment fragment;
    	TabInfo(Class<?> _class, Bundle _args) {
    		clss = _class;
    		args = _args;
    	}
    }
	private Context context;
	
	/**
	 * With this constructor context stays null, and getItem hands that null to
	 * Fragment.instantiate.
	 */
	public MyFragmrntPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	public MyFragmrntPagerAdapter(Context context,FragmentManager fm){
		this(fm);
		this.context = context;
	}
	public void addTab(Class<?> clss, Bundle args) {
        TabInfo info = new TabInfo(clss, args);
        mTabs.add(info);
        notifyDataSetChanged();
    }
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
        // A position at or past the tab count returns null.
        if (mTabs.size() > position) {
        	TabInfo info = mTabs.get(position);
        	if(info.fragment == null){
        		// mFragmentManager is inherited; finding the fragment by tag lets one the manager
        		// already holds be reused instead of created again.
        		info.fragment = mFragmentManager.findFragmentByTag(getTag(position));
        		if(info.fragment == null){
        			info.fragment = Fragment.instantiate(context, info.clss.getName(), info.args);
        		}
        	}
        	fragment = info.fragment;
        }
        return fragment;
	}

	@Override
	protected String getTag(int position) {
		// Out-of-range positions get the empty tag. Two tabs of the same class share a tag, so the
		// second tab's lookup finds the first tab's fragment.
		String tag = "";
		if (mTabs.size() > position) {
        	TabInfo info = mTabs.get(position);
        	tag = info.clss.getSimpleName();
        }
		return tag;
	}
	@Override
	public int getCount() {
		return mTabs.size();
	}
}
