/*
 * Binds UserListFragment's search field, search hint label and style radio group, routes the
 * field's editor actions to target.onEditorAction, and clears the three fields in reset.
 */
package cn.syvotix.artchina.ui.user;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class UserListFragment$$ViewInjector {
  /**
   * Each view must be in the layout and of the cast type. Otherwise the lookup or the cast throws,
   * and the views after it are not bound.
   */
  public static void inject(ButterKnife.Finder finder, final UserListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'onEditorAction'");
    target.search_edittext = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(
          TextView p0, int p1, KeyEvent p2
        ) {
          // The fragment's boolean is passed back unchanged, so whether the editor action counts
          // as handled is up to UserListFragment.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.search_label, "field 'search_label'");
    target.search_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.style_select, "field 'style_select'");
    target.style_select = (RadioGroup) view;
  }

  public static void reset(UserListFragment target) {
    target.search_edittext = null;
    target.search_label = null;
    target.style_select = null;
  }
}
