// Stand-in for the Umeng Social (share) SDK: a share's title, text, link and image.
package com.umeng.socialize.media;

public class BaseShareContent {

	public String title;
	public String shareContent;
	public String targetUrl;
	public UMImage shareImage;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

}
