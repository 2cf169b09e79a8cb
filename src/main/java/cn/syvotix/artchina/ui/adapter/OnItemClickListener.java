/*
 * Callback receiving the position of a clicked item.
 */
package cn.syvotix.artchina.ui.adapter;

public interface OnItemClickListener {
	void onItemClick(int position);
}
