/*
 * Binds the title, face image, state marker and time views of an exhibition list row into an
 * ExhibitionListAdapter.ExhibitionListViewHolder. inject finds each id with findRequiredView and
 * casts it to the field's type.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionListAdapter$ExhibitionListViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ExhibitionListAdapter.ExhibitionListViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exhibition_title, "field 'exhibition_title'");
    target.exhibition_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_face, "field 'exhibition_face'");
    target.exhibition_face = (ImageView) view;
    view = finder.findRequiredView(source, R.id.exhibition_state, "field 'exhibition_state'");
    target.exhibition_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_time, "field 'exhibition_time'");
    target.exhibition_time = (TextView) view;
  }

  /**
   * Nulls all four fields so the holder no longer references the row's views.
   */
  public static void reset(ExhibitionListAdapter.ExhibitionListViewHolder target) {
    target.exhibition_title = null;
    target.exhibition_face = null;
    target.exhibition_state = null;
    target.exhibition_time = null;
  }
}
