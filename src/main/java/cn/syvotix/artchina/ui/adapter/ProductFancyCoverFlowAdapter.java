/*
 * Feeds a Gallery-based cover flow with one centre-cropped ImageView per product, sized 200 by 260
 * dp and showing the product's p0 image. The list is copied on construction and changed only
 * through add, which notifies the gallery.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展览作品的封面流（FancyCoverFlow）
 */
public class ProductFancyCoverFlowAdapter extends BaseAdapter {
	private final Context context;
	private final List<Product> mProducts = new ArrayList<Product>();

	public ProductFancyCoverFlowAdapter(Context context, List<Product> products) {
		this.context = context;
		if (products != null) {
			mProducts.addAll(products);
		}
	}

	/**
	 * @param append true 追加，false 替换全部
	 */
	public void add(List<Product> products, boolean append) {
		if (!append) {
			mProducts.clear();
		}
		mProducts.addAll(products);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return mProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view is taken to be an ImageView built here, so its size and scale type are
		// kept and only the image is loaded again.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Converts dp to pixels: at density 2 the view is 400 by 520 pixels.
			float density = context.getResources().getDisplayMetrics().density;
			// Gallery.LayoutParams matches the Gallery parent these views go into.
			imageView.setLayoutParams(new Gallery.LayoutParams((int) (200 * density), (int) (260 * density)));
		}
		ImageUtils.displayProductCoverFlow(mProducts.get(position).p0, imageView);
		return imageView;
	}
}
