/*
 * Models an exhibition and its art products, and offers two parsers over a checked reply: one
 * decodes obj as a list, the other as a single Exhibition. Both run checkerror first, so an error
 * code throws before any decoding.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Exhibition extends BaseData {

	private static final long serialVersionUID = -5142071247497671469L;

	public int id;
	public int review;
	public String face;
	public String name;
	public long createrUserId;
	public String createrUserName;
	public String joiner;
	public int joined;
	public int state;
	public int type;
	public int personal;
	public int valid;
	public long create;
	public long start;
	public int duration;
	public List<Product> arts;

	/**
	 * Use this when obj is a JSON array. The TypeToken keeps the List<Exhibition> type, so each
	 * nested arts list decodes as Product.
	 */
	public static List<Exhibition> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<Exhibition>>() {});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

	/**
	 * Applies the same checks as parse, but decodes obj as one object, for replies carrying a
	 * single exhibition.
	 */
	public static Exhibition simpleparse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					Exhibition.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
