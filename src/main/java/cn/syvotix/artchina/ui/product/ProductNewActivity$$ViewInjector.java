/*
 * Binds the widgets of the new-product screen to fields of a ProductNewActivity and routes taps on
 * its picture and date views to that activity's OnClick method. inject looks up each id through
 * the ButterKnife finder in the given source, casts it to the field's widget type and stores it.
 * It also attaches click listeners that forward the tapped view. reset later nulls the fields
 * inject filled. findRequiredView fails with a message built from its description string when an
 * id is absent, so a layout lacking any of these ids cannot be bound.
 */
package cn.syvotix.artchina.ui.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ProductNewActivity$$ViewInjector {
  /**
   * The single local view is reused for each lookup. A layout whose widget under one of these ids
   * is of another type makes the matching cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.product.ProductNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_leng, "field 'product_leng'");
    target.product_leng = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_width, "field 'product_width'");
    target.product_width = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_createtime_label, "field 'product_createtime_label'");
    target.product_createtime_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_tag, "field 'product_tag'");
    target.product_tag = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_creater_layout, "field 'product_creater_layout'");
    target.product_creater_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tag_layout, "field 'tag_layout'");
    target.tag_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.product_sale_price, "field 'product_sale_price'");
    target.product_sale_price = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_creater, "field 'product_creater'");
    target.product_creater = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_sale_price_label, "field 'product_sale_price_label'");
    target.product_sale_price_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_description, "field 'productsale_description'");
    target.productsale_description = (EditText) view;
    // im_p0 is both kept as a field and wired for clicks, so the description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.im_p0, "field 'im_p0' and method 'OnClick'");
    target.im_p0 = (ImageView) view;
    // The listener passes the tapped view itself, so the one OnClick method can tell its callers
    // apart by the view, for example by its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The creation-time field is a clickable TextView, not an EditText, so taps go to OnClick
    // rather than opening text entry.
    view = finder.findRequiredView(source, R.id.product_createtime, "field 'product_createtime' and method 'OnClick'");
    target.product_createtime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The style spinner is cast straight from the lookup and gets no listener here.
    target.product_style = (Spinner) finder.findRequiredView(source, R.id.product_style, "field 'product_style'");
    // im_p1 to im_p9 only get click listeners at this point; they are stored as fields later,
    // through the im_pics array.
    view = finder.findRequiredView(source, R.id.im_p1, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p2, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p3, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p4, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p5, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p6, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p7, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p8, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p9, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The array holds the nine views im_p1 to im_p9 in order, so im_pics[0] is im_p1 and
    // im_pics[8] is im_p9; im_p0 is not in it. Each view is looked up a second time here rather
    // than reusing the earlier lookups.
    target.im_pics = ButterKnife.Finder.arrayOf(new ImageView[]{(ImageView) finder.findRequiredView(source, R.id.im_p1, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p2, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p3, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p4, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p5, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p6, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p7, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p8, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p9, "im_pics")});
  }

  /**
   * reset only drops the references held in the fields; the click listeners set on the views
   * themselves are left in place.
   */
  public static void reset(cn.syvotix.artchina.ui.product.ProductNewActivity target) {
    target.product_leng = null;
    target.product_width = null;
    target.product_createtime_label = null;
    target.product_tag = null;
    target.product_creater_layout = null;
    target.tag_layout = null;
    target.product_sale_price = null;
    target.product_creater = null;
    target.product_sale_price_label = null;
    target.product_name = null;
    target.productsale_description = null;
    target.im_p0 = null;
    target.product_createtime = null;
    target.product_style = null;
    target.im_pics = null;
  }
}
