/*
 * Binds four fields of a HeaderView to the views with matching ids found in a source, failing with
 * the given field description when any id is absent, and reset sets those fields back to null.
 * ButterKnife.inject in HeaderView's constructor routes here, so the field names and types must
 * match HeaderView's declarations.
 */
package cn.syvotix.artchina.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class HeaderView$$ViewInjector {
  /**
   * Each found view is cast to its field's type, so an id that points at a different widget class
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.base.HeaderView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hearder_btn_left, "field 'hearder_btn_left'");
    target.hearder_btn_left = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.hearder_btn_right, "field 'hearder_btn_right'");
    target.hearder_btn_right = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.hearder_title, "field 'hearder_title'");
    target.hearder_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.hearder_text_right, "field 'hearder_text_right'");
    target.hearder_text_right = (android.widget.TextView) view;
  }

  public static void reset(cn.syvotix.artchina.ui.base.HeaderView target) {
    target.hearder_btn_left = null;
    target.hearder_btn_right = null;
    target.hearder_title = null;
    target.hearder_text_right = null;
  }
}
