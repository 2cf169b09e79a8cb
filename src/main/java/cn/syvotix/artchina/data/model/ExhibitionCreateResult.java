/*
 * Builds a result from a checked reply by copying code and msg and decoding obj as the Exhibition.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionCreateResult extends BaseData {

	private static final long serialVersionUID = 3082605540711996403L;
	public int code;
	public String msg;
	public Exhibition exhibition;

	/**
	 * code is always CODE_SUCCESS on return, since checkerror throws for any other value. The obj
	 * member is mapped by hand into the exhibition field.
	 */
	public static ExhibitionCreateResult parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			ExhibitionCreateResult result = new ExhibitionCreateResult();
			result.code = jsonObject.optInt("code");
			result.msg = jsonObject.optString("msg");			
			result.exhibition =
			 JsonUtils.fromJson(jsonObject.optString("obj"),Exhibition.class);
			return result;
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
	
}
