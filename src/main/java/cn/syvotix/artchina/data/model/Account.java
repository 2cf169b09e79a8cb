/*
 * Parses a server JSON reply into an Account: the status is checked first, then the token, expiry
 * and user are read from the obj member. Any JSON failure surfaces as an AcException with the JSON
 * error code.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends BaseData {

	private static final long serialVersionUID = -7179106050136726535L;
	// 授权认证
	public String code;
	public User user;

	public String access_token;
	public String refresh_token;
	public int expire_in;
	public long from_time;
	public int is_default;

	/**
	 * Only access_token, expire_in, from_time and user are filled; code, refresh_token and
	 * is_default keep their defaults.
	 */
	public static Account parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			// Unlike the opt calls, getJSONObject throws JSONException when obj is absent or not
			// an object, so that case ends in the catch.
			JSONObject obj = jsonObject.getJSONObject("obj");
			Account account = new Account();
			account.user = new User();
			account.access_token = obj.optString("access_token");
			account.expire_in = obj.optInt("expire_in");
			account.from_time = obj.optInt("from_time");
			String userstr = obj.optString("user");
			// Replaces the placeholder User created above with the one decoded from the obj.user
			// text.
			account.user = JsonUtils.fromJson(userstr, User.class);
			return account;
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
