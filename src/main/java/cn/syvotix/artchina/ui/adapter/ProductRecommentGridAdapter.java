package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.SimpleProduct;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.ArrayList;

/**
 * Grid adapter for recommended items. These are SimpleProduct entries, which are converted to a
 * Product before the detail screen opens.
 */
public class ProductRecommentGridAdapter extends ArrayAdapter<SimpleProduct> implements OnClickListener {

    public ProductRecommentGridAdapter(Context ctx, ArrayList<SimpleProduct> l) {
        super(ctx, l);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls to findViewById() on each row.
        ProductRecommentViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need to reinflate it. We only inflate a new View when the convertView
        // supplied by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_recommend_grid_item, parent, false);

            // Creates a ViewHolder and stores references to the children
            // views
            // we want to bind data to.
            holder = new ProductRecommentViewHolder(convertView);
            // The listener is set once per created cell. Recycled cells keep it and only get a new
            // position tag.
            holder.panel_content.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (ProductRecommentViewHolder) convertView.getTag();
        }

        final SimpleProduct product = getItem(position);
        holder.setview(product);
        // The position is re-tagged each time because a recycled cell now shows another item.
        holder.panel_content.setTag(Integer.valueOf(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.panel_content:
                // Relies on getView having tagged this view with an Integer position.
                int index = (Integer) v.getTag();
                SimpleProduct product = getItem(index);
                // The detail screen takes a Product, so the SimpleProduct is converted with
                // getProduct().
                ProductDetailActivity.start(context,product.getProduct());
                break;

            default:
                break;
        }

    }

    static class ProductRecommentViewHolder {
        @InjectView(R.id.product_title) TextView product_title;
        @InjectView(R.id.product_price) TextView product_price;
        @InjectView(R.id.product_des) TextView product_des;
        @InjectView(R.id.product_img) ImageView product_img;
        @InjectView(R.id.panel_content) LinearLayout panel_content;

        public ProductRecommentViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void setview(SimpleProduct product) {
            product_title.setText(product.userName+"《"+product.name+"》");
            // Unlike the other adapters, the size has no "尺寸:" prefix here.
            product_des.setText( product.leng+"*"+product.width+"cm" );
            product_price.setText("¥ " + product.getSalePrice());
            ImageUtils.displayWebImage(product.p0, product_img);
        }
    }

}
