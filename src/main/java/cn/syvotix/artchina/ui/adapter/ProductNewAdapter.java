package cn.syvotix.artchina.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;
import com.etsy.android.grid.util.DynamicHeightImageView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.ArrayList;

/**
 * Staggered-grid adapter for new products. Tapping a cell opens its detail screen.
 */
public class ProductNewAdapter  extends ArrayAdapter<Product> implements OnClickListener {

    public ProductNewAdapter(Context ctx, ArrayList<Product> l) {
        super(ctx, l);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls to findViewById() on each row.
        ProductNewViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need to reinflate it. We only inflate a new View when the convertView
        // supplied by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_new_grid_item, parent, false);

            // Creates a ViewHolder and stores references to the children
            // views
            // we want to bind data to.
            holder = new ProductNewViewHolder(convertView);

            // The listener is attached once, when the cell is created. Reused cells keep it, and
            // only the position tag changes.
            holder.panel_content.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (ProductNewViewHolder) convertView.getTag();
        }

        final Product product = getItem(position);
        holder.setview(product);
        // The position is re-tagged on every bind because a recycled cell may now show a different
        // item.
        holder.panel_content.setTag(Integer.valueOf(position));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.panel_content:
                // The tag is always an Integer position set in getView, and the unboxing relies on
                // it being there.
                int index = (Integer) v.getTag();
                Product product = getItem(index);
                ProductDetailActivity.start(context,product);
                break;

            default:
                break;
        }

    }

    static class ProductNewViewHolder {
        @InjectView(R.id.product_title) TextView product_title;
        @InjectView(R.id.product_des) TextView product_des;
        @InjectView(R.id.panel_content) LinearLayout panel_content;
        @InjectView(R.id.product_img) DynamicHeightImageView product_img;

        public ProductNewViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Sets the cell height from the picture's aspect ratio so the image keeps its proportions
         * in the staggered grid.
         */
        public void setview(Product product) {
            product_title.setText(product.userName+"《"+product.name+"》");
            product_des.setText("尺寸:"+product.leng+"*"+product.width+"cm");
            // Falls back to a square cell when either dimension is 0, which also avoids dividing
            // by zero.
            double ratio = 1;
            if (product.puWidth!=0&&product.puHeight!=0) {
                // Height over width, e.g. puWidth 400 and puHeight 600 give 1.5, so the cell is
                // 1.5 times as tall as it is wide.
                ratio = (double)product.puHeight/(double)product.puWidth;
            }
            product_img.setHeightRatio(ratio);
            ImageUtils.displayWebImage(product.p0, product_img);
        }
    }

}
