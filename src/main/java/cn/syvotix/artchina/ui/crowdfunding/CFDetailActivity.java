/*
 * Joins one crowdfunding round: it loads the round, the user's address and their count, then
 * places an order and hands the returned transaction number to UnionPay. onCreate requires a
 * logged-in account and starts payinfo, which fills masses and the views. A click on btn_ok runs
 * order_masses, whose handler shows the progress dialog, parses the order and calls pay. The
 * ordering flag blocks a second order while one is in flight. Both the success and the failure
 * paths end in onFinishRequest, which dismisses the dialog only for ACTION_ORDER.
 */
package cn.syvotix.artchina.ui.crowdfunding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.MassesAndAdddressVo;
import cn.syvotix.artchina.data.model.PayMent;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;

/**
 * 参与艺众筹
 */
public class CFDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action codes tell onFinishRequest and onFinishException which request ended; only
	 * ACTION_ORDER has extra handling here.
	 */
	private static final int ACTION_PAYINFO = 1;
	private static final int ACTION_ORDER = 2;
	/* 支付前查询的类型：艺众筹 */
	private static final String PAYINFO_TYPE_MASSES = "masses";
	/* 支付方式：银联 */
	private static final int PAY_METHOD_UPAY = 1;

	private HeaderView mHeaderView;
	private ImageView cfArtImage;
	private TextView cfArtName;
	private TextView cfArtInfo;
	private TextView cfCount;
	private TextView cfUserCount;
	private TextView cfAddress;
	private EditText cfNumber;
	/**
	 * Taken from the masses_id extra, or 0 if the extra is missing.
	 */
	private int massesId;
	/**
	 * Stays null until payinfo parses successfully; order_masses does nothing while it is null.
	 */
	private MassesAndAdddressVo masses;
	private DialogsProgressDialogIndeterminateFragment mProgressDialog;
	/* 下单请求进行中 */
	private boolean ordering = false;

	/**
	 * The masses_id extra set here is the one onCreate reads.
	 */
	public static void start(Context context, int massesId) {
		Intent intent = new Intent(context, CFDetailActivity.class);
		intent.putExtra("masses_id", massesId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The account check comes before setContentView, and the return stops the layout from
		// being inflated and any request from being made.
		if (getAccount() == null) {
			UIUtil.showToast(this, R.string.not_login);
			finish();
			return;
		}
		setContentView(R.layout.activity_cf_detail);
		massesId = getIntent().getIntExtra("masses_id", 0);
		findViews();
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("艺众筹");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payinfo();
	}

	private void findViews() {
		cfArtImage = (ImageView) findViewById(R.id.cf_art_image);
		cfArtName = (TextView) findViewById(R.id.cf_art_name);
		cfArtInfo = (TextView) findViewById(R.id.cf_art_info);
		cfCount = (TextView) findViewById(R.id.cf_count);
		cfUserCount = (TextView) findViewById(R.id.cf_user_count);
		cfAddress = (TextView) findViewById(R.id.cf_address);
		cfNumber = (EditText) findViewById(R.id.cf_number);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// btn_ok is the only view given this listener, so every click is an order attempt.
		order_masses();
	}

	/**
	 * 本期众筹、收货地址和参与人次
	 */
	private void payinfo() {
		// The round is queried with the type "masses", the account token and massesId.
		ApiClient.payinfobeforehandle(this, getAccountToken(), PAYINFO_TYPE_MASSES, massesId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// If parsing throws, the views are not filled, masses keeps its old value and
					// the exception goes to OnApiException.
					masses = MassesAndAdddressVo.simpleparse(content);
					showMasses();
					onFinishRequest(ACTION_PAYINFO);
				} catch (AcException e) {
					OnApiException(e, ACTION_PAYINFO);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				onAPIFailure();
				onFinishException(ACTION_PAYINFO);
			}
		});
	}

	private void showMasses() {
		ImageUtils.displayWebImage(masses.p0, cfArtImage);
		cfArtName.setText(masses.artName);
		// A round 5 by artist A at 100 reads "第5期  A  ¥ 100/人次".
		cfArtInfo.setText("第" + masses.massesTime + "期  " + masses.artCreator + "  ¥ " + masses.artPrice + "/人次");
		cfCount.setText("已参与" + masses.alreadyCount + "人次，剩余" + masses.susplusCount + "人次");
		cfUserCount.setText("我已参与" + masses.userAlreadyCount + "人次");
		if (masses.addressVo != null) {
			cfAddress.setText(masses.addressVo.receiverName + " " + masses.addressVo.receiverPhone + "\n"
					+ masses.addressVo.receiverAddress);
		} else {
			cfAddress.setText("暂无收货地址");
		}
	}

	/**
	 * 下单，然后支付
	 */
	private void order_masses() {
		// This ignores clicks before the round has loaded and while an order request is still
		// running.
		if (masses == null || ordering) {
			return;
		}
		int number = 0;
		// Empty or non-numeric input leaves number at 0, so together with negative input it gets
		// the toast below.
		try {
			number = Integer.parseInt(cfNumber.getText().toString());
		} catch (Exception e) {
		}
		if (number <= 0) {
			UIUtil.showToast(this, "请输入参与人次");
			return;
		}
		// With no saved address, the order is sent with an empty address id.
		String address_id = masses.addressVo != null ? String.valueOf(masses.addressVo.id) : "";
		// The price goes through its string form into BigDecimal, so a price of 0.1 for 3 人次 gives
		// "0.3" rather than a binary rounding error.
		String orderPrice = new BigDecimal(String.valueOf(masses.artPrice)).multiply(new BigDecimal(number)).toPlainString();
		// Set before the request and cleared in onFinish, which runs after either success or
		// failure.
		ordering = true;
		ApiClient.order_masses(this, getAccountToken(), address_id, String.valueOf(massesId), orderPrice, PAY_METHOD_UPAY,
				number, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// One dialog instance is created lazily and reused for later orders.
						if (mProgressDialog == null) {
							mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
						}
						mProgressDialog.show(getSupportFragmentManager(), "");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							PayMent payMent = PayMent.parse(content);
							// The dialog is dismissed before payment starts, so it does not sit
							// over the UnionPay screen.
							onFinishRequest(ACTION_ORDER);
							pay(payMent.tn);
						} catch (AcException e) {
							OnApiException(e, ACTION_ORDER);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						onAPIFailure();
						onFinishException(ACTION_ORDER);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						ordering = false;
					}
				});
	}

	private void pay(String tn) {
		// Only a success result closes the screen; any other result leaves it open so the user can
		// order again.
		if (UPPayAssistEx.RESULT_SUCCESS.equals(UPPayAssistEx.startPay(this, tn))) {
			UIUtil.showToast(this, "支付成功");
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
		case ACTION_ORDER:
			if (mProgressDialog != null) {
				mProgressDialog.dismissAllowingStateLoss();
			}
			break;
		}
	}
}
