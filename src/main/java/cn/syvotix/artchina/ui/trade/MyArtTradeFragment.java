/*
 * Lists the user's trade products, with a radio group to switch between the unsold and on-sale
 * lists. The server is asked for pages of the selected type, and the results are written to the
 * local product table through ProductDao. A cursor loader then reads them back into the adapter.
 * Switching type cancels pending requests and restarts the loader. The first time each type is
 * shown, it also triggers a refresh.
 */
package cn.syvotix.artchina.ui.trade;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ProductTradeCursorAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.productlistfragment.BaseProductListFragment;

import java.util.List;

public class MyArtTradeFragment extends BaseProductListFragment implements LoaderManager.LoaderCallbacks<Cursor>{
	private HeaderView mHeaderView;
	protected ProductDao mProductDao;
	/* 3: 未售, 14: 待售 */
	protected int savetype;
	@InjectView(R.id.sort_radiogroup)
	RadioGroup sort_radiogroup;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base list fragment's view is placed inside this layout's container, so the header
		// and radio group wrap the inherited list.
		View insideview= super.onCreateView(inflater, container, savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.fragment_mytrade, container, false);
		((FrameLayout)view.findViewById(R.id.container)).addView(insideview, lp);
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mHeaderView.settitle("艺交易");
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//商品未售+已售
		mProductDao=new ProductDao(getActivity());
		// The on-sale list is shown first; the loader must not start until savetype and
		// mProductDao are set, since onCreateLoader reads both.
		savetype=ProductTable.PRODUCT_SAVE_TYPE_ONSALE;
		sort_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.type_unsaled:
					savetype=ProductTable.PRODUCT_SAVE_TYPE_UNSALED;
					break;
				case R.id.type_onsale:
					savetype=ProductTable.PRODUCT_SAVE_TYPE_ONSALE;//商品全部待售
					break;
				default:
					break;
				}
				// Every change of checked button reloads the list, even if the type did not
				// change.
				resetList();
			}
		});
		getLoaderManager().initLoader(0, null, this);
	}

	/**
	 * Cancels outstanding API calls and clears the refresh and footer states. Paging goes back to
	 * page 1, and the loader is restarted so onCreateLoader queries with the new savetype.
	 */
	private void resetList(){
		ApiClient.cancel(getActivity(), true);
		setRefreshComplete();
		dismissFooterView();
		page=1;
		getLoaderManager().restartLoader(0, null, this);
	}


	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return mProductDao.getCursorLoader(getAccountId(), savetype);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((ProductTradeCursorAdapter)mAdapter).swapCursor(data);
		// Each flag is cleared after its first load, so each type gets a single automatic network
		// refresh; later switches only show the cached rows.
		if(unsaled_first&&savetype==ProductTable.PRODUCT_SAVE_TYPE_UNSALED){
			unsaled_first=false;
			setRefreshing();
		}else if(onsale_first&&savetype==ProductTable.PRODUCT_SAVE_TYPE_ONSALE){
			onsale_first=false;
			setRefreshing();
		}
		showEmptyifNeed();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((ProductTradeCursorAdapter)mAdapter).swapCursor(null);
	}

	private boolean unsaled_first=true;
	private boolean onsale_first=true;

	@Override
	protected void dogetProducts() {
		// The server takes 0 for the unsold list and 1 for anything else; requests are in pages of
		// 15.
		ApiClient.yjylist_by_user(getActivity(), getAccountId(),savetype==ProductTable.PRODUCT_SAVE_TYPE_UNSALED?0:1, page, 15, handler);
	}


	@Override
	protected void onGetProductSuccess(List<Product> result,boolean append) {
		// The append flag is passed on as 1 or 0 together with the current savetype, so rows are
		// stored under the list being shown.
		mProductDao.bulkInsert(getAccountId(), result, savetype, append?1:0);
	}


	@Override
	protected void buildListAdapter() {
		mAdapter=new ProductTradeCursorAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
		// The row's product is read from the cursor adapter by list position.
		ProductTradeDetailActivity.start(getActivity(), ((ProductTradeCursorAdapter)mAdapter).getProductItem(position));
	}
}
