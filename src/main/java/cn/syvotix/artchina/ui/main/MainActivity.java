/*
 * Runs the bottom tab bar. TAB_IDS and TAB_FRAGMENTS are parallel arrays, and each check change
 * walks both in one transaction, hiding every other tab's fragment and adding or showing the
 * chosen one. Fragments are tagged with their class name, so the fragment manager is the only
 * record of which tabs have been created.
 */
package cn.syvotix.artchina.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;

/**
 * 主界面：底部五个标签，标签的Fragment在第一次显示时才创建
 * 
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Index i here has to match index i in TAB_FRAGMENTS, since the loop pairs them by position.
	 */
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_category,
			R.id.tab_search, R.id.tab_cart, R.id.tab_mine };
	private static final Class<?>[] TAB_FRAGMENTS = { HomeFragmentNew.class,
			CategoryFragment.class, SearchFragment.class, CartFragment.class,
			MineFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioGroup main_tabs = (RadioGroup) findViewById(R.id.main_tabs);
		main_tabs.setOnCheckedChangeListener(this);
		if (savedInstanceState == null) {
			// RadioGroup.check()会回调两次，直接选中按钮只回调一次
			((RadioButton) findViewById(R.id.tab_home)).setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hide, add and show all go into one commit, so a tab switch appears as a single change.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TAB_IDS.length; i++) {
			String tag = TAB_FRAGMENTS[i].getName();
			Fragment fragment = fm.findFragmentByTag(tag);
			if (TAB_IDS[i] != checkedId) {
				if (fragment != null) {
					ft.hide(fragment);
				}
			} else if (fragment == null) {
				// First visit to this tab: the fragment is created from its class name and tagged
				// with it, so the lookup above finds it on later switches.
				ft.add(R.id.main_content, Fragment.instantiate(this, tag), tag);
			} else {
				if (fragment instanceof CartFragment) {
					// 购物车每次显示时重建视图，重新同步
					ft.detach(fragment);
					ft.attach(fragment);
				}
				ft.show(fragment);
			}
		}
		ft.commit();
	}

}
