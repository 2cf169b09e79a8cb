/*
 * Parses a plain status reply after checkerror, decoding the whole response text rather than obj,
 * so code and msg come from the top level; broken JSON raises AcException.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends BaseData {

	private static final long serialVersionUID = -2616535998151549937L;
	public int code;
	public String msg;

	public static Result parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson(s, Result.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
