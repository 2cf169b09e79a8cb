/*
 * Models a delivery address and parses a list of them from a reply whose status checkerror accepts
 * first.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Address extends BaseData {
	private static final long serialVersionUID = 7979170333239598699L;

	public int id;
	public long userid;
	public String receiverName;
	public String receiverPhone;
	public String receiverCode;
	public String receiverAddress;
	public int isDefault;
	public long lastUseDate;

	/**
	 * A non-success code throws AcException(code, msg) before obj is read. A missing obj gives an
	 * empty string that still reaches JsonUtils, so only malformed outer JSON maps to the JSON
	 * error code. The anonymous TypeToken keeps the List<Address> type at runtime.
	 */
	public static List<Address> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<Address>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
