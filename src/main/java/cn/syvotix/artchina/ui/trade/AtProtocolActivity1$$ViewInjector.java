/*
 * Binds the agreement checkbox and next button of AtProtocolActivity1 into its fields and sends
 * next-button clicks to onClick; reset clears both fields again.
 */
package cn.syvotix.artchina.ui.trade;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class AtProtocolActivity1$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AtProtocolActivity1 target, Object source) {
    View view;
    // A missing view in the layout makes inject fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.agree_btn, "field 'agree_btn'");
    target.agree_btn = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onClick();
      }
    });
  }

  public static void reset(AtProtocolActivity1 target) {
    target.agree_btn = null;
    target.btn_next = null;
  }
}
