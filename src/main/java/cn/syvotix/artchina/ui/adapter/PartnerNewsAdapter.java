/*
 * Lists partner news items. Each row shows the title, description, a date formatted by
 * DateUtils.getSimpleDate and a web image, with the view holder kept in the reused row's tag.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.PartnerNews;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.ImageUtils;

import java.util.ArrayList;

/**
 * 艺行天下：合作方新闻列表
 */
public class PartnerNewsAdapter extends ArrayAdapter<PartnerNews> {

	public PartnerNewsAdapter(Context ctx, ArrayList<PartnerNews> l) {
		super(ctx, l);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartnerNewsViewHolder holder;
		// A row is inflated and its holder built only when no view is passed in for reuse;
		// otherwise the holder in its tag is used.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.partner_news_list_item, parent, false);
			holder = new PartnerNewsViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PartnerNewsViewHolder) convertView.getTag();
		}
		PartnerNews news = getItem(position);
		holder.news_title.setText(news.title);
		holder.news_description.setText(news.description);
		holder.news_time.setText(DateUtils.getSimpleDate(news.createTime));
		// The image is requested on every bind, reused rows included.
		ImageUtils.displayWebImage(news.picture, holder.news_img);
		return convertView;
	}

	static class PartnerNewsViewHolder {
		ImageView news_img;
		TextView news_title;
		TextView news_description;
		TextView news_time;

		PartnerNewsViewHolder(View view) {
			news_img = (ImageView) view.findViewById(R.id.news_img);
			news_title = (TextView) view.findViewById(R.id.news_title);
			news_description = (TextView) view.findViewById(R.id.news_description);
			news_time = (TextView) view.findViewById(R.id.news_time);
		}
	}
}
