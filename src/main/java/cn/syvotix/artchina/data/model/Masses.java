/*
 * Models a Masses item with name, count, size and time fields. It parses a list of them from a
 * checked reply and maps its numeric state text to a display label.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Masses extends BaseData {
    public int id;
    public String state;
    public String artName;
    public String artCreator;
    public String p0;
    public int massesTime;
    public String surplusCount;
    public String alreadyCount;
    public String style;
    public String artLeng;
    public String artHeight;
    public long startTime;
    public long endTime;
    public String massesNumber;
    public String winningNumber;

    /**
     * An error code throws AcException(code, msg) before obj is read. obj goes to JsonUtils as
     * text, with the List<Masses> type kept by the TypeToken.
     */
    public static List<Masses> parse(String json) throws AcException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            checkerror(jsonObject);
            return JsonUtils.fromJson(jsonObject.optString("obj"),
                    new TypeToken<List<Masses>>() {
                    });
        } catch (JSONException e) {
            throw new AcException(AcException.CODE_EXCEPTION_JSON);
        }
    }

    /**
     * state is stored as text, so it is parsed first. For example, "2" gives the third label,
     * while null, non-numeric text or a number outside 0 to 3 falls through to the empty string.
     */
    public String getStateString() {
        try {
            switch (Integer.parseInt(state)) {
                case 0:
                    return "已经揭晓";
                case 1:
                    return "正在进行";
                case 2:
                    return "等待开奖";
                case 3:
                    return "敬请期待";
            }
        } catch (Exception e) {
        }
        return "";
    }

}
