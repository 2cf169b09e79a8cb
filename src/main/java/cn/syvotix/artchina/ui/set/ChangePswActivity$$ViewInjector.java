/*
 * Binds the three password EditText fields of a ChangePswActivity and clears them again. inject
 * looks up each view by id through the finder and casts it into the matching field, and reset sets
 * the same fields back to null.
 */
package cn.syvotix.artchina.ui.set;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ChangePswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.set.ChangePswActivity target, Object source) {
    View view;
    // The quoted description names the field, so a missing id in the layout produces an error that
    // points at it.
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.edit_old_psw, "field 'edit_old_psw'");
    target.edit_old_psw = (EditText) view;
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.edit_confirm_psw, "field 'edit_confirm_psw'");
    target.edit_confirm_psw = (EditText) view;
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.edit_new_psw, "field 'edit_new_psw'");
    target.edit_new_psw = (EditText) view;
  }

  public static void reset(cn.syvotix.artchina.ui.set.ChangePswActivity target) {
    target.edit_old_psw = null;
    target.edit_confirm_psw = null;
    target.edit_new_psw = null;
  }
}
