/*
 * Stand-in for the UnionPay mobile payment SDK (银联手机支付控件, com.unionpay.UPPayAssistEx),
 * which is not available here. It takes the activity and the UnionPay trade number (tn) and
 * answers what the payment control would report in "pay_result": "cancel" by default. Only a
 * test's own call to setNextResult("success") makes the next payment answer paid. It never tells
 * the app's server anything: the server marks an order or a share paid by its own operator method.
 */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

	public static final String RESULT_SUCCESS = "success";
	public static final String RESULT_FAIL = "fail";
	public static final String RESULT_CANCEL = "cancel";

	private static String nextResult = RESULT_CANCEL;

	/**
	 * 设置下一次支付的结果（只供测试调用）
	 */
	public static void setNextResult(String result) {
		nextResult = result;
	}

	/**
	 * 用交易流水号 tn 发起支付，返回支付结果 success / fail / cancel
	 */
	public static String startPay(Activity activity, String tn) {
		String result = nextResult;
		nextResult = RESULT_CANCEL;
		return result;
	}
}
