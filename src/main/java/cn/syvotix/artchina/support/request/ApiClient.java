package cn.syvotix.artchina.support.request;

import android.content.Context;
import android.text.TextUtils;

import cn.syvotix.artchina.app.Constants;
import cn.syvotix.artchina.ui.trade.AtProtocolBean;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;

/**
 * Every method builds the parameters for one endpoint and hands them to HttpUtil. Methods taking a
 * handler report only through that handler. Methods returning String call HttpUtil.postRequest and
 * pass HttpException and IOException on to the caller.
 */
public class ApiClient implements Constants {

	public static void cancel(Context context, boolean mayIntrupt) {
		HttpUtil.cancel(context, mayIntrupt);
	}

	/**
	 * api/user/reg/send_code
	 *
	 * @param handler
	 *            AsyncHttpResponseHandler
	 * @param username
	 *            注册手机号或者邮箱
	 */
	public static void sendcode(Context context, String username,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/reg/send_code", params,
				handler);
	}

	/**
	 * api/user/reset/send_code
	 *
	 * @param handler
	 *            AsyncHttpResponseHandler
	 * @param username
	 *            登录用户手机号或邮箱
	 */
	public static void resetSendCode(Context context, String username,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/reset/send_code",
				params, handler);
	}

	/**
	 * 绑定第三方账号获取验证码
	 * @param handler
	 * @param phone
	 */
	public static void yjy_send_code(Context context,String phone,
									 AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// This endpoint takes the number under phone, not username as the registration code
		// request does.
		params.put("phone", phone);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/yjy_send_code",
				params, handler);
	}

	/**
	 * 验证验证码
	 *
	 * @param handler
	 *            AsyncHttpResponseHandler
	 * @param phone
	 *            手机号
	 */
	public static void viledate_end_code(Context context, String phone,
			String code, String accessToken, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("code", code);
		// Unlike yjy_send_code, this check also sends access_token along with phone and code.
		params.put("access_token", accessToken);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/viledate_end_code",
				params, handler);
	}

	/**
	 * /api/user/reg/register
	 *
	 * @param handler
	 *            AsyncHttpResponseHandler
	 * @param username
	 *            注册账号, 手机号或者邮箱
	 * @param pwd
	 *            注册密码
	 * @param code
	 *            验证码
	 */
	public static void register(Context context, String username, String pwd,
			String code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", pwd);
		params.put("code", code);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/reg/register", params,
				handler);
	}

	/**
	 * api/user/reset/password
	 *
	 * @param handler
	 *            AsyncHttpResponseHandler
	 * @param username
	 *            String 用户手机号或者邮箱
	 * @param newpwd
	 *            String 新密码
	 * @param code
	 *            String 验证码
	 */
	public static void resetPassword(Context context, String username,
			String newpwd, String code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		// The new password goes under newpwd here, while register sends it under password.
		params.put("newpwd", newpwd);
		params.put("code", code);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/reset/password", params,
				handler);
	}

	/**
	 *
	 * api/user/login 用户使用手机号或者邮箱登录
	 *
	 * @param handler
	 *            AsyncHttpResponseHandler
	 * @param username
	 *            手机号或者email
	 * @param pwd
	 *            String 登录密码
	 */
	public static void login(Context context, String username, String pwd,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", pwd);

		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/login", params, handler);
	}
	
	/*
	 * api/user/openlogin
	第三方登录
	参数:
		chient_id  String 客户端标识
		source String 第三方平台
		open_id String  
		access_token String  
		expires_in long
	@param handler
	@param source
	@param open_id
	@param access_token
	@param expires_in
	 */
	public static void openlogin(Context context, String source,
			String open_id, String access_token, long expires_in,  AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The client identifier is fixed, and every third-party login sends the same value.
		params.put("chient_id", "ARTCHINA_AnDroid");
		params.put("source", source);
		params.put("open_id", open_id);
		params.put("access_token", access_token);
		// expires_in is sent as decimal text, so 7200 becomes "7200".
		params.put("expires_in", String.valueOf(expires_in));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/openlogin", params, handler);
	}
	
	
	/*
	 * api/user/seachIfCompleteInfo 
	 * 查询用户信息是否完整
	 * context
	 * access_token	String 	是 	用户token
	 */
	public static void seachIfCompleteInfo(Context context, String access_token,  AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/seachIfCompleteInfo", params, handler);
	}

	/**
	 * 支付前查询信息
	 * /api/user/payInfoBeforeHandle
	 * @param context
	 * @param access_token
	 * @param type
	 * @param id
	 * @param handler
	 */
	public static void payinfobeforehandle(Context context, String access_token, String type, long id, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("type", type);
		params.put("id", String.valueOf(id));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/payInfoBeforeHandle", params, handler);
	}


	/*
	 * api/user/sync_client
	 * 配置推送ClientId
	 * context
	 * access_token	String 	是 	用户token
	 * client	String 	是 	配置目标 android
	 * client_id String    是   推送ClientId
	 */
	public static void sync_client(Context context, String access_token, String client_id, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// This is always "android"; the caller supplies only the push client id.
		params.put("client", "android");
		params.put("client_id", client_id);
		
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/sync_client", params, handler);
	}

	/**
	 * /api/index_new
	 * @param context
	 * @param handler
	 */
	public static void getTui(Context context, AsyncHttpResponseHandler handler){
		// This GET sends no parameters to the fixed URL.
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/index_new", handler);
	}

	//获取启动页图片 start_pic
	public static void start_pic(Context context, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// This fixed value is sent on every call, and callers cannot pass their own.
		params.put("appVersion", "3");

		HttpUtil.get(context, "https://www.artsite.example/artchina/api/start_pic", params, handler);
	}
	
	/*
	 * /api/tui/list
	 * context
	 * category	Integer 	否 	1艺术家；2艺术推荐官；3收藏策展人
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void getTuiList(Context context, int category, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("category", String.valueOf(category));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/tui/list", params, handler);
	}
	
	/**
	 * 行业资讯列表
		/artchina/api/partner_news
	 */
	public static void partner_news(Context context, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/partner_news", params, handler);
	}
	
	/*
	 * 推荐艺术品列表
	 * /api/art/list_recommend
	 */
	/*
	 * context
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_list_recommend(Context context, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/list_recommend", params, handler);
	}
	
	/*
	 * 最新上传艺术品列表
	 * /api/art/list_fresh
	 */
	/*
	 * context
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_list_fresh(Context context, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/list_fresh", params, handler);
	}
	
	/*
	 * /api/art/list_artcheck
	 */
	/*
	 * context
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_list_artcheck(Context context, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/list_artcheck", params, handler);
	}
	
	
	
	/*
	 * 需要此用户上传艺术品列表
	 * /api/art/list_check_by_user
	 */
	/*
	 * context
	 * userid	Long 	是 	用户ID
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_list_check_by_user(Context context, long userid, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("userid", String.valueOf(userid));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/list_check_by_user", params, handler);
	}
	
	public static void art_refer(Context context, String access_token, String artids, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("artids", artids);
		
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/refer", params, handler);
	}
	/*
	 * 我的收藏艺术品列表
	 * /api/art/list_collection
	 */
	/*
	 * context
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_list_collection(Context context, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/list_collection", params, handler);
	}
	
	/*
	 * 艺术家列表
		api/user/artist_list_type
	 * 
	 */
	/*
	 * key=""    String	否	艺术家搜索关键字
	 * p=1	Integer	否	分页查询使用，默认为1
	 * size=10	Integer	否	分页查询使用
	 * artType	String	否	按照分类搜索艺术家
 	 */
	public static void artist_list(Context context, String key, String artType, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// A null or empty key or artType is left out rather than sent as an empty value. p and
		// size are always sent.
		if (!TextUtils.isEmpty(key)) {
			params.put("key", key);
		}
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		if (!TextUtils.isEmpty(artType)) {
			params.put("artType", artType);
		}
		
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/artist_list_type", params, handler);
	}
	
	/*
	 * 进行用户申请
	 * /api/user/apply
	 */
	/*
	 * face_pic	String 	否 	艺术家的照片
	 * card_pic    	String    	否  身份证照
	 * idcard	String 	是 	身份证号码
	 * realname	String 	是 	用户真实姓名
	 * birth	String 	是 	出生年月
	 * decription	String 	是 	用户的简介
	 * praise_records	String 	是 	获奖经历
	 * exhibitor_records	String 	是 	参展信息
	 * priase_picX	String[] 	否 	获奖作品的展示；X从1开始
	 */
	public static void user_apply(Context context, String access_token, String face_pic, String card_pic, String idcard, String realname, String birth,
			String decription, String praise_records, String exhibitor_records,  List<String> pics, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token",  access_token);
		params.put("face_pic",  face_pic);
		params.put("card_pic",  card_pic);
		params.put("idcard",  idcard);
		params.put("realname",  realname);
		params.put("birth",  birth);
		params.put("decription",  decription);
		params.put("praise_records",  praise_records);
		params.put("exhibitor_records",  exhibitor_records);
		//根据列表进行处理
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				// Award pictures are numbered from 1 in list order: priase_pic1, priase_pic2 and
				// so on. A null or empty list adds no picture keys.
				params.put("priase_pic" + (i+1),  pics.get(i));
			}
		}
		
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/apply", params, handler);
	}
	
	/**
	 * This uses the same endpoint as the handler-based user_apply, with some differences. birth is
	 * a long sent as its decimal text, and artType and location are added. The call returns
	 * HttpUtil.postRequest's result and lets its exceptions reach the caller.
	 */
	public static String user_apply(String access_token, String face_pic, String card_pic, String idcard, String realname, long birth,
									String decription, String praise_records, String exhibitor_records,  List<String> pics, String artType, String location) throws HttpException, IOException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token",  access_token);
		params.put("face_pic",  face_pic);
		params.put("card_pic",  card_pic);
		params.put("idcard",  idcard);
		params.put("realname",  realname);
		params.put("birth",  String.valueOf(birth));
		params.put("decription",  decription);
		params.put("praise_records",  praise_records);
		params.put("exhibitor_records",  exhibitor_records);
		params.put("artType", artType);
		params.put("location", location);

		//根据列表进行处理
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				// Numbering starts at 1, as in the handler-based overload. Three pictures give
				// priase_pic1 to priase_pic3.
				params.put("priase_pic" + (i+1),  pics.get(i));
			}
		}
		return HttpUtil.postRequest("https://www.artsite.example/artchina/api/user/apply", params);
	}
	
	/**
	 * bean must not be null, because its fields are read directly. Several keys differ from the
	 * field names: name goes as realname, address as location, qq as QQNumber and alipayaccount as
	 * alipayNumber.
	 */
	public static String user_complete_info(String access_token,AtProtocolBean bean, String img_idcard, String img_idcardrev) throws HttpException, IOException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		params.put("realname", bean.name);
		params.put("location", bean.address);
		params.put("phone", bean.phone);
		params.put("mail", bean.email);
		params.put("QQNumber", bean.qq);
		params.put("idcard", bean.idcard);

		params.put("payName", bean.payname);
		params.put("payBank", bean.paybank);
		params.put("payNumber", bean.paynumber);
		params.put("alipayNumber", bean.alipayaccount);
	    // img_idcard is sent under idcardFaceOther, and img_idcardrev under card_pic.
	    params.put("idcardFaceOther", img_idcard);
		params.put("card_pic", img_idcardrev);
		
		return HttpUtil.postRequest("https://www.artsite.example/artchina/api/user/complete_info", params);
	}
	
	/*
	 * 修改用户信息
	 * /api/user/modify_info
	 */

	public static String user_modify_info(String access_token, String picture, String nickname, String birth, String location, String email, String phone,
											 String decription, String praise_records, String exhibitor_records, String arttype) throws HttpException, IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		params.put("picture", picture);
		params.put("location", location);
		params.put("nickname", nickname);
		params.put("birth", birth);
		params.put("email", email);
		params.put("phone", phone);
		params.put("decription", decription);
		params.put("praise_records", praise_records);
		params.put("exhibitor_records", exhibitor_records);
		params.put("artType", arttype);

		return HttpUtil.postRequest("https://www.artsite.example/artchina/api/user/modify_info", params);
	}

	/*
	 * 发送验证码
	 * /api/user/myinfo_send_code
	 */
	/*
	 * context
	 * access_token	String 	是 	用户token
	 * phoneOrEmail	String 	是 	邮箱或者手机号
	 */
	public static void myinfo_send_code(Context context, String access_token, String phoneOrEmail, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("phoneOrEmail", phoneOrEmail);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/myinfo_send_code", params, handler);
	}
	
	/*
	 * 验证验证码
	 * /api/user/myinfo_viledate_code
	 */
	/*
	 * context
	 * access_token	String 	是 	用户token
	 * phoneOrEmail	String 	是 	邮箱或者手机号
	 * code	String 	是 	验证码
	 */
	public static void myinfo_viledate_code(Context context, String access_token, String phoneOrEmail,
			String code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("phoneOrEmail", phoneOrEmail);
		params.put("code", code);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/myinfo_viledate_code", params, handler);
	}
	
	/*
	 * 修改用户密码
	 * /api/user/modify_pwd
	 */
	/*
	 * context
	 * access_token	String 	是 	用户token
	 * oldpwd	String 	是 	旧密码
	 * newpwd	String 	是 	新密码
	 */
	public static void user_modify_pwd(Context context, String access_token,
			String oldpwd, String newpwd, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("oldpwd", oldpwd);
		params.put("newpwd", newpwd);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/modify_pwd", params, handler);
	}
	
	/*
	 * 意见反馈
	 * /api/user/add_feedBack
	 */
	/*
	 * context, handler
	 * access_token	String 	是 	用户token
	 * content	String 	是 	反馈内容
	 */
	public static void user_add_feedback(Context context, String access_token,
			String content, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("content", content);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/add_feedBack", params, handler);
	}
	
	/*
	 * 上传文件
	 */
	/*
	 * 上传用户图片
	 * /api/pic/upload
	 */
	public static void pic_upload_user(Context context, String access_token, String filepath, AsyncHttpResponseHandler handler){
		pic_upload(context, "user", access_token, filepath, handler);
	}
	
	/*
	 * 上传艺术品图片
	 * /api/pic/upload
	 */
	public static void pic_upload_art(Context context, String access_token, String filepath, AsyncHttpResponseHandler handler){
		pic_upload(context, "art", access_token, filepath, handler);
	}
	
	
	/*
	 * 上传展览图片
	 * /api/pic/upload
	 */
	public static void pic_upload_exhi(Context context, String access_token,
			String filepath, AsyncHttpResponseHandler handler) {
		pic_upload(context, "exhi", access_token, filepath, handler);
	}
	
	/*
	 * context
	 * target	String 	是 	"user" "art" "exhi"
	 * access_token	String 	是 	用户token
	 * file	是 	文件
	 */
	public static void pic_upload(Context context, String target, String access_token, String filepath, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("target", target);
		params.put("access_token", access_token);
		// With a null or empty path, the request still goes out with target and access_token, just
		// without a file part.
		if (!TextUtils.isEmpty(filepath)) {
			File file = new File(filepath);
			try {
				// RequestParams opens the file at this point, so a missing file fails here rather
				// than partway through the upload.
				params.put("file", file);
			} catch (FileNotFoundException e) {
				L.d("api pic_upload", "FileNotFoundException");
				// A failure with status 0 and no headers or body, followed by finish, gives the
				// handler the same end-of-request callbacks it would get from a failed request.
				// The return keeps the post from being sent.
				handler.sendFailureMessage(0, null, null, e);
				handler.sendFinishMessage();
				return;
			}
		}
		
		
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/pic/upload", params, handler);
	}
	
	public static String pic_upload_task(String target, String access_token, String filepath) throws HttpException, IOException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("target", target);
		params.put("access_token", access_token);
		// The path itself is the value under file. This method does not open the file or check
		// that it exists.
		params.put("file", filepath);
		return HttpUtil.postRequest("https://www.artsite.example/artchina/api/pic/upload", params);
	}
	
	/*
	 * 艺术品模糊查询, 有关键字时走 /api/art/search, 否则走分类查询
	 */
	public static void art_search(Context context, String key, int style, int create, int price, int type, int sort, 
			int p, int size, AsyncHttpResponseHandler handler){
		// With a key, style, create and price are dropped and the POST search endpoint is used.
		// Without one (null or empty), the GET category endpoint filters by style, create and
		// price instead.
		if (!TextUtils.isEmpty(key)) {
			art_search(context, key, type, sort, p, size, handler);
		}else {
			art_category(context, style, create, price, type, sort, 
					p, size, handler);
		}
	}
	/*
	 * 艺术品模糊查询
	 * /api/art/searchChangeNew
	 */
	/*
	 * context
	 * key	String 	否 	搜索关键字
	 * 
	 * style	Integer 	否 	风格【国画】
	 * create	Integer 	否 	创作背景
	 * price	Integer 	否 	价格区间
	 * type	Integer 	否 	艺术品可售状态
	 * sort	Integer 	否 	（-1价格降序,1价格升序,-2时间降序,2时间升序）
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_search_new(Context context, String key, int style,
			int create, int price, int type, int sort, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(key)) {
			params.put("key", key);
		}
		// A value of 0 means no filter, so style, create and price are left out when they are 0. A
		// real value of 0 cannot be sent for them. type, sort, p and size are always sent.
		if (style != 0) {
			params.put("style", String.valueOf(style));
		}
		if (create != 0) {
			params.put("create", String.valueOf(create));
		}
		if (price != 0) {
			params.put("price", String.valueOf(price));
		}
		
		params.put("type", String.valueOf(type));
		params.put("sort", String.valueOf(sort));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));

		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/searchChangeNew", params, handler);
	}
	
	/*
	 * 艺术品模糊查询
	 * /api/art/search
	 */
	/*
	 * context
	 * key	String 	是 	搜索关键字
	 * type	Integer 	否 	艺术品可售状态
	 * sort	Integer 	否 	（-1价格降序,1价格升序,-2时间降序,2时间升序）
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_search(Context context, String key, int type, int sort, 
			int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("type", String.valueOf(type));
		params.put("sort", String.valueOf(sort));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/search", params, handler);
		
	}
	
	public static void art_search_key(Context context, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();

		// This posts an empty parameter set, so the endpoint gets no input from the client.
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/search/key", params, handler);

	}
	
	/*
	 * 艺术品分类查询
	 * /api/art/category
	 */
	/*
	 * style	Integer 	否 	风格【国画】
	 * create	Integer 	否 	创作背景
	 * price	Integer 	否 	价格区间
	 * type	Integer 	否 	艺术品可售状态
	 * sort	Integer 	否 	（-1价格降序,1价格升序,-2时间降序,2时间升序）
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_category(Context context, int style, int create,
			int price, int type, int sort, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// A value of 0 leaves style, create or price out of the query, so 0 cannot be used as a
		// real filter value. type, sort, p and size are always present.
		if (style != 0) {
			params.put("style", String.valueOf(style));
		}
		if (create != 0) {
			params.put("create", String.valueOf(create));
		}
		if (price != 0) {
			params.put("price", String.valueOf(price));
		}
		
		params.put("type", String.valueOf(type));
		params.put("sort", String.valueOf(sort));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));

		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/category", params, handler);
	}
	
	/*
	 * 艺术品列表根据用户
	 * /api/art/list_by_user
	 */
	/*
	 * userid	Long 	是 	用户ID
	 * sale_state	Integer 	是 	销售状态
	 * collected	Integer 	是 	收藏状态
	 * collect_state 	Integer 	是 	拍卖状态
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void art_by_user(Context context, long userid,
			int collected, int sale_state, int collect_state, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userid", String.valueOf(userid));
		params.put("collected", String.valueOf(collected));
		params.put("sale_state", String.valueOf(sale_state));
		params.put("collect_state", String.valueOf(collect_state));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));

		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/list_by_user", params, handler);
		
	}
	/*
	 * 艺术品详细
	 * /api/art/detail?artid=
	 */
	/*
	 * artid=作品id access_token
	 */
	public static void art_detail(Context context, int artid, String token, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/detail", params, handler);
		
	}
	
	/*
	 * 艺术品点赞
	 * /api/art/save_zan
	 */
	/* 
	 * artid 艺术品id
	 * access_token 用户access token
	 */
	public static void art_save_zan(Context context, int artid, String token, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/save_zan", params, handler);
		
	}
	
	/*
	 * 艺术品取消点赞
	 * /api/art/cancel_zan
	 */
	/* 
	 * artid 艺术品id
	 * access_token 用户access token
	 */
	public static void art_cancel_zan(Context context, int artid, String token, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/cancel_zan", params, handler);
		
	}
	
	/*
	 * 艺术品收藏
	 * /api/art/save_fav
	 */
	/* 
	 * artid 艺术品id
	 * access_token 用户access token
	 */
	public static void art_save_fav(Context context, int artid, String token, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		// Saving a favourite is a GET with artid and token, as cancel_fav is below.
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/save_fav", params, handler);
		
	}
	
	/*
	 * 艺术品取消收藏
	 * /api/art/cancel_fav
	 */
	/* 
	 * context，handler
	 * artid 艺术品id
	 * access_token 用户access token
	 */
	public static void art_cacel_fav(Context context, int artid, String token, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/cancel_fav", params, handler);
		
	}
	
	/*
	 * 艺术品保存
	 * /api/art/save
	 */
	/*
	 * context，handler
	 * access_token	String 	是 	用户token
	 * name	String 	是 	艺术品的名称
	 * style	是 	风格【国画】
	 * create_time	Long 	是 	创作时间（毫秒数）
	 * creater	String 	是 	创作者
	 * leng	是 	长 cm
	 * width	是 	宽 cm
	 * height	是 	高 cm
	 * sale_price	否 	出售时的价格
	 * buy_price	否 	购入时的价格
	 * p0	String 	是 	艺术品主图图片id
	 * pX	String[] 	是 	艺术品详情展示图片id；X从1开始
	 * description	String 	否 	说明
	 */
	public static void art_save(Context context, String token, String name, int style, int collected, long create_time, String creater, 
			int leng, int width, int height, float sale_price, float buy_price, String mainPic, List<String> pics, String description, AsyncHttpResponseHandler handler){
		// Passing 0L makes art_edit create a new work through /api/art/save instead of changing an
		// existing one.
		art_edit(context, 0L, token, name, style, collected, create_time, creater, leng, width, height, sale_price, buy_price, mainPic, pics, description, handler);
	}
	
	public static void art_delete(Context context,  int artid, String token, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/art/delete", params, handler);
	}
	
	/**
	 * 艺术品编辑/保存 context, handler
	 * artid 不为0时调用 /api/art/change，否则调用 /api/art/save
	 */
	public static void art_edit(Context context, long artid, String token, String name, int style, int collected, long create_time, String creater, 
			int leng, int width, int height, float sale_price, float buy_price, String mainPic, List<String> pics, String description, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// artid is sent only when it is non-zero. This must match the URL choice further down:
		// change needs artid, and save receives none.
		if (artid != 0) {
			params.put("artid", String.valueOf(artid));
		}
		
		params.put("access_token", token);
		params.put("name", name);
		params.put("style", String.valueOf(style));
		params.put("collected", String.valueOf(collected));
		params.put("create_time", String.valueOf(create_time));
		params.put("creater", creater);
		params.put("leng", String.valueOf(leng));
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		// Prices are sent as float text, so 1200f becomes "1200.0" and 99.5f becomes "99.5".
		params.put("sale_price", String.valueOf(sale_price));
		params.put("buy_price", String.valueOf(buy_price));
		// p0 is reserved for the main picture. Detail pictures therefore start at p1.
		params.put("p0", mainPic);
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				// Detail pictures follow list order: a list of three gives p1, p2 and p3. A null
				// or empty list sends only p0.
				params.put("p" + (i+1), pics.get(i));
			}
		}
		params.put("description", description);
		String url;
		// This test has to stay the same as the one that decided whether to send artid. If the two
		// differ, save would get an artid, or change would get none.
		if (artid != 0) {
			url = "https://www.artsite.example/artchina/api/art/change";
		}else {
			url = "https://www.artsite.example/artchina/api/art/save";	
		}
		HttpUtil.post(context, url, params, handler);
	}
	
	/**
	 * This sends the same keys and makes the same endpoint choice as art_edit. It goes through
	 * HttpUtil.postRequest and returns that result instead of calling a handler, so HttpException
	 * and IOException reach the caller. Here leng, width and height arrive as strings, and tags
	 * can add up to three Tag keys.
	 */
	public static String art_edit_task(long artid, String token, String name, int style, int collected, long create_time, String creater,
									   String leng, String width, String height, float sale_price, float buy_price, String mainPic, List<String> pics, String description, String tags) throws HttpException, IOException{
		Map<String, String> params = new HashMap<String, String>();
		if (artid != 0) {
			params.put("artid", String.valueOf(artid));
		}
		params.put("access_token", token);
		params.put("name", name);
		params.put("style", String.valueOf(style));
		params.put("collected", String.valueOf(collected));
		params.put("create_time", String.valueOf(create_time));
		params.put("creater", creater);
		// leng, width and height are already strings here, so String.valueOf passes them through
		// unchanged. A null becomes the text "null" rather than an absent key.
		params.put("leng", String.valueOf(leng));
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		params.put("sale_price", String.valueOf(sale_price));
		params.put("buy_price", String.valueOf(buy_price));
		params.put("p0", mainPic);
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				params.put("p" + (i+1), pics.get(i));
			}
		}
		params.put("description", description);
		//标签Tag1,Tag2,Tag3
		if (!TextUtils.isEmpty(tags)) {
			// Full-width commas are turned into ASCII commas first, so either one works as a
			// separator. Example: "oil，landscape,ink,gift" gives Tag1=oil, Tag2=landscape,
			// Tag3=ink, and gift is dropped. "a,,b" sends Tag2 as an empty string. Spaces around a
			// tag are not trimmed.
			tags = tags.replace("，", ",");
			String[] arr = tags.split(",");
			for (int i = 0; i < arr.length; i++) {
				// Only the first three pieces are sent, as Tag1 to Tag3. Any further pieces are
				// ignored without an error.
				if (i >= 3) {
					break;
				}
				params.put("Tag" + (i+1), arr[i]);
			}
		}

		// artid 0 means a new work and goes to save. Any other value, negative ones included, goes
		// to change along with that artid.
		if (artid != 0) {
			return HttpUtil.postRequest("https://www.artsite.example/artchina/api/art/change", params);
		}else {
			return HttpUtil.postRequest("https://www.artsite.example/artchina/api/art/save", params);
		}
	}
	
	public static void art_view_history(Context context, String access_token, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/art/view_history", params, handler);
	}
	
	/*
	 * 评论列表
	 * /api/comment/list_by_art
	 */
	/*
	 * artid	Integer 	是 	艺术品ID
	 */
	public static void comment_list(Context context, int artid, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/comment/list_by_art", params, handler);
	}
	
	public static void comment_list_by_user(Context context, int userid, int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("userid", String.valueOf(userid));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/comment/list_by_user", params, handler);
	}
	/*
	 * 艺术品评论保存
	 * /api/comment/save
	 */
	/*
	 * artid	Integer 	是 	艺术品ID
	 * access_token	String 	是 	用户token
	 * content	String 	是 	评论的内容
	 */
	public static void comment_save(Context context, int artid,
			String token, String content, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("artid", String.valueOf(artid));
		params.put("access_token", token);
		params.put("content", content);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/comment/save", params, handler);
	}
	
	
	/*
	 * 评论删除
	 * /api/comment/delete
	 */
	/*
	 * context handler
	 * access_token	用户token	
	 * commentid	评论Id	
	 */
	public static void comment_delete(Context context, String token,
			long commentid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("commentid", String.valueOf(commentid));
		params.put("access_token", token);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/comment/delete", params, handler);
	}
	
	/*
	 * 展览发布
	 * /api/zhanlan/create
	 */
	/*
	 * token, name, personal, start_time, day_num, userids, handler
	 * 
	 *access_token	用户token		
	 *name	展览名，	
	 *personal  	入场权限
	 *start_time	开展时间，时间戳格式
	 *day_num	展期时间，多少天	
	 *userids	约请的艺术家id，比如“1|2|3”|“1”。	
	 */
	public static void zhanlan_create(Context context, String access_token,
			String name, int personal, long start_time, int day_num,
			String userids, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("name", name);
		params.put("personal", String.valueOf(personal));
		params.put("start_time", String.valueOf(start_time));
		params.put("day_num", String.valueOf(day_num));
		// userids joins the invited artist ids with "|", for example "1|2|3", or just "1" for a
		// single artist.
		params.put("userids", userids);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/zhanlan/create", params, handler);
	}
	
	/*
	 * 展览发布
	 * /api/zhanlan/create
	 */
	/*
	 * token, name, personal, start_time, day_num, userids, face_pic
	 * 
	 *access_token	用户token		
	 *name	展览名，	
	 *personal  	入场权限
	 *start_time	开展时间，时间戳格式
	 *day_num	展期时间，多少天	
	 *userids	约请的艺术家id，比如“1|2|3”|“1”。	
	 *face	展览封面图片
	 */
	public static String zhanlan_create(String access_token,
			String name, int personal, long start_time, int day_num,
			String userids, String face_pic) throws HttpException, IOException{
		// This sends the same fields as the handler-based zhanlan_create, plus face carrying
		// face_pic. The return value comes from HttpUtil.postRequest, and its exceptions reach the
		// caller.
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		
		params.put("personal", String.valueOf(personal));
		params.put("start_time", String.valueOf(start_time));
		params.put("day_num", String.valueOf(day_num));
		params.put("userids", userids);
		params.put("face", face_pic);
		params.put("name", name);
		return HttpUtil.postRequest("https://www.artsite.example/artchina/api/zhanlan/create", params);
	}
	
	/*
	 * zhanlan/accept_exhi
	 * 
	 * 答复邀约
	 */
	/*
	 *access_token	用户token		
	 *exhi_id	是 	展览Id，可以从邀约获得	
	 *accept	1是同意，2是拒绝	
	 */
	public static void zhanlan_accept_exhi(Context context,
			String access_token, long exhi_id, int accept,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("exhi_id", String.valueOf(exhi_id));
		// accept is 1 to agree and 2 to refuse. Other values are sent unchanged.
		params.put("accept", String.valueOf(accept));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/zhanlan/accept_exhi", params, handler);
	}
	
	/*
	 * zhanlan/chooseArtForCreateExhi
	 * 
	 * 选择艺术品
	 */
	/*
	 *access_token	用户token		
	 *exhi_id	展览Id，可以从邀约获得	
	 *artids	比如“1|2|3”|“1”。	
	 */
	public static void zhanlan_choose_art(Context context,
			String access_token, long exhi_id, String artids,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("exhi_id", String.valueOf(exhi_id));
		// artids uses the same "|" joining, for example "4|7".
		params.put("artids", artids);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/zhanlan/chooseArtForCreateExhi", params, handler);
	}
	
	/*
	 *zhanlan/detail  	
	 *展览详情获取
	 */
	public static void zhanlan_detail(Context context,
			String access_token, long exhi_id,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("exhi_id", String.valueOf(exhi_id));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/zhanlan/detail", params, handler);
	}

	/*
	 *zhanlan/info  	
	 *获取展览基本信息
	 */
	public static void zhanlan_info(Context context,
			String access_token, long exhi_id,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("exhi_id", String.valueOf(exhi_id));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/zhanlan/info", params, handler);
	}
	
	/*
	 *zhanlan/listby_user
	 *我参与的展览  
	 */
	/*
	 * userid	用户ID，包括艺术家和收藏者的。	
	 * personal	0是艺术家，1是收藏者	
	 * p	Integer 	默认为1	
	 * size	Integer
	 */
	public static void zhanlan_listby_user(Context context,
			long userid, int personal, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userid", String.valueOf(userid));
		// personal is 0 for artist and 1 for collector. userid may belong to either kind of user.
		params.put("personal", String.valueOf(personal));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/zhanlan/listby_user", params, handler);
	}
	
	/*
	 *zhanlan/searchExhiList
	 *展览列表，personal固定为-1
	 */
	/*
	 *typeTwo	展览类型
	 *state	展览状态
	 */	
	public static void zhanlan_list(Context context,
			int type, int state, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();

		params.put("typeTwo", String.valueOf(type));
		params.put("state", String.valueOf(state));

		// This overload always sends personal as -1. It sends both typeTwo and state, whatever
		// their values, by POST.
		params.put("personal", String.valueOf(-1));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/zhanlan/searchExhiList", params, handler);
	}

	/**
	 * Here personal comes from the caller, and the request is a GET. Note that the key is type,
	 * not typeTwo as in the other overload.
	 */
	public static void zhanlan_list(Context context,
									int personal, int type, int state, int p, int size,
									AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("personal", String.valueOf(personal));
		// type and state are exclusive. A non-zero type is sent as type and state is dropped. With
		// type 0, only state goes out.
		if (type != 0) {
			params.put("type", String.valueOf(type));
		}else {
			//没有类型时按状态筛选
			params.put("state", String.valueOf(state));
		}
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));

		HttpUtil.get(context, "https://www.artsite.example/artchina/api/zhanlan/searchExhiList", params, handler);
	}
	/*
	 * 展邀取消
	 * /api/zhanlan/cancel
	 */
	/*
	 * access_token	String 	是 	用户token
	 * exhi_id	Long 	是 	邀约ID
	 */
	public static void zhanlan_cancel(Context context,
			String access_token, long exhi_id,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("exhi_id", String.valueOf(exhi_id));
		// Cancelling an invitation is sent as a GET with the token and exhi_id.
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/zhanlan/cancel", params, handler);
	}
	/*
	 * /api/user/message_list
	 * 
	 */
	/*
	 * 获取系统消息等用户消息列表。
	 */
	public static void message_list(Context context,
			String access_token, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/user/message_list", params, handler);
	}
	/*
	 * 消息删除
	 * /api/message/delete
	 */
	/*
	 * access_token	用户token	
	 * id	需要删除的指定消息ID	
	 */
	public static void message_delete(Context context,
			String access_token, int messageid,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("id", String.valueOf(messageid));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/message/delete", params, handler);
	}

	/*
	 * /api/user/add_address
	 */
	/*
	 * 添加地址
	 * 参数：
	 * access_token String 是 用户token
	 * receiver_name String 是 收件人姓名
	 * receiver_phone String 是 收件人手机号
	 * receiver_address String 是 收件人地址
	 * is_default Int 是 不默认收货地址=0，设为默认收货地址=1
	 */
	public static void add_address(Context context,
			String access_token, String receiver_name, String receiver_phone, String receiver_address, int is_default,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("receiver_name", receiver_name);
		params.put("receiver_phone", receiver_phone);
		params.put("receiver_address", receiver_address);
		// is_default is 1 to make this the default address and 0 otherwise.
		params.put("is_default", String.valueOf(is_default));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/add_address", params, handler);
	}
	
	/*
	 * 修改地址
	 * /api/user/modify_address
	 */
	/*
	 * 参数：
	access_token String 是 用户token
	address_id Int 收货地址id
	receiver_name String 是 收件人姓名
	receiver_phone String 是 收件人手机号
	receiver_address String 是 收件人地址
	is_default Int 是 不默认收货地址=0，设为默认收货地址=1
	 */
	public static void modify_address(Context context,
			String access_token, int address_id, String receiver_name,
			String receiver_phone, String receiver_address, int is_default,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("address_id", String.valueOf(address_id));
		params.put("receiver_name", receiver_name);
		params.put("receiver_phone", receiver_phone);
		params.put("receiver_address", receiver_address);
		// This follows the same is_default rule as add_address. address_id selects the address to
		// change.
		params.put("is_default", String.valueOf(is_default));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/modify_address", params, handler);
	}
	
	/*
	 * 删除地址
	 * /api/user/delete_address
	 */
	/*
	 * access_token 是 用户token
	 * address_id
	 */
	public static void delete_address(Context context,
			String access_token, int address_id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("address_id", String.valueOf(address_id));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/user/delete_address", params, handler);
	}
	/*
	 * /api/user/address
	 */
	/*
	 * 获取地址信息
	 * 参数：
	access_token String 是 用户token
	p Int 否 默认为1
	size Int 否 默认为10
	 */
	public static void address(Context context, String access_token, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/user/address", params, handler);
	}
	
	/*
	 * cart/sync
	 */
	/*
	 * 客户端将购物车中的艺术品发送给服务器
	 */
	/*
	access_token String 是 用户token
	artids String 否 艺术品ids，用（|）隔开。
	 */
	public static void cart_sync(Context context, String access_token, String artids, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// artids joins the cart's artwork ids with "|".
		params.put("artids", artids);
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/cart/sync", params, handler);
	}

	/*
	 * cart/syncArtOrYjy
	 */
	/*
	 * 客户端将购物车中的艺术品发送给服务器
	 */
	/*
	access_token String 是 用户token
	artids String 否 艺术品ids，用（|）隔开。
	yjyArtIds string     否 已挖掘艺术品Ids，用（|）隔开。
	 */
	public static void cart_syncArtOrYjy(Context context, String access_token, String artids,String yjyArtIds, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("artids", artids);
		// yjyArtIds is joined with "|", like artids.
		params.put("yjyArtIds", yjyArtIds);
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/cart/syncArtOrYjy", params, handler);
	}
	
	/*
	 * order/commonFlow
	 */

	/*
	 * 提交订单
	 * 参数：
	access_token String 是 用户token
	address_id Long 否 邮寄地址。需要获取用户邮寄地址列表
	message String 是 买家留言
	artids String 是 用（|）隔开
	yjyArtIds String 用（|）隔开
	 */
	public static void order_new(Context context, String access_token, long address_id,
			String message, String artids,String yjyArtIds, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// address_id is always sent, 0 included, as its decimal text.
		params.put("address_id", String.valueOf(address_id));
		params.put("message", message);
		params.put("artids", artids);
		// artids and yjyArtIds both carry "|"-joined ids, so one order can mix the two kinds.
		params.put("yjyArtIds",yjyArtIds);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/order/commonFlow", params, handler);
	}
	
	/*
	 * 取消未付款的订单/order/cancelArtOrYjy
	 * access_token，order_code
	 */
	public static void order_cancel(Context context, String access_token,
			String order_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// order_code is already a String, so String.valueOf leaves it unchanged. A null is sent as
		// "null".
		params.put("order_code", String.valueOf(order_code));
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/order/cancelArtOrYjy", params, handler);
	}
	
	/*
	 * order/detailArtOrYjy
	 */
	public static void order_detail(Context context, String access_token,
			String order_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// As in order_cancel, String.valueOf on a String returns it unchanged, and a null becomes
		// "null".
		params.put("order_code", String.valueOf(order_code));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/order/detailArtOrYjy", params, handler);
	}
	
	/*
	 * order/mylist_boughtArtOrYjy
	 */
	/*
	 * access_token	String 	是 	用户token
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void order_mylist_bought(Context context,
			String access_token, int p, int size, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/order/mylist_boughtArtOrYjy", params, handler);
	}
	
	/*
	 * order/mylist_soldArtOrYjy
	 */
	/*
	 * access_token	String 	是 	用户token
	 * p	Integer 	否 	默认为1
	 * size	Integer 	否 	默认为10
	 */
	public static void order_mylist_sold(Context context, String access_token,
			int p, int size, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/order/mylist_soldArtOrYjy", params, handler);
	}
	
	/*
	 * order/call_upay
	 */
	/*
	 * order_code	String 	是 	订单号
	 * access_token	String 	是 	用户token
	 */
	public static void order_call_upay(Context context, String access_token,
			String order_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("order_code", order_code);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/order/call_upay", params, handler);
	}
	
	
	/*
	 * 发货接口：
	/api/order/deliverArtOrYjy
	参数：
				order_code	String 	是 	订单号
				access_token	String 	是 	用户token
				kdcode	String 	是 	物流公司代码
				kdsn	String 	是 	物流公司单号
	 */
	public static void order_deliver(Context context, String access_token,
			String order_code, String kdcode, String kdsn, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("order_code", order_code);
		params.put("kdcode", kdcode);
		params.put("kdsn", kdsn);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/order/deliverArtOrYjy", params, handler);
	}
	
	/*
	 * 收货接口：
	/api/order/receiveArtOrYjy
	
	order_code	String 	是 	订单号
	access_token	String 	是 	用户token
	 */
	public static void order_receive(Context context, String access_token,
			String order_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("order_code", order_code);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/order/receiveArtOrYjy", params, handler);
	}
	
	/*
	 * 快递跟踪
	 * com 物流公司代码, nu 物流单号
	 */
	public static void kuaidi_detail(Context context,
			String code, String sn, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", "YOUR_KUAIDI100_KEY");
		// com takes the carrier code and nu the tracking number passed in. This query goes to
		// kuaidi100 rather than to the app's own server.
		params.put("com", code);
		params.put("nu", sn);

		HttpUtil.get(context, "http://api.kuaidi100.com/api", params, handler);
	}

	/*
	 * yjy/list_by_condition
	 */
	/*
	 *  style	Integer 	否 	风格【国画】
		create	Integer 	否 	创作背景
		price	Integer 	否 	价格区间
		p	Integer 	否 	默认为1
		size	Integer 	否 	默认为10
	 */
	public static void at_list_by_condition(Context context, int style, int create,
			int price,
			int p, int size, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		
		// As in the art queries, 0 means no filter and the key is omitted. p and size are always
		// sent.
		if (style != 0) {
			params.put("style", String.valueOf(style));
		}
		if (create != 0) {
			params.put("create", String.valueOf(create));
		}
		if (price != 0) {
			params.put("price", String.valueOf(price));
		}
		
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));

		HttpUtil.get(context, "https://www.artsite.example/artchina/api/yjy/list_by_condition", params, handler);
	}
	
	/*
	 * /artchina/api/yjy/yjyList_by_user    #艺术品列表根据用户
		userid	Long 	是 	用户ID
		     sale_state	Integer 	是 	（-1代表所有     0=未挖掘可销售     1=已挖掘待审核		2=已挖掘预约中	3=已挖掘预约成功		4=预约结束可继续销售， 	5=挖掘过现在锁定状态，等待拍卖	6=已预约	7=审核失败	8=交易成功	9=交易失败）
             p	Integer 	否 	默认为1
		     size	Integer 	否 	默认为10
	 */
	public static void yjylist_by_user(Context context, long userid,
			int sale_state, int p, int size,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("userid", String.valueOf(userid));
		// -1 asks for every state. The numbered states are listed in the comment above.
		params.put("sale_state",String.valueOf(sale_state));
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));

		HttpUtil.get(context, "https://www.artsite.example/artchina/api/yjy/yjyList_by_user", params, handler);
	}
	
	/*
	 * /artchina/api/yjy/user_detail  #交易艺术品详细
	 * location 为-1时不传
	 */
	public static void art_trade_detail(Context context, int sale_state, int location,
										String artid, String yjy_id, String token,
										AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("sale_state", String.valueOf(sale_state));
		// Only -1 leaves location out. Any other value, 0 included, is sent as its decimal text.
		if (location != -1) {
			params.put("location", String.valueOf(location));
		}
		params.put("artid", artid);
		params.put("yjy_id", yjy_id);
		params.put("access_token", token);
		HttpUtil.get(context, "https://www.artsite.example/artchina/api/yjy/user_detail", params, handler);
	}
	
	/*
	 * /api/yjy/user_sure_sell  确认想卖, 其它状态调用 /api/yjy/user_update_selling
	 */
	/*
	 *
yjy_id	String 	是 	挖委会ID
access_token	String 	是 	用户token
againPrice	String 	是 	挖委会再定价
p0      String 	是 	艺术品主图图片id
pX 		String[] 	是 	艺术品详情展示图片id；X从1开始
againDesc 	String 	否 	说明
	 *
	 */
	public static String user_sure_sell(int salestate, String token, String yjy_id, float sale_price,
										String mainPic, List<String> pics, String description) throws HttpException, IOException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("yjy_id", yjy_id);
		params.put("access_token", token);
		// The re-set price is sent as float text, so 350.5f becomes "350.5".
		params.put("againPrice", String.valueOf(sale_price));
		params.put("p0", mainPic);
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				params.put("p" + (i+1), pics.get(i));
			}
		}
		// againDesc is optional according to the parameter list, but it is always put. A null
		// description goes in as a null map value.
		params.put("againDesc", description);
		//状态为3或4时确认出售，其它状态只能调用修改
		String url;
		// Status 3 or 4 goes to user_sure_sell. Every other status, including values not listed
		// anywhere, goes to user_update_selling with exactly the same parameters.
		if (salestate == 4 ||
				salestate == 3) {
			url = "https://www.artsite.example/artchina/api/yjy/user_sure_sell";
		}else {
			url = "https://www.artsite.example/artchina/api/yjy/user_update_selling";
		}
		return HttpUtil.postRequest(url, params);
	}
	
	/*
	 * /api/yjy/user_off_sell
	 * 
	 * 不想卖了
	 */
	/*
	 * access_token 用户的token
	yjy_id 艺术品id
	 */
	public static void user_off_sell(Context context, String token, String yjy_id,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("yjy_id", yjy_id);
		params.put("access_token", token);
		HttpUtil.post(context, "https://www.artsite.example/artchina/api/yjy/user_off_sell", params, handler);
	}


	/*
	 * 艺术品拍卖下单/order/masses 参数：
	access_token String 是 用户token
	address_id 否 邮寄地址。需要获取用户邮寄地址列表
	masses_id 是 拍卖艺术id
	orderNumber          是  预约份数
	orderPrice          是  预约价格
	pay_method  支付方式
	 */
	public static void order_masses(Context context, String token, String address_id, String masses_id,
									String orderPrice, int pay_method, int orderNumber, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		params.put("address_id", address_id);
		params.put("masses_id", masses_id);
		params.put("orderPrice", orderPrice);
		params.put("pay_method", String.valueOf(pay_method));
		params.put("orderNumber", String.valueOf(orderNumber));

		HttpUtil.post(context, "https://www.artsite.example/artchina/api/order/masses", params, handler);
	}

	/*
	 * 获取艺术品拍卖已经下单的信息 /page/masses/myMasses_list
	 */

	public static void myMasses_list(Context context, String token, int p, int size, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		// This list lives under /page/masses rather than /api. p and size page through the
		// results.
		HttpUtil.get(context, "https://www.artsite.example/artchina/page/masses/myMasses_list", params, handler);
	}

	/*
	 *@descreption 获取艺术品拍卖编号
	   masses_id  是    艺术品拍卖Id
	 */
	public static void myMasses_list(Context context, String token, int massesid, AsyncHttpResponseHandler handler) {
		// This overload differs only by taking massesid instead of p and size. It calls
		// myMassesNumber, not myMasses_list.
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		params.put("masses_id", String.valueOf(massesid));
		HttpUtil.get(context, "https://www.artsite.example/artchina/page/masses/myMassesNumber", params, handler);
	}

	/*
	 *@descreption 获取中标的信息
	 access_token        是     用户token
	 p                            是     当前页
	 size                 是     每页数量  */
	public static void myMassesListWinning( Context context, String token,int p, int size, AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		params.put("access_token", token);
		params.put("p", String.valueOf(p));
		params.put("size", String.valueOf(size));
		// This uses the same /page/masses path as myMasses_list, and paging is done by p and size.
		HttpUtil.get(context, "https://www.artsite.example/artchina/page/masses/myMassesListWinning", params, handler);
	}

	/*
	 * 晒单 /api/sunOrder/addSunOrder
	 * picX 晒单图片；X从1开始
	 */
	public static String addSunOrder(long userid, String access_token, String masses_id, String title, String content, List<String> pics) throws HttpException, IOException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("access_token", access_token);
		// masses_id is already a String, so String.valueOf leaves it unchanged. A null would
		// become "null".
		params.put("masses_id", String.valueOf(masses_id));
		params.put("title", title);
		params.put("content", content);
		if (pics != null && pics.size() > 0) {
			for (int i = 0; i < pics.size(); i++) {
				// Order pictures are numbered from 1: a list of two gives pic1 and pic2. A null or
				// empty list adds none.
				params.put("pic" + (i + 1), pics.get(i));
			}
		}
		return HttpUtil.postRequest("https://www.artsite.example/artchina/api/sunOrder/addSunOrder", params);
	}
}
