/*
 * Binds the views of a HomeFragmentNew layout to the fragment's fields, attaches its listeners,
 * and later clears those fields. inject looks up each view by resource id through the ButterKnife
 * finder, casts it to the field's widget type and stores it on the target. Clickable views get a
 * listener that forwards to target.clickto, and the search box gets an editor-action listener that
 * forwards to target.onEditorAction. reset is the counterpart that sets every field assigned in
 * inject back to null. inject must run before the fragment reads these fields, and reset only
 * after it.
 */
package cn.syvotix.artchina.ui.main;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * A static helper with no state of its own; every result is written into the target passed to each
 * method.
 */
public class HomeFragmentNew$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and each listener keeps a
   * reference to the fragment for as long as its view holds the listener. source is handed
   * unchanged to the finder, which decides how ids are resolved inside it.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragmentNew target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, which is why the
    // text names both the field and the method bound here. A missing view stops inject part way,
    // leaving the earlier fields and listeners already set.
    view = finder.findRequiredView(source, R.id.cf_art_image, "field 'cf_art_image' and method 'clickto'");
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.cf_art_image = (ImageView) view;
    // Taps on the art image go to the same clickto handler as the many buttons below. clickto gets
    // the tapped view as its only argument, so that view is the only thing that tells the sources
    // apart.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    // Plain field bindings need no temporary, so the result is cast and stored directly.
    target.home_tab_2_des = (TextView) finder.findRequiredView(source, R.id.home_tab_2_des, "field 'home_tab_2_des'");
    // The shared local view is reused for each lookup, and its previous value is simply
    // overwritten.
    view = finder.findRequiredView(source, R.id.pulltorefreshscrollview, "field 'pulltorefreshscrollview'");
    target.pulltorefreshscrollview = (PullToRefreshScrollView) view;
    target.home_tab_4_des = (TextView) finder.findRequiredView(source, R.id.home_tab_4_des, "field 'home_tab_4_des'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
    target.home_tab_3_price = (TextView) finder.findRequiredView(source, R.id.home_tab_3_price, "field 'home_tab_3_price'");
    target.home_tab_oilpainting_layout = (LinearLayout) finder.findRequiredView(source, R.id.home_tab_oilpainting_layout, "field 'home_tab_oilpainting_layout'");
    target.at_item_layout = (LinearLayout) finder.findRequiredView(source, R.id.at_item_layout, "field 'at_item_layout'");
    target.home_tab_1_des = (TextView) finder.findRequiredView(source, R.id.home_tab_1_des, "field 'home_tab_1_des'");
    target.home_tab_4_price = (TextView) finder.findRequiredView(source, R.id.home_tab_4_price, "field 'home_tab_4_price'");
    target.home_tab_5_price = (TextView) finder.findRequiredView(source, R.id.home_tab_5_price, "field 'home_tab_5_price'");
    target.home_tab_3_src = (ImageView) finder.findRequiredView(source, R.id.home_tab_3_src, "field 'home_tab_3_src'");
    target.home_tab_1_price = (TextView) finder.findRequiredView(source, R.id.home_tab_1_price, "field 'home_tab_1_price'");
    target.home_tab_1_title = (TextView) finder.findRequiredView(source, R.id.home_tab_1_title, "field 'home_tab_1_title'");
    // The field name differs from the id, so the description uses mtopViewPager to point at the
    // Java side rather than the layout.
    view = finder.findRequiredView(source, R.id.viewpager_top, "field 'mtopViewPager'");
    target.mtopViewPager = (ViewPager) view;
    target.cf_progress = (ProgressBar) finder.findRequiredView(source, R.id.cf_progress, "field 'cf_progress'");
    target.home_tab_5_title = (TextView) finder.findRequiredView(source, R.id.home_tab_5_title, "field 'home_tab_5_title'");
    target.message_num = (TextView) finder.findRequiredView(source, R.id.message_num, "field 'message_num'");
    target.home_tab_5_des = (TextView) finder.findRequiredView(source, R.id.home_tab_5_des, "field 'home_tab_5_des'");
    target.home_tab_3_title = (TextView) finder.findRequiredView(source, R.id.home_tab_3_title, "field 'home_tab_3_title'");
    target.home_tab_3_des = (TextView) finder.findRequiredView(source, R.id.home_tab_3_des, "field 'home_tab_3_des'");
    target.home_tab_5_src = (ImageView) finder.findRequiredView(source, R.id.home_tab_5_src, "field 'home_tab_5_src'");
    target.home_tab_2_price = (TextView) finder.findRequiredView(source, R.id.home_tab_2_price, "field 'home_tab_2_price'");
    target.cf_progress_text = (TextView) finder.findRequiredView(source, R.id.cf_progress_text, "field 'cf_progress_text'");
    target.home_tab_1_src = (ImageView) finder.findRequiredView(source, R.id.home_tab_1_src, "field 'home_tab_1_src'");
    target.cf_art_des = (TextView) finder.findRequiredView(source, R.id.cf_art_des, "field 'cf_art_des'");
    target.home_tab_4_src = (ImageView) finder.findRequiredView(source, R.id.home_tab_4_src, "field 'home_tab_4_src'");
    // The search box is bound both as a field and as the source of editor actions.
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'onEditorAction'");
    target.search_edittext = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        // p1 is the IME action id, and p2 is the key event, which Android passes as null when the
        // action did not come from an enter key.
        @Override public boolean onEditorAction(
          TextView p0, 
          int p1, 
          KeyEvent p2
        ) {
          // The boolean is passed back untouched. Under Android's contract, returning true marks
          // the action as handled, so the default handling is skipped.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    target.home_tab_traditionalchina_layout = (LinearLayout) finder.findRequiredView(source, R.id.home_tab_traditionalchina_layout, "field 'home_tab_traditionalchina_layout'");
    target.home_tab_2_title = (TextView) finder.findRequiredView(source, R.id.home_tab_2_title, "field 'home_tab_2_title'");
    target.home_tab_4_title = (TextView) finder.findRequiredView(source, R.id.home_tab_4_title, "field 'home_tab_4_title'");
    target.home_tab_2_src = (ImageView) finder.findRequiredView(source, R.id.home_tab_2_src, "field 'home_tab_2_src'");
    target.home_tab_handwriting_layout = (LinearLayout) finder.findRequiredView(source, R.id.home_tab_handwriting_layout, "field 'home_tab_handwriting_layout'");
    // From here on, views are only wired to listeners and never stored, so reset has nothing to
    // clear for them, and the description mentions just the method.
    view = finder.findRequiredView(source, R.id.main_top_message_layout, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_new, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_artist, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_collecor, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_recommend, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_exhibition, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_partnernews, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    // home_tab_1 to home_tab_5 get the same clickto listener as the category entries above; the
    // title, des, price and src fields with the same number were bound earlier.
    view = finder.findRequiredView(source, R.id.home_tab_1, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_2, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_3, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_4, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_5, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_handwriting, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_oilpainting, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_traditionalchina, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    // The more links for the at and cf sections, and cf_join, also feed clickto, alongside
    // at_item_layout and the cf_ fields bound above.
    view = finder.findRequiredView(source, R.id.at_item_more, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cf_item_more, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
    // This is the last lookup; once it succeeds, every required view has been found and inject
    // returns with all fields set.
    view = finder.findRequiredView(source, R.id.cf_join, "method 'clickto'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickto(p0);
        }
      });
  }

  /**
   * Sets each field assigned in inject back to null, so the fragment no longer keeps its old
   * views. The listeners added in inject stay attached to their views, since only the fields are
   * cleared.
   */
  public static void reset(HomeFragmentNew target) {
    target.cf_art_image = null;
    target.home_tab_2_des = null;
    target.pulltorefreshscrollview = null;
    target.home_tab_4_des = null;
    target.mIndicator = null;
    target.home_tab_3_price = null;
    target.home_tab_oilpainting_layout = null;
    target.at_item_layout = null;
    target.home_tab_1_des = null;
    target.home_tab_4_price = null;
    target.home_tab_5_price = null;
    target.home_tab_3_src = null;
    target.home_tab_1_price = null;
    target.home_tab_1_title = null;
    target.mtopViewPager = null;
    target.cf_progress = null;
    target.home_tab_5_title = null;
    target.message_num = null;
    target.home_tab_5_des = null;
    target.home_tab_3_title = null;
    target.home_tab_3_des = null;
    target.home_tab_5_src = null;
    target.home_tab_2_price = null;
    target.cf_progress_text = null;
    target.home_tab_1_src = null;
    target.cf_art_des = null;
    target.home_tab_4_src = null;
    target.search_edittext = null;
    target.home_tab_traditionalchina_layout = null;
    target.home_tab_2_title = null;
    target.home_tab_4_title = null;
    target.home_tab_2_src = null;
    target.home_tab_handwriting_layout = null;
  }
}
