/*
 * Models a winning record with art, winner, count and share fields, and parses a list of them from
 * the obj member of a reply that checkerror accepts.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MassesWinning extends BaseData {

	private static final long serialVersionUID = 1581271777792141097L;
	public int id;
	public String artName;
	public String artCreator;
	public String winningNumber;
	public int massesTime;
	public String p0;
	public long endTime;
	public String totalCount;
	public int userId;
	public String userName;
	
	public String shareTitle;
	public String sharePic;
	public String shareUrl;
	public String shareContent;
	public String isSunOrder;

	/**
	 * The anonymous TypeToken subclass carries the List<MassesWinning> type past erasure. An error
	 * code throws AcException with the server's code and message before obj is read.
	 */
	public static List<MassesWinning> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<MassesWinning>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
