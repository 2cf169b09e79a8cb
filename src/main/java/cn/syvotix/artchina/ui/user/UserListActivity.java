/*
 * Hosts a UserListFragment in main_frame and picks its mode from the launching intent's action:
 * selection mode for ACTION_SELECT, browse mode for any other action.
 */
package cn.syvotix.artchina.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class UserListActivity extends BaseActivity {
	/**
	 * Callers set this string as the intent action to get the selection mode.
	 */
	public final static String ACTION_SELECT = "cn.syvotix.artchina.ui.user.userlist.select";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// On recreation the fragment manager restores the existing fragment, so a new one is added
		// only on the first create.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// type 1 opens the list in selection mode, type 0 in browse mode
			if (ACTION_SELECT.equals(getIntent().getAction())) {
				ft.replace(R.id.main_frame,
						UserListFragment.newInstance(1),
						UserListFragment.class.getName());
			} else {
				ft.replace(R.id.main_frame,
						UserListFragment.newInstance(0),
						UserListFragment.class.getName());
			}
			ft.commit();
		}
	}
}
