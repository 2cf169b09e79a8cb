/*
 * Holds the SlideView for one list row.
 */
package cn.syvotix.artchina.support.widget.SlidePullListView;

/**
 * 列表项与其侧滑视图的对应
 */
public class MessageItem {
	public SlideView slideView;
}
