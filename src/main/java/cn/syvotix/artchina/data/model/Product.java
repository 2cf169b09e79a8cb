/*
 * Models one artwork decoded from server JSON, with counts, prices, dimensions, review state and
 * two parallel sets of image URL slots. The first set is p0 to p9 and the second is p00 and p10 to
 * p90. Each getP0 to getP9 prefers the second-set value for its slot and falls back to the first.
 * The getters for price, description and reviewer name substitute fallbacks when a value is empty
 * or zero. The pics list is built once and shared by getPics and getPicsAll, so whichever of the
 * two runs first decides its contents.
 */
package cn.syvotix.artchina.data.model;

import android.text.TextUtils;

import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.util.JsonUtils;
import cn.syvotix.artchina.support.util.StringUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Product extends BaseData {

	private static final long serialVersionUID = -6639623253367913111L;
	
	public static final int COLLECTED_PRODUCT = 1;
	public static final int COLLECTED_COLLECTION = 2;
	
	public static final int CHECKSTATE_NOCHECK = 0;
	public static final int CHECKSTATE_REAL = 1;
	public static final int CHECKSTATE_FAKE = 2;
	
	public static final int TUI_CATEGORY_NEW = 2;
	public static final int TUI_CATEGORY_RECOMMEND = 1;
	
	public int id;
	public String description;
	public String p1;
	public String p0;
	/**
	 * Second-set counterpart of p0; getP0 returns it instead of p0 whenever it is non-empty.
	 */
	public String p00;
	
	/**
	 * Second image set, slot for slot with p1 to p9; getPicsAgain collects these, and each getPN
	 * prefers its pN0 here over pN.
	 */
	public String p10;
	public String p20;
	public String p30;
	public String p40;
	public String p50;
	public String p60;
	public String p70;
	public String p80;
	public String p90;

	public String p2;
	public String p3;
	
	public String p4;
	public String p5;
	public String p6;
	public String p7;
	public String p8;
	public String p9;

	public int hasZan;				// 是否点赞
	public int hasFav;				// 是否收藏
	public int collectedState;		// 作品or收藏
	public String artCode;
	public String leng;				// 长
	public String width;			// 宽
	public String height;			// 高
	
	public String againDesc;
	public String againPrice;
	public int type;
	public int liupai;
	
	public int style;

	public User artist;				// 作者信息
	public String userName;
	public String realName;			// 作者真实姓名
	public long createTime;			// 发布时间
	public long submitTime;			// 上架时间
	
	public int fav;					// 收藏数
	public int zan;					// 点赞数
	public int share;				// 分享数
	public int collected;			// 被藏数
	public int views;				// 浏览数
	public int comment;
	public int review;

	public int puWidth;				// 拍宽
	public int puHeight;			// 拍高
	
    /**
     * Kept as text; getSalePrice shows 议价 in its place when StringUtil.iszero judges it zero.
     */
    public String salePrice;        // 价格
    public String marketPrice;		// 市场价
    public int canPurchase;			// 是否可购买
    public String buyPrice;			// 购买价格
    public int purchase;
    public String purchaseDesc;
    
    public int checkResult;			// 审核结果
    public String finalCheckUserName;
    public int picModel;
    
	public String snapshot;
	public int saleState;			// 上架状态
	public int saleState0;			// 预售
	
    // yjy info
    // 作品
    public String yjy_id;           // 艺加艺作品ID
    public String name;
    public String creater;          // 作者艺加艺ID
    
    // 用户
    public String yjyUserId;		// 艺加艺关联ID
    public String yjyArtId;

    public String recommendHome;     // 首页推荐信息
    
    
    /**
     * Cached image list. Once it is non-null, neither getPics nor getPicsAll rebuilds it, so later
     * changes to the p-fields are not reflected.
     */
    public List<String> pics;
    public long userid;
    public List<SimpleProduct> tuiList;
	
	public String getStyleString() {
		return getStyleString(style);
	}
	
    /**
     * Maps style codes 1, 2 and 3 to 国画, 油画 and 书法; any other code, including 0, yields 其他.
     */
    public static String getStyleString(int style) {
        String stylestr = "其他";
        switch (style) {
        case 1:
            stylestr = "国画";
            break;
        case 2:
            stylestr = "油画";
            break;
        case 3:
            stylestr = "书法";
            break;
        default:
            break;
        }
        return stylestr;
    }

	/**
	 * Expects obj to hold a JSON array of products; the TypeToken keeps the element type for the
	 * generic decode. Malformed reply JSON is reported as AcException with the JSON code.
	 */
	public static List<Product> parse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson(json.optString("obj"),
					new TypeToken<List<Product>>() {});
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}

	/**
	 * Same envelope as parse, but obj holds a single product object rather than an array.
	 */
	public static Product simpleparse(String s) throws AcException {
		try {
			JSONObject json = new JSONObject(s);
			checkerror(json);
			return JsonUtils.fromJson(json.optString("obj"),
					Product.class);
		} catch (JSONException e) {
			throw new AcException(AcException.CODE_EXCEPTION_JSON);
		}
	}
	
	
	
	
	public boolean selected = false;
	/**
	 * Returns "" whenever StringUtil.isEmpty reports the reviewer name empty, otherwise the stored
	 * name.
	 */
	public String getfinalCheckUserName() {
		if(StringUtil.isEmpty(finalCheckUserName)){
			return "";
		}
		return finalCheckUserName;
	}
	
	public String getSalePrice() {
		if(StringUtil.iszero(salePrice)){
			return "议价";
		}
		return salePrice;
	}
	
	/**
	 * Falls back through getSalePrice, so a zero againPrice combined with a zero salePrice ends as
	 * 议价 rather than either number.
	 */
	public String getagainPrice() {
		if(StringUtil.iszero(againPrice)){
			return getSalePrice();
		}
		return againPrice;
	}
	
	/**
	 * Prefers againDesc and falls back to the original description when it is empty; that fallback
	 * has no null check of its own.
	 */
	public String getagainDesc() {
		if(!StringUtil.isEmpty(againDesc)){
			return againDesc;
		}
		return description;
	}

	
	/**
	 * TextUtils.isEmpty treats null and "" alike; p00 wins when set, otherwise p0 is returned as
	 * is, possibly null.
	 */
	public String getP0(){
		if(TextUtils.isEmpty(p00)){
			return p0;
		}
		return p00;
	}
	
	/**
	 * getP1 through getP9 follow the same rule: the pN0 field if it is non-empty, otherwise pN.
	 */
	public String getP1(){
		if(TextUtils.isEmpty(p10)){
			return p1;
		}
		return p10;
	}
	public String getP2(){
		if(TextUtils.isEmpty(p20)){
			return p2;
		}
		return p20;
	}
	public String getP3(){
		if(TextUtils.isEmpty(p30)){
			return p3;
		}
		return p30;
	}
	public String getP4(){
		if(TextUtils.isEmpty(p40)){
			return p4;
		}
		return p40;
	}
	public String getP5(){
		if(TextUtils.isEmpty(p50)){
			return p5;
		}
		return p50;
	}
	public String getP6(){
		if(TextUtils.isEmpty(p60)){
			return p6;
		}
		return p60;
	}
	public String getP7(){
		if(TextUtils.isEmpty(p70)){
			return p7;
		}
		return p70;
	}
	public String getP8(){
		if(TextUtils.isEmpty(p80)){
			return p8;
		}
		return p80;
	}
	public String getP9(){
		if(TextUtils.isEmpty(p90)){
			return p9;
		}
		return p90;
	}
	/**
	 * Its parameters shadow the fields p1 and p2, so it reads only its arguments: the first if
	 * non-empty, else the second if non-empty, else "", never null.
	 */
	private String getImg(String p1, String p2){
		if(TextUtils.isEmpty(p1)){
			if(!TextUtils.isEmpty(p2)){
				return p2;
			}
			return "";
		}
		return p1;
	}

	/**
	 * Fills pics from getP1 to getP9, so each slot takes its second-set image when present; p0 and
	 * p00 are left out. Empty slots are skipped, so list positions need not match slot numbers:
	 * with only p1 and p30 set, the list is [p1, p30].
	 */
	public List<String> getPicsAll() {
		if (pics == null) {
			pics = new ArrayList<String>();
            if (!StringUtil.isEmpty(getP1())) {
                pics.add(getP1());
            }
            if (!StringUtil.isEmpty(getP2())) {
                pics.add(getP2());
            }
            if (!StringUtil.isEmpty(getP3())) {
                pics.add(getP3());
            }
            if (!StringUtil.isEmpty(getP4())) {
                pics.add(getP4());
            }
            if (!StringUtil.isEmpty(getP5())) {
                pics.add(getP5());
            }
            if (!StringUtil.isEmpty(getP6())) {
                pics.add(getP6());
            }
            if (!StringUtil.isEmpty(getP7())) {
                pics.add(getP7());
            }
            if (!StringUtil.isEmpty(getP8())) {
                pics.add(getP8());
            }
            if (!StringUtil.isEmpty(getP9())) {
                pics.add(getP9());
            }
		}
		return pics;
	}
	/**
	 * Fills the same pics cache from the first set p1 to p9 only; if getPicsAll ran first, this
	 * returns that mixed list instead, and the reverse also holds.
	 */
	public List<String> getPics() {
		if (pics == null) {
			pics = new ArrayList<String>();
            if (!StringUtil.isEmpty(p1)) {
                pics.add(p1);
            }
            if (!StringUtil.isEmpty(p2)) {
                pics.add(p2);
            }
            if (!StringUtil.isEmpty(p3)) {
                pics.add(p3);
            }
            if (!StringUtil.isEmpty(p4)) {
                pics.add(p4);
            }
            if (!StringUtil.isEmpty(p5)) {
                pics.add(p5);
            }
            if (!StringUtil.isEmpty(p6)) {
                pics.add(p6);
            }
            if (!StringUtil.isEmpty(p7)) {
                pics.add(p7);
            }
            if (!StringUtil.isEmpty(p8)) {
                pics.add(p8);
            }
            if (!StringUtil.isEmpty(p9)) {
                pics.add(p9);
            }
		}
		return pics;
	}
	
	/**
	 * Separate cache for the second set, so it never shares contents with pics.
	 */
	private List<String> picsAgainList = null;
	/**
	 * Collects non-empty p10 to p90 in slot order, built only on the first call; p00 is not
	 * included.
	 */
	public List<String> getPicsAgain() {
        if (picsAgainList == null) {
            picsAgainList = new ArrayList<String>();
            if (!StringUtil.isEmpty(p10)) {
                picsAgainList.add(p10);
            }
            if (!StringUtil.isEmpty(p20)) {
                picsAgainList.add(p20);
            }
            if (!StringUtil.isEmpty(p30)) {
                picsAgainList.add(p30);
            }
            if (!StringUtil.isEmpty(p40)) {
                picsAgainList.add(p40);
            }
            if (!StringUtil.isEmpty(p50)) {
                picsAgainList.add(p50);
            }
            if (!StringUtil.isEmpty(p60)) {
                picsAgainList.add(p60);
            }
            if (!StringUtil.isEmpty(p70)) {
                picsAgainList.add(p70);
            }
            if (!StringUtil.isEmpty(p80)) {
                picsAgainList.add(p80);
            }
            if (!StringUtil.isEmpty(p90)) {
                picsAgainList.add(p90);
            }
        }
        return picsAgainList;
    }
}
