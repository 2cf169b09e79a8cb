/*
 * Adapts a list of SetAction entries into list rows that each show only the entry's name. getView
 * inflates a new setaction_list_item row on every call and fills its actionname text view from the
 * item at that position.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.syvotix.artchina.R;

import java.util.ArrayList;

/**
 * 设置中Action列表
 * 
 */
public class SetActionAdapter extends ArrayAdapter<SetActionAdapter.SetAction> {

	public SetActionAdapter(final Context ctx,
			final ArrayList<SetActionAdapter.SetAction> l) {
		super(ctx, l);
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A new row is inflated on each call rather than reusing convertView, so nothing from an
		// earlier row carries over.
		final View layout = mInflater.inflate(
				R.layout.setaction_list_item, parent,
				false);
		final TextView actionname = (TextView) layout
				.findViewById(R.id.actionname);
		final SetActionAdapter.SetAction action = getItem(position);
		// actionname is an int, so setText(int) resolves it as a string resource id rather than
		// showing the number.
		actionname.setText(action.actionname);
		return layout;
	}

	/**
	 * Plain holder for one settings action; actioncode and actionicon are carried along but not
	 * read by this adapter.
	 */
	public static class SetAction {
		public int actioncode;
		public int actionname;
		public int actionicon;

		public SetAction() {
		}

		public SetAction(final int actioncode, final int actionname,
				final int actionicon) {
			this.actioncode = actioncode;
			this.actionname = actionname;
			this.actionicon = actionicon;
		}
		
		/**
		 * actionicon stays 0 when this constructor is used.
		 */
		public SetAction(final int actioncode, final int actionname) {
			this.actioncode = actioncode;
			this.actionname = actionname;
		}

	}

}
