/*
 * Binds the fragment's sort_radiogroup field from the inflated view. inject looks up the view with
 * that id, and reset nulls the field again.
 */
package cn.syvotix.artchina.ui.trade;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MyArtTradeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.trade.MyArtTradeFragment target, Object source) {
    View view;
    // The lookup is required: the message passed here names the field the finder reports if the
    // view is absent.
    view = finder.findRequiredView(source, R.id.sort_radiogroup, "field 'sort_radiogroup'");
    target.sort_radiogroup = (RadioGroup) view;
  }

  public static void reset(cn.syvotix.artchina.ui.trade.MyArtTradeFragment target) {
    target.sort_radiogroup = null;
  }
}
