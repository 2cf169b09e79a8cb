/*
 * Holds a list of News items through the shared ArrayAdapter base. Its getView builds no row view
 * and returns null.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.syvotix.artchina.data.model.News;

import java.util.ArrayList;

public class HomeNewsAdapter extends ArrayAdapter<News> {

	public HomeNewsAdapter(Context ctx, ArrayList<News> items) {
		super(ctx, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
