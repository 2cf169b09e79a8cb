/*
 * Binds the cart screen's views to a CartFragment. inject stores the total-price text and the
 * footer bar in the fragment's fields, and attaches listeners that pass select-all toggles and
 * submit clicks to the fragment. reset nulls the two fields again. The select-all and submit views
 * only get listeners and are never stored, so reset has nothing to clear for them.
 */
package cn.syvotix.artchina.ui.main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class CartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CartFragment target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.sum_price, "field 'sum_price'");
    target.sum_price = (TextView) view;

    view = finder.findRequiredView(source, R.id.foot, "field 'cart_list_footview'");
    target.cart_list_footview = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.checkbox_select_all, "method 'OnCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Only the new checked state is passed on; the button argument is dropped.
          target.OnCheckedChanged(p1);
        }
      }
    );

    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSubmit();
        }
      }
    );
  }

  public static void reset(CartFragment target) {
    target.sum_price = null;
    target.cart_list_footview = null;
  }
}
