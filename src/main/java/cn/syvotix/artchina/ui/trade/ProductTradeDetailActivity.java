/*
 * Opens the trade detail of a product: both start overloads put the product and a location number
 * in the intent, and onCreate hands all the extras to the trade detail fragment.
 */
package cn.syvotix.artchina.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class ProductTradeDetailActivity extends BaseActivity {
	public static void start(Context context, Product product) {
		// When no location is given, the fragment's PRODUCTTRADE_LOCATION_MYTRADE value is used.
		start(context, product, ProductTradeDetailFragment.PRODUCTTRADE_LOCATION_MYTRADE);
	}

	public static void start(Context context, Product product, int location) {
		Intent intent = new Intent(context, ProductTradeDetailActivity.class);
		intent.putExtra("product", product);
		intent.putExtra("location", location);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Skipped on restore, when the fragment manager already has the fragment.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, ProductTradeDetailFragment.newInstance(getIntent().getExtras()), ProductTradeDetailFragment.class.getName());
			ft.commit();
		}
	}

}
