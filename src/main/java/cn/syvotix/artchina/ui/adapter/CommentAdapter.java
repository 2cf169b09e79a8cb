/*
 * Shows a list of Comment items, one row each with avatar, user name, text and a relative time.
 * getView inflates comment_list_item only when no recycled row is offered, and it stores a
 * CommentViewHolder as the row's tag so that reuse skips the view lookups. It then fills the
 * holder from the item at the position.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Comment;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.CircularImageView;

import java.util.ArrayList;

public class CommentAdapter extends ArrayAdapter<Comment> {

	public CommentAdapter(Context ctx, ArrayList<Comment> items) {
		super(ctx, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// A null convertView means there is no row to recycle. Otherwise the holder stored on
		// first inflation is read back, so every row must have been created by this branch.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.comment_list_item, parent, false);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		Comment comment = getItem(position);
		ImageUtils.displayAvatarCircle(comment.userPicture, holder.avatar);
		holder.tv_name.setText(comment.userName);
		holder.tv_content.setText(comment.content);
		// DateUtils.getFeedTIme turns the raw commentTime into the text that is shown.
		holder.tv_time.setText(DateUtils.getFeedTIme(comment.commentTime));
		return convertView;
	}
	
	/**
	 * Keeps the row's views so that binding a recycled row needs no lookups. ButterKnife.inject
	 * fills the annotated fields by id in the constructor.
	 */
	static class CommentViewHolder{
		@InjectView(R.id.tv_content)
		TextView tv_content;
		@InjectView(R.id.avatar)
		CircularImageView avatar;
		@InjectView(R.id.tv_time)
		TextView tv_time;
		@InjectView(R.id.tv_name)
		TextView tv_name;
		
		public CommentViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
}
