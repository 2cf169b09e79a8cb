package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;

import java.util.ArrayList;

/**
 * List-backed counterpart of ProductTradeCursorAdapter. It reuses that adapter's row layout and
 * holder but sets no click listener and never shows the checkbox.
 */
public class ProductTradeAdapter  extends ArrayAdapter<Product> {
	private boolean collect = false;
	public ProductTradeAdapter(Context ctx, ArrayList<Product> l) {
		super(ctx, l);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		ProductTradeCursorAdapter.ProductTradeViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need to reinflate it. We only inflate a new View when the convertView
		// supplied by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_trade_list_item, parent, false);

			// Creates a ViewHolder and stores references to the children
			// views
			// we want to bind data to.
			holder = new ProductTradeCursorAdapter.ProductTradeViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView
			// and the ImageView.
			holder = (ProductTradeCursorAdapter.ProductTradeViewHolder) convertView.getTag();
		}

		final Product product = getItem(position);
		holder.setview(product);
		return convertView;
	}

	public boolean isCollect() {
		return collect;
	}
	public void setCollect(boolean collect) {
		this.collect = collect;
	}


}
