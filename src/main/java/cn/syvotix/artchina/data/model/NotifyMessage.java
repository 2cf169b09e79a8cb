/*
 * Decodes a notification message from a whole JSON body, with no status check.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessage extends BaseData {

	private static final long serialVersionUID = 8905486096875183588L;
	public String toClientiId;
	public int type;
	public int cate;
	public long fromUserId;
	public long toUserId;
	public String content;
	public long actionid;
	public long time;
	
	public NotifyMessage() {
	}

	/**
	 * The JSONObject is built only to validate syntax, so malformed text becomes the JSON error
	 * code. Unlike the other parsers, this skips checkerror and decodes the full text rather than
	 * an obj member.
	 */
	public static NotifyMessage parse(String json) throws AcException {
		try {
			new JSONObject(json);
			return JsonUtils.fromJson(json, NotifyMessage.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

}
