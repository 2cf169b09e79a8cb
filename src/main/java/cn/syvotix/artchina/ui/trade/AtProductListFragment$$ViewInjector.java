/*
 * Binds the header and filter views of AtProductListFragment. inject finds each required view by
 * id in the source, stores it in the matching fragment field and attaches click listeners. The
 * three category buttons and the sort_price view all forward the clicked View to onclick, which
 * tells them apart by id, while the left header button calls btn_left. reset nulls the eight
 * stored fields.
 */
package cn.syvotix.artchina.ui.trade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class AtProductListFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AtProductListFragment target, Object source) {
    View view;
    // The description strings name the field and method in the error raised when a required view
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_category_style, "field 'btn_category_style' and method 'onclick'");
    target.btn_category_style = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.hearder_btn_left, "field 'hearder_btn_left' and method 'btn_left'");
    target.hearder_btn_left = (ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.btn_left();
      }
    });
    view = finder.findRequiredView(source, R.id.hearder_title, "field 'hearder_title'");
    target.hearder_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_category_price, "field 'btn_category_price' and method 'onclick'");
    target.btn_category_price = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_category_time, "field 'btn_category_time' and method 'onclick'");
    target.btn_category_time = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category_style, "field 'tv_category_style'");
    target.tv_category_style = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_time, "field 'tv_category_time'");
    target.tv_category_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_price, "field 'tv_category_price'");
    target.tv_category_price = (TextView) view;
    // sort_price is bound only for its click, so it has no field and reset does not touch it.
    view = finder.findRequiredView(source, R.id.sort_price, "method 'onclick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onclick(view);
      }
    });
  }

  /**
   * Clears every view field set by inject, leaving the fragment without references to the old view
   * tree.
   */
  public static void reset(AtProductListFragment target) {
    target.btn_category_style = null;
    target.hearder_btn_left = null;
    target.hearder_title = null;
    target.btn_category_price = null;
    target.btn_category_time = null;
    target.tv_category_style = null;
    target.tv_category_time = null;
    target.tv_category_price = null;
  }
}
