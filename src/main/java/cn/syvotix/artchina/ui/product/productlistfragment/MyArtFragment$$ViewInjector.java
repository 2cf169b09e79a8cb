/*
 * Connects MyArtFragment to its views: inject stores the sort radio group in the fragment's field
 * and makes a click on the bottom button call createProduct.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MyArtFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.product.productlistfragment.MyArtFragment target, Object source) {
    View view;
    // The text names the field or method to bind, for a required view that is not in the layout.
    view = finder.findRequiredView(source, R.id.sort_radiogroup, "field 'sort_radiogroup'");
    target.sort_radiogroup = (RadioGroup) view;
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

  /**
   * Only the field is cleared.
   */
  public static void reset(cn.syvotix.artchina.ui.product.productlistfragment.MyArtFragment target) {
    target.sort_radiogroup = null;
  }
}
