/*
 * Lists the account's favourite products from the local database instead of the network. A
 * CursorLoader from ProductDao supplies a cursor that is swapped into a ProductCursorSlideAdapter,
 * and the empty view is updated after each load. Pull-to-refresh is turned off and the network
 * hooks dogetProducts and onGetProductSuccess are left empty. Each row has a slide menu; choosing
 * it deletes that favourite from the database and removes the row from the adapter. The base list
 * view is nested inside fragment_list, which supplies a titled header whose left button finishes
 * the activity.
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
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.adapter.ProductCursorSlideAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.List;

public class ProductFavFragment extends BaseProductListFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, ProductCursorSlideAdapter.SlideMenuListener {
	public static ProductFavFragment newInstance() {
		return new ProductFavFragment();
	}

	/**
	 * Created in onActivityCreated; the loader and the slide-menu handler both need it, so neither
	 * may run before that point.
	 */
	private ProductDao mProductDao;
	private HeaderView mHeaderView;

	@Override
	protected void buildListAdapter() {
		// The adapter starts with no cursor and gets one from onLoadFinished; this fragment
		// registers as the slide-menu listener so onMenuClick receives menu taps.
		mAdapter = new ProductCursorSlideAdapter(getActivity(), null);
		((ProductCursorSlideAdapter) mAdapter).setSlideMenuListener(this);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view,
			int position, long id) {
		Product product = ((ProductCursorSlideAdapter) mAdapter)
				.getProductItem(position);
		ProductDetailActivity.start(getActivity(), product);
	}

	@Override
	protected int getLayoutId() {
		// Replaces the base layout with one that supports slide menus on its rows.
		return R.layout.slide_pull_load_list_layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		View view = inflater.inflate(R.layout.fragment_list, container, false);
		FrameLayout frame = (FrameLayout) view.findViewById(R.id.container);
		frame.addView(insideview, lp);
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		// 设置监听
		mHeaderView.settitle("我的收藏");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mProductDao = new ProductDao(getActivity());
		// With data only in the local database, pulling to refresh would have nothing to fetch.
		mPullToRefreshListView.setPullToRefreshEnabled(false);
		// Loader id 1 with this fragment as callbacks; initLoader reuses an existing loader with
		// that id instead of creating a new one.
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	protected void dogetProducts() {

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Selects rows for the current account with the favourite save type.
		return mProductDao.getCursorLoader(getAccountId(), ProductTable.PRODUCT_SAVE_TYPE_FAV);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((ProductCursorSlideAdapter) mAdapter).swapCursor(data);
		// Runs after each cursor swap, so the empty view follows the new row count, including
		// after a row is deleted.
		showEmptyifNeed();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((ProductCursorSlideAdapter) mAdapter).swapCursor(null);
	}

	@Override
	protected void onGetProductSuccess(List<Product> result, boolean append) {

	}

	@Override
	public void onMenuClick(int viewid, int position) {
		Product product = ((ProductCursorSlideAdapter) mAdapter)
				.getProductItem(position);
		// The row is deleted in the database first, then removed from the adapter by product id,
		// so the list changes at once without waiting for the loader.
		mProductDao.deleteByAccountAndSavetypeAndId(getAccountId(),
				ProductTable.PRODUCT_SAVE_TYPE_FAV, product.id);
		((ProductCursorSlideAdapter) mAdapter).deleteViewItem(product.id);
	}
}
