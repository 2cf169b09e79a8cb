/*
 * Makes a click on MyCollectFragment's bottom button call createProduct. No field is bound, so
 * reset has nothing to clear.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MyCollectFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.product.productlistfragment.MyCollectFragment target, Object source) {
    View view;
    // The text names the bound method, for use when the button is not in the layout.
    view = finder.findRequiredView(source, R.id.btn_bottom, "method 'createProduct'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.createProduct();
        }
      });
  }

  public static void reset(cn.syvotix.artchina.ui.product.productlistfragment.MyCollectFragment target) {
  }
}
