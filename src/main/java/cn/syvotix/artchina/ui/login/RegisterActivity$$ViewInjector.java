/*
 * Wires a RegisterActivity to its views. Six views are stored into fields, and the send-code
 * button is also given a listener. The register button and the protocol view get listeners only.
 * Every listener forwards the clicked view to the activity's onclick, which dispatches by id.
 * reset clears the six field references and leaves the listeners in place.
 */
package cn.syvotix.artchina.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.login.RegisterActivity target, Object source) {
    View view;
    // Each lookup fails with an exception quoting its description when the id is absent, so the
    // layout must contain all eight ids used here.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.agree_btn, "field 'agree_btn'");
    target.agree_btn = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.edit_confirm_psw, "field 'edit_confirm_psw'");
    target.edit_confirm_psw = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = (android.widget.EditText) view;
    // The same view is cast to Button for the field and then given the click listener.
    view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onclick'");
    target.btn_send_code = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_psw, "field 'edit_psw'");
    target.edit_psw = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onclick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.protocol, "method 'onclick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  public static void reset(cn.syvotix.artchina.ui.login.RegisterActivity target) {
    target.edit_name = null;
    target.agree_btn = null;
    target.edit_confirm_psw = null;
    target.edit_code = null;
    target.btn_send_code = null;
    target.edit_psw = null;
  }
}
