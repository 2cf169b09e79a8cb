/*
 * Connects ExhibitionNewActivity to its inflated layout. inject looks up each view by id in
 * source, casts it into the matching field on target, and gives three of the views click listeners
 * that forward to target.onclick. reset clears those fields again. inject has to run after the
 * layout exists, or the lookups find nothing.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.exhibition.ExhibitionNewActivity target, Object source) {
    View view;
    // With ButterKnife, findRequiredView fails with this description text when the id is not in
    // the layout, so a missing view shows up at inject time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.exhibition_name, "field 'exhibition_name'");
    target.exhibition_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_day_num, "field 'exhibition_day_num'");
    target.exhibition_day_num = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.group_personal, "field 'group_personal'");
    target.group_personal = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.exhibition_face, "field 'exhibition_face' and method 'onclick'");
    target.exhibition_face = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    target.add_user_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.add_user_layout, "field 'add_user_layout'");
    view = finder.findRequiredView(source, R.id.add_user, "field 'add_user'");
    target.add_user = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time' and method 'onclick'");
    target.start_time = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    target.add_user_notice = (android.widget.TextView) finder.findRequiredView(source, R.id.add_user_notice, "field 'add_user_notice'");
    // btn_add_user has no field; it is looked up only to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.btn_add_user, "method 'onclick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Sets back to null every field that inject assigned; the click listeners set in inject stay
   * attached to their views.
   */
  public static void reset(cn.syvotix.artchina.ui.exhibition.ExhibitionNewActivity target) {
    target.exhibition_name = null;
    target.exhibition_day_num = null;
    target.group_personal = null;
    target.exhibition_face = null;
    target.add_user_layout = null;
    target.add_user = null;
    target.start_time = null;
    target.add_user_notice = null;
  }
}
