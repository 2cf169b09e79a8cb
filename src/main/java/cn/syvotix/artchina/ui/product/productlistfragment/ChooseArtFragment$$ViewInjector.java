/*
 * Binds the footer and the two controls of the art-choosing screen to a ChooseArtFragment. The
 * select-all checkbox and the submit button are only wired to callbacks and are not stored as
 * fields.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ChooseArtFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.product.productlistfragment.ChooseArtFragment target, Object source) {
    View view;
    // The id is foot, but the field is named cart_list_footview.
    view = finder.findRequiredView(source, R.id.foot, "field 'cart_list_footview'");
    target.cart_list_footview = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.checkbox_select_all, "method 'OnCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0, 
          boolean p1
        ) {
          // Only the new checked state is forwarded; the button itself is dropped.
          target.OnCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
  }

  /**
   * Only the footer field was stored, so it is the only reference cleared.
   */
  public static void reset(cn.syvotix.artchina.ui.product.productlistfragment.ChooseArtFragment target) {
    target.cart_list_footview = null;
  }
}
