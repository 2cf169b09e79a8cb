/*
 * Binds the feedback text field and wires the OK button to FeedBackActivity.onClick(). reset
 * clears only the field. The click listener stays on the button view.
 */
package cn.syvotix.artchina.ui.set;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.set.FeedBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.content, "field 'mContent'");
    target.mContent = (EditText) view;
    // The view passed to the listener is dropped, because the target method takes no arguments.
    view = finder.findRequiredView(source, cn.syvotix.artchina.R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(cn.syvotix.artchina.ui.set.FeedBackActivity target) {
    target.mContent = null;
  }
}
