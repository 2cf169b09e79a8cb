/*
 * Base class for server models, holding the status codes and the check that throws when a reply's
 * code is not success.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseData implements Serializable {
	private static final long serialVersionUID = 5969952856230032015L;
	public static int CODE_TOKENFAILURE = 0;
	public static int CODE_SUCCESS = 1;	
	public static int CODE_NETERROR = 2;

	/**
	 * A missing code reads as 0, which equals CODE_TOKENFAILURE, so such a reply throws with that
	 * code and an empty message.
	 */
	public static void checkerror(JSONObject json) throws AcException {
		int code = json.optInt("code");
		String message = json.optString("msg");
		if (code != CODE_SUCCESS) {
			throw new AcException(code, message);
		}
	}

}
