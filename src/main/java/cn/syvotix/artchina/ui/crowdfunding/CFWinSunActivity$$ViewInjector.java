/*
 * Binds the views of CFWinSunActivity's layout onto the activity. inject looks up each required
 * view in the source and stores the two text fields. It routes clicks on the four picture slots
 * and the confirm button to the activity's single OnClick handler, then gathers the four slots
 * into an array. reset clears the stored fields again.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class CFWinSunActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.crowdfunding.CFWinSunActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout instead of returning null, so
    // each cast and listener below always receives a view.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'edit_content'");
    target.edit_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'edit_title'");
    target.edit_title = (EditText) view;
    // All five listeners forward to the same OnClick, which tells the buttons apart by view id;
    // the slot buttons and the confirm button share one entry point.
    view = finder.findRequiredView(source, R.id.im_p1, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p2, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p3, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.im_p4, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'OnClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // The order p1 to p4 makes each array index equal the slot index that OnClick assigns, so
    // im_pics[0] is im_p1 and im_pics[3] is im_p4; showPicView depends on this.
    target.im_pics = ButterKnife.Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.im_p1, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p2, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p3, "im_pics"), (ImageView) finder.findRequiredView(source, R.id.im_p4, "im_pics"));
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to the views.
   */
  public static void reset(cn.syvotix.artchina.ui.crowdfunding.CFWinSunActivity target) {
    target.edit_content = null;
    target.edit_title = null;
    target.im_pics = null;
  }
}
