/*
 * Pages news images for a ViewPager, with one full-size, centre-cropped ImageView per item built
 * in instantiateItem and removed in destroyItem. Clicks report the page position to the listener.
 * The list is copied in the constructor and changed only through add.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.syvotix.artchina.data.model.News;
import cn.syvotix.artchina.support.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部的新闻图片轮播
 */
public class NewsAdapter extends PagerAdapter {
	private final Context context;
	private final List<News> mNews = new ArrayList<News>();
	private OnItemClickListener mOnItemClickListener;

	public NewsAdapter(Context context, List<News> news) {
		this.context = context;
		if (news != null) {
			// Copies the items, so later changes to the caller's list have no effect here.
			mNews.addAll(news);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * @param append true 追加，false 替换全部
	 */
	public void add(List<News> news, boolean append) {
		if (!append) {
			mNews.clear();
		}
		mNews.addAll(news);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtils.displayWebImage(mNews.get(position).pic, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// Reports the position captured when the page was built; the listener is read
					// at click time, so it can be set after pages exist.
					mOnItemClickListener.onItemClick(position);
				}
			}
		});
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the ImageView itself.
		return view == object;
	}

	/**
	 * Every page is rebuilt on each notifyDataSetChanged, which also refreshes the position each
	 * click handler captured.
	 */
	@Override
	public int getItemPosition(Object object) {
		// 数据替换后重建所有页面
		return POSITION_NONE;
	}
}
