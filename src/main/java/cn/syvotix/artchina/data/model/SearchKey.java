/*
 * Collects search keywords from a reply whose obj is an array of objects, taking each element's
 * keyWords string in array order.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKey extends BaseData {

	public List<String> keys = new ArrayList<String>();
	
	public static SearchKey parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			SearchKey sk = new SearchKey();
			sk.keys = new ArrayList<String>();
	        // getJSONArray and getJSONObject throw when obj is missing or an element is not an
	        // object, which ends in AcException; a missing keyWords adds an empty string from
	        // optString.
	        JSONArray keysjson = json.getJSONArray("obj");
	        for (int i = 0; i < keysjson.length(); i++) {
	            JSONObject jo = keysjson.getJSONObject(i);
	            sk.keys.add(jo.optString("keyWords"));
	        }
	        return sk;
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
	
	public static class ArtSearchKey {
	}
	
}
