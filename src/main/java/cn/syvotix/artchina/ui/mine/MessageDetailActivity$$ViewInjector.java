/*
 * Binds the message detail screen's name, content and time text views by id into a
 * MessageDetailActivity; reset sets those three fields back to null.
 */
package cn.syvotix.artchina.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MessageDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
  }

  public static void reset(MessageDetailActivity target) {
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
