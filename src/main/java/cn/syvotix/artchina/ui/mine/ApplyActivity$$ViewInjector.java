/*
 * Wires the artist application form's views into an ApplyActivity. inject looks up each view by id
 * and casts it into the matching field. It sends clicks on both image buttons to the activity's
 * single OnClick handler and gathers the four style check boxes into one array. reset sets every
 * one of those fields back to null.
 */
package cn.syvotix.artchina.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ApplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ApplyActivity target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when a required view
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_decription, "field 'edit_decription'");
    target.edit_decription = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_praise_records, "field 'edit_praise_records'");
    target.edit_praise_records = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_personface, "field 'btn_personface' and method 'OnClick'");
    target.btn_personface = (ImageView) view;
    // Both image buttons share one handler method, and ApplyActivity.OnClick tells them apart by
    // view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_idcard, "field 'btn_idcard' and method 'OnClick'");
    target.btn_idcard = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (EditText) view;
    // Array order is style1 to style4, and dosave turns index i into art type number i + 1, so
    // reordering these ids changes the submitted types.
    target.styles = ButterKnife.Finder.arrayOf(new CheckBox[]{(CheckBox) finder.findRequiredView(source, R.id.style1, "styles"), (CheckBox) finder.findRequiredView(source, R.id.style2, "styles"), (CheckBox) finder.findRequiredView(source, R.id.style3, "styles"), (CheckBox) finder.findRequiredView(source, R.id.style4, "styles")});
  }

  /**
   * Clears the same seven fields that inject sets.
   */
  public static void reset(ApplyActivity target) {
    target.edit_address = null;
    target.edit_decription = null;
    target.edit_praise_records = null;
    target.btn_personface = null;
    target.btn_idcard = null;
    target.edit_name = null;
    target.styles = null;
  }
}
