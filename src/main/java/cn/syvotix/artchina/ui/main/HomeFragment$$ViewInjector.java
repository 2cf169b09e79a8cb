/*
 * Binds the widgets of HomeFragment's layout to the fragment's fields and sends their events to
 * its handlers, then drops those field references again on teardown. inject takes a ButterKnife
 * Finder and a source that holds the inflated views. It looks up each view by its R.id, casts it
 * to the field's declared type and stores it on the target. For the search box and a set of
 * clickable areas it also attaches listeners that forward straight to the fragment's
 * onEditorAction and clickto. reset nulls the same fields in the same order, so the fragment's
 * fields are the only state the two methods share; inject needs an existing view hierarchy, and
 * reset belongs after that hierarchy is no longer used.
 */
package cn.syvotix.artchina.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

/**
 * Holds only static methods and keeps no state of its own, so one class serves every HomeFragment
 * instance; all per-screen state lives on the target passed in.
 */
public class HomeFragment$$ViewInjector {
  /**
   * target is declared final because each anonymous listener below captures it, and Java only lets
   * anonymous classes capture final locals and parameters. Every lookup goes through finder with
   * the same source, so the finder decides how an id is resolved against that source.
   */
  public static void inject(ButterKnife.Finder finder, final cn.syvotix.artchina.ui.main.HomeFragment target, Object source) {
    // A single local is reused for every lookup and overwritten each time, so each view reference
    // is only meaningful until the next findRequiredView call; anything that must outlive that is
    // copied into a target field or captured by a listener first.
    View view;
    // findRequiredView throws when the id is not found in the source, and the quoted text is what
    // its error message uses to name the binding. A layout missing any one of these ids therefore
    // aborts inject partway: fields assigned before the failing lookup stay set, and later ones
    // stay as they were.
    view = finder.findRequiredView(source, R.id.home_handwriting_image1, "field 'home_handwriting_image1'");
    // The cast is only checked at run time; if the layout puts a different widget class under this
    // id, a ClassCastException is thrown here rather than when the field is first used.
    target.home_handwriting_image1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_title1, "field 'home_handwriting_title1'");
    target.home_handwriting_title1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_image3, "field 'home_handwriting_image3'");
    target.home_handwriting_image3 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_title3, "field 'home_oilpainting_title3'");
    target.home_oilpainting_title3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_title3, "field 'home_handwriting_title3'");
    target.home_handwriting_title3 = (android.widget.TextView) view;
    // The field name differs from the id here, and the description quotes the Java field
    // mIndicator, so a missing-view error points at the field rather than at R.id.indicator.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (com.viewpagerindicator.CirclePageIndicator) view;
    // One lookup serves both the field and the editor listener, which is why the description names
    // both the field and the method; a missing id reports both bindings at once.
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'onEditorAction'");
    // The same object is then cast to TextView for the listener, because setOnEditorActionListener
    // is declared on TextView and EditText is a subclass of it, so both casts succeed on one view.
    target.search_edittext = (android.widget.EditText) view;
    ((android.widget.TextView) view).setOnEditorActionListener(
      new android.widget.TextView.OnEditorActionListener() {
        // p0 is the TextView that fired, p1 the editor action id, and p2 the key event, which
        // Android passes as null when the action does not come from an enter key, so the handler
        // must allow for a null event.
        @Override
        public boolean onEditorAction(android.widget.TextView p0, int p1, android.view.KeyEvent p2) {
          // The fragment's boolean goes straight back to the framework: true tells the TextView
          // the action was consumed, and false lets its default handling of the action run.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    // Lookups follow no grouping by section; order matters only for which fields are already set
    // if a later required lookup throws.
    view = finder.findRequiredView(source, R.id.home_traditionalchina_user3, "field 'home_traditionalchina_user3'");
    target.home_traditionalchina_user3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_2_des, "field 'home_tab_2_des'");
    target.home_tab_2_des = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_title1, "field 'home_traditionalchina_title1'");
    target.home_traditionalchina_title1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_title2, "field 'home_handwriting_title2'");
    target.home_handwriting_title2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_image2, "field 'home_traditionalchina_image2'");
    target.home_traditionalchina_image2 = (android.widget.ImageView) view;
    // The cast targets the handmark pull-to-refresh scroll view, so the layout must use that
    // widget under this id; a plain ScrollView would fail the cast.
    view = finder.findRequiredView(source, R.id.pulltorefreshscrollview, "field 'pulltorefreshscrollview'");
    target.pulltorefreshscrollview = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) view;
    // Only the reference is stored here; what the fragment writes into this TextView is decided
    // elsewhere in the fragment.
    view = finder.findRequiredView(source, R.id.message_num, "field 'message_num'");
    target.message_num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_user2, "field 'home_traditionalchina_user2'");
    target.home_traditionalchina_user2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_4_price, "field 'home_tab_4_price'");
    target.home_tab_4_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_3_des, "field 'home_tab_3_des'");
    target.home_tab_3_des = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_image2, "field 'home_oilpainting_image2'");
    target.home_oilpainting_image2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_tab_4_title, "field 'home_tab_4_title'");
    target.home_tab_4_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_3_src, "field 'home_tab_3_src'");
    target.home_tab_3_src = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_tab_2_price, "field 'home_tab_2_price'");
    target.home_tab_2_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_image1, "field 'home_traditionalchina_image1'");
    target.home_traditionalchina_image1 = (android.widget.ImageView) view;
    // The field is typed as the support-library ViewPager, so the layout must use that class
    // rather than the framework one for the cast to succeed.
    view = finder.findRequiredView(source, R.id.viewpager_top, "field 'mtopViewPager'");
    target.mtopViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_title2, "field 'home_oilpainting_title2'");
    target.home_oilpainting_title2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_title3, "field 'home_traditionalchina_title3'");
    target.home_traditionalchina_title3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_user1, "field 'home_traditionalchina_user1'");
    target.home_traditionalchina_user1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_2_title, "field 'home_tab_2_title'");
    target.home_tab_2_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_1_title, "field 'home_tab_1_title'");
    target.home_tab_1_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_3_price, "field 'home_tab_3_price'");
    target.home_tab_3_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_5_price, "field 'home_tab_5_price'");
    target.home_tab_5_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_4_src, "field 'home_tab_4_src'");
    target.home_tab_4_src = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_tab_1_src, "field 'home_tab_1_src'");
    target.home_tab_1_src = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_user1, "field 'home_oilpainting_user1'");
    target.home_oilpainting_user1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_image2, "field 'home_handwriting_image2'");
    target.home_handwriting_image2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_image1, "field 'home_oilpainting_image1'");
    target.home_oilpainting_image1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_tab_5_des, "field 'home_tab_5_des'");
    target.home_tab_5_des = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_title1, "field 'home_oilpainting_title1'");
    target.home_oilpainting_title1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_4_des, "field 'home_tab_4_des'");
    target.home_tab_4_des = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_2_src, "field 'home_tab_2_src'");
    target.home_tab_2_src = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_tab_1_des, "field 'home_tab_1_des'");
    target.home_tab_1_des = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_user3, "field 'home_oilpainting_user3'");
    target.home_oilpainting_user3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_5_title, "field 'home_tab_5_title'");
    target.home_tab_5_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_1_price, "field 'home_tab_1_price'");
    target.home_tab_1_price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_5_src, "field 'home_tab_5_src'");
    target.home_tab_5_src = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_user2, "field 'home_handwriting_user2'");
    target.home_handwriting_user2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_user3, "field 'home_handwriting_user3'");
    target.home_handwriting_user3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_image3, "field 'home_traditionalchina_image3'");
    target.home_traditionalchina_image3 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_image3, "field 'home_oilpainting_image3'");
    target.home_oilpainting_image3 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_oilpainting_user2, "field 'home_oilpainting_user2'");
    target.home_oilpainting_user2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_traditionalchina_title2, "field 'home_traditionalchina_title2'");
    target.home_traditionalchina_title2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_handwriting_user1, "field 'home_handwriting_user1'");
    target.home_handwriting_user1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_tab_3_title, "field 'home_tab_3_title'");
    target.home_tab_3_title = (android.widget.TextView) view;
    // From here on, each lookup only attaches a click listener: the view is not stored on the
    // target, so reset has nothing to clear for these ids. They are still required, so a layout
    // missing any of them throws just like a missing field.
    view = finder.findRequiredView(source, R.id.main_top_message_layout, "method 'clickto'");
    // Each id gets its own anonymous listener instance, but all of them call the same clickto, so
    // the clicked View passed in is the only thing that tells the fragment which area was tapped.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        // The override keeps the listener's contract: onClick returns nothing, so unlike the
        // editor listener there is no consumed flag to pass back.
        @Override
        public void onClick(android.view.View p0) {
          // Anything clickto throws is not caught here and propagates into the framework's click
          // dispatch.
          target.clickto(p0);
        }
      });
    // These tab ids are looked up in the same source as the fields above, so they must sit in the
    // same inflated hierarchy as the bound widgets.
    view = finder.findRequiredView(source, R.id.home_tab_new, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_artist, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    // The id is matched exactly as spelled in R.id, so renaming the resource without changing this
    // line breaks compilation rather than failing at run time.
    view = finder.findRequiredView(source, R.id.home_tab_collecor, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_recommend, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_exhibition, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_partnernews, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    // home_tab_1 through home_tab_5 are distinct ids from the home_tab_N_src, _title, _des and
    // _price ids bound above; both sets must exist in the layout for inject to complete.
    view = finder.findRequiredView(source, R.id.home_tab_1, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_2, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_3, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_4, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_5, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    // The handwriting, oilpainting and traditionalchina ids here, together with their numbered 1
    // to 3 variants below, follow the same numbering as the image, title and user fields bound
    // earlier, so each numbered field set has matching click ids.
    view = finder.findRequiredView(source, R.id.home_tab_handwriting, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_oilpainting, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_traditionalchina, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    // Numbered click ids are bound one per item, so adding a fourth item to a section needs a new
    // lookup here as well as new field bindings above.
    view = finder.findRequiredView(source, R.id.home_tab_handwriting1, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_handwriting2, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_handwriting3, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_oilpainting1, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_oilpainting2, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_oilpainting3, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_traditionalchina1, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_traditionalchina2, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_tab_traditionalchina3, "method 'clickto'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.clickto(p0);
        }
      });
  }
  /**
   * Sets each field that inject assigned back to null so the fragment no longer holds references
   * to the views. It touches only the target's fields: the views and the listeners attached to
   * them are left alone, and calling it twice just assigns null again. After it runs, any fragment
   * code that reads these fields gets null until inject is called again.
   */
  public static void reset(cn.syvotix.artchina.ui.main.HomeFragment target) {
    // The order mirrors the assignments in inject, which makes it easy to check that every bound
    // field is cleared; a field added to inject needs a matching line here.
    target.home_handwriting_image1 = null;
    target.home_handwriting_title1 = null;
    target.home_handwriting_image3 = null;
    target.home_oilpainting_title3 = null;
    target.home_handwriting_title3 = null;
    // Clearing the indicator and pager fields removes only the fragment's references; any adapter
    // or pager wiring set up elsewhere stays attached to the views themselves.
    target.mIndicator = null;
    // Nulling the search field does not remove its editor listener, which still holds the target
    // and can forward actions to onEditorAction while that view is alive.
    target.search_edittext = null;
    target.home_traditionalchina_user3 = null;
    target.home_tab_2_des = null;
    target.home_traditionalchina_title1 = null;
    target.home_handwriting_title2 = null;
    target.home_traditionalchina_image2 = null;
    // After this line, fragment code that touches the refresh view, for example to stop a refresh
    // when a load finishes late, must check for null or it will fail.
    target.pulltorefreshscrollview = null;
    target.message_num = null;
    target.home_traditionalchina_user2 = null;
    target.home_tab_4_price = null;
    target.home_tab_3_des = null;
    target.home_oilpainting_image2 = null;
    target.home_tab_4_title = null;
    target.home_tab_3_src = null;
    target.home_tab_2_price = null;
    target.home_traditionalchina_image1 = null;
    target.mtopViewPager = null;
    target.home_oilpainting_title2 = null;
    target.home_traditionalchina_title3 = null;
    target.home_traditionalchina_user1 = null;
    target.home_tab_2_title = null;
    target.home_tab_1_title = null;
    target.home_tab_3_price = null;
    target.home_tab_5_price = null;
    target.home_tab_4_src = null;
    target.home_tab_1_src = null;
    target.home_oilpainting_user1 = null;
    target.home_handwriting_image2 = null;
    target.home_oilpainting_image1 = null;
    target.home_tab_5_des = null;
    target.home_oilpainting_title1 = null;
    target.home_tab_4_des = null;
    target.home_tab_2_src = null;
    target.home_tab_1_des = null;
    target.home_oilpainting_user3 = null;
    target.home_tab_5_title = null;
    target.home_tab_1_price = null;
    target.home_tab_5_src = null;
    target.home_handwriting_user2 = null;
    target.home_handwriting_user3 = null;
    target.home_traditionalchina_image3 = null;
    target.home_oilpainting_image3 = null;
    target.home_oilpainting_user2 = null;
    target.home_traditionalchina_title2 = null;
    target.home_handwriting_user1 = null;
    // The last field cleared matches the last field assigned in inject; the click-only ids have no
    // fields, so nothing for them appears in this method.
    target.home_tab_3_title = null;
  }
}
