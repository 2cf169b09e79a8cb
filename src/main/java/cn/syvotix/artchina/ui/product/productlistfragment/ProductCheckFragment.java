/*
 * Shows art-check products in a list whose mode depends on a "userid" argument. Zero requests the
 * general check list, and any other value requests that user's checks and shows a bottom button
 * that opens ChooseArtActivity. The base list view is nested inside this fragment's own layout,
 * which adds a header whose left button finishes the activity. The base class drives paging and
 * calls dogetProducts to fetch; results come back through onGetProductSuccess into a
 * ProductCheckAdapter.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.ui.adapter.ProductCheckAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ChooseArtActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import java.util.List;

public class ProductCheckFragment extends BaseProductListFragment{
	@InjectView(R.id.btn_bottom_layout)
	LinearLayout btn_bottom_layout;
	private HeaderView mHeaderView;
	/**
	 * Stays 0 until onActivityCreated reads the argument, and 0 selects the general list in both
	 * the title choice and dogetProducts.
	 */
	private long userid=0;
	public static ProductCheckFragment newInstance(Bundle args) {
		ProductCheckFragment fragment = new ProductCheckFragment();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class's list view is built first and then placed inside the container frame of
		// fragment_product_check, so that layout supplies the header and the bottom button around
		// the list.
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		View view = inflater.inflate(R.layout.fragment_product_check, container,
				false);
		FrameLayout frame = (FrameLayout) view.findViewById(R.id.container);
		frame.addView(insideview, lp);
		// Binding runs against the outer view, which holds btn_bottom_layout and btn_bottom;
		// onActivityCreated relies on this field being set here.
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		// 设置headerview监听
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
		// Expects newInstance to have been given a non-null Bundle; with no "userid" key getLong
		// returns 0, which selects the general list.
		userid = getArguments().getLong("userid");
		if (userid == 0) {
			mHeaderView.settitle("名家鉴宝");
		} else {
			mHeaderView.settitle("藏品鉴赏");
			btn_bottom_layout.setVisibility(View.VISIBLE);
		}
		// Starts the first load only after userid is known, so dogetProducts picks the right
		// endpoint.
		setRefreshing();
	}
	@OnClick(R.id.btn_bottom)
	public void chooseProduct(){
		ChooseArtActivity.start(getActivity(), 0L);
	}
	@Override
	protected void dogetProducts() {
		// Each request asks for 15 items at the inherited page, and the inherited handler receives
		// the response.
		if (userid == 0) {
			ApiClient.art_list_artcheck(getActivity(), page, 15, handler);
		} else {
			ApiClient.art_list_check_by_user(getActivity(), userid, page,
					15, handler);
		}
	}
	@Override
	protected void onGetProductSuccess(List<Product> result, boolean append) {
		((ProductCheckAdapter) mAdapter).addAll(result, append);
		showEmptyifNeed();
	}
	@Override
	protected void buildListAdapter() {
		mAdapter = new ProductCheckAdapter(getActivity(), null);
	}
	@Override
	protected void listViewItemClick(AdapterView parent, View view,
			int position, long id) {
		Product product = ((ProductCheckAdapter) mAdapter).getItem(position);
		// Opens the detail screen with Product.COLLECTED_COLLECTION for every item, in either
		// mode.
		ProductDetailActivity.start(getActivity(), product, Product.COLLECTED_COLLECTION);
	}
}
