/*
 * Lets a user pick items from their own product list and submit the choice. With no exhid argument
 * it offers collection items for art_refer. With an exhid it offers works for that exhibition
 * through zhanlan_choose_art. The list loads through the loader using collected as the id, and a
 * cursor adapter in selection mode tracks which rows are picked. Submission runs through a private
 * handler that shows a progress dialog while the request runs, and on a success code closes the
 * activity with RESULT_OK.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.ProductCursorAdapter;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

/**
 * 选择作品
 * 
 */
public class ChooseArtFragment extends ProductByUserFragment {
	/**
	 * A distinct action code from ACTION_GETPRODUCT, so that onFinishRequest can tell a submission
	 * apart from a list load.
	 */
	protected static final int ACTION_CHOOSEART = 2;

	public static ChooseArtFragment newInstance(Bundle b) {
		ChooseArtFragment fragment = new ChooseArtFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@InjectView(R.id.foot)
	RelativeLayout cart_list_footview;

	private HeaderView mHeaderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View insideview = super.onCreateView(inflater, container,
				savedInstanceState);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		View view = inflater.inflate(R.layout.fragment_choose_product,
				container, false);
		FrameLayout fl = (FrameLayout) view.findViewById(R.id.container);
		fl.addView(insideview, lp);
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		mHeaderView.setLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		return view;
	}

	/**
	 * Exhibition id from the arguments. It stays 0 when the arguments or the key are absent, and 0
	 * selects collection mode.
	 */
	private long exhid;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ProductCursorAdapter) mAdapter).setshowtype(true);
		Bundle bundle = getArguments();
		if (bundle != null) {
			exhid = bundle.getLong("exhid");
		}
		userid = getAccountId();
		sale_state = -1;
		collect_state = -1;
		// In collection mode the footer keeps its layout visibility; only exhibition mode makes it
		// visible here.
		if (exhid == 0) {
			mHeaderView.settitle("选择鉴赏藏品");
			collected = Product.COLLECTED_COLLECTION;
			savetype = ProductTable.PRODUCT_SAVE_TYPE_ALLCOLLECT;
		} else {
			mHeaderView.settitle("选择参展作品");
			collected = Product.COLLECTED_PRODUCT;
			savetype = ProductTable.PRODUCT_SAVE_TYPE_ALLART;
			cart_list_footview.setVisibility(View.VISIBLE);
		}
		// The loader id is collected, so the two modes use different loaders.
		getLoaderManager().initLoader(collected, null, this);
	}

	@OnClick(R.id.btn_submit)
	public void onSubmit() {
		dosave();
	}

	private DialogsProgressDialogIndeterminateFragment mProgressDialog;

	private void dosave() {
		// While the progress dialog is attached, a request is already in flight, so a second tap
		// does nothing.
		if (mProgressDialog != null && mProgressDialog.isAdded()) return; // 正在提交
		// When the adapter reports everything selected, "-1" is sent as the id list instead of
		// listing ids. That call is always the exhibition one, even when exhid is 0.
		if (((ProductCursorAdapter) mAdapter).getSelected()) {
			ApiClient.zhanlan_choose_art(getActivity(), getAccountToken(), exhid,
					"-1", handler);
		} else {
			Map<Integer, Product> products = ((ProductCursorAdapter) mAdapter)
					.getselectedProducts();
			if (products != null && products.size() > 0) {
				StringBuffer sb = new StringBuffer();
				Product product;
				// Ids are joined with a trailing comma that is then cut off: ids 3 and 8 give
				// "3,8," and then "3,8". The order follows the map's iteration order.
				for (Map.Entry<Integer, Product> entry : products.entrySet()) {
					product = entry.getValue();
					sb.append(product.id).append(",");
				}
				String artids = sb.toString();
				artids = artids.substring(0, artids.length() - 1);
				if (exhid == 0) {
					ApiClient.art_refer(getActivity(), getAccountToken(), artids,
							handler);
				} else {
					ApiClient.zhanlan_choose_art(getActivity(), getAccountToken(),
							exhid, artids, handler);
				}
			} else {
				UIUtil.showToast(getActivity(), "请选择最少一件作品");
			}

		}

	}

	/**
	 * Inside this class this name refers to the submit handler, not to the inherited list handler.
	 */
	private AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
			super.onStart();
			if (mProgressDialog == null) {
				mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
			}
			// The dialog is reused between submissions and is shown with an empty tag.
			mProgressDialog.show(getChildFragmentManager(), "");

		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			try {
				Result result = Result.parse(response);
				// Any code other than success shows no message and leaves the screen open; the
				// dialog is still dismissed through onFinishRequest.
				if (result.code == Result.CODE_SUCCESS) {
					UIUtil.showToast(getActivity(), "提交成功");
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
				onFinishRequest(ACTION_CHOOSEART);

			} catch (AcException e) {
				OnApiException(e, ACTION_CHOOSEART);
			}

		};

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			onAPIFailure();
			onFinishRequest(ACTION_CHOOSEART);
		};
	};

	@Override
	protected void onFinishException(int action) {
		// A failed submission is closed like a finished one so that its progress dialog is
		// dismissed; other actions go straight to the parent.
		switch (action) {
		case ACTION_CHOOSEART:
			onFinishRequest(action);
			break;
		default:
			break;
		}
		super.onFinishException(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_CHOOSEART:
			// The dialog exists only after a submission has started, so a finish before any
			// submission has nothing to dismiss.
			if (mProgressDialog != null) {
				mProgressDialog.dismissAllowingStateLoss();
			}
			break;
		default:
			break;
		}
		super.onFinishRequest(action);
	}

	@OnCheckedChanged(R.id.checkbox_select_all)
	public void OnCheckedChanged(boolean checked) {
		// The checkbox state drives the adapter: checked selects every row and unchecked clears
		// the selection.
		if (checked)
			((ProductCursorAdapter) mAdapter).selectAll();
		else
			((ProductCursorAdapter) mAdapter).cleanSelectedAll();
	}
}
