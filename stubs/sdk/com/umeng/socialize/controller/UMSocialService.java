// Stand-in for the Umeng Social (share) SDK: keeps the platforms and the content it was asked to share;
// openShare only records that the share panel was asked for (nothing is shown or sent).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	public final String descriptor;
	public final SocializeConfig config = new SocializeConfig();
	/** 最近一次设置的分享内容 */
	public BaseShareContent shareMedia;
	/** openShare被调用的次数 */
	public int openShareCount;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		shareMedia = content;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		openShareCount++;
	}

}
