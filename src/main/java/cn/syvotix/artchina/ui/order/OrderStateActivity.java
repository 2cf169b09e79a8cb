/*
 * Confirms a submitted order, shows its code and amount due, and leads on to payment. The pay
 * button starts OrderPayActivity for a result under REQUEST_CODE_PAY. When that screen reports
 * RESULT_OK after a successful payment, this screen closes as well; otherwise it stays so payment
 * can be tried again.
 */
package cn.syvotix.artchina.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;

/**
 * 订单提交成功，去支付
 */
public class OrderStateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Checked in onActivityResult; any other request code or result leaves this screen open.
	 */
	private static final int REQUEST_CODE_PAY = 1;

	private HeaderView mHeaderView;
	private Order order;

	public static void start(Context context, Order order) {
		Intent intent = new Intent(context, OrderStateActivity.class);
		intent.putExtra("order", order);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_state);
		order = (Order) getIntent().getSerializableExtra("order");
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle("提交成功");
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
		startActivityForResult(OrderPayActivity.getIntent(this, order), REQUEST_CODE_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed payment comes back without RESULT_OK, so the user returns here
		// with the order still shown.
		if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
			finish();
		}
	}
}
