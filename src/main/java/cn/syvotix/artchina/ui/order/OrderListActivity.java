/*
 * Hosts the order list fragment in a single frame, adding it only on first creation because a
 * restored activity gets the fragment back from the fragment manager.
 */
package cn.syvotix.artchina.ui.order;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class OrderListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, new OrderListFragment(), OrderListFragment.class.getName());
			ft.commit();
		}
	}

}
