/*
 * Adds select-all and clear-all to the slideable product cursor adapter by filling or emptying the
 * inherited selectedProducts map. It then rebinds rows and calls mDataChangedListener, if one is
 * set.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import cn.syvotix.artchina.data.model.Product;

/**
 * 购物车：可侧滑删除的作品列表，加上全选 / 全不选
 */
public class ProductCartAdapter extends ProductCursorSlideAdapter {

	public ProductCartAdapter(Context context, Cursor c) {
		super(context, c);
	}

	/**
	 * 选中全部作品
	 */
	public void selectAll() {
		for (int i = 0; i < getCount(); i++) {
			Product p = getProductItem(i);
			// Keyed by product id, so selecting an already selected product just replaces its
			// entry.
			selectedProducts.put(p.id, p);
		}
		notifyDataSetChanged();
		if (mDataChangedListener != null) {
			mDataChangedListener.onDataChanged();
		}
	}

	/**
	 * 取消全部选中
	 */
	public void cleanSelectedAll() {
		selectedProducts.clear();
		notifyDataSetChanged();
		if (mDataChangedListener != null) {
			mDataChangedListener.onDataChanged();
		}
	}
}
