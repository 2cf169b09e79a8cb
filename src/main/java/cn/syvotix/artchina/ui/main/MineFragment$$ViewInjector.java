/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends clicks on thirteen
 * of them to the fragment's single click(View) method. inject looks up every view by id inside
 * source, so it can only run once that layout has been inflated. reset undoes the field side by
 * nulling all twenty-one fields, but it leaves the click listeners attached to the views.
 */
package cn.syvotix.artchina.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.CircularImageView;

public class MineFragment$$ViewInjector {
  /**
   * Runs in a fixed order: look up the view, cast it into the target field, then attach a listener
   * if the view takes clicks. The first missing id stops the binding, so the fields after it stay
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    // One local holds each looked-up view in turn. Each lookup overwrites it, so a listener must
    // be attached before the next lookup.
    View view;
    // The description string names the field and method bound to this id. ButterKnife uses it in
    // the exception message when the id cannot be found in source.
    view = finder.findRequiredView(source, R.id.btn_my_collection, "field 'btn_my_collection' and method 'click'");
    // The cast has to match the layout's element type. A different widget under this id would
    // throw ClassCastException here, partway through the binding.
    target.btn_my_collection = (TextView) view;
    // Each listener is a new anonymous object that captures target, which is why target is
    // declared final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // All listeners call the same method, and click tells the buttons apart by view.getId().
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_userinfo_artist, "field 'btn_my_userinfo_artist' and method 'click'");
    target.btn_my_userinfo_artist = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    // tv_name is a display field only, so no listener is attached.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_layout, "field 'common_layout'");
    target.common_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_my_product, "field 'btn_my_product' and method 'click'");
    target.btn_my_product = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // The avatar is cast to the app's CircularImageView, so the layout must declare that exact
    // widget under this id.
    target.avatar = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.btn_my_order_common, "field 'btn_my_order_common' and method 'click'");
    target.btn_my_order_common = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_userinfo_common, "field 'btn_my_userinfo_common' and method 'click'");
    target.btn_my_userinfo_common = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_fav_common, "field 'btn_my_fav_common' and method 'click'");
    target.btn_my_fav_common = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_news_artist, "field 'btn_my_news_artist' and method 'click'");
    target.btn_my_news_artist = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_order_artist, "field 'btn_my_order_artist' and method 'click'");
    target.btn_my_order_artist = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_exhibition, "field 'btn_my_exhibition' and method 'click'");
    target.btn_my_exhibition = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.more_menu_content, "field 'more_menu_content'");
    target.more_menu_content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_my_news_common, "field 'btn_my_news_common' and method 'click'");
    target.btn_my_news_common = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.artist_layout, "field 'artist_layout'");
    target.artist_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_artist, "field 'tv_artist'");
    target.tv_artist = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_message_count_artist, "field 'my_message_count_artist'");
    target.my_message_count_artist = (TextView) view;
    // The field name is spelled as the id is, hearder_btn_right, and the two must stay identical.
    view = finder.findRequiredView(source, R.id.hearder_btn_right, "field 'hearder_btn_right'");
    target.hearder_btn_right = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_my_fav_artist, "field 'btn_my_fav_artist' and method 'click'");
    target.btn_my_fav_artist = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'click'");
    target.btn_login = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_message_count_common, "field 'my_message_count_common'");
    target.my_message_count_common = (TextView) view;
    // This id is bound for its click only: it has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_my_arttrade_common, "method 'click'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls only the field references. The listeners set in inject still hold target until the views
   * themselves are dropped.
   */
  public static void reset(MineFragment target) {
    target.btn_my_collection = null;
    target.btn_my_userinfo_artist = null;
    target.tv_name = null;
    target.common_layout = null;
    target.btn_my_product = null;
    target.avatar = null;
    target.btn_my_order_common = null;
    target.btn_my_userinfo_common = null;
    target.btn_my_fav_common = null;
    target.btn_my_news_artist = null;
    target.btn_my_order_artist = null;
    target.btn_my_exhibition = null;
    target.more_menu_content = null;
    target.btn_my_news_common = null;
    target.artist_layout = null;
    target.tv_artist = null;
    target.my_message_count_artist = null;
    target.hearder_btn_right = null;
    target.btn_my_fav_artist = null;
    target.btn_login = null;
    target.my_message_count_common = null;
  }
}
