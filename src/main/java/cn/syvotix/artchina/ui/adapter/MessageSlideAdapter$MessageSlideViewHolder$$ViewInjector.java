/*
 * Binds the five views of a MessageSlideAdapter row holder by id through the ButterKnife finder,
 * including the delete view. reset sets every field back to null.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MessageSlideAdapter$MessageSlideViewHolder$$ViewInjector {
  /**
   * Each lookup fails when the id is absent, naming the field in the error. view_delete is kept as
   * a plain View, while the other fields are cast to TextView or ImageView.
   */
  public static void inject(ButterKnife.Finder finder, final MessageSlideAdapter.MessageSlideViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_delete, "field 'view_delete'");
    target.view_delete = view;

    // Same required lookup as the others, assigned directly without the shared local.
    target.iv_type = (ImageView) finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
  }

  /**
   * Clears all five references so the holder no longer points at row views.
   */
  public static void reset(MessageSlideAdapter.MessageSlideViewHolder target) {
    target.tv_name = null;
    target.view_delete = null;
    target.iv_type = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
