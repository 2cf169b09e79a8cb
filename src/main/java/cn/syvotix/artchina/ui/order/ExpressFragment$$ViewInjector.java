/*
 * Binds the five header TextViews of ExpressFragment by finding each view id through the supplied
 * finder and casting it, and reset clears them again. Call inject before any of these fields is
 * read. Call reset afterwards so the fragment stops holding the views.
 */
package cn.syvotix.artchina.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExpressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.order.ExpressFragment target, Object source) {
    View view;
    // The description string names the field in the error that is raised when the id cannot be
    // found in source.
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kdsn, "field 'tv_kdsn'");
    target.tv_kdsn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_kdcode, "field 'tv_kdcode'");
    target.tv_kdcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(cn.syvotix.artchina.ui.order.ExpressFragment target) {
    target.address = null;
    target.tv_kdsn = null;
    target.tv_kdcode = null;
    target.phone = null;
    target.name = null;
  }
}
