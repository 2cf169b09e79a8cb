/*
 * Lists collectors: each row loads a circular avatar, the nickname and up to three collection
 * images. The view holder is kept in the row's tag so reused rows skip findViewById.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Collector;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.CircularImageView;

import java.util.ArrayList;

/**
 * 藏友天地：头像、昵称和前几件藏品
 */
public class CollectorAdapter extends ArrayAdapter<Collector> {

	public CollectorAdapter(Context ctx, ArrayList<Collector> l) {
		super(ctx, l);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectorViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.collector_list_item, parent, false);
			holder = new CollectorViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CollectorViewHolder) convertView.getTag();
		}
		Collector collector = getItem(position);
		ImageUtils.displayAvatarCircle(collector.picture, holder.collector_avatar);
		holder.collector_name.setText(collector.nickname);
		// Walks the three slots rather than the collection, so collections past the third are not
		// shown.
		for (int i = 0; i < holder.collector_imgs.length; i++) {
			if (collector.collects != null && i < collector.collects.size()) {
				holder.collector_imgs[i].setVisibility(View.VISIBLE);
				ImageUtils.displayWebImage(collector.collects.get(i).p0, holder.collector_imgs[i]);
			} else {
				// INVISIBLE keeps the slot's space and hides an image left from the row's last
				// use; one collection shows slot 1 and hides slots 2 and 3.
				holder.collector_imgs[i].setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	static class CollectorViewHolder {
		CircularImageView collector_avatar;
		TextView collector_name;
		ImageView[] collector_imgs;

		CollectorViewHolder(View view) {
			collector_avatar = (CircularImageView) view.findViewById(R.id.collector_avatar);
			collector_name = (TextView) view.findViewById(R.id.collector_name);
			// Array order fixes the slot for each collection: index 0 goes to collector_img_1.
			collector_imgs = new ImageView[] { (ImageView) view.findViewById(R.id.collector_img_1),
					(ImageView) view.findViewById(R.id.collector_img_2),
					(ImageView) view.findViewById(R.id.collector_img_3) };
		}
	}
}
