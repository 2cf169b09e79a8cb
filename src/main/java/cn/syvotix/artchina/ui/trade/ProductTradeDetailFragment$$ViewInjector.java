/*
 * Binds the product trade detail screen's views to fields of a ProductTradeDetailFragment and
 * wires its click targets, then clears those fields again. inject looks up each view by resource
 * id in source, casts it to the field's declared type, and stores it on target. Ten views
 * (btn_right, btn_fav, btn_left, btn_like, btn_artist, btn_staff, btn_comment, btn_share) get a
 * listener that forwards every click to the one target.onclick method, so that method must tell
 * the views apart by the View it receives. reset undoes only the field assignments, so it is meant
 * to run after inject, when the view hierarchy is torn down.
 */
package cn.syvotix.artchina.ui.trade;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.MyGridView;

import com.viewpagerindicator.CirclePageIndicator;

public class ProductTradeDetailFragment$$ViewInjector {
  /**
   * Source is whatever the finder searches, such as an inflated View or an Activity. Lookups run
   * one after another, so the first id missing from the layout stops binding, and every field
   * after it is left unset.
   */
  public static void inject(ButterKnife.Finder finder, final ProductTradeDetailFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, and the quoted text names the field or
    // method so the error points at the binding that failed. A view of the wrong class fails at
    // the cast that follows, with a ClassCastException.
    view = finder.findRequiredView(source, R.id.product_author_lable, "field 'product_author_lable'");
    target.product_author_lable = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_2, "field 'line_2'");
    // line_1 and line_2 are stored as plain Views with no cast, so any view class in the layout is
    // accepted for them.
    target.line_2 = view;
    view = finder.findRequiredView(source, R.id.product_description, "field 'product_description'");
    target.product_description = (TextView) view;
    view = finder.findRequiredView(source, R.id.collect_creator, "field 'collect_creator'");
    target.collect_creator = (TextView) view;
    // The description mentions both a field and a method because this one view is stored on target
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onclick'");
    target.btn_right = (TextView) view;
    // The listener holds the final target reference and calls back into it for as long as the view
    // keeps the listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // All bound clicks end in the same onclick(View), with the clicked view as the argument.
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_fav, "field 'iv_fav'");
    target.iv_fav = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_buyprice_layout, "field 'product_buyprice_layout'");
    target.product_buyprice_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fav, "field 'tv_fav'");
    target.tv_fav = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_layout, "field 'buy_layout'");
    target.buy_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.product_saler_layout, "field 'product_saler_layout'");
    target.product_saler_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager_top, "field 'viewpager_top'");
    target.viewpager_top = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
    target.comment_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_style, "field 'product_style'");
    target.product_style = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_username, "field 'check_username'");
    target.check_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_size, "field 'product_size'");
    target.product_size = (TextView) view;
    // btn_fav is bound as a LinearLayout, so the whole container is the click target, not just the
    // iv_fav and tv_fav inside it.
    view = finder.findRequiredView(source, R.id.btn_fav, "field 'btn_fav' and method 'onclick'");
    target.btn_fav = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onclick'");
    target.btn_left = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_create_label, "field 'product_create_label'");
    target.product_create_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_buyprice, "field 'product_buyprice'");
    target.product_buyprice = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_1 = view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.btn_like, "field 'btn_like' and method 'onclick'");
    target.btn_like = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.product_code_saler_layout, "field 'product_code_saler_layout'");
    target.product_code_saler_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.product_viewcount, "field 'product_viewcount'");
    target.product_viewcount = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_commend_label, "field 'product_commend_label'");
    target.product_commend_label = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_artist, "field 'btn_artist' and method 'onclick'");
    target.btn_artist = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_create, "field 'product_create'");
    target.product_create = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_commend, "field 'product_commend'");
    // MyGridView is the app's own grid class, so the layout must declare exactly that class, or a
    // subclass, at this id.
    target.product_commend = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.collect_creator_layout, "field 'collect_creator_layout'");
    target.collect_creator_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.product_zancount, "field 'product_zancount'");
    target.product_zancount = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_state, "field 'check_state'");
    target.check_state = (ImageView) view;
    view = finder.findRequiredView(source, R.id.product_saler, "field 'product_saler'");
    target.product_saler = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_author, "field 'product_author'");
    target.product_author = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_code, "field 'product_code'");
    target.product_code = (TextView) view;
    // btn_staff, btn_comment and btn_share are only looked up to attach the click listener. They
    // have no field, so nothing for them is cleared in reset.
    view = finder.findRequiredView(source, R.id.btn_staff, "method 'onclick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'onclick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onclick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Sets each field from inject back to null so the fragment stops holding views after its layout
   * is gone. The click listeners stay on the views, so any code still holding those views can
   * still reach target.onclick.
   */
  public static void reset(ProductTradeDetailFragment target) {
    target.product_author_lable = null;
    target.line_2 = null;
    target.product_description = null;
    target.collect_creator = null;
    target.btn_right = null;
    target.iv_fav = null;
    target.product_buyprice_layout = null;
    target.tv_fav = null;
    target.buy_layout = null;
    target.product_saler_layout = null;
    target.viewpager_top = null;
    target.comment_num = null;
    target.product_style = null;
    target.check_username = null;
    target.product_size = null;
    target.btn_fav = null;
    target.btn_left = null;
    target.product_create_label = null;
    target.product_buyprice = null;
    target.line_1 = null;
    target.indicator = null;
    target.btn_like = null;
    target.product_price = null;
    target.scrollview = null;
    target.product_code_saler_layout = null;
    target.product_viewcount = null;
    target.product_commend_label = null;
    target.btn_artist = null;
    target.product_create = null;
    target.product_commend = null;
    target.collect_creator_layout = null;
    target.product_zancount = null;
    target.check_state = null;
    target.product_saler = null;
    target.product_author = null;
    target.product_code = null;
  }
}
