/*
 * Binds the four views of a comment row into a CommentAdapter.CommentViewHolder and clears them
 * again. inject looks up each id in the source through the finder and casts the result to the type
 * of the holder field. reset nulls the same four fields, so the holder stops referring to the
 * row's views.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.CircularImageView;

public class CommentAdapter$CommentViewHolder$$ViewInjector {
  /**
   * findRequiredView fails instead of yielding null when the id is missing, and the quoted text
   * names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, CommentAdapter.CommentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
  }

  public static void reset(CommentAdapter.CommentViewHolder target) {
    target.tv_content = null;
    target.avatar = null;
    target.tv_time = null;
    target.tv_name = null;
  }
}
