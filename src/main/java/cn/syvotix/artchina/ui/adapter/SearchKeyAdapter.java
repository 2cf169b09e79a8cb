package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.syvotix.artchina.R;

import java.util.ArrayList;

/**
 * Adapter for the recent search keys, shown most recent first. The list is capped at six entries
 * when a new key is added.
 */
public class SearchKeyAdapter extends ArrayAdapter<String>{

	public SearchKeyAdapter(Context ctx, ArrayList<String> l) {
		super(ctx, l);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// When convertView is not null, we can reuse it directly, there is no
		// need to reinflate it. We only inflate a new View when the convertView
		// supplied by ListView is null.
		if (convertView == null) {
			// A new view is inflated
			v = mInflater.inflate(R.layout.searchkey_list_item, parent, false);
		} else {
			// Our view is reused
			v = convertView;
		}
		TextView ctv = (TextView) v.findViewById(R.id.tv_searchkey);
		ctv.setText(getItem(position));
		return v;

	}

	/**
	 * Adding an existing key moves it to the front instead of duplicating it. A new key goes to
	 * the front, and the seventh entry is dropped.
	 */
	@Override
	public void add(String item) {
        boolean resort = false;
		if (mObjects.size() > 0) {
			for(int i=0;i<mObjects.size();i++){
				// equals throws if a stored key is null. A null item is simply never matched.
				if(mObjects.get(i).equals(item)){
					mObjects.remove(i);
					mObjects.add(0, item);
					resort = true;
					break;
				}
			}
			if(!resort){
				mObjects.add(0, item);
				// Only new keys can grow the list, so trimming just the single entry at index 6
				// keeps it at six, e.g. six keys plus a new one drops the oldest.
				if(mObjects.size()>6){
					mObjects.remove(6);
				}
			}

		}else {
			mObjects.add(0, item);
		}
		notifyDataSetChanged();
	}
}
