/*
 * Binds the forgot-password screen's views to the activity. inject looks up each view by id in
 * source and stores the name, code and password inputs and the send-code button in the target's
 * fields. It also routes clicks on the send-code and confirm buttons to the target's onclick.
 * reset clears the stored fields.
 */
package cn.syvotix.artchina.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ForgetPswActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.login.ForgetPswActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
        target.edit_name = (EditText)view;
        view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
        target.edit_code = (EditText)view;
        view = finder.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'onclick'");
        target.btn_send_code = (Button)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_psw, "field 'edit_psw'");
        target.edit_psw = (EditText)view;
        // The confirm button is only wired to onclick and never kept in a field, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'onclick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    public static void reset(cn.syvotix.artchina.ui.login.ForgetPswActivity target) {
        target.edit_name = null;
        target.edit_code = null;
        target.btn_send_code = null;
        target.edit_psw = null;
    }
}
