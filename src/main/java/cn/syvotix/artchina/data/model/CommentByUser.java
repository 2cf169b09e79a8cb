/*
 * Models a comment entry described by its target's name, picture and creator instead of by its
 * commenter, and parses a list of them from a checked reply.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentByUser extends BaseData {

	private static final long serialVersionUID = -2468731755484360529L;
	public int commentId;
	public int artId;
	public String targetName;
	public String targetPicture;
	public String targetCreater;
	public String content;
	public String target;
	public long commentTime;


	/**
	 * An error code throws before decoding, and malformed outer JSON maps to the JSON error code.
	 * The TypeToken subclass keeps the List<CommentByUser> element type.
	 */
	public static List<CommentByUser> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<CommentByUser>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
