/*
 * Binds AllExhibitionFragment's sort_radiogroup field to the view with that id in the given
 * source; findRequiredView fails with the field description if the view is absent. reset clears
 * the field again.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class AllExhibitionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.exhibition.AllExhibitionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort_radiogroup, "field 'sort_radiogroup'");
    target.sort_radiogroup = (RadioGroup) view;
  }

  public static void reset(cn.syvotix.artchina.ui.exhibition.AllExhibitionFragment target) {
    target.sort_radiogroup = null;
  }
}
