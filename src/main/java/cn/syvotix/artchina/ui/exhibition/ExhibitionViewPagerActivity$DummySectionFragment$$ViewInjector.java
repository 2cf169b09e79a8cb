/*
 * Binds one art page's views from the view inflated in DummySectionFragment.onCreateView and
 * routes taps on the image area to onLayoutClick; reset nulls all five fields.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExhibitionViewPagerActivity$DummySectionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.exhibition.ExhibitionViewPagerActivity.DummySectionFragment target, Object source) {
    View view;
    // layout is kept as a plain View, so any widget type with this id works. It both fills the
    // field and receives the listener that calls onLayoutClick, which opens the product detail
    // screen.
    view = finder.findRequiredView(source, R.id.img_layout, "field 'layout' and method 'onLayoutClick'");
    target.layout = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_v, "field 'image_v'");
    target.image_v = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_h, "field 'image_h'");
    target.image_h = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(cn.syvotix.artchina.ui.exhibition.ExhibitionViewPagerActivity.DummySectionFragment target) {
    target.layout = null;
    target.size = null;
    target.image_v = null;
    target.image_h = null;
    target.title = null;
  }
}
