/*
 * Connects a CommentFragment to the views found in source. It assigns the back button, send
 * button, comment input and title to the fragment's fields, and routes clicks on the two buttons
 * to btn_left and send_comment. reset clears the same four fields.
 */
package cn.syvotix.artchina.ui.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class CommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.product.CommentFragment target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is missing, and the text here names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.hearder_btn_left, "field 'hearder_btn_left' and method 'btn_left'");
    target.hearder_btn_left = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.btn_left();
        }
      });
    view = finder.findRequiredView(source, R.id.send_btn, "field 'send_btn' and method 'send_comment'");
    target.send_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.send_comment();
        }
      });
    // The input only gets its field assigned and no listener, so the shared view variable is not
    // needed here.
    target.edit_comment = (EditText) finder.findRequiredView(source, R.id.edit_comment, "field 'edit_comment'");
    view = finder.findRequiredView(source, R.id.hearder_title, "field 'hearder_title'");
    target.hearder_title = (TextView) view;
  }

  /**
   * Nulls only the four view fields, so the fragment no longer refers to the injected views.
   */
  public static void reset(cn.syvotix.artchina.ui.product.CommentFragment target) {
    target.hearder_btn_left = null;
    target.send_btn = null;
    target.edit_comment = null;
    target.hearder_title = null;
  }
}
