/*
 * Lists products from an in-memory list, sharing ProductCursorAdapter's row layout and view
 * holder, whose setview fills a row from a product and the collect flag.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;

import java.util.ArrayList;

/**
 * 作品列表（数据来自列表），行与 ProductCursorAdapter 相同
 */
public class ProductAdapter extends ArrayAdapter<Product> {
	/**
	 * Passed to every row's setview; setCollect rebinds all rows when it changes.
	 */
	private boolean collect = false; // 是否是收藏夹

	public ProductAdapter(Context ctx, ArrayList<Product> l) {
		super(ctx, l);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCursorAdapter.ProductViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_list_item, parent, false);
			// The holder type comes from ProductCursorAdapter so both adapters fill rows the same
			// way.
			holder = new ProductCursorAdapter.ProductViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ProductCursorAdapter.ProductViewHolder) convertView.getTag();
		}
		holder.setview(getItem(position), collect);
		return convertView;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
		notifyDataSetChanged();
	}
}
