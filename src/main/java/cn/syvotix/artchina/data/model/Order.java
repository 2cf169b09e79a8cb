/*
 * Models an order with payment, status, address, product and kd fields. It parses one order or a
 * list from a checked reply's obj, and maps orderStatus to text from the oder_state string array.
 */
package cn.syvotix.artchina.data.model;

import android.content.Context;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Order extends BaseData {

	private static final long serialVersionUID = 1740062306663389646L;

	public int id; // 订单ID
	public int payMethod; // 支付方式
	public String orderCode; // 订单号
	public String shouldPay;// 应付款
	public String actualPay; // 实际付款
	public long orderTime; // 下单时间
	public int orderStatus; // 订单状态
	public String message; // 订单留言
	public Address orderAddress; // 订单地址
	public List<Product> orderArt; // 订单内容
	public String kdcode;
	public String kdurl;
	public String kdsn;

	/**
	 * Decodes obj as a single Order; use parse when obj is an array. An error code throws before
	 * decoding.
	 */
	public static Order simpleParse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"), Order.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

	/**
	 * The TypeToken keeps the List<Order> type, so each nested orderAddress and orderArt decodes
	 * into Address and Product.
	 */
	public static List<Order> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<Order>>() {});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

    /**
     * orderStatus is 1-based. With a 5-entry array, status 1 gives state[0] and status 5 gives
     * state[4], while 0, negatives or 6 return an empty string instead of throwing.
     */
    public static String getstate(Context context, Order order) {
        String[] state = context.getResources().getStringArray(R.array.oder_state);
        return order.orderStatus > 0 && order.orderStatus <= state.length ? state[order.orderStatus - 1] : "";
    }

}
