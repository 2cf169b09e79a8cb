/*
 * Lets a list ask its adapter for the SlideView row at a given position.
 */
package cn.syvotix.artchina.ui.adapter;

import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;

/**
 * 可侧滑的列表适配器：列表根据 position 找到该行的侧滑视图
 */
public interface BaseSlideAdapter {
	SlideView getSlideView(int position);
}
