/*
 * Binds the three header views into a BaseHeaderActivity for ButterKnife and routes left-button
 * clicks to target.btn_left(). reset clears the same fields.
 */
package cn.syvotix.artchina.ui.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class BaseHeaderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.base.BaseHeaderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hearder_btn_right, "field 'hearder_btn_right'");
    target.hearder_btn_right = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.hearder_btn_left, "field 'hearder_btn_left' and method 'btn_left'");
    target.hearder_btn_left = (ImageButton) view;
    // The click calls btn_left() on the target, so a subclass override of btn_left changes what
    // the left button does.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.btn_left();
        }
      });
    view = finder.findRequiredView(source, R.id.hearder_title, "field 'hearder_title'");
    target.hearder_title = (TextView) view;
  }

  /**
   * The click listener set in inject stays on the view; only the field references are cleared.
   */
  public static void reset(cn.syvotix.artchina.ui.base.BaseHeaderActivity target) {
    target.hearder_btn_right = null;
    target.hearder_btn_left = null;
    target.hearder_title = null;
  }
}
