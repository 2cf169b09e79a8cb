/*
 * Lists the user's products of type COLLECTED_PRODUCT in a slide-menu list that shows a local
 * database cursor, with a radio group that switches between unsold and sold items. A switch
 * changes savetype and sale_state, cancels requests and restarts the loader. The first load of
 * each type starts one network refresh. The slide menu either deletes a product on the server and
 * then from the database and adapter, or opens the editor; a successful edit refreshes the list.
 * The inherited fields userid, collected, savetype and sale_state shape both the loader query and
 * the server request.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.ProductCursorSlideAdapter;
import cn.syvotix.artchina.ui.adapter.ProductEditCursorAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.product.ProductNewActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class MyArtFragment extends ProductByUserFragment implements ProductCursorSlideAdapter.SlideMenuListener{
	@InjectView(R.id.sort_radiogroup)RadioGroup sort_radiogroup;
	/**
	 * ACTION_DELETE tags the end of a delete request. ACTION_EDIT is also the request code for the
	 * editor, matched in onActivityResult.
	 */
	private static final int ACTION_DELETE = 2;
	private static final int ACTION_EDIT = 3;
	/**
	 * Set by onMenuClick just before deleteart reads it.
	 */
	private int artid;
	private HeaderView mHeaderView;
	/**
	 * One flag per list type, so that onLoadFinished starts a network refresh only on that type's
	 * first load. After a switch back, loads only redisplay the cursor.
	 */
	private boolean unsaled_first = true;
	private boolean saled_first = true;
	
	  public static MyArtFragment newInstance(Bundle b) {
		  MyArtFragment fragment = new MyArtFragment();
			fragment.setArguments(b);
	        return fragment;
	    }
	  
	 @Override
	    protected void buildListAdapter() {
	        // The edit adapter is used because it accepts the slide-menu listener set in
	        // onActivityCreated.
	        mAdapter = new ProductEditCursorAdapter(getActivity(), null);
	 }

	 @Override
	    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
		 Product product = ((ProductEditCursorAdapter)mAdapter).getProductItem(position);
	     ProductDetailActivity.start(getActivity(), product);
	 }

	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) 
	 {
			// The base list view is built first and then placed inside this fragment's outer
			// layout, so the header and bottom button sit around the list.
			final View insideview = super.onCreateView(inflater, container, savedInstanceState);
			 FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		     View view = inflater.inflate(R.layout.fragment_myart, container, false);
		     ((FrameLayout)view.findViewById(R.id.container)).addView(insideview,lp);
		     // Binding must come after the outer layout is inflated, because sort_radiogroup and
		     // btn_bottom live there. onActivityCreated later uses sort_radiogroup.
		     ButterKnife.inject(this,view);
			 mHeaderView = new HeaderView(view);
			 mHeaderView.setLeftBtn(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The header's back button closes the host activity.
					getActivity().finish();
				}});
			 mHeaderView.settitle("我的作品");
		     return view; 
	 }
	 
	 @Override
		protected int getLayoutId() 
		{
			return R.layout.slide_pull_load_list_layout;
		}
	
	 @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
         // Without arguments, userid keeps its field default of 0 and is sent that way in the
         // request.
         Bundle bundle = getArguments();
         if(bundle!=null)
    	 {
        	 userid = bundle.getLong("userid");
    	 }
         // Starts on the unsold list: savetype selects the database rows for the loader, and
         // sale_state 0 is sent in the server request.
         collected = Product.COLLECTED_PRODUCT;
         savetype = ProductTable.PRODUCT_SAVE_TYPE_UNSALED;
    	 sale_state = 0;
	     sort_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves the type as it was but still resets the list.
				switch(checkedId)
				{
				case R.id.type_unsaled:
					sale_state = 0;
         		    savetype = ProductTable.PRODUCT_SAVE_TYPE_UNSALED;
					break;
				case R.id.type_saled:
		    		sale_state = 1;
         		    savetype = ProductTable.PRODUCT_SAVE_TYPE_SALED;
					break;
				} 
				resetList();
			}
	     });
         ((ProductEditCursorAdapter)mAdapter).setSlideMenuListener(this);
         // The loader id is collected, so resetList restarts this same loader, and onCreateLoader
         // then reads the new savetype.
         getLoaderManager().initLoader(collected, null, this);
	 }
	
	 @OnClick(R.id.btn_bottom) public void createProduct()
	 {
		 ProductNewActivity.start(getActivity(), Product.COLLECTED_PRODUCT);
	 }
	 
	 private void resetList()//更换类型时重置列表
	 {
		 // Cancelling first matters because onGetProductSuccess stores results under whatever
		 // savetype is current when they arrive.
		 ApiClient.cancel(getActivity(), true);
		 setRefreshComplete();
		 dismissFooterView();
		 // The next fetch starts from the first page of the new type.
		 page = 1;
		 getLoaderManager().restartLoader(collected, null, this);	 
	 }
	 
	 @Override
	 public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
	     ((ProductEditCursorAdapter)mAdapter).swapCursor(data);
	     // Example: the first load has savetype UNSALED with unsaled_first true, so it refreshes
	     // and clears the flag. Switching to sold gives a first SALED load that refreshes once.
	     // Later loads of either type only swap the cursor.
	     if(unsaled_first && savetype == ProductTable.PRODUCT_SAVE_TYPE_UNSALED)
	     {
	    	 unsaled_first = false;
	         setRefreshing();
	     }
	     else if(saled_first && savetype == ProductTable.PRODUCT_SAVE_TYPE_SALED)
	     {
	    	 saled_first = false;
	         setRefreshing();
	     }
	     // Runs on every load, so the empty view follows the current cursor.
	     showEmptyifNeed();
	 }
	 
	 @Override
	 public void onLoaderReset(Loader<Cursor> loader) {
		 ((ProductEditCursorAdapter)mAdapter).swapCursor(null);
	 }
	 
	 @Override
	 public void onMenuClick(int viewid, int position) {
		 // The product is looked up before the switch, so the position must match a loaded item
		 // for any viewid.
		 Product product = ((ProductEditCursorAdapter)mAdapter).getProductItem(position);
		 switch (viewid){
		 case R.id.view_delete:
			  artid = product.id;
			  deleteart();  
		 break;
		 case R.id.view_edit:
			 // The editor is started for a result so that onActivityResult can refresh after the
			 // edit.
			 startActivityForResult(ProductNewActivity.getEditIntent(Product.COLLECTED_PRODUCT, product), ACTION_EDIT);
		 break;
		 } 
	 }
	 
	 private void deleteart()
	 {
		 final int delid = artid, deltype = savetype; // 回答到达前可能又删了一件或换了列表
		 ApiClient.art_delete(getActivity(), delid, getAccountToken(), new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
                    try {
					      Result result = Result.parse(content);
					      // On a non-success code nothing is removed and no toast is shown, but
					      // onFinishRequest still runs.
					      if (result.code == Result.CODE_SUCCESS) {
						  // The row is removed from the database by account, type and id, and from
						  // the adapter's displayed items.
						  mProductDao.deleteByAccountAndSavetypeAndId(getAccountId(),deltype,delid);
						  ((ProductEditCursorAdapter)mAdapter).deleteViewItem(delid);
						  UIUtil.showToast(getActivity(), result.msg);
					  } 
					  onFinishRequest(ACTION_DELETE);
				    } catch (AcException e) {
					     OnApiException(e, ACTION_DELETE);
				    }
				}
				
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					// A network failure also ends with onFinishRequest, the same as a response
					// that was parsed.
					onAPIFailure();
					onFinishRequest(ACTION_DELETE);
				}
          });
	 }
	 
	 @Override
	    protected void onFinishException(int action) {
	        super.onFinishException(action);
	        switch (action) {
	        	 
	        }
	 }

	 @Override
	    protected void onFinishRequest(int action) {
	        super.onFinishRequest(action);
	        switch (action) {
	        }
	 }
	 
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) 
	 {
		 super.onActivityResult(requestCode, resultCode, data);
		 // After an edit returns OK, a network refresh brings the changed product into the list.
		 if(requestCode == ACTION_EDIT && resultCode == Activity.RESULT_OK)
	        {
	        	setRefreshing();
	        }
	 }
}
