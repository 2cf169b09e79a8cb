/*
 * Lists recommended or new products for one category, cached in the local database and refreshed
 * from the network. The category argument picks both the endpoint and a save type, which is the
 * category added to a base constant, so each category's rows are kept apart. A CursorLoader from
 * ProductDao shows the cached rows, the first load starts a network refresh, and fetched pages are
 * written back through bulkInsert, which then updates the list via the loader. The base list view
 * sits inside fragment_list with a header whose left button finishes the activity.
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
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ProductCursorAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.List;

public class ProductListByCategoryFragment extends BaseProductListFragment
		implements LoaderManager.LoaderCallbacks<Cursor> {
	public static ProductListByCategoryFragment newInstance(Bundle args) {
		ProductListByCategoryFragment fragment = new ProductListByCategoryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private ProductDao mProductDao;
	private HeaderView mHeaderView;
	private int category;
	/**
	 * Both the loader query and bulkInsert use this value, so they read and write the same rows.
	 */
	private int savetype;
	private String categoryname = "";

	@Override
	protected void buildListAdapter() {
		mAdapter = new ProductCursorAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view,
			int position, long id) {
		Product product = ((ProductCursorAdapter) mAdapter)
				.getProductItem(position);
		ProductDetailActivity.start(getActivity(), product);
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
		Bundle bundle = getArguments();
		if (bundle != null) {
			category = bundle.getInt("category");
			categoryname = bundle.getString("categoryname");
			// Derived only when arguments exist; for example category 3 gives
			// PRODUCT_SAVE_TYPE_TUILIST_BASE + 3. With no Bundle both category and savetype stay
			// 0.
			savetype = category + ProductTable.PRODUCT_SAVE_TYPE_TUILIST_BASE;
		}
		// Overwrites the title set in onCreateView, using the category name from the arguments.
		mHeaderView.settitle(categoryname);
		// The DAO and savetype are set above first, since onCreateLoader needs both.
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	protected void dogetProducts() {
		// Only TUI_CATEGORY_RECOMMEND and TUI_CATEGORY_NEW start a request; any other category
		// makes no call, so the list shows only what is already cached.
		if (category == Product.TUI_CATEGORY_RECOMMEND) {
			ApiClient.art_list_recommend(getActivity(), page, 15, handler);
		} else if (category == Product.TUI_CATEGORY_NEW) {
			ApiClient.art_list_fresh(getActivity(), page, 15, handler);
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return mProductDao.getCursorLoader(getAccountId(), savetype);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((ProductCursorAdapter) mAdapter).swapCursor(data);
		// The inherited first flag makes the network refresh start only after the first cached
		// result, not on later loader updates.
		if (first) {
			first = false;
			setRefreshing();
		}
		showEmptyifNeed();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((ProductCursorAdapter) mAdapter).swapCursor(null);
	}

	@Override
	protected void onGetProductSuccess(List<Product> result, boolean append) {
		// The fetched page is stored under this category's save type; 1 marks an appended later
		// page and 0 a first page.
		mProductDao.bulkInsert(getAccountId(), result, savetype,append?1:0);
	}
}
