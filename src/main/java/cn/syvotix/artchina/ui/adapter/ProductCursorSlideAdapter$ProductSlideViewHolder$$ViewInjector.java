/*
 * Wires the seven fields of the slide adapter's row holder to views by id and releases them on
 * reset. view_delete is kept as a plain View with no cast, while the other six are cast to
 * TextView or ImageView. The source passed in is the SlideView wrapper built in the adapter's
 * newView.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ProductCursorSlideAdapter$ProductSlideViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final ProductCursorSlideAdapter.ProductSlideViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_title, "field 'product_title'");
    target.product_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_summary, "field 'product_summary'");
    target.product_summary = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_size, "field 'product_size'");
    target.product_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_selected, "field 'product_selected'");
    target.product_selected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_delete, "field 'view_delete'");
    target.view_delete = view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'product_img'");
    target.product_img = (ImageView) view;
  }

  public static void reset(ProductCursorSlideAdapter.ProductSlideViewHolder target) {
    target.product_price = null;
    target.product_title = null;
    target.product_summary = null;
    target.product_size = null;
    target.product_selected = null;
    target.view_delete = null;
    target.product_img = null;
  }
}
