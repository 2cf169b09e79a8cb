/*
 * Shared paging logic for product lists. Subclasses start a request in dogetProducts using page
 * and this handler. Pages are counted from 1 and assumed to hold 15 items. onSuccess parses the
 * reply, replaces or appends rows through onGetProductSuccess, advances page and decides whether
 * more pages remain.
 */
package cn.syvotix.artchina.ui.product.productlistfragment;

import android.os.Bundle;
import android.view.View;

import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.ui.base.BaseListFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 产品列表基础类，不可直接调用。
 * 
 */
public abstract class BaseProductListFragment extends BaseListFragment {
	protected static final int ACTION_GETPRODUCT = 1;
	/**
	 * Next page to request. loadNewMsg resets it to 1, and each successful reply increments it.
	 */
	protected int page = 1;

	protected AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			try {
				List<Product> result = Product.parse(content);
				// page 1 replaces the list, and later pages append to it.
				if (page <= 1) {
					onGetProductSuccess(result, false);
				} else {
					onGetProductSuccess(result, true);
				}
				page++;
				// With 15 per page, a reply of 15 items sets hasemore to true; a reply of 7 sets
				// it to false.
				if (result.size() < 15) {
					hasemore = false;
				} else {
					hasemore = true;
				}
				showMoreFooterViewifNeed(15);
				onFinishRequest(ACTION_GETPRODUCT);
			} catch (AcException e) {
				OnApiException(e, ACTION_GETPRODUCT);
			}
		}

		@Override
		public void onFailure(Throwable error) {
			onAPIFailure();
			onFinishException(ACTION_GETPRODUCT);
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void loadNewMsg() {
		super.loadNewMsg();
		page = 1;
		dogetProducts();
	}

	@Override
	protected void loadOldMsg(View view) {
		super.loadOldMsg(view);
		dogetProducts();
		showProgressFooterView();
	}

	@Override
	protected void onFinishException(int action) {
		onFinishRequest(action);
		switch (action) {
		case ACTION_GETPRODUCT:
			// The error footer appears only when a later page fails, since page is still above 1
			// after earlier pages loaded.
			if(page>1){
				showErrorFooterView();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_GETPRODUCT:
			showEmptyifNeed();
			setRefreshComplete();
			break;

		default:
			break;
		}
	}

	protected abstract void dogetProducts();

	protected abstract void onGetProductSuccess(List<Product> result,
			boolean append);
}
