// Stand-in for the Tencent QQ Open SDK: the open id and access token of a QQ login.
package com.tencent.connect.auth;

public class QQToken {

	private String openId;
	private String accessToken;
	private long expireTime;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param expires 有效期（秒）
	 */
	public void setAccessToken(String accessToken, String expires) {
		this.accessToken = accessToken;
		this.expireTime = System.currentTimeMillis() / 1000 + Long.parseLong(expires);
	}

	/** 过期时间（秒） */
	public long getExpireTimeInSecond() {
		return expireTime;
	}

}
