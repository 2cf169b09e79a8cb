/*
 * Shows product rows from a database cursor, turning each cursor row into a Product through
 * ProductDao, and optionally lets the user tick products. CursorAdapter calls newView to inflate a
 * row with its holder and bindView to fill it. getView also stores the row position on the tick
 * box, and onClick reads it back to find the product. Ticked products are kept in
 * selectedProducts, keyed by product id. slelectALL marks every row as ticked without filling the
 * map; onClick converts that flag into real entries before toggling, and cleanSelectedAll drops
 * both the flag and the entries.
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

import java.util.HashMap;
import java.util.Map;

public class ProductCursorAdapter extends CursorAdapter implements View.OnClickListener {
	private ProductDao productDao = null;
	private int currentid = -1;
	protected Context context;
	private boolean select_type = false; // 是否显示选择按钮
	private boolean select_single = false;//是否单选
	private boolean collect = false; // 是否是收藏夹
	/**
	 * Keyed by Product.id. The map is created only by setshowtype, so onClick, cleanSelectedAll
	 * and bindView with select_type on depend on that call having been made first.
	 */
	private Map<Integer, Product> selectedProducts;
	private boolean slelectALL = false;
	private LayoutInflater mInflater;

	public ProductCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		productDao = new ProductDao(ArtchinaApp.getContext());
		this.context = context;
	}
	/**
	 * The map is created here only when absent, so toggling the flag again keeps earlier
	 * selections.
	 */
	public void setshowtype(boolean select){
		select_type = select;
		if(selectedProducts == null){
			selectedProducts = new HashMap<Integer, Product>();
		}
	}
	public void setiscollect(boolean collect){
		this.collect = collect;
		notifyDataSetChanged();
	}
	
	public void set_select_single(boolean select_single){
		this.select_single = select_single;
	}
	
	public Map<Integer, Product> getselectedProducts(){
		return selectedProducts;
	}

	/**
	 * CursorAdapter.getItem returns the cursor moved to that position, so this reads the product
	 * at position.
	 */
	public Product getProductItem(int position) {
		Cursor c = (Cursor) getItem(position);
		return productDao.fromCursor(c);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ProductViewHolder holder = (ProductViewHolder) view.getTag();
		Product p = productDao.fromCursor(cursor);
		holder.setview(p, collect);
		if(select_type){
			holder.product_selected.setVisibility(View.VISIBLE);
			// With slelectALL set, every row shows as ticked even though the map may be empty.
			// When select_type is false, the tick image is left as the layout or an earlier
			// binding set it.
			if(slelectALL || selectedProducts.containsKey(p.id)){
				holder.product_selected.setImageResource(R.drawable.checkbox_select_p);
			}else{
				holder.product_selected.setImageResource(R.drawable.checkbox_select_n);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.product_list_item, parent, false);
		ProductViewHolder holder = new ProductViewHolder(view);
		// One listener, the adapter itself, serves every row's tick box. Rows are told apart by
		// the position tag that getView sets.
		holder.product_selected.setOnClickListener(this);
		view.setTag(holder);
		return view;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		if(select_type){
			ProductViewHolder holder = (ProductViewHolder) v.getTag();
			// The tag is set after super.getView, so it marks the position the row was just bound
			// for and replaces the tag from the row's previous use.
			holder.product_selected.setTag(position);
		}
		return v;
	}
	
	@Override
	public void onClick(View v) {
		int position = -1;
		switch(v.getId()){
		case R.id.product_selected:
			position = (Integer) v.getTag();
			Product p = getProductItem(position);
			// Example: with slelectALL set and products 3, 5 and 7 listed, tapping 5 in multi mode
			// first puts 3, 5 and 7 into the map. The toggle below then removes 5, leaving 3 and 7
			// ticked.
			if(slelectALL){//全选后点某一件：先选中全部，再切换这一件
				slelectALL = false;
				for(int i = 0; i < getCount(); i++){
					Product item = getProductItem(i);
					selectedProducts.put(item.id, item);
				}
			}
			// Single mode replaces the whole selection, so tapping a product that is already
			// ticked keeps it ticked. Multi mode toggles membership.
			if(select_single){
				selectedProducts.clear();
				selectedProducts.put(p.id, p);
			}else{
				if(selectedProducts.containsKey(p.id)){
					selectedProducts.remove(p.id);
				}else{
					selectedProducts.put(p.id, p);
				}
			}
			notifyDataSetChanged();
			break;
		}
	}
	
	public Map<Integer, Product> getSelectedProducts(){
		return selectedProducts;
	}
	
	/**
	 * This only sets the flag. selectedProducts is filled from it later, in onClick.
	 */
	public void selectAll(){
		slelectALL = true;
		notifyDataSetChanged();
	}
	public void cleanSelectedAll(){
		slelectALL = false ;
		selectedProducts.clear();
		notifyDataSetChanged();
	}
	
	public boolean getSelected(){
		return slelectALL;
	}


	static class ProductViewHolder {
		@InjectView(R.id.product_summary)
		TextView product_summary;
		@InjectView(R.id.product_selected)
		ImageView product_selected;
		@InjectView(R.id.product_title)
		TextView product_title;
		@InjectView(R.id.product_price)
		TextView product_price;
		@InjectView(R.id.product_size)
		TextView product_size;
		@InjectView(R.id.product_img)
		ImageView product_img;

		public ProductViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
		public void setview(Product product){
			product_title.setText("名称:"+product.name);
			product_size.setText("尺寸:"+product.leng+"*"+product.width+"cm");
			product_summary.setText("简介:"+product.description);
			product_price.setText("¥ "+product.getSalePrice());
			ImageUtils.displayWebImage(product.p0, product_img);
		}
		
		/*
		 * 设置 view 的信息
		 */
		public void setview(Product product, boolean collect) {
			// In collect mode the title carries the name label and the price shows buyPrice.
			// Otherwise the title leads with userName when present, and the price comes from
			// getagainPrice.
			if (collect) {
				product_title.setText("名称:" + product.name);
			}else{
				if(StringUtil.isEmpty(product.userName)){
					product_title.setText(product.name);
				}else{
					product_title.setText(product.userName + ":" + product.name);
				}
			}
			product_size.setText("尺寸:"+product.leng+"*"+product.width+"cm");
			product_summary.setText("简介:"+product.getagainDesc());
			if(collect){
				product_price.setText("¥ "+ product.buyPrice+"");
			}else{
				product_price.setText("¥ " + product.getagainPrice()+"");	
			}
			
			ImageUtils.displayWebImage(product.getP0(), product_img);
		}
	}

}
