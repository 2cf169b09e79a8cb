/*
 * Shows exhibitions from a Cursor as list rows with title, date range, a marker for invalid
 * entries and a face image. newView inflates exhibition_list_item_new and tags it with a holder.
 * bindView converts the cursor row through ExhibitionDao.fromCursor and fills the holder.
 * getExhibitionItem applies the same conversion at a given position.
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
import cn.syvotix.artchina.data.dao.ExhibitionDao;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;

public class ExhibitionListAdapter extends CursorAdapter{

	private LayoutInflater mInflater;
	private ExhibitionDao exhibitionDao=null;
	protected Context context;

	
	public ExhibitionListAdapter(Context context ,Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		// The DAO uses the application context from ArtchinaApp rather than the context passed in.
		exhibitionDao=new ExhibitionDao(ArtchinaApp.getContext());
		this.context=context;
	}

	public Exhibition getExhibitionItem(int position){
		// getItem moves the cursor to the position before the row is read.
		Cursor cursor = (Cursor) getItem(position);
		return exhibitionDao.fromCursor(cursor);
 	}
	
	@Override
	public void bindView(View view, Context arg1, Cursor cursor) {
		ExhibitionListViewHolder holder=(ExhibitionListViewHolder) view.getTag();
		Exhibition exhibition=exhibitionDao.fromCursor(cursor);
		
		holder.exhibition_title.setText(exhibition.name);
		
		// A duration of zero or less shows the start date alone. A positive duration appends " - "
		// and the end date, which DateUtils.getdurationtime computes from start and duration.
		String time = DateUtils.getSimpleDate(exhibition.start);
		if(exhibition.duration > 0){
			time += " - ";
			time +=DateUtils.getSimpleDate(DateUtils.getdurationtime(exhibition.start, exhibition.duration).longValue());
		}
		holder.exhibition_time.setText(time);
		
		// Both branches set the visibility because rows are recycled, and a marker left visible
		// for an invalid exhibition would otherwise carry over to a valid one.
		if(exhibition.valid == 0){//展览无效，需要一个顶部标记
			holder.exhibition_state.setVisibility(View.VISIBLE);
		}else{
			holder.exhibition_state.setVisibility(View.GONE);
		}
		
		ImageUtils.displayExhibitionFaceImage(exhibition.face, holder.exhibition_face);
		
	}

	@Override
	public View newView(Context context, Cursor arg1, ViewGroup root) {
		View view = mInflater.inflate(R.layout.exhibition_list_item_new, root,false);
		ExhibitionListViewHolder holder=new ExhibitionListViewHolder(view);
		view.setTag(holder);
		return view;
	}
	
	static class ExhibitionListViewHolder{
		@InjectView(R.id.exhibition_title)
		TextView exhibition_title;  //展览标题
		@InjectView(R.id.exhibition_face)
		ImageView exhibition_face;  //展览图
		@InjectView(R.id.exhibition_state)
		TextView  exhibition_state;	//展览状态
		@InjectView(R.id.exhibition_time)
		TextView  exhibition_time;	//展览时间
		
		public ExhibitionListViewHolder(View view) {
			ButterKnife.inject(this,view);
		}
	}

}
