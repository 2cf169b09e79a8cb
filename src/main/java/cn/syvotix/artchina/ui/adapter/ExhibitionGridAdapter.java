/*
 * Shows exhibitions read from a Cursor as grid cells. CursorAdapter calls newView to inflate
 * exhibition_grid_item and tag it with a holder. It then calls bindView with the cursor placed on
 * the row, and ExhibitionDao.fromCursor turns that row into an Exhibition whose name, joiner and
 * cover fill the holder. getExhibitionItem uses the same conversion for callers that need the
 * model at a position.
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
import cn.syvotix.artchina.support.util.ImageUtils;

public class ExhibitionGridAdapter extends CursorAdapter{

	private LayoutInflater mInflater;
	private ExhibitionDao exhibitionDao=null;
	protected Context context;
	
	
	public ExhibitionGridAdapter(Context context ,Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		// The DAO is built from the application context returned by ArtchinaApp, not from the
		// context passed in.
		exhibitionDao=new ExhibitionDao(ArtchinaApp.getContext());
		this.context=context;
	}

	public Exhibition getExhibitionItem(int position){
		// CursorAdapter.getItem moves the cursor to the position and returns it, so fromCursor
		// reads that row.
		Cursor cursor = (Cursor) getItem(position);
		return exhibitionDao.fromCursor(cursor);
 	}
	
	@Override
	public void bindView(View view, Context arg1, Cursor cursor) {
		// The holder was attached in newView, so every view passed in here, whether new or
		// recycled, carries one.
		ExhibitionGridViewHolder holder=(ExhibitionGridViewHolder) view.getTag();
		Exhibition exhibition=exhibitionDao.fromCursor(cursor);
		
		holder.exhibition_name.setText(exhibition.name);
		holder.exhibition_joiner.setText(exhibition.joiner);
		ImageUtils.displayExhibitionFaceImage(exhibition.face, holder.exhibition_cover_image);
	}

	@Override
	public View newView(Context context, Cursor arg1, ViewGroup root) {
		View view = mInflater.inflate(R.layout.exhibition_grid_item, root,false);
		
		ExhibitionGridViewHolder holder=new ExhibitionGridViewHolder(view);
		view.setTag(holder);
		return view;
	}
	
	/**
	 * Caches the three views of a cell. ButterKnife.inject fills them by id in the constructor.
	 */
	static class ExhibitionGridViewHolder {
		@InjectView(R.id.exhibition_name)
		TextView exhibition_name;
		@InjectView(R.id.exhibition_joiner)
		TextView exhibition_joiner;
		@InjectView(R.id.exhibition_cover_image)
		ImageView exhibition_cover_image;
		
		public ExhibitionGridViewHolder(View view) {
			ButterKnife.inject(this,view);
		}
 	}


}
