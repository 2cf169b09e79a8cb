/*
 * Pays one order online through the UnionPay payment control. The pay button asks the server for a
 * trade number for the order code, with a progress dialog shown while the request runs. On success
 * that number goes to startPay, and only a success result sets RESULT_OK and closes the screen.
 * Success and network failure both end in onFinishRequest, which dismisses the dialog.
 */
package cn.syvotix.artchina.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.CallUpayResult;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unionpay.UPPayAssistEx;

/**
 * 在线支付（银联）
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action code passed to the base class hooks, so onFinishRequest knows which dialog to
	 * dismiss.
	 */
	private static final int ACTION_CALL_UPAY = 1;

	private HeaderView mHeaderView;
	private Order order;
	/**
	 * Created on the first request and reused for later ones.
	 */
	private DialogsProgressDialogIndeterminateFragment mProgressDialog;

	public static Intent getIntent(Context context, Order order) {
		Intent intent = new Intent(context, OrderPayActivity.class);
		intent.putExtra("order", order);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		order = (Order) getIntent().getSerializableExtra("order");
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("在线支付");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.order_code)).setText(order.orderCode);
		((TextView) findViewById(R.id.should_pay)).setText(order.shouldPay);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		call_upay();
	}

	/**
	 * 获取银联交易流水号
	 */
	private void call_upay() {
		ApiClient.order_call_upay(this, getAccountToken(), order.orderCode, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mProgressDialog == null) {
					mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
				}
				mProgressDialog.show(getSupportFragmentManager(), "");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					CallUpayResult result = CallUpayResult.parse(content);
					// The dialog is dismissed before pay() starts, so it is not left showing over
					// the payment screen.
					onFinishRequest(ACTION_CALL_UPAY);
					pay(result.tn);
				} catch (AcException e) {
					OnApiException(e, ACTION_CALL_UPAY);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				onAPIFailure();
				// onFinishException is overridden below to simply call onFinishRequest, so a
				// network failure also dismisses the dialog.
				onFinishException(ACTION_CALL_UPAY);
			}
		});
	}

	private void pay(String tn) {
		// Any other result, such as "fail" or "cancel", keeps this screen open, so the user can
		// press pay again, which requests a new trade number.
		if (UPPayAssistEx.RESULT_SUCCESS.equals(UPPayAssistEx.startPay(this, tn))) {
			UIUtil.showToast(this, "支付成功");
			// A caller that used startActivityForResult, such as OrderStateActivity, sees
			// RESULT_OK and closes too.
			setResult(RESULT_OK);
			finish();
		} else {
			UIUtil.showToast(this, "支付未完成");
		}
	}

	@Override
	protected void onFinishException(int action) {
		onFinishRequest(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		switch (action) {
		case ACTION_CALL_UPAY:
			if (mProgressDialog != null) {
				// dismissAllowingStateLoss avoids an exception if the response arrives after the
				// activity has saved its state.
				mProgressDialog.dismissAllowingStateLoss();
			}
			break;
		}
	}
}
