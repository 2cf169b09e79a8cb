/*
 * Binds the sort RadioGroup from the source view onto the fragment's field, failing through the
 * finder when the id is absent; reset clears that field.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionAllFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExhibitionAllFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort_radiogroup, "field 'sort_radiogroup'");
    target.sort_radiogroup = (RadioGroup) view;
  }

  public static void reset(ExhibitionAllFragment target) {
    target.sort_radiogroup = null;
  }
}
