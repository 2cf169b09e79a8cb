/*
 * Holds a user profile decoded from server JSON, with type codes for common users, artists and
 * organizations and getters that always supply a display name. parse expects an array of users
 * under obj and maps JSON failures to AcException.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;
import cn.syvotix.artchina.support.util.StringUtil;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseData {

	private static final long serialVersionUID = 878159728825959708L;
	
	public static final int TYPE_COMMON = 0;
	public static final int TYPE_ARTIST = 1;
	public static final int TYPE_ORGANIZATION = 3;
	
	/**
	 * The three name fields start as empty strings rather than null on instances built in code.
	 */
	public String username = "";
	public String nickname = "";
	public String realName = "";
	public String praise1;
	public String praise2;
	public String praise3;
	public String praise4;
	public String praise5;
	public String praise6;
	public String praise7;
	public String praise8;
	public String praise9;
	public int type;
	public int valid;
	public long birth;
	public int ismale;
	public String phone;
	public String mail;
	public String password;
	public int isYjyuser = 1;
	public String picture;
	public String source;
	/**
	 * Boxed Long, so an id absent from the data stays null instead of becoming 0.
	 */
	public Long id;
	public String idcard;
	public String idcardFace;
	public String decription;
	public String location;
	public String artType;
	
	public int checkState; 
	public long artistSubmitTime;		//申请艺术家申请提交时间
	public long artistPassTime;			//艺术家认证通过的时间
	public int validEmail;				//邮箱是否验证
	public int validPhone;				//手机是否验证
	
	public long createTime;
	public String exhibitorRecords;
	
	public String praiseRecords;
	
	public String address;
	
	public int user_id;
	
	/**
	 * Prefers realName, then nickname, then the fixed label 艺中国用户. For example, with realName
	 * empty and nickname "lee", it returns "lee".
	 */
	public String getName() {
		if(!StringUtil.isEmpty(realName)){
			return realName;
		} else if(!StringUtil.isEmpty(nickname)){
			return nickname;
		}
		return "艺中国用户";
	}
	/**
	 * Same fallback without realName: nickname if it is non-empty, otherwise 艺中国用户.
	 */
	public String getNickName() {
		if(!StringUtil.isEmpty(nickname)){
			return nickname;
		}
		return "艺中国用户";
	}


	public static List<User> parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson(json.optString("obj"),
					new TypeToken<List<User>>() {});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
