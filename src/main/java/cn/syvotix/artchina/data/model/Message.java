/*
 * Models an inbox message, parses a list of them from a checked reply, and maps its numeric type
 * to a drawable and a category label. gettypeicon and gettypename share the same grouping of type
 * codes, so changing one switch needs the same change in the other.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Message extends BaseData {
	private static final long serialVersionUID = -8331984226901384841L;

	/**
	 * Only codes 22 and 23 get names. Both fall in the same group as 15 to 17 and 21 in the
	 * switches below.
	 */
	public static final int TYPE_ACCEPT = 22;
	public static final int TYPE_REFUSE = 23;
	public int id;
	public long fromUserId;
	public long toUserId;
	public String content;
	public int type; // 消息类型
	public int cate;
	public int actionid;
	public long time;
	
	public Message() {
	}

	/**
	 * A non-success code throws before obj is decoded; malformed outer JSON gives the JSON error
	 * code.
	 */
	public static List<Message> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<Message>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
		
	/**
	 * Starts from the system icon and overrides it only for grouped codes. For example, type 32
	 * gives msgtype_cart, while type 14 keeps msgtype_system.
	 */
	public int gettypeicon(){
		int res = R.drawable.msgtype_system;		
        switch (type) {
        case 12:
        case 13:
        	res = R.drawable.msgtype_star;
			break;
		case 15:
		case 16:
		case 17:
        case 21:
        case TYPE_ACCEPT:
        case TYPE_REFUSE:
        	res = R.drawable.msgtype_exhibition;
			break;			
		case 31:
		case 32:
		case 33:
			res = R.drawable.msgtype_cart;
			break;
		}
		return res;
	}

	/**
	 * Mirrors the grouping in gettypeicon and returns the matching label. Any type outside the
	 * groups, including 0, keeps the default label.
	 */
	public String gettypename(){	
		String res = "系统消息";	
        switch (type) {
        case 12:
        case 13:
        	res = "认证消息";
			break;
		case 15:
		case 16:
		case 17:
        case 21:
        case TYPE_ACCEPT:
        case TYPE_REFUSE:
        	res = "画展消息";
			break;			
		case 31:
		case 32:
		case 33:
			res = "订单消息";
			break;
		}
		return res;
	}

}
