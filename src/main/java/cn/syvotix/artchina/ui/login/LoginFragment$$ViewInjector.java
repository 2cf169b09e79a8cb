/*
 * Wires a LoginFragment to its inflated layout. Each required view is looked up in source, and the
 * two text inputs are cast and stored into the fragment's fields. Five buttons each get a listener
 * that forwards the clicked view to the fragment's single click method. reset clears only the two
 * field references.
 */
package cn.syvotix.artchina.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.login.LoginFragment target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the given description when the id is
    // missing from source, so a layout lacking any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editname'");
    target.editname = (android.widget.EditText) view;
    // The button views are not kept in fields; only their listeners hold the target, and click
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_forget, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_oauth_sina, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_oauth_qq, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Listeners set during inject stay attached to their views; only the stored EditText references
   * are cleared.
   */
  public static void reset(cn.syvotix.artchina.ui.login.LoginFragment target) {
    target.edit_password = null;
    target.editname = null;
  }
}
