/*
 * Binds UserinfoActivity's view fields and click handling to the views found in a given source,
 * looking each one up by resource id through ButterKnife's Finder. inject fills every field the
 * activity marks for injection and casts each view to its field type. It routes clicks on
 * edit_birth, avatar_edit, btn_auth_phone, btn_auth_email and btn_bottom to the single
 * target.onclick method, which then switches on the view id. reset sets the same fields back to
 * null.
 */
package cn.syvotix.artchina.ui.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.CircularImageView;

public class UserinfoActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error that carries the quoted description if the id
   * is missing from source, so a layout lacking any of these ids stops injection at that view. A
   * cast also fails if a view's class does not match the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.set.UserinfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_auth_phone, "field 'btn_auth_phone' and method 'onclick'");
    target.btn_auth_phone = (TextView) view;
    // The listener only forwards the clicked view, so onclick has to tell the five buttons apart
    // by getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'");
    target.edit_email = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_exhibitor_records, "field 'edit_exhibitor_records'");
    target.edit_exhibitor_records = (EditText) view;
    // Held as a plain View because the activity only toggles its visibility, and that visibility
    // doubles as the edit-mode flag.
    view = finder.findRequiredView(source, R.id.btn_bottom_layout, "field 'btn_bottom_layout'");
    target.btn_bottom_layout = view;
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_decription, "field 'edit_decription'");
    target.edit_decription = (EditText) view;
    view = finder.findRequiredView(source, R.id.userinfo_ex_layout, "field 'userinfo_ex_layout'");
    target.userinfo_ex_layout = view;
    view = finder.findRequiredView(source, R.id.edit_praise_records, "field 'edit_praise_records'");
    target.edit_praise_records = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_auth_email, "field 'btn_auth_email' and method 'onclick'");
    target.btn_auth_email = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.completed_auth_email, "field 'completed_auth_email'");
    target.completed_auth_email = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.avatar_edit, "field 'avatar_edit' and method 'onclick'");
    target.avatar_edit = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arttype, "field 'arttype'");
    target.arttype = view;
    view = finder.findRequiredView(source, R.id.edit_birth, "field 'edit_birth' and method 'onclick'");
    target.edit_birth = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.completed_auth_phone, "field 'completed_auth_phone'");
    target.completed_auth_phone = (TextView) view;
    // btn_bottom has no field in the activity; it is looked up only to attach the save click.
    view = finder.findRequiredView(source, R.id.btn_bottom, "method 'onclick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    // Array order matters: the activity treats styles[i] as art type number i + 1 when it parses
    // and builds its comma-separated type string, so style1 must stay first.
    target.styles = ButterKnife.Finder.arrayOf(
        (CheckBox) finder.findRequiredView(source, R.id.style1, "styles")
      , (CheckBox) finder.findRequiredView(source, R.id.style2, "styles")
      , (CheckBox) finder.findRequiredView(source, R.id.style3, "styles")
      , (CheckBox) finder.findRequiredView(source, R.id.style4, "styles")
    );
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views themselves.
   */
  public static void reset(cn.syvotix.artchina.ui.set.UserinfoActivity target) {
    target.edit_name = null;
    target.btn_auth_phone = null;
    target.edit_email = null;
    target.edit_phone = null;
    target.edit_exhibitor_records = null;
    target.btn_bottom_layout = null;
    target.edit_address = null;
    target.edit_decription = null;
    target.userinfo_ex_layout = null;
    target.edit_praise_records = null;
    target.btn_auth_email = null;
    target.completed_auth_email = null;
    target.avatar = null;
    target.avatar_edit = null;
    target.arttype = null;
    target.edit_birth = null;
    target.completed_auth_phone = null;
    target.styles = null;
  }
}
