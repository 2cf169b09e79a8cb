/*
 * Opens an order's detail screen: start puts the order and an order type number into the intent,
 * and onCreate passes all the extras unchanged to the detail fragment in a single frame.
 */
package cn.syvotix.artchina.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class OrderDetailActivity extends BaseActivity {
	public static void start(Context context, Order order, int ordertype) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("ordertype", ordertype);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Skipped after a restore, when the fragment manager already holds the restored fragment
		// under the same tag.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, OrderDetailFragment.newInstance(getIntent().getExtras()), OrderDetailFragment.class.getName());
			ft.commit();
		}
	}

}
