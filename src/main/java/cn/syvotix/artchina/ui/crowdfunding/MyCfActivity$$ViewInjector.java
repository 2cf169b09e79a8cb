/*
 * Binds the required radio group of MyCfActivity's layout to its type_radiogroup field on inject,
 * and clears that field again on reset.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MyCfActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.crowdfunding.MyCfActivity target, Object source) {
    View view;
    // Fails when the layout lacks this id, so the field is never left null after inject.
    view = finder.findRequiredView(source, R.id.type_radiogroup, "field 'type_radiogroup'");
    target.type_radiogroup = (RadioGroup) view;
  }

  public static void reset(cn.syvotix.artchina.ui.crowdfunding.MyCfActivity target) {
    target.type_radiogroup = null;
  }
}
