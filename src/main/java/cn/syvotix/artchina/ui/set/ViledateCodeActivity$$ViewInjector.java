/*
 * Binds the views of ViledateCodeActivity. inject looks up four required views by id in the
 * source, casts them into the activity's fields and routes submit-button clicks to the activity's
 * onClick. reset clears those fields again. The quoted descriptions name the field or method in
 * the error ButterKnife raises when a required view is missing.
 */
package cn.syvotix.artchina.ui.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ViledateCodeActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ViledateCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.costtime, "field 'costtime'");
    target.costtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.lable_sendcode, "field 'lable_sendcode'");
    target.lable_sendcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = (EditText) view;
  }

  public static void reset(ViledateCodeActivity target) {
    target.btn_submit = null;
    target.costtime = null;
    target.lable_sendcode = null;
    target.edit_code = null;
  }
}
