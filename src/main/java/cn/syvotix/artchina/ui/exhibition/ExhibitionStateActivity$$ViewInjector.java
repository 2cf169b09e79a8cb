/*
 * Binds the nine views of ExhibitionStateActivity's layout into its package-private fields and
 * hooks the choose-art button to choose_art. ButterKnife reaches this class when the activity
 * calls ButterKnife.inject(this), and reset clears the same fields.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionStateActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with its quoted description if the id is absent from source,
   * so every id listed here must exist in the layout. The cast after each lookup must match that
   * view's widget type, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.exhibition.ExhibitionStateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exhibition_state_image, "field 'exhibition_state_image'");
    target.exhibition_state_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.exhibition_joiner, "field 'exhibition_joiner'");
    target.exhibition_joiner = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_notice, "field 'exhibition_notice'");
    target.exhibition_notice = (TextView) view;
    // This view both fills a field and gets a click listener, so a tap calls target.choose_art.
    // The target parameter is final so that the anonymous listener can capture it.
    view = finder.findRequiredView(source, R.id.btn_choose_art, "field 'btn_choose_art' and method 'choose_art'");
    target.btn_choose_art = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.choose_art();
        }
      });
    view = finder.findRequiredView(source, R.id.exhibition_name, "field 'exhibition_name'");
    target.exhibition_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_start, "field 'exhibition_start'");
    target.exhibition_start = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_duration, "field 'exhibition_duration'");
    target.exhibition_duration = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_state, "field 'exhibition_state'");
    target.exhibition_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_choose_art_layout, "field 'btn_choose_art_layout'");
    target.btn_choose_art_layout = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set. The click listener set on the choose-art button is not
   * removed here.
   */
  public static void reset(cn.syvotix.artchina.ui.exhibition.ExhibitionStateActivity target) {
    target.exhibition_state_image = null;
    target.exhibition_joiner = null;
    target.exhibition_notice = null;
    target.btn_choose_art = null;
    target.exhibition_name = null;
    target.exhibition_start = null;
    target.exhibition_duration = null;
    target.exhibition_state = null;
    target.btn_choose_art_layout = null;
  }
}
