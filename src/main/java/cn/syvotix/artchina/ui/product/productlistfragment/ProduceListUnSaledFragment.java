package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;

public class ProduceListUnSaledFragment extends ProductByUserFragment{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collected = 1;
        savetype = 3;
    }

}
