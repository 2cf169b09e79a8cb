package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;

import cn.syvotix.artchina.data.database.tables.ProductTable;

public class ProduceListUnSaledFragment extends ProductByUserFragment{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collected = 1;
        savetype = ProductTable.PRODUCT_SAVE_TYPE_UNSALED;
    }

}
