/*
 * Shows a list of image URLs full screen, one per page of a ViewPager. getIntent packs the URL
 * list and a start position. onCreate reads the list into urls, which the inner adapter uses for
 * its page count and for each page's image, then jumps to the requested page.
 */
package cn.syvotix.artchina.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏查看图片
 * 
 */
public class ImageViewActivity extends BaseActivity {
	/**
	 * Filled from the "urls" extra in onCreate and read directly by the adapter, so it has to be
	 * set before the adapter is attached.
	 */
	private ArrayList<String> urls;

	public static Intent getIntent(Context context, ArrayList<String> urls,
			int position) {
		Intent intent = new Intent(context, ImageViewActivity.class);
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("position", position);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);
		urls = getIntent().getStringArrayListExtra("urls");
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new ImagePagerAdapter());
		// Defaults to page 0 when no position was passed, and ViewPager clamps an out-of-range
		// index to the pages that exist.
		viewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Each page gets a fresh ImageView. destroyItem removes it again, and isViewFromObject
			// compares by identity because this view is itself the key object returned here.
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageUtils.displayWebImage(urls.get(position), imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
