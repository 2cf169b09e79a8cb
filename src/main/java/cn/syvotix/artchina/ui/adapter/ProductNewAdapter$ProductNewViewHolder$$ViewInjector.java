/*
 * Binds the four child views of a new-product grid item to ProductNewViewHolder fields and clears
 * them again. inject looks each id up inside source with a required lookup and casts it to the
 * field type, including DynamicHeightImageView for the image; reset nulls the same four fields.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class ProductNewAdapter$ProductNewViewHolder$$ViewInjector {
  /**
   * The quoted string names the field in the finder's failure if its id is missing; panel_content
   * must be a LinearLayout for the cast to succeed.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.adapter.ProductNewAdapter.ProductNewViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_title, "field 'product_title'");
    target.product_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_des, "field 'product_des'");
    target.product_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.panel_content, "field 'panel_content'");
    target.panel_content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'product_img'");
    target.product_img = (DynamicHeightImageView) view;
  }

  public static void reset(cn.syvotix.artchina.ui.adapter.ProductNewAdapter.ProductNewViewHolder target) {
    target.product_title = null;
    target.product_des = null;
    target.panel_content = null;
    target.product_img = null;
  }
}
