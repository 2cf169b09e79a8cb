/*
 * Binds UserdetailActivity's seven view fields from a source by resource id, and sends clicks on
 * the product-list button to the activity's onClick(). inject has to run before the activity reads
 * those fields. reset clears the fields again. Each lookup passes a label naming the field or
 * method, which ButterKnife uses in its error when a required view is missing.
 */
package cn.syvotix.artchina.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.CircularImageView;

public class UserdetailActivity$$ViewInjector {
  /**
   * Each found view is cast to the field's declared type, so a layout whose view with that id has
   * another class fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.user.UserdetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.praiserecords, "field 'praiserecords'");
    target.praiserecords = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.decription, "field 'decription'");
    target.decription = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibitorrecords, "field 'exhibitorrecords'");
    target.exhibitorrecords = (TextView) view;
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = (TextView) view;
    // The button is looked up only to attach the listener. No field keeps it, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_productlist, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the seven view fields are nulled. The click listener set in inject stays on the button.
   */
  public static void reset(cn.syvotix.artchina.ui.user.UserdetailActivity target) {
    target.praiserecords = null;
    target.avatar = null;
    target.address = null;
    target.decription = null;
    target.name = null;
    target.exhibitorrecords = null;
    target.birthday = null;
  }
}
