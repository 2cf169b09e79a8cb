/*
 * Lists CommentByUser items, wrapping each inflated row in a SlideView that carries a delete view.
 * getView records the SlideView shown for each commentId in views, so getSlideView, required by
 * BaseSlideAdapter, can return the row for a position. A tap on the delete view reaches onClick,
 * which reads the position stored in that view's tag and forwards it to the SlideMenuListener if
 * one is set.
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
import cn.syvotix.artchina.data.model.CommentByUser;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentByUserAdapter extends ArrayAdapter<CommentByUser> implements View.OnClickListener,BaseSlideAdapter {

	public CommentByUserAdapter(Context ctx, ArrayList<CommentByUser> items) {
		super(ctx, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideView slideView;
		CommentByUserViewHolder holder;
		if(convertView == null){
			// The inflated item becomes the SlideView's content, and the holder is built from the
			// SlideView, so the view lookups search through that content.
			View itemView = mInflater.inflate(R.layout.comment_byuser_list_item, parent, false);
			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			holder = new CommentByUserViewHolder(slideView);
			// The adapter itself is the single click listener for every row, so it is attached
			// only once, when a row is created.
			holder.view_delete.setOnClickListener(this);
			slideView.setTag(holder);
		}else{
			// A recycled row is assumed to be a SlideView produced by the branch above.
			slideView = (SlideView) convertView;
			holder = (CommentByUserViewHolder) slideView.getTag();
		}
		// The tag is rewritten on every bind because a recycled row may now show a different
		// position, and onClick reads it back.
		holder.view_delete.setTag(position);
		
		CommentByUser comment = getItem(position);
		// Joins the two strings with a space, so "A" and "B" display as "A B".
		holder.product_title.setText(comment.targetCreater+" "+comment.targetName);
		holder.comment_content.setText(comment.content);
		holder.comment_time.setText(DateUtils.getFeedTIme(comment.commentTime));
		ImageUtils.displayWebImage(comment.targetPicture, holder.product_img);
		// Entries are only added or replaced here and never removed. A recycled SlideView can
		// therefore stay under an earlier commentId as well as the new one.
		views.put(comment.commentId, slideView);
		return slideView;
	}
	
	static class CommentByUserViewHolder{
		@InjectView(R.id.comment_content)
		TextView comment_content;
		@InjectView(R.id.product_title)
		TextView product_title;
		@InjectView(R.id.product_img)
		ImageView product_img;
		@InjectView(R.id.view_delete)
		View view_delete;
		@InjectView(R.id.comment_time)
		TextView comment_time;
		
		public CommentByUserViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
	
	/**
	 * 删除
	 * 回调接口
	 */
	public interface SlideMenuListener{
		/**
		 * menuId receives the id of the clicked view, currently R.id.view_delete, and position is
		 * the adapter position read from the tag.
		 */
		public void onMenuClick(int menuId,int position);
	}
	/**
	 * Stays null until setSlideMenuListener is called, and while it is null, delete clicks do
	 * nothing.
	 */
	private SlideMenuListener mSlideMenuListener;
	public void setSlideMenuListener(SlideMenuListener Listener){
		this.mSlideMenuListener = Listener;
	}
	
	/**
	 * 滑动
	 */
	private Map<Integer, View> views = new HashMap<Integer, View>();
	/**
	 * Returns the SlideView last bound for the comment at this position, or null if that comment
	 * has not been bound yet.
	 */
	@Override
	public SlideView getSlideView(int position) {
		CommentByUser comment = getItem(position);
		return (SlideView) views.get(comment.commentId);
	}
	
	@Override
	public void onClick(View v) {
		// The tag holds the Integer set in getView, and the cast unboxes it.
		int position = (Integer) v.getTag();
		// Only the delete view is handled; clicks on any other id are ignored.
		switch (v.getId()) {
		case R.id.view_delete:
			if(mSlideMenuListener != null){
				mSlideMenuListener.onMenuClick(R.id.view_delete, position);
			}
			break;
		default:
			break;
		}
	}
}
