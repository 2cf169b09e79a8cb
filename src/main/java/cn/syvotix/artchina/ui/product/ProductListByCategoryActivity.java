/*
 * Shows the products of one category. start passes the category id and name as extras. onCreate
 * puts a list fragment for the recommend category, or a grid fragment for any other id, into
 * main_frame, and hands the whole extras bundle to that fragment.
 */
package cn.syvotix.artchina.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.product.productlistfragment.ProductGridByCategoryFragment;
import cn.syvotix.artchina.ui.product.productlistfragment.ProductListByCategoryFragment;

/**
 * 藏品分类列表Activity.
 */
public class ProductListByCategoryActivity extends BaseActivity {
	public static void start(Context context, int category, String categoryname) {
		Intent intent = new Intent(context,ProductListByCategoryActivity.class);
		intent.putExtra("category",category);
		intent.putExtra("categoryname",categoryname);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// Runs only on a fresh start, because after recreation the fragment manager restores the
		// earlier fragment itself.
		if(savedInstanceState == null){
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// A missing category extra counts as the recommend category and gets the list.
			if(getIntent().getIntExtra("category",Product.TUI_CATEGORY_RECOMMEND) == Product.TUI_CATEGORY_RECOMMEND){
				ft.replace(R.id.main_frame, ProductListByCategoryFragment.newInstance(getIntent().getExtras()),ProductListByCategoryFragment.class.getName());
			}else{
				ft.replace(R.id.main_frame, ProductGridByCategoryFragment.newInstance(getIntent().getExtras()),ProductGridByCategoryFragment.class.getName());
			}
			ft.commit();
		}
	}
}
