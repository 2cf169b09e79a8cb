package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment order fields, filled from the "obj" payload of the server response. The comment below
 * lists what each payment parameter means.
 */
public class PayMent extends BaseData {
	/**
	 * 支付宝参数描述：
	 * 
	 * partner 合作身份者ID
	 * seller_id 签约支付宝账号或卖家支付宝帐户
	 * out_trade_no 商户网站唯一订单号
	 * subject 商品名称
	 * body 商品详情
	 * total_fee 商品金额
	 * notify_url 服务器异步通知页面路径
	 * service 接口名称
	 * payment_type 支付类型
	 * _input_charset 参数编码字符集
	 * it_b_pay 超时时间
	 * sign 签名
	 * sign_type 签名方式
	 */
	
	private static final long serialVersionUID = 8173221141168335747L;
	public String sign;

	public String out_trade_no;
	public String subject;
	public String body;
	public String total_fee;
	public String it_b_pay;

	public String partner;
	public String _input_charset;
	public String payment_type;
	public String seller_id;
	public String notify_url;
	public String service;
	public String sign_type;
	
    public String tn;
	public String appenv;
	
	public String app_id;
	public String extern_token;

	/**
	 * If "obj" is missing, optString passes an empty string on to fromJson. Malformed JSON
	 * surfaces as AcException with CODE_EXCEPTION_JSON.
	 */
	public static PayMent parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson(json.optString("obj"),
					PayMent.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
