/*
 * Base class for lists of one user's products that show a local database cursor and fill it from
 * the server. Subclasses set collected, savetype, sale_state and collect_state. dogetProducts
 * sends these with userid and the page number, and onGetProductSuccess writes the results to the
 * database under savetype. A cursor loader built from the account id and savetype feeds the
 * adapter, and its first delivery starts one network refresh. mProductDao is created only in
 * onActivityCreated, so loader and insert calls depend on that having run.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ProductCursorAdapter;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.List;

public class ProductByUserFragment extends BaseProductListFragment implements LoaderManager.LoaderCallbacks<Cursor>{
    protected long userid;   
    
    /**
     * Null until onActivityCreated has run.
     */
    protected ProductDao mProductDao;
    /**
     * These four fields are left for subclasses to set; they are read by the request, the loader
     * and the insert.
     */
    protected int savetype;
    protected int collected;
    protected int sale_state;
    protected int collect_state;
  
    /**
     * 设置Adapter
     */
    @Override
    protected void buildListAdapter() {
        mAdapter = new ProductCursorAdapter(getActivity(),null);
    }
    
    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        //引用adapter作为参数，传递产品对象给下一个activity
		 Product product = ((ProductCursorAdapter)mAdapter).getProductItem(position);
	     ProductDetailActivity.start(getActivity(), product);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        mProductDao = new ProductDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) 
    {
		 return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    protected void dogetProducts() {
        ApiClient.art_by_user(getActivity(), userid,collected, sale_state, collect_state, page, 15, handler);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are chosen by the signed-in account id and savetype, not by userid, so a change of
        // savetype takes effect only when the loader is created or restarted.
        return mProductDao.getCursorLoader(getAccountId(),savetype);	
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((ProductCursorAdapter)mAdapter).swapCursor(data);
        // Later cursors only redisplay; only the first one triggers the network refresh.
        if(first)
        {
        	first = false;
            setRefreshing();
        }
        showEmptyifNeed();
    }

    public void onLoaderReset(Loader<Cursor> loader) {
        ((ProductCursorAdapter)mAdapter).swapCursor(null);
    }
    
    @Override
    protected void onGetProductSuccess(List<Product> result, boolean append) 
    {
    	// The adapter is not touched here; the display comes from the cursor loader. append is
    	// passed to the DAO as 1 or 0.
    	mProductDao.bulkInsert(userid, result, savetype, append ? 1:0);
    }
}
