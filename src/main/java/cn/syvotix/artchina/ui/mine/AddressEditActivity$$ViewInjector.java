/*
 * Looks up the three address input fields of AddressEditActivity in the given source and assigns
 * them; reset sets them back to null.
 */
package cn.syvotix.artchina.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class AddressEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AddressEditActivity target, Object source) {
    View view;
    // Each lookup fails if the layout lacks the id, so the edit layout must define all three.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = (EditText) view;
  }

  public static void reset(AddressEditActivity target) {
    target.edit_phone = null;
    target.edit_name = null;
    target.edit_address = null;
  }
}
