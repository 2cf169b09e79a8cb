// Stand-in for the Tencent QQ Open SDK: gives access to the token of the QQ login made for an app id
// (one token per app id, shared by every instance).
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

	private static final Map<String, QQToken> tokens = new HashMap<String, QQToken>();

	private final QQToken token;

	private QQAuth(QQToken token) {
		this.token = token;
	}

	public static synchronized QQAuth createInstance(String appId, Context context) {
		QQToken token = tokens.get(appId);
		if (token == null) {
			token = new QQToken();
			tokens.put(appId, token);
		}
		return new QQAuth(token);
	}

	public QQToken getQQToken() {
		return token;
	}

}
