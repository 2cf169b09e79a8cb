/*
 * Fills recycled masses_list_item rows from a list of Masses records. A ViewHolder caches each
 * row's child views once, at inflation, and getView then writes the item at the given position
 * into them. The my_number view carries the row position as its tag, so the one shared onClick can
 * look the record back up and pass it to the registered listener. The status line is a colored
 * Spanny: the remaining count in red between black text while it is above zero, otherwise a single
 * green completion label.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Masses;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.Spanny;

import java.util.ArrayList;

public class MassesAdapter extends ArrayAdapter<Masses> implements View.OnClickListener {
	/**
	 * Optional callback for my_number clicks; while it is null those clicks are ignored.
	 */
	private MassesAdapterListener mMassesAdapterListener;
	public MassesAdapter(Context ctx, ArrayList<Masses> l) {
		super(ctx, l);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A fresh row is inflated without attaching it to parent, and its holder is built once and
		// stored in the tag. A recycled row takes its holder back from the tag, so findViewById
		// runs only once per inflated row.
		if (convertView == null) {
			View view = mInflater.inflate(R.layout.masses_list_item, parent,
					false);
			vh = ViewHolder.create((LinearLayout) view);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Masses item = getItem(position);
		ImageUtils.displayWebImage(item.p0, vh.productImg);
		// The issue number is wrapped in fixed prefix and suffix text.
		vh.massestime.setText(new StringBuffer("第").append(item.massesTime).append("期").toString());
		vh.state.setText(item.getStateString());
		vh.productTitle.setText(new StringBuffer(item.artCreator)
				.append(":").append(item.artName).toString());
		// The style stays empty when item.style does not parse as an int (null, blank or
		// non-numeric), because every exception here is swallowed. For example, "3" is turned into
		// a label by Product.getStyleString(3), while "abc" leaves the type label empty.
		String style = "";
		try {
			int s = Integer.parseInt(item.style);
			style = Product.getStyleString(s);
		} catch (Exception e) {
		}
		vh.productType.setText("作品类型："+style);
		vh.productSize.setText("尺寸：" + item.artLeng + "*" + item.artHeight + "cm");
		vh.massesCount.setText("已参与" + item.alreadyCount+"人次");
		// A surplusCount that fails to parse counts as 0 and takes the completed branch. For
		// example, "5" parses to 5 and shows the raw string "5" in red, while "0", "" or null
		// shows the completed label.
		int surplusCount = 0;
		try{
			surplusCount = Integer.parseInt(item.surplusCount);
		}catch(Exception e){}
		if (surplusCount > 0) {
			Spanny spanny = new Spanny("还剩", new ForegroundColorSpan(context
					.getResources().getColor(R.color.text_color_black)))
					.append(item.surplusCount, new ForegroundColorSpan(context
							.getResources().getColor(R.color.text_color_red)))
					.append("人次", new ForegroundColorSpan(context
							.getResources().getColor(R.color.text_color_black)));
			vh.massesState.setText(spanny);
		} else {
			Spanny spanny = new Spanny("已完成", new ForegroundColorSpan(context
					.getResources().getColor(R.color.text_color_green_light)));
			vh.massesState.setText(spanny);
		}
		vh.endTime.setText("截至时间："+DateUtils.getFeedTIme(item.endTime));
		// The tag and listener are reset on every bind, because a recycled row may last have shown
		// another position, and onClick reads this tag to find the item.
		vh.myNumber.setTag(position);
		vh.myNumber.setOnClickListener(this);
		return vh.rootView;
	}
	/**
	 * Holds the looked-up child views of one row; instances come only from create.
	 */
	private static class ViewHolder {
		public final LinearLayout rootView;
		public final TextView massestime;
		public final TextView state;
		public final RelativeLayout productLayout;
		public final ImageView productImg;
		public final TextView productTitle;
		public final TextView productType;
		public final TextView productSize;
		public final TextView massesCount;
		public final TextView massesState;
		public final TextView endTime;
		public final TextView myNumber;
		private ViewHolder(LinearLayout rootView, TextView massestime, TextView state,RelativeLayout productLayout,
				ImageView productImg, TextView productTitle,
				TextView productType, TextView productSize,
				TextView massesCount, TextView massesState, TextView endTime, TextView myNumber) {
			this.rootView = rootView;
			this.massestime = massestime;
			this.state = state;
			this.productLayout = productLayout;
			this.productImg = productImg;
			this.productTitle = productTitle;
			this.productType = productType;
			this.productSize = productSize;
			this.massesCount = massesCount;
			this.massesState = massesState;
			this.endTime = endTime;
			this.myNumber = myNumber;
		}

		/**
		 * Looks up every child by id inside the inflated row; a layout lacking one of these ids
		 * leaves that field null.
		 */
		public static ViewHolder create(LinearLayout rootView) {
			TextView massestime = (TextView) rootView
					.findViewById(R.id.massestime);
			TextView state = (TextView) rootView
					.findViewById(R.id.state);
			RelativeLayout productLayout = (RelativeLayout) rootView
					.findViewById(R.id.product_layout);
			ImageView productImg = (ImageView) rootView
					.findViewById(R.id.product_img);
			TextView productTitle = (TextView) rootView
					.findViewById(R.id.product_title);
			TextView productType = (TextView) rootView
					.findViewById(R.id.product_type);
			TextView productSize = (TextView) rootView
					.findViewById(R.id.product_size);
			TextView massesCount = (TextView) rootView
					.findViewById(R.id.masses_count);
			TextView massesState = (TextView) rootView
					.findViewById(R.id.masses_state);
			TextView endTime = (TextView) rootView
					.findViewById(R.id.end_time);
			TextView myNumber = (TextView) rootView
					.findViewById(R.id.my_number);
			return new ViewHolder(rootView, massestime,state, productLayout, productImg,
					productTitle, productType, productSize, massesCount,
					massesState, endTime,myNumber);
		}
	}
	/**
	 * Replaces any earlier listener; passing null turns the callback off.
	 */
	public void setMassesAdapterListener(MassesAdapterListener Listener) {
		mMassesAdapterListener = Listener;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_number:
			// The Integer tag was set in getView, so index is the position this row showed at its
			// last bind.
			int index = (Integer)v.getTag();
			Masses masses = getItem(index);
			if(mMassesAdapterListener != null){
				mMassesAdapterListener.onMynumberClick(masses);
			}
			break;
		}
	}
	/**
	 * Receives the Masses record whose my_number view was tapped.
	 */
	public interface MassesAdapterListener {
		void onMynumberClick(Masses masses);
	}
}
