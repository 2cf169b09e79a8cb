/*
 * Shows one artist's products fetched directly from the server into an in-memory ProductAdapter,
 * with no local database. onActivityCreated reads the user id and name from the arguments, puts
 * the name in the header title and starts a refresh. dogetProducts then requests one page of 15
 * items at a time, and onGetProductSuccess hands each result to the adapter with the base class's
 * append flag. Tapping an item opens its detail screen.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ProductAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.List;

public class ProductByArtistFragment extends BaseProductListFragment {
    public static ProductByArtistFragment newInstance(Bundle b) {
    	 ProductByArtistFragment fragment = new ProductByArtistFragment();
		 fragment.setArguments(b);
         return fragment;
    }
    
    /**
     * Stays 0 when no arguments are set, and is sent unchanged in the request.
     */
    protected long userid;
    private String username;
	private HeaderView mHeaderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 final View insideview = super.onCreateView(inflater, container, savedInstanceState);
		 FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		 View view = inflater.inflate(R.layout.fragment_list, container, false);
		 ((FrameLayout)view.findViewById(R.id.container)).addView(insideview,lp);
         ButterKnife.inject(this,view);
		 mHeaderView = new HeaderView(view);
		 mHeaderView.setLeftBtn(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			   getActivity().finish();
			}});
		 return view;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
		Bundle bundle = getArguments();
		if (bundle != null) {
			userid = bundle.getLong("userid");
			username = bundle.getString("username");
			// The title is set only when arguments exist. Without them, userid stays 0 and no
			// title is set.
			mHeaderView.settitle(username);
		}
        // The refresh runs whether or not there were arguments.
        setRefreshing();
    }
    
    @Override
    protected void dogetProducts() {
        // Always sends COLLECTED_PRODUCT and -1 for both states, with a page size of 15.
        // ProductByUserFragment sends its fields instead.
        ApiClient.art_by_user(getActivity(), userid, Product.COLLECTED_PRODUCT, -1, -1, page, 15, handler);
    }
    
    @Override
    protected void onGetProductSuccess(List<Product> result, boolean append) {
        ((ProductAdapter)mAdapter).addAll(result, append);
        // The empty view is checked after every page is added.
        showEmptyifNeed();
    }

    /**
     * 设置Adapter
     */
    @Override
    protected void buildListAdapter() {
        mAdapter = new ProductAdapter(getActivity(),null);
    }
    
    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    	//引用adapter作为参数，传递产品对象给下一个activity
		 Product product = ((ProductAdapter)mAdapter).getItem(position);
	     ProductDetailActivity.start(getActivity(), product, Product.COLLECTED_PRODUCT);
	}

}
