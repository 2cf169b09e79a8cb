/*
 * Turns a list of products into bare image views, one per position, each loading that product's p0
 * image through ImageUtils.displayWebImage.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;

import java.util.ArrayList;

public class ProductCoverAdapter extends ArrayAdapter<Product> {

	public ProductCoverAdapter(Context context, ArrayList<Product> products) {
		super(context, products);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to ImageView because this adapter only ever returns ImageViews.
		// No layout parameters are set on a new one.
		ImageView img = convertView == null ? new ImageView(context) : (ImageView) convertView;
		Product p = getItem(position);
		ImageUtils.displayWebImage(p.p0, img);
		return img;
	}

}
