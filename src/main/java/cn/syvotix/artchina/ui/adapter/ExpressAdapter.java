/*
 * Lists Kuaidi.KDDetail entries as timeline rows showing time and context text. getView reuses the
 * holder tagged on first inflation. It then chooses the decoration by position: line_a for the
 * first row, line_b for the last, and line_m with the circle for every row in between.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Kuaidi;

import java.util.ArrayList;

public class ExpressAdapter extends ArrayAdapter<Kuaidi.KDDetail> {

	public ExpressAdapter(Context ctx, ArrayList<Kuaidi.KDDetail> items) {
		super(ctx, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.express_list_item, parent, false);
			holder = new ExpressViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ExpressViewHolder) convertView.getTag();
		}
		Kuaidi.KDDetail kd = getItem(position);
		holder.tv_time.setText(kd.time);
		holder.tv_context.setText(kd.context);
		
		// All four decorations are hidden first because a recycled row keeps the visibility set
		// for its previous position.
		holder.circle.setVisibility(View.GONE);
		holder.line_a.setVisibility(View.GONE);
		holder.line_b.setVisibility(View.GONE);
		holder.line_m.setVisibility(View.GONE);
		// The first test wins, so a single-item list shows only line_a at position 0. With three
		// items, position 0 gets line_a, position 1 gets line_m and the circle, and position 2
		// gets line_b.
		if(position == 0){//顶部
			holder.line_a.setVisibility(View.VISIBLE);
		}else if(position == getCount() - 1){//尾部
			holder.line_b.setVisibility(View.VISIBLE);
		}else{//正常
			holder.line_m.setVisibility(View.VISIBLE);
			holder.circle.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	static class ExpressViewHolder{
		@InjectView(R.id.tv_time)
		TextView tv_time;
		@InjectView(R.id.circle)
		ImageView circle;
		@InjectView(R.id.tv_context)
		TextView tv_context;
		@InjectView(R.id.line_m)
		ImageView line_m;
		@InjectView(R.id.line_b)
		ImageView line_b;
		@InjectView(R.id.line_a)
		ImageView line_a;
		
		public ExpressViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
 
}
