/*
 * Feeds an expandable category list with four fixed groups named in GROUP_NAMES, whose children
 * are built once in the constructor from string arrays. Group i's children sit at index i of
 * mChildren, so the order of the adds must match GROUP_NAMES. Group and child row views are reused
 * when passed in, and only their text is set.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.syvotix.artchina.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类：第 0 组展览类型（按作品风格分，第 i 项类型值为 i + 1），其后为作品的风格、创作年代、价格（取自 R.array.category_*）
 */
public class CategoryAdapter extends BaseExpandableListAdapter {
	/**
	 * Its length fixes the group count, so mChildren needs one entry per name.
	 */
	private static final String[] GROUP_NAMES = { "展览", "风格", "年代", "价格" };

	private final LayoutInflater mInflater;
	/**
	 * Index i holds group i's children; nothing here changes the list after construction.
	 */
	private final List<List<CategoryChild>> mChildren = new ArrayList<List<CategoryChild>>();

	public CategoryAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		Resources res = context.getResources();
		// Groups 0 and 1 both read category_style_name, so the exhibition group lists the same
		// names as the style group.
		mChildren.add(children(res.getStringArray(R.array.category_style_name)));
		mChildren.add(children(res.getStringArray(R.array.category_style_name)));
		mChildren.add(children(res.getStringArray(R.array.category_time_name)));
		mChildren.add(children(res.getStringArray(R.array.category_price_name)));
	}

	private static List<CategoryChild> children(String[] names) {
		List<CategoryChild> list = new ArrayList<CategoryChild>();
		for (String name : names) {
			list.add(new CategoryChild(name));
		}
		return list;
	}

	@Override
	public int getGroupCount() {
		return GROUP_NAMES.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return GROUP_NAMES[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come straight from positions over lists that are not changed here, so they stay the
		// same.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.category_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.category_group_name)).setText(GROUP_NAMES[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.category_child_item, parent, false);
		}
		// getChild returns Object, so the child is cast back to read its name.
		CategoryChild child = (CategoryChild) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.category_child_name)).setText(child.name);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child can be clicked.
		return true;
	}

	public static class CategoryChild {
		public String name;

		public CategoryChild(String name) {
			this.name = name;
		}
	}
}
