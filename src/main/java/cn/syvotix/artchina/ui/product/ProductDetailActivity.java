/*
 * Hosts ProductDetailFragment and hands it the launching intent's extras, which carry the product
 * and the collected flag.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseActivity;

public class ProductDetailActivity extends BaseActivity {
	/**
	 * Without an explicit flag, the product is opened as Product.COLLECTED_PRODUCT.
	 */
	public static void start(Context context, Product product) {
		start(context, product, Product.COLLECTED_PRODUCT);
	}

	public static void start(Context context, Product product, int collected) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		// The product travels as an intent extra, so Product must be Parcelable or Serializable
		// for this putExtra call to compile.
		intent.putExtra("product", product);
		intent.putExtra("collected", collected);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Only a fresh start adds the fragment; a restored state already holds it.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.main_frame, ProductDetailFragment.newInstance(getIntent().getExtras()), ProductDetailFragment.class.getName());
			ft.commit();
		}
	}

}
