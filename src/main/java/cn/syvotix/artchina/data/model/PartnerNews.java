package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerNews extends BaseData {
	private static final long serialVersionUID = -6304938409529813991L;

	/*
	 * id int 主键id title String 标题 description String 内容
	 * picture String 图片 type int 类型 createTime long 创建时间 updateTime long 修改时间
	 */
	public int id;
	public String title;
	public String description;
	public String picture;
	public int type;
	public long createTime;
	public long updateTime;

	/**
	 * Maps the "obj" array to news items; a non-success code throws AcException with the server's
	 * code and msg before mapping.
	 */
	public static List<PartnerNews> parse(String json) throws AcException {
		try {
			JSONObject jsonObject = new JSONObject(json);
			checkerror(jsonObject);
			return JsonUtils.fromJson(jsonObject.optString("obj"),
					new TypeToken<List<PartnerNews>>() {
					});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
}
