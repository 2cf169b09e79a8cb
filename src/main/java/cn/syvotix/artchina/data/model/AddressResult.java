/*
 * Decodes a whole reply, meaning its status, message and one Address, into an AddressResult after
 * checkerror has accepted its code.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressResult extends BaseData {

	private static final long serialVersionUID = 972937721603203368L;
	
	public int code;
	public String msg;
	public Address obj;
	
	public static AddressResult parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			// The full text is decoded here, not just obj. The JSONObject above is built only so
			// checkerror can run.
			return JsonUtils.fromJson(json, AddressResult.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
