/*
 * Decodes a splash picture and its version string from the obj of a server reply after checkerror;
 * reply text that cannot be parsed becomes an AcException with the JSON code.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPic extends BaseData {
	private static final long serialVersionUID = 8163492049980781796L;

	public String pic;
	public String version;

	public static SplashPic parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson(json.optString("obj"),
					SplashPic.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
