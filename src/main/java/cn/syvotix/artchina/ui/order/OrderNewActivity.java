/*
 * Opens the new-order screen for a set of products: start wraps them in a fresh Order and puts it
 * in the intent, and onCreate forwards the extras to the new-order fragment.
 */
package cn.syvotix.artchina.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseActivity;

import java.util.List;

public class OrderNewActivity extends BaseActivity {
	public static void start(Context context, List<Product> products) {
		// Only orderArt is filled here; the other order fields keep whatever the Order constructor
		// gives them.
		Order order = new Order();
		order.orderArt = products;
		Intent intent = new Intent(context, OrderNewActivity.class);
		intent.putExtra("order", order);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, OrderNewFragment.newInstance(getIntent().getExtras()), OrderNewFragment.class.getName());
			ft.commit();
		}
	}

}
