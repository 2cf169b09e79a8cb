// Stand-in for the Tencent QQ Open SDK: there is no QQ client, so a login is answered at once, on the
// calling thread, with an identity made here: the open id is derived from the app id (the same user every
// time), the access token is new each time. The token is kept per app id, so QQAuth.createInstance for the
// same app id sees it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

	/** 授权有效期（秒） */
	public static final long EXPIRES_IN = 90L * 24 * 3600;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		String openId = UUID.nameUUIDFromBytes(("qq:" + appId).getBytes()).toString().replace("-", "").toUpperCase();
		String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		QQToken token = QQAuth.createInstance(appId, activity).getQQToken();
		token.setOpenId(openId);
		token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN));
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return;
		}
		listener.onComplete(response);
	}

	/**
	 * 登录已在login中应答，没有等待中的结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
