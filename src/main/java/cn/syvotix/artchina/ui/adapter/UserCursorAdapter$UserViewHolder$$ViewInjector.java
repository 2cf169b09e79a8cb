/*
 * Binds the four views of a UserCursorAdapter.UserViewHolder for ButterKnife. inject looks each id
 * up in source through the finder, casts it and stores it in the holder's field, and reset clears
 * the same four fields back to null.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.CircularImageView;

public class UserCursorAdapter$UserViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.adapter.UserCursorAdapter.UserViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.user_des, "field 'user_des'");
    target.user_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_selected, "field 'user_selected'");
    target.user_selected = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  public static void reset(cn.syvotix.artchina.ui.adapter.UserCursorAdapter.UserViewHolder target) {
    target.user_avatar = null;
    target.user_des = null;
    target.user_selected = null;
    target.user_name = null;
  }
}
