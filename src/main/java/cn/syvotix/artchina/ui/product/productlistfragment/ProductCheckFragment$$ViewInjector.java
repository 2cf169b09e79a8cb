/*
 * Binds ProductCheckFragment's views from a given source: the bottom layout is stored in the
 * fragment's field and the bottom button's clicks are routed to chooseProduct.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ProductCheckFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.product.productlistfragment.ProductCheckFragment target, Object source) {
    View view;
    // findRequiredView is given a description naming the field or method, so it can report which
    // binding failed when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.btn_bottom_layout, "field 'btn_bottom_layout'");
    target.btn_bottom_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_bottom, "method 'chooseProduct'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.chooseProduct();
        }
      });
  }

  /**
   * Only the layout field is cleared; the click listener stays on the button view.
   */
  public static void reset(cn.syvotix.artchina.ui.product.productlistfragment.ProductCheckFragment target) {
    target.btn_bottom_layout = null;
  }
}
