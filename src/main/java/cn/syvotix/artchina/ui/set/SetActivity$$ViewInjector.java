/*
 * Binds the settings ListView from the platform list id and attaches click listeners to the
 * logout, about and app-store views. All three listeners forward the clicked view to
 * SetActivity.onClick(View), which tells them apart by id.
 */
package cn.syvotix.artchina.ui.set;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.set.SetActivity target, Object source) {
    View view;
    // android.R.id.list is the platform id, so the layout must use it rather than an app id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    // The same listener shape is repeated for each view. Passing p0 lets a single method switch on
    // getId().
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.set_about_layout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.set_appstore_layout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field is cleared. Listeners set in inject stay attached to their views.
   */
  public static void reset(cn.syvotix.artchina.ui.set.SetActivity target) {
    target.listView = null;
  }
}
