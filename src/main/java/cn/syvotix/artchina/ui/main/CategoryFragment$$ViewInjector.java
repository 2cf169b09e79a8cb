/*
 * Binds the expandable list from the category layout into CategoryFragment on inject, and nulls it
 * on reset; findRequiredView fails at inject if the view is missing.
 */
package cn.syvotix.artchina.ui.main;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;

public class CategoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CategoryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandablelistview, "field 'expandablelistview'");
    target.expandablelistview = (ExpandableListView) view;
  }

  public static void reset(CategoryFragment target) {
    target.expandablelistview = null;
  }
}
