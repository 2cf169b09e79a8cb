/*
 * Binds the five widgets of one art row to a HomeArtViewHolder and clears them again: inject looks
 * up and casts each id through the ButterKnife finder, and reset nulls the same five fields.
 */
package cn.syvotix.artchina.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class HomeFragmentNew$HomeArtViewHolder$$ViewInjector {
  /**
   * No listeners are set here, so the holder only receives views; a missing id stops binding, with
   * the field named in the message.
   */
  public static void inject(ButterKnife.Finder finder, HomeFragmentNew.HomeArtViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.home_art_title, "field 'title'");
    target.image = (ImageView) finder.findRequiredView(source, R.id.home_art_image, "field 'image'");
    target.user = (TextView) finder.findRequiredView(source, R.id.home_art_user, "field 'user'");
    target.des = (TextView) finder.findRequiredView(source, R.id.home_art_des, "field 'des'");
    target.price = (TextView) finder.findRequiredView(source, R.id.home_art_price, "field 'price'");
  }

  public static void reset(HomeFragmentNew.HomeArtViewHolder target) {
    target.title = null;
    target.image = null;
    target.user = null;
    target.des = null;
    target.price = null;
  }
}
