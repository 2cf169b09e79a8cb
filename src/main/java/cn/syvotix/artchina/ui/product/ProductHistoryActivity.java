/*
 * Hosts the product history list in a single frame. It takes no extras, so start sends a bare
 * intent and the fragment is built without arguments.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.ProductHistoryFragment;

public class ProductHistoryActivity extends BaseActivity {
	public static void start(Context context) {
		context.startActivity(new Intent(context, ProductHistoryActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Only on first creation, so a restore does not add a second history fragment.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, ProductHistoryFragment.newInstance(), ProductHistoryFragment.class.getName());
			ft.commit();
		}
	}

}
