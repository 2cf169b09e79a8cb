/*
 * A BaseAdapter over an in-memory list, leaving only getView to subclasses. add, addAll and clear
 * change the list and notify observers; clearDontNotfy clears without notifying.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于列表数据的适配器基类，子类只需实现 getView
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected List<T> mObjects;
	protected Context context;

	public ArrayAdapter(Context context, ArrayList<T> objects) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// A null list becomes an empty one; a given list is kept as is, so changes made to it
		// elsewhere show up here.
		mObjects = objects == null ? new ArrayList<T>() : objects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	public void add(T item) {
		mObjects.add(item);
		notifyDataSetChanged();
	}

	/**
	 * @param append true 追加到末尾（翻页），false 替换全部数据（刷新）
	 */
	public void addAll(List<T> items, boolean append) {
		// With append false the current rows are dropped before the new ones are added, in one
		// notify.
		if (!append) {
			mObjects.clear();
		}
		mObjects.addAll(items);
		notifyDataSetChanged();
	}

	public void addAll(List<T> items) {
		addAll(items, true);
	}

	public void clear() {
		mObjects.clear();
		notifyDataSetChanged();
	}

	public void clearDontNotfy() {
		// The view keeps showing the old rows until something calls notifyDataSetChanged.
		mObjects.clear();
	}

	/**
	 * 返回数据列表本身（不是拷贝）
	 */
	public List<T> getAll() {
		return mObjects;
	}
}
