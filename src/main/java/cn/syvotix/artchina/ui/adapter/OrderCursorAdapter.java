/*
 * Binds order rows from a cursor: newView inflates a row and keeps its view holder in the tag.
 * bindView reads an Order from the cursor through OrderDao and fills the code, time, state, amount
 * to pay and the first artwork's name and image.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.dao.OrderDao;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;

/**
 * 我的订单
 */
public class OrderCursorAdapter extends CursorAdapter {
	private LayoutInflater mInflater;
	private OrderDao mOrderDao;

	public OrderCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		mOrderDao = new OrderDao(ArtchinaApp.getContext());
	}

	public Order getOrderItem(int position) {
		// getItem moves the adapter's cursor to the position, and the order is read from that row.
		Cursor cursor = (Cursor) getItem(position);
		return mOrderDao.fromCursor(cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		OrderViewHolder holder = (OrderViewHolder) view.getTag();
		Order order = mOrderDao.fromCursor(cursor);
		holder.order_code.setText("订单号:" + order.orderCode);
		holder.order_time.setText(DateUtils.getSimpleDate(order.orderTime));
		holder.order_state.setText(Order.getstate(context, order));
		holder.order_price.setText("¥ " + order.shouldPay);
		// Only the first artwork is shown; with none, the text and image are cleared so a reused
		// row keeps nothing from its last order.
		if (order.orderArt != null && order.orderArt.size() > 0) {
			holder.order_art.setText(order.orderArt.get(0).name);
			ImageUtils.displayWebImage(order.orderArt.get(0).p0, holder.order_img);
		} else {
			holder.order_art.setText("");
			holder.order_img.setImageDrawable(null);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.order_list_item, parent, false);
		// The holder is built once per inflated row; bindView reads it back from the tag.
		view.setTag(new OrderViewHolder(view));
		return view;
	}

	static class OrderViewHolder {
		TextView order_code;
		TextView order_time;
		TextView order_state;
		TextView order_price;
		TextView order_art;
		ImageView order_img;

		OrderViewHolder(View view) {
			order_code = (TextView) view.findViewById(R.id.order_code);
			order_time = (TextView) view.findViewById(R.id.order_time);
			order_state = (TextView) view.findViewById(R.id.order_state);
			order_price = (TextView) view.findViewById(R.id.order_price);
			order_art = (TextView) view.findViewById(R.id.order_art);
			order_img = (ImageView) view.findViewById(R.id.order_img);
		}
	}
}
