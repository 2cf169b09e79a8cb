/*
 * Binds the five views of a user-comment row into a CommentByUserAdapter.CommentByUserViewHolder,
 * and reset clears them. Each id is found in the source with findRequiredView and cast to the
 * field's type.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class CommentByUserAdapter$CommentByUserViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CommentByUserAdapter.CommentByUserViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_content, "field 'comment_content'");
    target.comment_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_title, "field 'product_title'");
    target.product_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'product_img'");
    target.product_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_delete, "field 'view_delete'");
    // view_delete is declared as a plain View, so no cast is needed.
    target.view_delete = view;
    view = finder.findRequiredView(source, R.id.comment_time, "field 'comment_time'");
    target.comment_time = (TextView) view;
  }

  /**
   * Nulls all five fields so the holder no longer references the row's views.
   */
  public static void reset(CommentByUserAdapter.CommentByUserViewHolder target) {
    target.comment_content = null;
    target.product_title = null;
    target.product_img = null;
    target.view_delete = null;
    target.comment_time = null;
  }
}
