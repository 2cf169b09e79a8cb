/*
 * A SlideView row built from a different layout through the parent's protected layout constructor,
 * keeping all of its drag behaviour.
 */
package cn.syvotix.artchina.support.widget.SlidePullListView;

import android.content.Context;

import cn.syvotix.artchina.R;

/**
 * 左滑露出编辑（R.id.view_edit）和删除（R.id.view_delete）两个按钮的列表行
 */
public class SlideViewEditAndDelete extends SlideView {

	public SlideViewEditAndDelete(Context context) {
		super(context, R.layout.slide_view_edit_delete_merge);
	}
}
