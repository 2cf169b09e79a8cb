/*
 * Binds the four views of a MessageAdapter row holder. inject looks each view up by id in the
 * source through the ButterKnife finder and casts it into the matching holder field. reset sets
 * those fields back to null.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MessageAdapter$MessageViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, and the quoted field name goes into that error.
   * The casts assume tv_name, tv_content and tv_time are TextViews and iv_type is an ImageView.
   */
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.MessageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = (ImageView) view;
  }

  /**
   * Drops the holder's references to the row views.
   */
  public static void reset(MessageAdapter.MessageViewHolder target) {
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_type = null;
  }
}
