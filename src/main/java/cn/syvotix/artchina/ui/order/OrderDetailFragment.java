/*
 * Shows one order's details to either its buyer or its seller and runs the actions its status
 * allows: cancel, pay, ship, change the courier, confirm receipt and track the parcel.
 * onCreateView wraps the base list in a layout with a header and binds the views.
 * onActivityCreated takes the order from the arguments and calls getDetail, whose response
 * replaces the order and fills the views through initview. Every button goes through onCLick,
 * which switches on order status and ordertype. The network actions share one progress dialog that
 * is shown in onStart and dismissed through onFinishRequest, and the courier picker reports back
 * through onClick(DialogInterface, int).
 */
package cn.syvotix.artchina.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.dao.OrderDao;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.util.DateUtils;
import cn.syvotix.artchina.support.util.StringUtil;
import cn.syvotix.artchina.support.util.UIUtil;
import cn.syvotix.artchina.ui.adapter.ProductAdapter;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.base.HeaderView;
import cn.syvotix.artchina.ui.dialog.DialogsAlertDialogFragment;
import cn.syvotix.artchina.ui.dialog.DialogsProgressDialogIndeterminateFragment;
import cn.syvotix.artchina.ui.dialog.SelectKdDialog;
import cn.syvotix.artchina.ui.web.WebViewActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class OrderDetailFragment extends BaseListFragment implements DialogInterface.OnClickListener{

	/**
	 * Expected under the "ordertype" argument; it decides which buttons initview shows and what
	 * onCLick does for each status.
	 */
	public static final int ORDRETYPE_BOUGHT = 0;
	public static final int ORDRETYPE_SOLD = 1;

	/**
	 * Action ids passed to onFinishRequest and OnApiException. Each one adds 1 to the last, so the
	 * values run from 1 to 5.
	 */
	private static final int ACTION_CANCEL_ORDER = 1;
	private static final int ACTION_CALL_UPAY = ACTION_CANCEL_ORDER + 1;
	private static final int ACTION_ORDER_DELIVER = ACTION_CALL_UPAY + 1;
	private static final int ACTION_ORDER_RECEIVE = ACTION_ORDER_DELIVER + 1;
	private static final int ACTION_ORDER_DETAIL = ACTION_ORDER_RECEIVE + 1;

	/**
	 * Request code used when starting the payment screen from onCLick.
	 */
	private static final int REQUEST_CODE_PAY = 1;

	private HeaderView mHeaderView;
	/**
	 * Shared by cancelorder, order_deliver and orderreceive. order_deliver reads isAdded on it to
	 * refuse a second submit while one is in flight.
	 */
	private DialogsProgressDialogIndeterminateFragment mProgressDialog;
	private CancelOrderDialog mCancelOrderDialog;
	private OrderReceiveDialog mOrderReceiveDialog;
	private SelectKdDialog mSelectKdDialog;

	@InjectView(R.id.order_express_layout)
	LinearLayout order_express_layout;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.change_kd)
	TextView change_kd;
	@InjectView(R.id.should_pay)
	TextView should_pay;
	@InjectView(R.id.btn_order_yellow)
	TextView btn_order_yellow;
	@InjectView(R.id.product_count)
	TextView product_count;
	@InjectView(R.id.address)
	TextView address;
	@InjectView(R.id.time)
	TextView time;
	@InjectView(R.id.order_kd_layout)
	LinearLayout order_kd_layout;
	@InjectView(R.id.edit_kdcode)
	TextView edit_kdcode;
	@InjectView(R.id.tv_kdcode)
	TextView tv_kdcode;
	@InjectView(R.id.code)
	TextView code;
	@InjectView(R.id.order_state)
	TextView order_state;
	@InjectView(R.id.edit_kdsn)
	EditText edit_kdsn;
	@InjectView(R.id.phone)
	TextView phone;
	@InjectView(R.id.btn_order_yellow_reverse)
	TextView btn_order_yellow_reverse;
	@InjectView(R.id.cancel_order)
	TextView cancel_order;

	private OrderDao mOrderDao;
	private Order order;
	/**
	 * kdcode and kdcodeNames are parallel resource arrays: the same index gives a courier's code
	 * and its display name. Both are loaded lazily, by initview or by onClick(DialogInterface,
	 * int), whichever runs first.
	 */
	private String[] kdcode;
	private String[] kdcodeNames;
	private String kdname = "";
	/**
	 * Index into both courier arrays, read by order_deliver. It defaults to 0. initview sets it
	 * when the order's own code matches, and the picker sets it when the user chooses.
	 */
	private int kdcodeindex;
	private int ordertype = ORDRETYPE_BOUGHT; // 0是买的 1是卖的
	/**
	 * True when order_deliver is editing the courier of an order already shipped (status 4) rather
	 * than shipping it, and this changes what a successful response does.
	 */
	private boolean change_kd_type = false;
	

	public static OrderDetailFragment newInstance(Bundle args) {
		OrderDetailFragment fragment = new OrderDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void buildListAdapter() {
		mAdapter = new ProductAdapter(getActivity(), null);
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base list view is placed inside fragment_order_detail's container. The header is
		// inflated against the list with attachToRoot false, so its layout params suit the list
		// without adding it twice.
		View insideview = super.onCreateView(inflater, container, savedInstanceState);
		View header = inflater.inflate(R.layout.order_detail_header_view, getListView(), false);
		getListView().addHeaderView(header);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
		((FrameLayout) view.findViewById(R.id.container)).addView(insideview, lp);
		// Injection comes after the header and list are attached under view, so header fields such
		// as name and code are found through the same tree.
		ButterKnife.inject(this, view);
		mHeaderView = new HeaderView(view);
		mHeaderView.settitle("我的订单");
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Pull-to-refresh is turned off, so the detail is loaded only by getDetail.
		mPullToRefreshListView.setPullToRefreshEnabled(false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without an order the screen closes at once. The argument order only supplies
			// orderCode, because getDetail replaces it with the server's copy.
			order = (Order) bundle.getSerializable("order");
			ordertype = bundle.getInt("ordertype", ORDRETYPE_BOUGHT);
		}
		if (order == null) {
			getActivity().finish();
			return;
		}
		getDetail();
	}

	/**
	 * Fills the views from order. It reads orderAddress and orderArt without null checks, so the
	 * parsed detail must contain both.
	 */
	private void initview() {
		((ProductAdapter) mAdapter).addAll(order.orderArt, false);
		name.setText(order.orderAddress.receiverName);
		phone.setText(order.orderAddress.receiverPhone);
		address.setText("地址：" + order.orderAddress.receiverAddress);
		code.setText(String.valueOf(order.orderCode));
		order_state.setText(Order.getstate(getActivity(), order));
		time.setText(DateUtils.getSimpleDate(order.orderTime));
		should_pay.setText(order.shouldPay);
		product_count.setText(String.valueOf(order.orderArt.size()));
		// The courier label is set only when both code and number exist. The stored code is
		// trimmed before matching, and when nothing matches, tv_kdcode and kdcodeindex stay
		// unchanged.
		if (!StringUtil.isEmpty(order.kdcode) && !StringUtil.isEmpty(order.kdsn)) {
			if (kdcodeNames == null) {
				kdcode = getActivity().getResources().getStringArray(R.array.kdcode);
				kdcodeNames = getActivity().getResources().getStringArray(R.array.kdcode_name);
			}
			for (int i = 0; i < kdcode.length; i++) {
				if (kdcode[i].equals(order.kdcode.trim())) {
					kdname = kdcodeNames[i];
					kdcodeindex = i;
					tv_kdcode.setText(kdcodeNames[i] + " " + order.kdsn);
					break;
				}
			}
		}
		// The status decides what is offered. Status 1 gives the buyer cancel and pay. Status 3
		// gives the seller the express form and a ship button. Status 4 gives the buyer
		// confirm-receipt and the seller a change-courier link, plus tracking and the courier row
		// for both. Status 5 shows only the courier row, and other values add nothing. Views are
		// only made visible here, never hidden.
		switch (order.orderStatus) {
		case 1:
			if (ordertype == ORDRETYPE_BOUGHT) {
				cancel_order.setVisibility(View.VISIBLE);
				btn_order_yellow.setText("在线支付");
				btn_order_yellow.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			if (ordertype == ORDRETYPE_SOLD) {
				order_express_layout.setVisibility(View.VISIBLE);
				btn_order_yellow.setText("发货确认");
				btn_order_yellow.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			if (ordertype == ORDRETYPE_BOUGHT) {
				btn_order_yellow.setText("确认收货");
				btn_order_yellow.setVisibility(View.VISIBLE);
			} else if (ordertype == ORDRETYPE_SOLD) {
				change_kd.setVisibility(View.VISIBLE);
			}
			btn_order_yellow_reverse.setText("快递跟踪");
			btn_order_yellow_reverse.setVisibility(View.VISIBLE);
			order_kd_layout.setVisibility(View.VISIBLE);

			break;
		case 5:
			order_kd_layout.setVisibility(View.VISIBLE);
			break;
		}

	}

	@OnClick({ R.id.edit_kdcode, R.id.btn_order_yellow, R.id.btn_order_yellow_reverse, R.id.change_kd, R.id.cancel_order })
	public void onCLick(View v) {
		// btn_order_yellow has no fixed meaning: it repeats the status and ordertype switch from
		// initview to decide what it does.
		switch (v.getId()) {
		case R.id.edit_kdcode:
			if (mSelectKdDialog == null) {
				mSelectKdDialog = new SelectKdDialog(this);
			}
			mSelectKdDialog.show(getChildFragmentManager(), SelectKdDialog.class.getSimpleName());
			break;
		case R.id.btn_order_yellow:
			switch (order.orderStatus) {
			case 1:
				if (ordertype == ORDRETYPE_BOUGHT) {
					// Started for a result so that onActivityResult can close this screen after a
					// successful payment.
					startActivityForResult(OrderPayActivity.getIntent(getActivity(), order), REQUEST_CODE_PAY);
				}
				break;
			case 3:
				if (ordertype == ORDRETYPE_SOLD) {
					change_kd_type = false;
					order_deliver();
				}
				break;
			case 4:
				// A seller at status 4 reuses the ship request; change_kd_type makes success
				// update the screen in place instead of closing it.
				if (ordertype == ORDRETYPE_SOLD) {// 卖家可以修改快递单号
					change_kd_type = true;
					order_deliver();
				} else if (ordertype == ORDRETYPE_BOUGHT) {
					if (mOrderReceiveDialog == null) {
						mOrderReceiveDialog = new OrderReceiveDialog();
					}
					mOrderReceiveDialog.show(getChildFragmentManager(), OrderReceiveDialog.class.getSimpleName());
				}
				break;
			}
			break;
		case R.id.btn_order_yellow_reverse:
			switch (order.orderStatus) {
			case 4:
				// The tracking page gets the courier code and parcel number as query parameters.
				// Both are sent as they are stored, so an order without them produces a query with
				// empty or "null" values.
				String url = "http://m.kuaidi100.com/index_all.html?type=" + order.kdcode + "&postid=" + order.kdsn;
				WebViewActivity.start(getActivity(), "快递查询", url);
				break;
			}
			break;
		case R.id.change_kd:
			if (ordertype == ORDRETYPE_SOLD) {
				// isShown also checks ancestors' visibility. The link toggles the express form and
				// its submit button together.
				if (!order_express_layout.isShown()) {
					order_express_layout.setVisibility(View.VISIBLE);
					btn_order_yellow.setText("发货确认");
					btn_order_yellow.setVisibility(View.VISIBLE);
				} else {
					order_express_layout.setVisibility(View.GONE);
					btn_order_yellow.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.cancel_order:
			if (mCancelOrderDialog == null) {
				mCancelOrderDialog = new CancelOrderDialog();
			}
			mCancelOrderDialog.show(getChildFragmentManager(), CancelOrderDialog.class.getSimpleName());
			break;
		}
	}

	/**
	 * Static nested dialogs with default constructors can be recreated by the framework. They
	 * reach the fragment through getParentFragment, so they must be shown with
	 * getChildFragmentManager, as onCLick does.
	 */
	@SuppressLint("ValidFragment")
	public static class CancelOrderDialog extends DialogsAlertDialogFragment {

		@Override
		protected void prepareBuilder(AlertDialog.Builder builder) {
			super.prepareBuilder(builder);
			builder.setMessage("确定取消订单吗").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((OrderDetailFragment) getParentFragment()).cancelorder();
				}
			});
			builder.setNegativeButton(R.string.cancel, null);
		}

	}

	@SuppressLint("ValidFragment")
	public static class OrderReceiveDialog extends DialogsAlertDialogFragment {

		@Override
		protected void prepareBuilder(AlertDialog.Builder builder) {
			super.prepareBuilder(builder);
			builder.setMessage("确认收货后，你的钱将转给艺术家！").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((OrderDetailFragment) getParentFragment()).orderreceive();
				}
			});
			builder.setNegativeButton(R.string.cancel, null);
		}

	}

	public void getDetail() {
		// No progress dialog is shown for this request. The isAdded check keeps initview from
		// touching views after the fragment has detached, and ACTION_ORDER_DETAIL dismisses
		// nothing in onFinishRequest.
		ApiClient.order_detail(getActivity(), getAccountToken(), order.orderCode, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					order = Order.simpleParse(content);
					if (isAdded()) {
						initview();
					}
					onFinishRequest(ACTION_ORDER_DETAIL);
				} catch (AcException e) {
					OnApiException(e, ACTION_ORDER_DETAIL);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				onAPIFailure();
			}
		});
	}

	/**
	 * 取消订单
	 */
	public void cancelorder() {
		// Sends the cancel request for orderCode. Only a success code closes the screen; any other
		// code leaves it open and just dismisses the progress dialog.
		ApiClient.order_cancel(getActivity(), getAccountToken(), order.orderCode, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (mProgressDialog == null) {
					mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
				}
				// The dialog instance is created once and reused by all three actions.
				mProgressDialog.show(getChildFragmentManager(), "");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					Result result = Result.parse(content);
					if (result.code == Result.CODE_SUCCESS) {
						UIUtil.showToast(getActivity(), "订单已取消");
						getActivity().finish();
					}
					onFinishRequest(ACTION_CANCEL_ORDER);
				} catch (AcException e) {
					OnApiException(e, ACTION_CANCEL_ORDER);
				}

			}

			@Override
			public void onFailure(Throwable error) {
				// Dismisses the progress dialog even on a network failure, so the screen does not
				// stay blocked.
				onAPIFailure();
				onFinishRequest(ACTION_CANCEL_ORDER);
			}
		});
	}

	/**
	 * 发货。
	 */
	private void order_deliver() {
		// A progress dialog that is still attached means a request is running, so a second tap is
		// ignored.
		if (mProgressDialog != null && mProgressDialog.isAdded()) return; // 正在提交
		// kdcode is still null when the order had no courier info and the user never opened the
		// picker.
		if (kdcode == null) {
			UIUtil.showToast(getActivity(), "参数不全");
			return;
		}
		// Because kdcodeindex defaults to 0, a seller who never picks a courier sends the first
		// code in the array, or the order's existing one if initview matched it.
		final String code = kdcode[kdcodeindex];
		final String sn = edit_kdsn.getText().toString();
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(sn)) {
			UIUtil.showToast(getActivity(), "参数不全");
			return;
		}

		ApiClient.order_deliver(getActivity(), getAccountToken(), order.orderCode, code, sn, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mProgressDialog == null) {
					mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
				}
				mProgressDialog.show(getChildFragmentManager(), "");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					Result result = Result.parse(content);
					if (result.code == Result.CODE_SUCCESS) {
						// When changing the courier, the local order and its label are updated
						// from the values just sent, and the form is hidden again. For example,
						// index 2 and "123" show kdcodeNames[2] + " 123". A first shipment closes
						// the screen instead.
						if (change_kd_type) {
							order.kdcode = code;
							order.kdsn = sn;
							tv_kdcode.setText(kdcodeNames[kdcodeindex] + " " + order.kdsn);
							order_express_layout.setVisibility(View.GONE);
							btn_order_yellow.setVisibility(View.GONE);
							UIUtil.showToast(getActivity(), "快递信息已修改");
						} else {
							UIUtil.showToast(getActivity(), "订单已发货");
							getActivity().finish();
						}
					}
					onFinishRequest(ACTION_ORDER_DELIVER);
				} catch (AcException e) {
					OnApiException(e, ACTION_ORDER_DELIVER);
				}

			}

			@Override
			public void onFailure(Throwable error) {
				onAPIFailure();
				onFinishRequest(ACTION_ORDER_DELIVER);
			}
		});
	}

	/**
	 * 收货入账
	 */
	public void orderreceive() {
		// Confirms receipt for orderCode. On a success code the screen closes; otherwise only the
		// progress dialog is dismissed.
		ApiClient.order_receive(getActivity(), getAccountToken(), order.orderCode, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (mProgressDialog == null) {
					mProgressDialog = new DialogsProgressDialogIndeterminateFragment();
				}
				mProgressDialog.show(getChildFragmentManager(), "");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					Result result = Result.parse(content);
					if (result.code == Result.CODE_SUCCESS) {
						UIUtil.showToast(getActivity(), "已收货,订单完成。");
						getActivity().finish();
					}
					onFinishRequest(ACTION_ORDER_RECEIVE);
				} catch (AcException e) {
					OnApiException(e, ACTION_ORDER_RECEIVE);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				onAPIFailure();
				onFinishRequest(ACTION_ORDER_RECEIVE);
			}
		});
	}

	@Override
	protected void onFinishException(int action) {
		// Sends the exception path through onFinishRequest as well, so a parse error also
		// dismisses the progress dialog.
		onFinishRequest(action);
		super.onFinishException(action);
	}

	@Override
	protected void onFinishRequest(int action) {
		super.onFinishRequest(action);
		// ACTION_ORDER_DETAIL is left out because getDetail never shows the progress dialog.
		switch (action) {
		case ACTION_CANCEL_ORDER:
		case ACTION_CALL_UPAY:
		case ACTION_ORDER_DELIVER:
		case ACTION_ORDER_RECEIVE:
			if (mProgressDialog != null) {
				mProgressDialog.dismissAllowingStateLoss();
			}
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Called by the courier picker, where which is the chosen row. The arrays load here if
		// initview skipped them, so order_deliver has codes to read. For example, which = 1 shows
		// kdcodeNames[1] and sets kdcodeindex to 1, and an out-of-range index changes nothing.
		if (kdcodeNames == null) {
			kdcode = getActivity().getResources().getStringArray(R.array.kdcode);
			kdcodeNames = getActivity().getResources().getStringArray(R.array.kdcode_name);
		}
		if (which < kdcodeNames.length) {
			edit_kdcode.setText(kdcodeNames[which]);
			kdcodeindex = which;
		}
		if (mSelectKdDialog != null) {
			mSelectKdDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK closes the detail screen, and here that follows a successful payment.
		if (Activity.RESULT_OK == resultCode) {
			getActivity().finish();
		}
	}
}
