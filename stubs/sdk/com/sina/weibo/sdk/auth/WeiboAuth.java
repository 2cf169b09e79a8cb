// Stand-in for the Sina Weibo Android SDK: the app an authorisation is for (redirect URL and scope are not used here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	private final String appKey;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

}
