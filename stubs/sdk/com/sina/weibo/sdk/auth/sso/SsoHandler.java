// Stand-in for the Sina Weibo Android SDK's SSO login: there is no Weibo client or web page, so an
// authorisation is answered at once, on the calling thread, with an identity made here: the uid is
// derived from the app key (the same user every time), the access token is new each time.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

	/** 授权有效期（秒） */
	public static final long EXPIRES_IN = 30L * 24 * 3600;

	private final WeiboAuth weiboAuth;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.weiboAuth = weiboAuth;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", uidFor(weiboAuth.getAppKey()));
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.onComplete(values);
	}

	/**
	 * 授权已在authorize中应答，没有等待中的结果
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 由app key得到的固定数字uid
	 */
	public static String uidFor(String appKey) {
		long bits = UUID.nameUUIDFromBytes(("weibo:" + appKey).getBytes()).getMostSignificantBits();
		return String.valueOf(1000000000L + (bits & Long.MAX_VALUE) % 9000000000L);
	}

}
