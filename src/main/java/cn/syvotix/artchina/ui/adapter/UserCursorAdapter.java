/*
 * Shows users from a cursor as list rows and, in select mode, lets the user pick at most three of
 * them. getView tags each row's checkbox with its position; onClick reads that tag back, converts
 * the cursor row to a User through getUserItem, and toggles it in selectedUsers by id.
 * notifyDataSetChanged then reruns bindView, which paints each checkbox from the map.
 * setshowtype(true) must run before any selection, since it is what creates the map.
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
import cn.syvotix.artchina.data.dao.UserDao;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.support.widget.CircularImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户列表
 * 
 */
public class UserCursorAdapter extends CursorAdapter implements
		View.OnClickListener {
	private UserDao userDao = null;
	protected Context context;
	/**
	 * Picked users keyed by user id; stays null until setshowtype is called.
	 */
	private Map<Long, User> selectedUsers;
	private boolean select_type = false;
	private LayoutInflater mInflater;

	public UserCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		userDao = new UserDao(ArtchinaApp.getContext());
		this.context = context;
	}

	/**
	 * The map is created only once, so switching modes again keeps earlier picks.
	 */
	public void setshowtype(boolean select_type) {
		this.select_type = select_type;
		if (selectedUsers == null) {
			selectedUsers = new HashMap<Long, User>();
		}
	}

	public User getUserItem(int position) {
		Cursor cursor = (Cursor) getItem(position);
		return userDao.fromCursor(cursor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_selected:
			// The tag is the list position set in getView, and it is only set while select_type is
			// true.
			int position = (Integer) v.getTag();
			User user = getUserItem(position);
			if (selectedUsers.containsKey(user.id)) {
				selectedUsers.remove(user.id);
			} else {
				// With three users already picked, a fourth tap shows a toast and adds nothing;
				// unpicking is always allowed.
				if (selectedUsers.size() >= 3) {
					UIUtil.showToast(mContext, "最多邀请三个艺术家");
				} else {
					selectedUsers.put(user.id, user);
				}
			}
			// Redraws the rows so bindView repaints every checkbox from the updated map.
			this.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void bindView(View view, Context ctx, Cursor cursor) {
		UserViewHolder holder = (UserViewHolder) view.getTag();
		User user = userDao.fromCursor(cursor);
		ImageUtils.displayAvatarCircle(user.picture, holder.user_avatar);
		holder.user_name.setText(user.realName);
		holder.user_des.setText("简介:" + user.decription);
		// Outside select mode the checkbox is left untouched, keeping whatever visibility the
		// layout gives it.
		if (select_type) {
			if (selectedUsers.containsKey(user.id)) {
				holder.user_selected.setImageResource(R.drawable.checkbox_select_p);
			} else {
				holder.user_selected.setImageResource(R.drawable.checkbox_select_n);
			}
			holder.user_selected.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.user_list_item, parent, false);
		UserViewHolder holder = new UserViewHolder(view);
		holder.user_selected.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// CursorAdapter.getView moves the cursor to position and calls newView and bindView as
		// needed.
		View view = super.getView(position, convertView, parent);
		if (select_type) {
			UserViewHolder holder = (UserViewHolder) view.getTag();
			holder.user_selected.setTag(position);
		}
		return view;
	}

	/**
	 * Caches one row's views so bindView avoids repeated lookups; filled by the generated
	 * injector.
	 */
	static class UserViewHolder {
		@InjectView(R.id.user_avatar)
		CircularImageView user_avatar;
		@InjectView(R.id.user_name)
		TextView user_name;
		@InjectView(R.id.user_des)
		TextView user_des;
		@InjectView(R.id.user_selected)
		ImageView user_selected;

		public UserViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Returns the live map, not a copy, and it is null before setshowtype.
	 */
	public Map<Long, User> getselectedUsers() {
		return selectedUsers;
	}

}
