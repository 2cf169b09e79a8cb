/*
 * Models one comment on an art item, with author, target, content and time fields, and parses a
 * list of them from a checked reply.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends BaseData {

	private static final long serialVersionUID = -9110765269971859975L;

	public int commentId;
	public int userId;
	public String userName;
	public String userPicture;
	public int artId;
	public String content;
	public String target;
	public int zan;
	public int hasZan;
	public long commentTime;


	/**
	 * checkerror runs before obj is touched, so an error reply throws AcException carrying the
	 * server code and msg, while a broken body throws the JSON error code. obj is passed on as
	 * text, so a missing obj reaches JsonUtils as an empty string.
	 */
	public static List<Comment> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<Comment>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
