/*
 * Binds each view field of OrderDetailFragment to the view with the matching resource id inside a
 * given source, and sends clicks on five of those views (change_kd, btn_order_yellow, edit_kdcode,
 * btn_order_yellow_reverse, cancel_order) to the fragment's single onCLick handler. inject must
 * run before the fragment reads any of these fields. reset nulls the same 17 fields, so the
 * fragment stops holding the views once its layout is torn down.
 */
package cn.syvotix.artchina.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class OrderDetailFragment$$ViewInjector {
  /**
   * findRequiredView searches source for each id and fails if a view is missing; the quoted text
   * names the field and method in that error. Each cast fails at once if the layout holds a view
   * of another type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.order.OrderDetailFragment target, Object source) {
    View view;
    // One local is reused for every lookup; the listeners capture only the final target, so
    // reassigning view later does not change which fragment they call.
    view = finder.findRequiredView(source, R.id.order_express_layout, "field 'order_express_layout'");
    target.order_express_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.change_kd, "field 'change_kd' and method 'onCLick'");
    target.change_kd = (TextView) view;
    // Every listener forwards to the same onCLick, which tells the buttons apart by view id;
    // adding a clickable view needs both a listener here and a case there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onCLick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.should_pay, "field 'should_pay'");
    target.should_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_order_yellow, "field 'btn_order_yellow' and method 'onCLick'");
    target.btn_order_yellow = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onCLick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.product_count, "field 'product_count'");
    target.product_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_kd_layout, "field 'order_kd_layout'");
    target.order_kd_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_kdcode, "field 'edit_kdcode' and method 'onCLick'");
    target.edit_kdcode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onCLick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_state, "field 'order_state'");
    target.order_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_kdsn, "field 'edit_kdsn'");
    // edit_kdsn is the only field cast to EditText, because the fragment reads the courier number
    // typed into it.
    target.edit_kdsn = (EditText) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_order_yellow_reverse, "field 'btn_order_yellow_reverse' and method 'onCLick'");
    target.btn_order_yellow_reverse = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onCLick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancel_order' and method 'onCLick'");
    target.cancel_order = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onCLick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_kdcode, "field 'tv_kdcode'");
    target.tv_kdcode = (TextView) view;
  }

  /**
   * Must clear exactly the fields inject assigns; a field left out here would keep its view alive
   * after the view tree is gone.
   */
  public static void reset(cn.syvotix.artchina.ui.order.OrderDetailFragment target) {
    target.order_express_layout = null;
    target.name = null;
    target.change_kd = null;
    target.should_pay = null;
    target.btn_order_yellow = null;
    target.product_count = null;
    target.address = null;
    target.time = null;
    target.order_kd_layout = null;
    target.edit_kdcode = null;
    target.code = null;
    target.order_state = null;
    target.edit_kdsn = null;
    target.phone = null;
    target.btn_order_yellow_reverse = null;
    target.cancel_order = null;
    target.tv_kdcode = null;
  }
}
