/*
 * Turns a server reply into a picture URL and picture model, decoded from the text under its obj
 * key once checkerror has passed; broken reply JSON becomes an AcException with the JSON code.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoResult extends BaseData {
	private static final long serialVersionUID = -2439430706098107910L;
    public String pic_url;
    public String pic_model;

	public static PhotoResult parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson( json.optString("obj"), PhotoResult.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
