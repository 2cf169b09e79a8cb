/*
 * Shows products from a database cursor as swipeable rows with edit and delete controls, building
 * on ProductCursorSlideAdapter and using its fields and click handling. newView wraps each
 * inflated row in a SlideViewEditAndDelete, builds a holder and sends clicks on the checkbox, edit
 * and delete controls to this adapter. bindView reads a Product from the current cursor row, fills
 * the holder and records the row in views by product id. setViewTag stores the row position on the
 * clickable controls so a click can be mapped back to its row.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideView;
import cn.syvotix.artchina.support.widget.SlidePullListView.SlideViewEditAndDelete;

public class ProductEditCursorAdapter extends ProductCursorSlideAdapter {

    public ProductEditCursorAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is the holder attached in newView, so every view reaching here must have come
        // from newView.
        ProductEditViewHolder holder = (ProductEditViewHolder) view.getTag();
        Product product = productDao.fromCursor(cursor);
        // collect chooses between the two title and price formats in setview.
        holder.setview(product,collect);
        // In selection mode the checkbox shows the checked drawable only for products whose id is
        // a key in selectedProducts; outside it, the checkbox visibility is left as the layout or
        // an earlier bind set it.
        if(select_type){
            if(selectedProducts.containsKey(product.id)){
                holder.product_selected.setImageResource(R.drawable.checkbox_select_p);
            }else {
                holder.product_selected.setImageResource(R.drawable.checkbox_select_n);
            }
            holder.product_selected.setVisibility(View.VISIBLE);
        }

        // Keyed by product id, so a later bind for the same id replaces the earlier row view.
        views.put(product.id, view);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.product_list_item, parent, false);
        // The inflated layout becomes the content of a SlideView, and the SlideView, not the
        // inflated layout, is tagged and returned as the row.
        SlideView slideView = new SlideViewEditAndDelete(mContext);
        slideView.setContentView(v);

        // The holder is built from slideView, so its lookups search the whole slide view hierarchy
        // that now contains the product_list_item content.
        ProductEditViewHolder holder = new ProductEditViewHolder(slideView);
        // All three controls share this adapter as their listener; the position tags from
        // setViewTag tell the handler which row was clicked.
        holder.product_selected.setOnClickListener(this);
        holder.view_delete.setOnClickListener(this);
        holder.view_edit.setOnClickListener(this);
        slideView.setTag(holder);
        return slideView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
    /**
     * The checkbox gets its position tag only in selection mode, while the delete and edit
     * controls are tagged on every call.
     */
    protected void setViewTag(View v,int position){
        ProductEditViewHolder holder = (ProductEditViewHolder)v.getTag();
        if(select_type){
            holder.product_selected.setTag(Integer.valueOf(position));
        }
        holder.view_delete.setTag(Integer.valueOf(position));
        holder.view_edit.setTag(Integer.valueOf(position));
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Holds the row's eight child views, filled by ButterKnife.inject in the constructor.
     */
    public static class ProductEditViewHolder {
        @InjectView(R.id.product_img) ImageView product_img;
        @InjectView(R.id.product_selected) ImageView product_selected;
        @InjectView(R.id.product_title) TextView product_title;
        @InjectView(R.id.product_price) TextView product_price;
        @InjectView(R.id.product_size) TextView product_size;
        @InjectView(R.id.product_summary) TextView product_summary;
        @InjectView(R.id.view_delete) View view_delete;
        @InjectView(R.id.view_edit) View view_edit;
        public ProductEditViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * With collect true, the title gets the 名称 prefix and the price uses buyPrice; otherwise
         * the title is userName, a colon, then the name, and the price comes from getSalePrice.
         * Size reads leng*width cm, e.g. leng 60 and width 40 give 尺寸:60*40cm.
         */
        public void setview(Product product, boolean collect) {
            if(collect){
                product_title.setText("名称:"+product.name);
            }else {
                product_title.setText(product.userName+":"+product.name);
            }

            product_size.setText("尺寸:"+product.leng+"*"+product.width+"cm");
            product_summary.setText("简介:"+product.description);
            if(collect){
                product_price.setText("¥ "+product.buyPrice);
            }else {
                product_price.setText("¥ "+product.getSalePrice());
            }
            ImageUtils.displayWebImage(product.p0, product_img);
        }
    }

}
