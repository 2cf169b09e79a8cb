/*
 * Shows trade products from a database cursor as list rows with an optional checkbox for single or
 * multiple selection. newView inflates the row and hooks the checkbox to this adapter; getView
 * tags the checkbox with its position in selection mode; bindView turns the cursor row into a
 * Product and draws the checkbox state. onClick updates selectedProducts, a map keyed by product
 * id, and redraws. The select-all flag marks every row as checked without filling the map until a
 * row is clicked. setshowtype must run before the selection features are used, since it creates
 * the map.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.HashMap;
import java.util.Map;

public class ProductTradeCursorAdapter extends CursorAdapter implements OnClickListener  {
	/**
	 * Turns cursor rows into Product objects for bindView and getProductItem.
	 */
	private ProductDao productDao =null;
	protected Context context;
	private int currentid=-1;
	private LayoutInflater mInflater;
	/**
	 * When true, rows show the checkbox and getView tags it with the row position.
	 */
	private boolean select_type = false;
	private boolean select_single = false;
	/**
	 * Set by selectAll: every row draws as checked while the map may still be empty.
	 */
	private boolean slelectALL=false;
	/**
	 * Created only by setshowtype and null until then.
	 */
	private Map<Integer, Product> selectedProducts;

	public ProductTradeCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		productDao = new ProductDao(ArtchinaApp.getContext());
		this.context = context;
	}

	/**
	 * Creates the selection map on the first call only; later calls keep existing selections.
	 */
	public void setshowtype(boolean select){
		this.select_type = select;
		if(selectedProducts==null){
			selectedProducts = new HashMap<Integer, Product>();
		}
	}
	public void set_select_single(boolean select_single){
		this.select_single = select_single;
	}
	public Map<Integer, Product> getselectedProducts(){
		return selectedProducts;
	}

	/**
	 * getItem moves the adapter's cursor to position and returns it, so the Product is read from
	 * that row.
	 */
	public Product getProductItem(int position){
		Cursor cursor=  (Cursor) getItem(position);
		return productDao.fromCursor(cursor);
	}

	public void bindView(View view, Context context, Cursor cursor) {
		ProductTradeViewHolder holder = (ProductTradeViewHolder) view.getTag();
		Product product = productDao.fromCursor(cursor);
		holder.setview(product);
		if(select_type){
			holder.product_selected.setVisibility(View.VISIBLE);
			// A row is checked when select-all is on or its id is in the map.
			if(slelectALL || selectedProducts.containsKey(product.id)){
				holder.product_selected.setImageResource(R.drawable.checkbox_select_p);
			}else {
				holder.product_selected.setImageResource(R.drawable.checkbox_select_n);
			}
		}

	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.product_trade_list_item, parent, false);
		ProductTradeViewHolder holder = new ProductTradeViewHolder(v);
		holder.product_selected.setOnClickListener(this);
		v.setTag(holder);
		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass creates or reuses the row through newView and bindView; the position tag
		// is added afterwards so the checkbox click knows its row.
		View v = super.getView(position, convertView, parent);
		if(select_type){
			ProductTradeViewHolder holder = (ProductTradeViewHolder)v.getTag();
			holder.product_selected.setTag(Integer.valueOf(position));
		}

		return v;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.product_selected:
				int pos = (Integer) v.getTag();
				Product product = getProductItem(pos);
				// Leaving select-all: every row in the cursor is first put into the map, so the
				// toggle below unchecks only the clicked one. E.g. with 3 rows under select-all,
				// clicking row 1 fills the map with all 3 ids, then removes row 1's id, leaving 2
				// checked.
				if(slelectALL){//全选后点某一件：先选中全部，再切换这一件
					slelectALL = false;
					for(int i = 0; i < getCount(); i++){
						Product item = getProductItem(i);
						selectedProducts.put(item.id, item);
					}
				}
				// Single mode replaces any selection with just the clicked product, so clicking an
				// already selected product keeps it selected.
				if(select_single){
					selectedProducts.clear();
					selectedProducts.put(product.id,product);
				}else {

					if (selectedProducts.containsKey(product.id)) {
						// The id is boxed to match the map's Integer keys.
						selectedProducts.remove(Integer.valueOf(product.id));
					} else {
						selectedProducts.put(product.id, product);
					}
				}
				// Redraws all rows so each checkbox reflects the updated map.
				notifyDataSetChanged();
				break;

			default:
				break;
		}

	}

	public Map<Integer, Product> getSelectedProducts() {
		return selectedProducts;
	}
	/**
	 * Only sets the flag; the map stays unchanged until a row click or cleanSelectedAll.
	 */
	public void selectAll(){
		slelectALL = true;
		notifyDataSetChanged();
	}
	/**
	 * Clears both the flag and the map, unchecking every row.
	 */
	public void cleanSelectedAll() {
		slelectALL =false;
		selectedProducts.clear();
		notifyDataSetChanged();
	}
	public boolean getSelected(){
		return slelectALL;
	}

	public static class ProductTradeViewHolder {
		@InjectView(R.id.product_create_time) TextView product_create_time;
		@InjectView(R.id.product_code) TextView product_code;
		@InjectView(R.id.product_title) TextView product_title;
		@InjectView(R.id.product_selected) ImageView product_selected;
		@InjectView(R.id.product_creater) TextView product_creater;
		@InjectView(R.id.product_type) TextView product_type;
		@InjectView(R.id.product_img) ImageView product_img;
		@InjectView(R.id.product_price) TextView product_price;
		@InjectView(R.id.product_size) TextView product_size;
		public ProductTradeViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		/**
		 * The price comes from getagainPrice and the image URL from getP0; size reads leng*width
		 * cm, e.g. leng 80 and width 50 give 尺寸:80*50cm.
		 */
		public void setview(Product product) {
			product_title.setText("名称:"+product.name);
			product_code.setText("编号:"+product.artCode);
			product_creater.setText("艺术家:"+product.creater);
			product_size.setText("尺寸:"+product.leng+"*"+product.width+"cm");
			product_price.setText("¥ "+product.getagainPrice());
			ImageUtils.displayWebImage(product.getP0(), product_img);
		}
	}

}
