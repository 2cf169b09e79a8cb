/*
 * Binds address rows from a cursor, wrapping each inflated row in a SlideView so it can slide open
 * to a delete button. Each bound row is recorded in views by address id, so getSlideView can give
 * the list the row for a position. In selection mode each row shows a checkbox, and clicking it
 * stores that address as the one selection and rebinds the list. Delete clicks are passed with the
 * row position to the SlideMenuListener. Clicked buttons carry their position as a tag, set in
 * getView after each bind.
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
import cn.syvotix.artchina.data.dao.AddressDao;
import cn.syvotix.artchina.data.model.Address;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的地址：可侧滑删除；选择模式下可单选一个地址
 */
public class AddressCursorAdapter extends CursorAdapter implements View.OnClickListener, BaseSlideAdapter {
	private LayoutInflater mInflater;
	private AddressDao mAddressDao;
	// 侧滑视图，key 为地址 id
	private Map<Integer, View> views;
	private SlideMenuListener mSlideMenuListener;
	private boolean select_type = false; // 是否显示选择按钮
	/**
	 * Compared with each row by id when the checkbox is drawn.
	 */
	private Address mSelectedAddress;

	public AddressCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		mAddressDao = new AddressDao(ArtchinaApp.getContext());
		views = new HashMap<Integer, View>();
	}

	public void setshowtype(boolean select) {
		select_type = select;
		// Rebinds every row so the checkboxes appear or hide.
		notifyDataSetChanged();
	}

	public Address getSeletedAddress() {
		return mSelectedAddress;
	}

	public Address getAddressItem(int position) {
		// getItem moves the adapter's cursor to the position, and the address is read from that
		// row.
		Cursor cursor = (Cursor) getItem(position);
		return mAddressDao.fromCursor(cursor);
	}

	/**
	 * 合上所有侧滑视图并移除指定地址的视图
	 */
	public void deleteViewItem(int addressId) {
		// Every stored row is closed, not only the one being removed.
		for (Map.Entry<Integer, View> entry : views.entrySet()) {
			if (entry.getValue() != null) {
				((SlideView) entry.getValue()).shrink();
			}
		}
		views.remove(addressId);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		AddressViewHolder holder = (AddressViewHolder) view.getTag();
		Address address = mAddressDao.fromCursor(cursor);
		holder.address_name.setText(address.receiverName);
		holder.address_phone.setText(address.receiverPhone);
		holder.address_detail.setText(address.receiverAddress);
		holder.address_default.setVisibility(address.isDefault == 1 ? View.VISIBLE : View.GONE);
		if (select_type) {
			holder.address_selected.setVisibility(View.VISIBLE);
			// Only the row whose id matches the stored selection gets the checked image; with no
			// selection every row is unchecked.
			if (mSelectedAddress != null && mSelectedAddress.id == address.id) {
				holder.address_selected.setImageResource(R.drawable.checkbox_select_p);
			} else {
				holder.address_selected.setImageResource(R.drawable.checkbox_select_n);
			}
		} else {
			holder.address_selected.setVisibility(View.GONE);
		}
		// Recorded after binding so getSlideView can find this row by the address id it now shows.
		views.put(address.id, view);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.address_list_item, parent, false);
		SlideView slideView = new SlideView(mContext);
		slideView.setContentView(view);
		// Built on the SlideView, not the inflated row, so findViewById reaches the row's fields
		// and the view_delete button of the slide layout.
		AddressViewHolder holder = new AddressViewHolder(slideView);
		holder.address_selected.setOnClickListener(this);
		holder.view_delete.setOnClickListener(this);
		slideView.setTag(holder);
		return slideView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		AddressViewHolder holder = (AddressViewHolder) view.getTag();
		// Tagged here, after super.getView has bound the row, so the shared click handler can tell
		// which row was clicked.
		holder.address_selected.setTag(position);
		holder.view_delete.setTag(position);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the checkbox and delete button get this listener, and getView tags both with an
		// Integer.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.address_selected:
			// Replaces any earlier selection, giving a single choice; the rebind updates every
			// checkbox.
			mSelectedAddress = getAddressItem(position);
			notifyDataSetChanged();
			break;
		case R.id.view_delete:
			if (mSlideMenuListener != null) {
				mSlideMenuListener.onMenuClick(R.id.view_delete, position);
			}
			break;
		}
	}

	@Override
	public SlideView getSlideView(int position) {
		// Returns null when no row has been bound for that address id.
		return (SlideView) views.get(getAddressItem(position).id);
	}

	public void setSlideMenuListener(SlideMenuListener listener) {
		mSlideMenuListener = listener;
	}

	/**
	 * Receives the clicked button's id and its row position.
	 */
	public interface SlideMenuListener {
		void onMenuClick(int viewId, int position);
	}

	static class AddressViewHolder {
		TextView address_name;
		TextView address_phone;
		TextView address_detail;
		TextView address_default;
		ImageView address_selected;
		View view_delete;

		AddressViewHolder(View view) {
			address_name = (TextView) view.findViewById(R.id.address_name);
			address_phone = (TextView) view.findViewById(R.id.address_phone);
			address_detail = (TextView) view.findViewById(R.id.address_detail);
			address_default = (TextView) view.findViewById(R.id.address_default);
			address_selected = (ImageView) view.findViewById(R.id.address_selected);
			view_delete = view.findViewById(R.id.view_delete);
		}
	}
}
