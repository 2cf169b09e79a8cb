/*
 * Models an order-number entry and parses a list of them nested one level deeper, under
 * obj.numberOrderVoList.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MassesOrder extends BaseData {

	private static final long serialVersionUID = 611768492713624127L;
	public int id;
    public String order_number;
    public String number_time;
    
    public static List<MassesOrder> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			// getJSONObject throws when obj is missing or not an object, which gives the JSON
			// error code. A missing numberOrderVoList, however, yields an empty string that still
			// reaches JsonUtils.
			String obj = jsonObject.getJSONObject("obj").optString("numberOrderVoList");		
			return JsonUtils.fromJson(obj,
					new TypeToken<List<MassesOrder>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
