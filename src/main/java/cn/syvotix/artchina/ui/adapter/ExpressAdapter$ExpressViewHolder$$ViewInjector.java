/*
 * Binds the time text, context text, circle image and three line images of a tracking row into an
 * ExpressAdapter.ExpressViewHolder. inject finds each id with findRequiredView and casts it to
 * ImageView or TextView.
 */
package cn.syvotix.artchina.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class ExpressAdapter$ExpressViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ExpressAdapter.ExpressViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tv_context'");
    target.tv_context = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_m, "field 'line_m'");
    target.line_m = (ImageView) view;
    view = finder.findRequiredView(source, R.id.line_b, "field 'line_b'");
    target.line_b = (ImageView) view;
    view = finder.findRequiredView(source, R.id.line_a, "field 'line_a'");
    target.line_a = (ImageView) view;
  }

  /**
   * Nulls all six fields so the holder drops its references to the row's views.
   */
  public static void reset(ExpressAdapter.ExpressViewHolder target) {
    target.tv_time = null;
    target.circle = null;
    target.tv_context = null;
    target.line_m = null;
    target.line_b = null;
    target.line_a = null;
  }
}
