// Stand-in for the Umeng Social (share) SDK: the share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
