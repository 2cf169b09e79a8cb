/*
 * Binds the sort radio group from the given source into an OrderListFragment field and clears it
 * again in reset; inject must run before the fragment touches sort_radiogroup.
 */
package cn.syvotix.artchina.ui.order;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class OrderListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort_radiogroup, "field 'sort_radiogroup'");
    target.sort_radiogroup = (RadioGroup) view;
  }

  public static void reset(OrderListFragment target) {
    target.sort_radiogroup = null;
  }
}
