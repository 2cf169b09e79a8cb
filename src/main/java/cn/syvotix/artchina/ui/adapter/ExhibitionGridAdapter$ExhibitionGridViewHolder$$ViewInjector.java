/*
 * Binds the cover image, joiner text and name text of an exhibition grid cell into an
 * ExhibitionGridAdapter.ExhibitionGridViewHolder. inject finds each id with findRequiredView and
 * casts it to the field's type.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionGridAdapter$ExhibitionGridViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ExhibitionGridAdapter.ExhibitionGridViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exhibition_cover_image, "field 'exhibition_cover_image'");
    target.exhibition_cover_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.exhibition_joiner, "field 'exhibition_joiner'");
    target.exhibition_joiner = (TextView) view;
    view = finder.findRequiredView(source, R.id.exhibition_name, "field 'exhibition_name'");
    target.exhibition_name = (TextView) view;
  }

  /**
   * Nulls the three fields so the holder drops its references to the cell's views.
   */
  public static void reset(ExhibitionGridAdapter.ExhibitionGridViewHolder target) {
    target.exhibition_cover_image = null;
    target.exhibition_joiner = null;
    target.exhibition_name = null;
  }
}
