/*
 * Binds ExhibitionViewPagerActivity's progress container and TransitionViewPager into its fields,
 * failing through findRequiredView if either id is missing; reset nulls both.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.transitionviewpager.TransitionViewPager;

public class ExhibitionViewPagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.exhibition.ExhibitionViewPagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progress_container'");
    target.progress_container = (LinearLayout) view;
    // The cast requires the layout's viewpager element to be a TransitionViewPager.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (TransitionViewPager) view;
  }

  public static void reset(cn.syvotix.artchina.ui.exhibition.ExhibitionViewPagerActivity target) {
    target.progress_container = null;
    target.viewpager = null;
  }
}
