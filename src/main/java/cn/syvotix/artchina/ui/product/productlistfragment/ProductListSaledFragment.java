/*
 * Reuses ProductByUserFragment, setting collected to COLLECTED_PRODUCT and savetype to
 * PRODUCT_SAVE_TYPE_SALED in onCreate, after the superclass has run.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;

import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;

public class ProductListSaledFragment extends ProductByUserFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collected = Product.COLLECTED_PRODUCT;
		savetype = ProductTable.PRODUCT_SAVE_TYPE_SALED;
	}
}
