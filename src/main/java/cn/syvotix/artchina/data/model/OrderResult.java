/*
 * Builds an OrderResult from a checked reply by copying code and msg and decoding obj as its
 * Order.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResult extends BaseData {

	private static final long serialVersionUID = 7806094635908228987L;
	public int code;
	public String msg;
	public Order order;

	public static OrderResult parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			OrderResult result = new OrderResult();
			result.code = jsonObject.optInt("code");
			result.msg = jsonObject.optString("msg");
			// order stays null unless code equals CODE_SUCCESS, which is the same value checkerror
			// above requires before this point.
			if(result.code== CODE_SUCCESS)
			result.order = JsonUtils.fromJson(jsonObject.optString("obj"),Order.class);
			return result;
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
