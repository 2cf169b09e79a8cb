/*
 * Configures a Umeng social share controller: which four platforms its share panel lists, and the
 * title, text, target link and optional image of the shared content.
 */
package cn.syvotix.artchina.support.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 友盟分享
 */
public class UMengUtil {

	/**
	 * 设置分享面板中的平台：微信、朋友圈、QQ、新浪微博
	 */
	public static void allSsoHandle(Activity activity, UMSocialService mController) {
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.SINA);
	}

	/**
	 * 设置分享内容
	 * 
	 * @param image 网络图片地址或本地图片路径，可为空
	 */
	public static void setSharecontent(Activity activity, UMSocialService mController, String title,
			String content, String targetUrl, String image) {
		BaseShareContent shareContent = new BaseShareContent();
		shareContent.setTitle(title);
		shareContent.setShareContent(content);
		shareContent.setTargetUrl(targetUrl);
		// A null or empty image leaves the content without a picture.
		if (!TextUtils.isEmpty(image)) {
			// A value starting with http is loaded as a remote image; anything else is treated as
			// a local file path.
			if (image.startsWith("http")) {
				shareContent.setShareImage(new UMImage(activity, image));
			} else {
				shareContent.setShareImage(new UMImage(activity, new File(image)));
			}
		}
		mController.setShareMedia(shareContent);
	}

}
