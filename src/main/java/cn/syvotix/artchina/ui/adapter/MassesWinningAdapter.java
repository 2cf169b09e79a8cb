/*
 * Fills recycled masses_winning_list_item rows from MassesWinning records. On first inflation a
 * ViewHolder caches the child views, and each bind writes the issue, creator and title, winner,
 * count, number and end time. The bind also picks one of two drawables for the sun-state image.
 * The sun and share layouts are tagged with the row position and share one click handler. That
 * handler reads the tag, fetches the record, and routes it to onShaiClick or onShareClick on the
 * registered listener.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.MassesWinning;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;

import java.util.ArrayList;

public class MassesWinningAdapter extends ArrayAdapter<MassesWinning> implements View.OnClickListener {
	/**
	 * Optional callback for the two row actions; while it is null, clicks are ignored.
	 */
	private MassesWinningAdapterListener mMassesWinningAdapterListener;
	public MassesWinningAdapter(Context ctx, ArrayList<MassesWinning> l) {
		super(ctx, l);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflates and builds a holder only for new rows; recycled rows reuse the holder kept in
		// their tag.
		if (convertView == null) {
			View view = mInflater.inflate(R.layout.masses_winning_list_item, parent,
					false);
			vh = ViewHolder.create((LinearLayout) view);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MassesWinning item = getItem(position);
		ImageUtils.displayWebImage(item.p0, vh.productImg);
		vh.massesTime.setText(new StringBuffer("第").append(item.massesTime).append("期").toString());
		vh.productTitle.setText(new StringBuffer(item.artCreator)
				.append(":").append(item.artName).toString());
		vh.winningUsername.setText(item.userName);
		vh.winningCount.setText(item.totalCount);
		vh.winningNumber.setText(item.winningNumber);
		vh.winningEndtime.setText(DateUtils.getFeedTIme(item.endTime));
		// The constant comes first, so a null isSunOrder takes the else branch. Only the exact
		// string "1" selects the yes drawable; "0", null or any other value selects the no
		// drawable.
		if("1".equals(item.isSunOrder)){
			vh.sunStateImg.setBackgroundResource(R.drawable.btn_masses_shai_yes);
		}else{
			vh.sunStateImg.setBackgroundResource(R.drawable.btn_masses_shai_no);
		}
		// Both clickable layouts get the current position on every bind, since a recycled row may
		// carry a stale one.
		vh.sunLayout.setTag(position);
		vh.sunLayout.setOnClickListener(this);
		vh.shareLayout.setTag(position);
		vh.shareLayout.setOnClickListener(this);
		return vh.rootView;
	}
	/**
	 * Caches one row's child views; instances come only from create.
	 */
	private static class ViewHolder {
		public final LinearLayout rootView;
		public final RelativeLayout productLayout;
		public final ImageView productImg;
		public final TextView massesTime;
		public final TextView productTitle;
		public final TextView winningUsername;
		public final TextView winningCount;
		public final TextView winningNumber;
		public final TextView winningEndtime;
		public final LinearLayout sunLayout;
		public final ImageView sunStateImg;
		public final TextView sunStateText;
		public final LinearLayout shareLayout;
		private ViewHolder(LinearLayout rootView, RelativeLayout productLayout,
				ImageView productImg, TextView massesTime, TextView productTitle,
				TextView winningUsername, TextView winningCount,
				TextView winningNumber, TextView winningEndtime, LinearLayout sunLayout,
				ImageView sunStateImg, TextView sunStateText, LinearLayout shareLayout) {
			this.rootView = rootView;
			this.productLayout = productLayout;
			this.productImg = productImg;
			this.massesTime = massesTime;
			this.productTitle = productTitle;
			this.winningUsername = winningUsername;
			this.winningCount = winningCount;
			this.winningNumber = winningNumber;
			this.winningEndtime = winningEndtime;
			this.sunLayout = sunLayout;
			this.sunStateImg = sunStateImg;
			this.sunStateText = sunStateText;
			this.shareLayout = shareLayout;
		}

		/**
		 * Finds each child by id in the inflated row; an id missing from the layout leaves that
		 * field null.
		 */
		public static ViewHolder create(LinearLayout rootView) {
			RelativeLayout productLayout = (RelativeLayout) rootView
					.findViewById(R.id.product_layout);
			ImageView productImg = (ImageView) rootView
					.findViewById(R.id.product_img);
			TextView massesTime = (TextView) rootView
					.findViewById(R.id.masses_time);
			TextView productTitle = (TextView) rootView
					.findViewById(R.id.product_title);
			TextView winningUsername = (TextView) rootView
					.findViewById(R.id.winning_username);
			TextView winningCount = (TextView) rootView
					.findViewById(R.id.winning_count);
			TextView winningNumber = (TextView) rootView
					.findViewById(R.id.winning_number);
			TextView winningEndtime = (TextView) rootView
					.findViewById(R.id.winning_endtime);
			LinearLayout sunLayout = (LinearLayout) rootView
					.findViewById(R.id.sun_layout);
			ImageView sunStateImg = (ImageView) rootView
					.findViewById(R.id.sun_state_img);
			TextView sunStateText = (TextView) rootView
					.findViewById(R.id.sun_state_text);
			LinearLayout shareLayout = (LinearLayout) rootView
					.findViewById(R.id.share_layout);
			return new ViewHolder(rootView, productLayout, productImg, 
					massesTime, productTitle, winningUsername, winningCount, 
					winningNumber, winningEndtime, sunLayout, sunStateImg, 
					sunStateText, shareLayout);
		}
	}

	/**
	 * Replaces any earlier listener; null disables both callbacks.
	 */
	public void setMassesWinningAdapterListener(
			MassesWinningAdapterListener Listener) {
		mMassesWinningAdapterListener = Listener;
	}

	@Override
	public void onClick(View v) {
		// The tag is read before the id switch, so any view routed here must carry an Integer tag.
		// Both views registered in getView do.
		int index = (Integer)v.getTag();
		MassesWinning m = getItem(index);
		switch (v.getId()) {
		case R.id.sun_layout:
			if(mMassesWinningAdapterListener != null){
				mMassesWinningAdapterListener.onShaiClick(m);
			}
			break;
		case R.id.share_layout:
			if(mMassesWinningAdapterListener != null){
				mMassesWinningAdapterListener.onShareClick(m);
			}
			break;
		}
	}

	/**
	 * One callback per row action, each given the record of the tapped row.
	 */
	public interface MassesWinningAdapterListener {
		void onShaiClick(MassesWinning masses);
		void onShareClick(MassesWinning masses);
	}
}
