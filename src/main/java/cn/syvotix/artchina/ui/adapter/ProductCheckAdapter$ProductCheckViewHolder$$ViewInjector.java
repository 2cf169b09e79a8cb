/*
 * Binds each field of the check-list row holder to the view with the matching id inside a row, and
 * clears those fields again. inject looks up all seven ids from the given source and casts each
 * result to the field's widget type. reset sets all seven back to null so the holder no longer
 * points at the row's views.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ProductCheckAdapter$ProductCheckViewHolder$$ViewInjector {
  /**
   * findRequiredView gets the field name so that a row layout lacking any of these ids fails with
   * that name in the message. A view whose type does not match its cast fails with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ProductCheckAdapter.ProductCheckViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'product_img'");
    target.product_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_summary, "field 'product_summary'");
    target.product_summary = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_checkresult, "field 'product_checkresult'");
    target.product_checkresult = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_title, "field 'product_title'");
    target.product_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_selected, "field 'product_selected'");
    target.product_selected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_checkusername, "field 'product_checkusername'");
    target.product_checkusername = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_size, "field 'product_size'");
    target.product_size = (TextView) view;
  }

  public static void reset(ProductCheckAdapter.ProductCheckViewHolder target) {
    target.product_img = null;
    target.product_summary = null;
    target.product_checkresult = null;
    target.product_title = null;
    target.product_selected = null;
    target.product_checkusername = null;
    target.product_size = null;
  }
}
