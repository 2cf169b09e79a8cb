/*
 * Binds MyExhibitionFragment's sort radio group into its field and sends taps on the bottom button
 * to onClickBottom. The button is not stored, so reset has only the radio group to clear.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class MyExhibitionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.exhibition.MyExhibitionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort_radiogroup, "field 'sort_radiogroup'");
    target.sort_radiogroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.btn_bottom, "method 'onClickBottom'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickBottom();
        }
      });
  }

  public static void reset(cn.syvotix.artchina.ui.exhibition.MyExhibitionFragment target) {
    target.sort_radiogroup = null;
  }
}
