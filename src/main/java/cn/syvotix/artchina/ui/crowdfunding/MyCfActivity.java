/*
 * Hosts two lists under a header and switches between them with a radio group. One button shows
 * MyCfFragment and the other shows MyCfWinningFragment, each replacing whatever is in the
 * container. Both helper methods reuse a fragment already registered under its class-name tag and
 * create a new one only when none is found.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;

/**
 * 我的众筹
 */
public class MyCfActivity extends BaseActivity {

	private HeaderView mHeaderView;
	@InjectView(R.id.type_radiogroup)
	RadioGroup type_radiogroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycf);
		ButterKnife.inject(this);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("我的艺众筹");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Every check change commits a replace; an id that matches neither button commits an empty
		// transaction.
		type_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				Fragment fragment = null;
				switch (checkedId) {
				case R.id.type_mycf: {
					fragment = getMyCfFragment();
					ft.replace(R.id.container, fragment, MyCfFragment.class.getSimpleName());
					break;
				}
				case R.id.type_mycfwinning: {
					fragment = getMyCfWinningFragment();
					ft.replace(R.id.container, fragment, MyCfWinningFragment.class.getSimpleName());
				}
				default:
					break;
				}
				ft.commit();
			}
		});
		// The default list is added only on first creation; after recreation, the fragment manager
		// restores the fragment that was showing.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.container, getMyCfFragment(), MyCfFragment.class.getSimpleName());
			ft.commit();
		}
	}

	/**
	 * The tag looked up here is the one used in replace, so an existing instance is found instead
	 * of duplicated.
	 */
	private Fragment getMyCfFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				MyCfFragment.class.getSimpleName());
		if (fragment == null) {
			fragment = MyCfFragment.newInstance();
		}
		return fragment;
	}

	private Fragment getMyCfWinningFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				MyCfWinningFragment.class.getSimpleName());
		if (fragment == null) {
			fragment = MyCfWinningFragment.newInstance();
		}
		return fragment;
	}

}
