/*
 * Shows the artworks of one exhibition in a cover-flow carousel. The exhibition arrives as a
 * serializable extra and supplies the title and the id for a detail request. That request's
 * artworks list fills the carousel adapter, and tapping an item opens that product's detail
 * screen. The progress container shows when the request starts and is hidden in onFinishRequest,
 * which both success and network failure reach.
 */
package cn.syvotix.artchina.ui.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.widget.fancycoverflow.FancyCoverFlow;
import cn.syvotix.artchina.ui.adapter.ProductFancyCoverFlowAdapter;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class ExhibitionCoverflowActivity extends BaseActivity {

	@InjectView(R.id.fancyCoverFlow)
	FancyCoverFlow mfancyCoverFlow;
	@InjectView(R.id.progress_container)
	LinearLayout progress_container;
	private Exhibition exhibition;
	private HeaderView mHeaderView;
	private ProductFancyCoverFlowAdapter madapter;
	private static final int ACTION_DETAIL = 1;
	ProductDao productDao;

	/**
	 * The "exhibition" key must match the one read with getSerializableExtra in onCreate.
	 */
	public static void Start(Context context, Exhibition exhibition) {
		Intent intent = new Intent(context, ExhibitionCoverflowActivity.class);
		intent.putExtra("exhibition", exhibition);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhbitoincoverflow);
		ButterKnife.inject(this);
		// The extra is required here: its name is read immediately and its id drives the request.
		exhibition = (Exhibition) getIntent().getSerializableExtra("exhibition");
		mHeaderView = new HeaderView(this.getWindow().getDecorView());
		mHeaderView.settitle(exhibition.name);

		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExhibitionCoverflowActivity.this.finish();
			}
		});
		// Starts empty; exhibition_detail adds the artworks when the response arrives.
		madapter = new ProductFancyCoverFlowAdapter(ExhibitionCoverflowActivity.this, null);
		mfancyCoverFlow.setAdapter(madapter);
		mfancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Items are cast to Product, which holds because the adapter is only filled from
				// exhibition.arts.
				Product product = (Product) madapter.getItem(position);
				ProductDetailActivity.start(ExhibitionCoverflowActivity.this, product);
			}
		});
		productDao=new ProductDao(this);
		exhibition_detail();
	}

	private void exhibition_detail() {

		ApiClient.zhanlan_detail(this, getAccountToken(), exhibition.id, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				progress_container.setVisibility(View.VISIBLE);
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// Replaces the intent's exhibition with the parsed one. A null result or null
					// arts leaves the carousel empty, but onFinishRequest still hides the progress
					// container.
					exhibition = Exhibition.simpleparse(content);
					if (exhibition != null && exhibition.arts != null) {
						madapter.add(exhibition.arts, false);
					}
					onFinishRequest(ACTION_DETAIL);
				} catch (AcException e) {
					OnApiException(e, ACTION_DETAIL);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				onAPIFailure();
				onFinishException(ACTION_DETAIL);
			}
		});
	}

	@Override
	protected void onFinishException(int action) {
		// Failure takes the same cleanup path as success, so the progress container is not left
		// showing.
		onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_DETAIL:
			progress_container.setVisibility(View.GONE);
			break;
		}
	}
}
