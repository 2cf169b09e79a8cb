/*
 * Shows product rows from a cursor inside swipeable SlideView wrappers, with an optional tick box
 * and a delete view. newView wraps the inflated row in a SlideView and registers the adapter as
 * click listener for the tick box and the delete view. bindView fills the row and records the
 * wrapper in views under the product id, and getView then tags both controls with the row
 * position. onClick maps that position back to a product through the cursor. It then either
 * toggles the product in selectedProducts, telling DataChangedListener, or reports the menu tap to
 * SlideMenuListener.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.widget.SlidePullListView.MessageItem;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;

import java.util.HashMap;
import java.util.Map;

public class ProductCursorSlideAdapter extends CursorAdapter implements View.OnClickListener, BaseSlideAdapter {
	protected ProductDao productDao = null;
	private int currentid = -1;
	// 实现部分侧滑删除需求，将 侧滑删除的布局 缓存起来，每次滑动的 时候，将其余打开的布局全部 合闭
	protected Map<Integer, View> views;
	protected DataChangedListener mDataChangedListener;
	protected SlideMenuListener mSlideMenuListener;
	protected Context context;
	protected boolean select_type = false;
	protected boolean collect = false; // 是否是收藏夹
	protected boolean check_select = false;
	// 布局创建工厂
	protected LayoutInflater mInflater;
	// Item数据集合，其中key值是在数据库中的id
	protected Map<Integer, Product> selectedProducts;

	public ProductCursorSlideAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		productDao = new ProductDao(ArtchinaApp.getContext());
		views = new HashMap<Integer, View>();
		this.context = context;
	}

	/**
	 * setcheck_select relies on this as well: turning check selection on also turns on the tick
	 * box and creates the map.
	 */
	public void setshowtype(boolean select) {
		select_type = select;
		if (selectedProducts == null) {
			selectedProducts = new HashMap<Integer, Product>();
		}
	}

	public void setcheck_select(boolean check_select) {
		this.check_select = check_select;
		if (check_select) {
			setshowtype(true);
		}
	}

	public void setiscollect(boolean collect) {
		this.collect = collect;
		notifyDataSetChanged();
	}

	public Product getProductItem(int position) {
		Cursor c = (Cursor) getItem(position);
		return productDao.fromCursor(c);
	}

	/**
	 * 根据id 删除指定的侧滑view
	 * 
	 * @param id
	 *            item的唯一识别码，是在数据库中id字段
	 */
	public void deleteViewItem(int id) {
		// Every cached wrapper is shrunk, not only the one for id, and then that id is dropped
		// from the cache.
		for (Map.Entry<Integer, View> entry : views.entrySet()) {
			if (entry.getValue() != null) {
				((SlideView) entry.getValue()).shrink();
			}
		}
		views.remove(id);
	}

	/**
	 * 根据 数据列表中的位置 获取对应的 侧滑视图元素
	 * 
	 * @param position
	 *            数据列表中的位置
	 */
	public MessageItem getMessageItem(int position) {
		// slideView is null when no row has been recorded for that product yet, since views is
		// filled only in bindView and by the slide listener.
		MessageItem item = new MessageItem();
		Product p = getProductItem(position);
		item.slideView = (SlideView) views.get(p.id);
		return item;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ProductSlideViewHolder holder = (ProductSlideViewHolder) view.getTag();
		Product p = productDao.fromCursor(cursor);
		holder.setview(p, collect);
		if (select_type) {
			if (selectedProducts.containsKey(p.id)) {
				holder.product_selected.setImageResource(R.drawable.checkbox_select_p);
			} else {
				holder.product_selected.setImageResource(R.drawable.checkbox_select_n);
			}
			holder.product_selected.setVisibility(View.VISIBLE);
		}
		// views maps a product id to the last row view bound for it. Because rows are recycled,
		// one view can be stored under several ids at once.
		views.put(p.id, view);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.product_list_item, parent, false);
		// The list receives the wrapper rather than the inflated layout, so the wrapper carries
		// the holder tag that bindView and setViewTag read.
		SlideView slideView = new SlideView(mContext);
		slideView.setContentView(view);
		ProductSlideViewHolder holder = new ProductSlideViewHolder(slideView);
		holder.product_selected.setOnClickListener(this);
		holder.view_delete.setOnClickListener(this);
		slideView.setTag(holder);
		return slideView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// Tags are set after binding so that the positions match the item just bound.
		setViewTag(v, position);
		return v;
	}

	protected void setViewTag(View v, int position) {
		ProductSlideViewHolder holder = (ProductSlideViewHolder) v.getTag();
		if (select_type) {
			holder.product_selected.setTag(position);
		}
		// The delete view is always tagged, unlike the tick box, which is tagged only while
		// select_type is on.
		holder.view_delete.setTag(position);
	}

	@Override
	public void onClick(View v) {
		// The tag is read first on every click, so any view registered with this listener needs an
		// Integer position tag.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.product_selected:
			Product p = getProductItem(position);
			// This is a toggle: a ticked product is removed and an unticked one is added. The
			// listener is told in both cases, and then the list redraws.
			if (selectedProducts.containsKey(p.id)) {
				selectedProducts.remove(p.id);
				notifyDataChanged();
			} else {
				if (check_select) {
					selectedProducts.put(p.id, p);
					notifyDataChanged();
				} else {
					selectedProducts.put(p.id, p);
					notifyDataChanged();
				}
			}
			notifyDataSetChanged();
			break;
		case R.id.view_delete:
			// The adapter deletes nothing itself. The listener gets the menu id and the position
			// and must act on the data.
			if (mSlideMenuListener != null) {
				mSlideMenuListener.onMenuClick(R.id.view_delete, position);
			}
			break;
		case R.id.view_edit:
			if (mSlideMenuListener != null) {
				mSlideMenuListener.onMenuClick(R.id.view_edit, position);
			}
			break;
		}
	}

	private void notifyDataChanged() {
		if (mDataChangedListener != null) {
			mDataChangedListener.onDataChanged();
		}
	}

	/**
	 * 注册侧滑菜单点击 监听
	 * 
	 * @param Listener
	 */
	public void setSlideMenuListener(SlideMenuListener Listener) {
		this.mSlideMenuListener = Listener;
	}

	/**
	 * 有效数据变化的时候，进行激活回调
	 * 
	 * @param Listener
	 */
	public void setDataChangedListener(DataChangedListener Listener) {
		mDataChangedListener = Listener;
	}

	/**
	 * ViewHolder
	 */
	public static class ProductSlideViewHolder {
		@InjectView(R.id.product_price)
		TextView product_price;

		@InjectView(R.id.product_title)
		TextView product_title;

		@InjectView(R.id.product_summary)
		TextView product_summary;

		@InjectView(R.id.product_size)
		TextView product_size;

		@InjectView(R.id.product_selected)
		ImageView product_selected;

		@InjectView(R.id.view_delete)
		View view_delete;

		@InjectView(R.id.product_img)
		ImageView product_img;

		public ProductSlideViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void setview(Product p, boolean collect) {
			if (collect) {
				product_title.setText("名称:" + p.name);
			} else {
				product_title.setText(StringUtil.isEmpty(p.userName) ? p.name : p.userName + ":" + p.name);
			}
			product_size.setText("尺寸:" + p.leng + "*" + p.width + "cm");
			product_summary.setText("简介:" + p.description);
			if (collect) {
				product_price.setText("¥ " + p.buyPrice + "");
			} else {
				product_price.setText("¥ " + p.getSalePrice() + "");
			}

			ImageUtils.displayWebImage(p.p0, product_img);
		}
	}

	/**
	 * 菜单删除的 点击事件侦听
	 * 
	 */
	public interface SlideMenuListener {
		/**
		 * 
		 * @param id
		 *            被点击菜单的id，可以是 删除和编辑的按钮
		 * @param position
		 *            当前被点击项的position 位置，可以用来定位对应的 数据列表对象
		 */
		public void onMenuClick(int id, int position);
	}

	/**
	 * 数据变化监听
	 */
	public interface DataChangedListener {
		public void onDataChanged();
	}
	
	@Override
	public SlideView getSlideView(int position) {
		Product p = getProductItem(position);
		// Same lookup as getMessageItem, but the wrapper is returned directly. The result is null
		// when no wrapper is cached for that product.
		return (SlideView)views.get(p.id);
	}

	/**
	 * 滑动菜单的事件侦听器
	 * 
	 */
	protected class SlidListener implements SlideView.OnSlideListener {
		private int local;

		public SlidListener(int local) {
			this.local = local;
		}

		@Override
		public void onSlide(View view, int status) {
			// When the slide came from a different view, the wrapper cached for this position's
			// product is shrunk. For status 2, the sliding view is then recorded as that product's
			// wrapper.
			int key = getProductItem(local).id;
			View localview = views.get(key);
			if (localview != view) {
				((SlideView) localview).shrink();
			}
			if (status == 2) {
				views.put(key, view);
			}
		}
	}

	public Map<Integer, Product> getSelectedProducts() {
		return selectedProducts;
	}

}
