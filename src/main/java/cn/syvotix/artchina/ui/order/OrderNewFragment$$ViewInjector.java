/*
 * Binds OrderNewFragment's views from the given source and routes clicks on the address row, the
 * new-address row and the confirm button to the fragment's single onClick, which tells them apart
 * by view id. reset nulls only the stored view fields; the listeners stay on the views.
 */
package cn.syvotix.artchina.ui.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class OrderNewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderNewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.totle_price, "field 'totle_price'");
    target.totle_price = (TextView) view;
    // address_layout is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.address_layout, "field 'address_layout' and method 'onClick'");
    target.address_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound directly without the shared view variable, because no listener is attached to it.
    target.product_count = (TextView) finder.findRequiredView(source, R.id.product_count, "field 'product_count'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneTextView'");
    target.phoneTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressTextView'");
    target.addressTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    // new_address_layout and order_ok are not kept in fields; only their clicks are forwarded.
    view = finder.findRequiredView(source, R.id.new_address_layout, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_ok, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(OrderNewFragment target) {
    target.totle_price = null;
    target.address_layout = null;
    target.product_count = null;
    target.phoneTextView = null;
    target.addressTextView = null;
    target.nameTextView = null;
  }
}
