/*
 * Shows stored messages from a Cursor as rows wrapped in SlideView, each with a delete view. A map
 * from message id to the row view last bound to it lets the adapter shrink open rows and hand a
 * row to callers through getSlideView. getView tags the delete view with the current position. The
 * shared onClick forwards the view id and that position to SlideMenuListener.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.dao.MessageDao;
import cn.syvotix.artchina.data.model.Message;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;

import java.util.HashMap;
import java.util.Map;

public class MessageSlideAdapter extends CursorAdapter implements View.OnClickListener,
		BaseSlideAdapter {
	private LayoutInflater mInflater;
	private MessageDao mMessageDao;
	protected Context context;
	/**
	 * Maps message id to the row view most recently bound for it; rows recycle, so one view can
	 * sit under several ids.
	 */
	private Map<Integer, View> views;
	private SlideMenuListener mSlideMenuListener;

	public Message getMessageItem(int position) {
		Cursor cursor = (Cursor) getItem(position);
		return mMessageDao.fromCursor(cursor);
	}

	/**
	 * Shrinks every tracked row, then drops the entry for id; the int is boxed to Integer, so
	 * Map.remove matches it by key.
	 */
	public void deleteViewItem(int id) {
		for (Map.Entry<Integer, View> entry : views.entrySet()) {
			if (entry.getValue() != null) {
				((SlideView) entry.getValue()).shrink();
			}
		}
		views.remove(id);
	}

	/**
	 * Shrinks every tracked row and empties the map, so later lookups by id return null until rows
	 * bind again.
	 */
	public void cleanViewItem() {
		for (Map.Entry<Integer, View> entry : views.entrySet()) {
			if (entry.getValue() != null) {
				((SlideView) entry.getValue()).shrink();
			}
		}
		views.clear();
	}

	public MessageSlideAdapter(Context context, Cursor c) {

		super(context, c);
		mInflater = LayoutInflater.from(context);
		mMessageDao = new MessageDao(ArtchinaApp.getContext());
		views = new HashMap<Integer, View>();
		this.context = context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		MessageSlideViewHolder holder = (MessageSlideViewHolder) view.getTag();
		Message message = mMessageDao.fromCursor(cursor);
		holder.tv_content.setText(message.content);
		holder.tv_time.setText(DateUtils.getFeedTIme(message.time));
		holder.iv_type.setImageResource(message.gettypeicon());
		holder.tv_name.setText(message.gettypename());
		// Records which view now shows this message, for getSlideView and the shrink calls.
		views.put(message.id, view);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.message_list_item, parent,
				false);
		// The row is wrapped in a SlideView built on CursorAdapter's mContext. Holder and tag go
		// on the wrapper, because it is what newView returns and what bindView and getView receive
		// back.
		SlideView slideView = new SlideView(mContext);
		slideView.setContentView(view);
		MessageSlideViewHolder holder = new MessageSlideViewHolder(slideView);
		// One listener, this adapter, serves every row; the position tag set in getView tells the
		// rows apart.
		holder.view_delete.setOnClickListener(this);
		slideView.setTag(holder);
		return slideView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView creates or binds the row; the delete tag is then refreshed each time,
		// since a recycled row moves between positions.
		View view = super.getView(position, convertView, parent);
		MessageSlideViewHolder holder = (MessageSlideViewHolder) view.getTag();
		holder.view_delete.setTag(position);
		return view;
	}

	static class MessageSlideViewHolder {
		@InjectView(R.id.tv_name)
		TextView tv_name;
		@InjectView(R.id.view_delete)
		View view_delete;
		@InjectView(R.id.iv_type)
		ImageView iv_type;
		@InjectView(R.id.tv_content)
		TextView tv_content;
		@InjectView(R.id.tv_time)
		TextView tv_time;

		public MessageSlideViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Tied to one list position. On each slide it shrinks the tracked view for that position's
	 * message when it differs from the sliding view. When status is 2 it records the sliding view
	 * for that message.
	 */
	class SlidListener implements SlideView.OnSlideListener {
		private int local;

		public SlidListener(int local) {
			this.local = local;
		}

		@Override
		public void onSlide(View view, int status) {
			int key = getMessageItem(local).id;
			View localview = views.get(key);
			if (localview != view) {
				((SlideView) localview).shrink();
			}
			if (status == 2) {
				views.put(key, view);
			}
		}
	}

	@Override
	public SlideView getSlideView(int position) {
		Message m = getMessageItem(position);
		return (SlideView)views.get(m.id);
	}

	@Override
	public void onClick(View v) {
		// Reads the Integer position set in getView before checking which view was clicked.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.view_delete:
			if (mSlideMenuListener != null) {
				mSlideMenuListener.onMenuClick(R.id.view_delete, position);
			}
			break;
		}
	}
	public void setSlideMenuListener(SlideMenuListener Listener) {
		mSlideMenuListener = Listener;
	}

	public interface SlideMenuListener {
		void onMenuClick(int viewId, int postion);
	}
}
