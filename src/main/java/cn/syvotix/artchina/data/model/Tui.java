/*
 * Builds a home-feed bundle from one reply: a list of ads and a list of arts, plus an optional
 * crowdfunding entry and an optional artwork.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Tui extends BaseData {
	private static final long serialVersionUID = 3312260832207127395L;

	/**
	 * Starts as empty lists, but parse replaces both with whatever fromJson returns for ads and
	 * arts.
	 */
	public List<News> newsList = new ArrayList<News>();
	
	public List<News> artsList = new ArrayList<News>();
	
    public CrowdFunding massesInfoVo;
    
    public Product yjyArtVo;

	public static Tui parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			// getJSONObject throws when obj is missing or is not an object, which surfaces as
			// AcException; the list keys use optString, so an absent key hands empty text to
			// fromJson.
			JSONObject obj = json.getJSONObject("obj");
	        Tui t = new Tui();
	        t.newsList = JsonUtils.fromJson(obj.optString("ads"),new TypeToken<List<News>>() {});
	        t.artsList = JsonUtils.fromJson(obj.optString("arts"),new TypeToken<List<News>>() {});
	        // The has() checks guard the optional entries, so they stay null when the server omits
	        // them.
	        if (obj.has("massesInfoVo")) {
                t.massesInfoVo = JsonUtils.fromJson(obj.optString("massesInfoVo"),CrowdFunding.class);
            }
	        if (obj.has("yjyArtVo")) {
                t.yjyArtVo = JsonUtils.fromJson(obj.optString("yjyArtVo"),Product.class);
            }
			return t;
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
