/*
 * Shows stored messages from a Cursor as message_list_item rows. newView inflates a row and
 * attaches a MessageViewHolder whose fields ButterKnife injects. bindView turns the cursor's
 * current row into a Message through MessageDao and writes its content, formatted time, type icon
 * and type name. getMessageItem gives callers the same Message for a list position.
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

public class MessageAdapter extends CursorAdapter {
	private LayoutInflater mInflater;
	private MessageDao mMessageDao;
	protected Context context;
	
	/**
	 * getItem moves the adapter's cursor to the position and returns it, and fromCursor then reads
	 * that current row.
	 */
	public Message getMessageItem(int position) {
		Cursor cursor = (Cursor) getItem(position);
		return mMessageDao.fromCursor(cursor);
	}
	public MessageAdapter(Context context, Cursor c) {
		
		super(context,c);
		mInflater = LayoutInflater.from(context);
		// The DAO is built on the application context rather than the one passed in.
		mMessageDao = new MessageDao(ArtchinaApp.getContext());
		this.context = context;
	}
	

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder was stored in the tag by newView, which CursorAdapter calls before bindView
		// for every new row.
		MessageViewHolder holder = (MessageViewHolder) view.getTag();
		Message message = mMessageDao.fromCursor(cursor);
		holder.tv_content.setText(message.content);
		holder.tv_time.setText(DateUtils.getFeedTIme(message.time));
		holder.iv_type.setImageResource(message.gettypeicon());
		holder.tv_name.setText(message.gettypename());
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.message_list_item, parent,
				false);
		MessageViewHolder holder = new MessageViewHolder(view);
		view.setTag(holder);
		return view;
	}

	/**
	 * ButterKnife fills these package-private fields by id in the constructor.
	 */
	static class MessageViewHolder {
		@InjectView(R.id.tv_name)
		TextView tv_name;		
		@InjectView(R.id.tv_content)
		TextView tv_content;
		@InjectView(R.id.tv_time)
		TextView tv_time;
		@InjectView(R.id.iv_type)
		ImageView iv_type;
		public MessageViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	
}
