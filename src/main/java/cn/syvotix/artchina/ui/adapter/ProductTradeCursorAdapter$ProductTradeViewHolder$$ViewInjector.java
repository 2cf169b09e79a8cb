/*
 * Binds the nine child views of a trade list row to ProductTradeViewHolder fields and clears them
 * again. inject looks each id up inside source with the finder's required lookup, casts the text
 * fields to TextView and the image and checkbox to ImageView, and stores them; reset nulls the
 * same nine. ProductTradeCursorAdapter and ProductTradeAdapter both build this holder, so the
 * layout each inflates must contain all nine ids.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ProductTradeCursorAdapter$ProductTradeViewHolder$$ViewInjector {
  /**
   * The quoted string names the field in the finder's failure when an id is missing; each lookup
   * fills a separate field, so their order does not change the result.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.adapter.ProductTradeCursorAdapter.ProductTradeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_create_time, "field 'product_create_time'");
    target.product_create_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_code, "field 'product_code'");
    target.product_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_title, "field 'product_title'");
    target.product_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_selected, "field 'product_selected'");
    target.product_selected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_creater, "field 'product_creater'");
    target.product_creater = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_type, "field 'product_type'");
    target.product_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'product_img'");
    target.product_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_size, "field 'product_size'");
    target.product_size = (TextView) view;
  }

  /**
   * Sets to null every field inject assigned, including product_selected, which the cursor adapter
   * registers a click listener on.
   */
  public static void reset(cn.syvotix.artchina.ui.adapter.ProductTradeCursorAdapter.ProductTradeViewHolder target) {
    target.product_create_time = null;
    target.product_code = null;
    target.product_title = null;
    target.product_selected = null;
    target.product_creater = null;
    target.product_type = null;
    target.product_img = null;
    target.product_price = null;
    target.product_size = null;
  }
}
