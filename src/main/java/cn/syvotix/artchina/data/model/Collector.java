/*
 * Models a user with collected products and parses a list of them from a checked reply's obj
 * member.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Collector extends BaseData {
	public long id;
	public String username;
	public String nickname;
	public String picture;
	public List<Product> collects;

	/**
	 * Each Collector's nested collects list is decoded in the same pass. A non-success code throws
	 * AcException before any decoding happens.
	 */
	public static List<Collector> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<Collector>>() {});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
