/*
 * Combines a Masses item's picture, count, time and price fields with an Address, and decodes one
 * from the obj member of a reply accepted by checkerror.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MassesAndAdddressVo extends BaseData {
	private static final long serialVersionUID = -4471097880532254217L;
	public String p0;
	public String p1;
	public String p2;
	public String p3;
	public Address addressVo;
	public int massesTime;
	public String valid;
	/**
	 * Boxed fields such as id and artPrice stay null when their keys are absent, unlike the
	 * primitive massesTime, which defaults to 0.
	 */
	public Long id;
	public String artName;
	public String createTime;
	public String state;
	public String startTime;
	public String endTime;
	public String style;
	public String alreadyCount;
	public String artCreator;
	public String userAlreadyCount;
	public String userSusplusCount;
	public String massesNumber;
	public Double artPrice;
	public String susplusCount;
    public String artLeng;
    public String artHeight;
    public String picModel;

    /**
     * A non-success code throws before decoding. Only malformed outer JSON maps to the JSON error
     * code, since a missing obj gives an empty string.
     */
    public static MassesAndAdddressVo simpleparse(String json) throws AcException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            checkerror(jsonObject);
            return JsonUtils.fromJson(jsonObject.optString("obj"), MassesAndAdddressVo.class);
        } catch (JSONException e) {
            throw new AcException(AcException.CODE_EXCEPTION_JSON);
        }
    }

}
