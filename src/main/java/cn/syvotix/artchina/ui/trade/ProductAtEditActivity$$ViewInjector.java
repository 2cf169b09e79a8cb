/*
 * Connects ProductAtEditActivity to its inflated layout. inject looks up each required view by id
 * through the ButterKnife finder and casts it into the matching activity field. It also puts one
 * click listener on each of the ten picture views im_p0 to im_p9, and every listener forwards to
 * target.OnClick. reset later nulls the same fields, so the activity no longer holds the views.
 * inject must run after the layout is set, because every lookup is required.
 */
package cn.syvotix.artchina.ui.trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

/**
 * Holder for the two static binding routines; it keeps no state of its own.
 */
public class ProductAtEditActivity$$ViewInjector {
  /**
   * Fills every view field of target from source, which the finder searches. Each findRequiredView
   * call puts its description string into the error ButterKnife raises when the id is absent. A
   * layout missing any of these ids therefore fails here, not later with a null field. A view of
   * another type fails at the cast that follows the lookup.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.trade.ProductAtEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_size, "field 'product_size'");
    target.product_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_author, "field 'product_author'");
    target.product_author = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_time, "field 'product_time'");
    target.product_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_salepriceagain, "field 'product_salepriceagain'");
    target.product_salepriceagain = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_code, "field 'product_code'");
    target.product_code = (TextView) view;
    // im_p0 is the only picture view that is both stored in a field and given a listener here. The
    // listener passes the view itself, so OnClick can tell the main picture apart by its id.
    view = finder.findRequiredView(source, R.id.im_p0, "field 'im_p0' and method 'OnClick'");
    target.im_p0 = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    // The field name productsale_description differs from its id product_description. The binding
    // follows the id, so a rename on either side must keep this pair in step.
    view = finder.findRequiredView(source, R.id.product_description, "field 'productsale_description'");
    target.productsale_description = (EditText) view;
    view = finder.findRequiredView(source, R.id.product_style, "field 'product_style'");
    target.product_style = (TextView) view;
    // From here to the end, im_p1 to im_p9 get only listeners; their fields are filled together as
    // one array at the end.
    view = finder.findRequiredView(source, R.id.im_p1, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p2, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p3, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p4, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p5, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p6, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p7, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p8, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.im_p9, "method 'OnClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.OnClick(view);
      }
    });
    // Looks up im_p1 to im_p9 a second time and packs them in id order, so im_pics[0] is im_p1 and
    // im_pics[8] is im_p9. OnClick relies on this order when it maps im_pN to index N-1.
    target.im_pics = ButterKnife.Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.im_p1, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p2, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p3, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p4, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p5, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p6, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p7, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p8, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p9, "im_pics"));
  }

  /**
   * Clears each field inject set, including the array; the click listeners stay attached to the
   * views.
   */
  public static void reset(cn.syvotix.artchina.ui.trade.ProductAtEditActivity target) {
    target.product_price = null;
    target.product_size = null;
    target.product_author = null;
    target.product_time = null;
    target.product_name = null;
    target.product_salepriceagain = null;
    target.product_code = null;
    target.im_p0 = null;
    target.productsale_description = null;
    target.product_style = null;
    target.im_pics = null;
  }
}
