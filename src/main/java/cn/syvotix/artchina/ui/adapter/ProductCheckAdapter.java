/*
 * Feeds a list of Product objects into rows that show an artwork's check result. getView reuses a
 * recycled row when one is passed in, keeping its ProductCheckViewHolder in the row's tag. It then
 * lets the holder fill the row from the item at that position. The holder's widgets are bound
 * through ButterKnife.inject in its constructor, so they exist before setview runs.
 */
package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;

import java.util.ArrayList;

public class ProductCheckAdapter extends ArrayAdapter<Product> {
   
    public ProductCheckAdapter(Context context, ArrayList<Product> products) {
        super(context, products);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ProductCheckViewHolder holder = null;
    	// A new row is inflated and tagged with its holder only when nothing is recycled, so a
    	// recycled row must already carry a ProductCheckViewHolder tag from this method.
    	if (convertView == null){
    		convertView =  mInflater.inflate(R.layout.product_check_list_item, parent, false);
    		holder = new ProductCheckViewHolder(convertView);
         	convertView.setTag(holder);
    	}else{
    		holder = (ProductCheckViewHolder)convertView.getTag();	
    	}
    	Product p = getItem(position);
    	holder.setview(p);
        return convertView;
    }
     
   static class ProductCheckViewHolder { 
		@InjectView(R.id.product_img)
	    ImageView product_img;
	    @InjectView(R.id.product_summary)
	    TextView product_summary;
	    @InjectView(R.id.product_checkresult)
	    ImageView product_checkresult;
	    @InjectView(R.id.product_title)
	    TextView product_title;
	    @InjectView(R.id.product_selected)
	    ImageView product_selected;
	    @InjectView(R.id.product_checkusername)
	    TextView product_checkusername;
	    @InjectView(R.id.product_size)
	    TextView product_size;
		public	ProductCheckViewHolder(View view){
	    	ButterKnife.inject(this, view);
	    }
		
		/**
		 * All four text views and the main image are set on every call, so the texts of a recycled
		 * row are always replaced by the current product's.
		 */
		public void setview(Product product){
			product_title.setText("名称："+product.name);
			product_size.setText("尺寸:"+product.leng+"*"+product.width+"cm");
			product_summary.setText("简介:"+product.description);
	    	product_checkusername.setText("鉴定专家："+product.getfinalCheckUserName());
	    	ImageUtils.displayWebImage(product.p0, this.product_img);
	    	// Each of the three known check states shows its own badge, and any other value hides
	    	// the badge with GONE, which also frees its layout space. Every branch sets
	    	// visibility, so a recycled row never keeps a badge from an earlier item.
	    	switch(product.checkResult){
	    		case Product.CHECKSTATE_NOCHECK:
	    			this.product_checkresult.setBackgroundResource(R.drawable.check_no);
	    			this.product_checkresult.setVisibility(View.VISIBLE);
	    			break;
	    		case Product.CHECKSTATE_REAL:
	    			this.product_checkresult.setBackgroundResource(R.drawable.check_true);
	    			this.product_checkresult.setVisibility(View.VISIBLE);
	    			break;
	    		case Product.CHECKSTATE_FAKE:
	    			this.product_checkresult.setBackgroundResource(R.drawable.check_false);
	    			this.product_checkresult.setVisibility(View.VISIBLE);
	    			break;
	    		default:
	    			this.product_checkresult.setVisibility(View.GONE);
	    			break;
	    	}
		}
	}

  
}
