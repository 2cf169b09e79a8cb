/*
 * Binds the agreement screen's seven display views onto the activity's fields, and sends clicks on
 * its two decision buttons to the activity's OnClick method. reset clears those fields again.
 * inject needs the layout to be in place already, because every lookup is required and the finder
 * fails when an id is missing from source.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionAgreeActivity$$ViewInjector {
  /**
   * Each findRequiredView call carries a description string that the finder uses in its error when
   * the id is absent. The casts assume the layout's widgets are TextView or ImageView, so any
   * other widget type throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ExhibitionAgreeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exhibition_creator, "field 'exhibition_creator'");
    target.exhibition_creator = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_face, "field 'exhibition_face'");
    target.exhibition_face = (ImageView) view;
    view = finder.findRequiredView(source, R.id.exhibition_start, "field 'exhibition_start'");
    target.exhibition_start = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_duration, "field 'exhibition_duration'");
    target.exhibition_duration = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_joiner, "field 'exhibition_joiner'");
    target.exhibition_joiner = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_title, "field 'exhibition_title'");
    target.exhibition_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_state, "field 'exhibition_state'");
    target.exhibition_state = (TextView) view;
    // Both buttons share one handler, and the activity tells them apart by the clicked view's id.
    // No field keeps the buttons; only their listeners hold the target.
    view = finder.findRequiredView(source, R.id.exhibition_agress, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.exhibition_refuse, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Clears only the seven view fields. The click listeners stay attached to the buttons.
   */
  public static void reset(ExhibitionAgreeActivity target) {
    target.exhibition_creator = null;
    target.exhibition_face = null;
    target.exhibition_start = null;
    target.exhibition_duration = null;
    target.exhibition_joiner = null;
    target.exhibition_title = null;
    target.exhibition_state = null;
  }
}
