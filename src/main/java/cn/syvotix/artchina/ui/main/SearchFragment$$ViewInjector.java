/*
 * Binds SearchFragment's four view fields from a view or activity source and attaches its two
 * listeners; reset clears those fields again.
 */
package cn.syvotix.artchina.ui.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class SearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so any layout used with this fragment must
    // hold all four ids; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.gv_search_history, "field 'gv_search_history'");
    target.gv_search_history = (GridView) view;
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'onEditorAction'");
    target.search_edittext = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Hands back the fragment's own result, which tells the text view whether the editor
          // action was consumed.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.gv_search_hot, "field 'gv_search_hot'");
    target.gv_search_hot = (GridView) view;
    view = finder.findRequiredView(source, R.id.btn_search_edit_clean, "field 'btn_search_edit_clean' and method 'clean'");
    target.btn_search_edit_clean = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clean();
        }
      });
  }

  /**
   * Only drops the view references; the listeners set in inject stay on the views.
   */
  public static void reset(SearchFragment target) {
    target.gv_search_history = null;
    target.search_edittext = null;
    target.gv_search_hot = null;
    target.btn_search_edit_clean = null;
  }
}
