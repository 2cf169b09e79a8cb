/*
 * Hosts a product search list in a single frame. The static start methods pack a search key,
 * style, creation, price and title into the intent extras. onCreate hands those extras unchanged
 * to a ProductSearchListFragment.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.ProductSearchListFragment;

public class ProductSearchActivity extends BaseActivity {
	/**
	 * A keyword search passes zero for style, create and price and an empty title.
	 */
	public static void start(Context context, String key) {
		start(context, key, 0, 0, 0, "");
	}

	/**
	 * A filter search passes an empty key together with the given style, create and price values.
	 */
	public static void start(Context context, int style, int create,
			int price, String title) {
		start(context, "", style, create, price, title);
	}

	public static void start(Context context, String key, int style,
			int create, int price, String title) {
		Intent intent = new Intent(context, ProductSearchActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("style", style);
		intent.putExtra("create", create);
		intent.putExtra("price", price);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// After recreation the fragment manager restores the existing fragment, so replacing it
		// again would discard that restored state.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, ProductSearchListFragment
					.newInstance(getIntent().getExtras()), ProductSearchListFragment.class.getName());
			ft.commit();
		}

	}

}
