/*
 * Parses a reply into a CallUpayResult, copying its code and msg and taking the obj member as the
 * tn string.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;

import org.json.JSONException;
import org.json.JSONObject;

public class CallUpayResult extends BaseData {
	private static final long serialVersionUID = -3624081406197685181L;

	public int code;
	public String msg;
	public String tn;

	/**
	 * Because checkerror throws first, a returned result has code equal to CODE_SUCCESS. obj is
	 * read with optString, so a missing one gives an empty tn.
	 */
	public static CallUpayResult parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			CallUpayResult result = new CallUpayResult();
			result.code = jsonObject.optInt("code");
			result.msg = jsonObject.optString("msg");
			result.tn = jsonObject.optString("obj");	
			return result;
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
