/*
 * Shows a web page in a WebView under a header titled from the intent. The two start overloads
 * differ only in the share info. When a ShareInfo is passed, onCreate adds a share button that
 * fills the Umeng share panel with its title, description, link and image; without one, no right
 * button is added.
 */
package cn.syvotix.artchina.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.ShareInfo;
import cn.syvotix.artchina.support.util.UMengUtil;
import cn.syvotix.artchina.ui.base.BaseActivity;
import cn.syvotix.artchina.ui.base.HeaderView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 网页
 * 
 */
public class WebViewActivity extends BaseActivity {
	private HeaderView mHeaderView;
	private ShareInfo share;

	public static void start(Context context, String title, String url) {
		// Passes null share info, which onCreate takes to mean no share button.
		start(context, title, url, null);
	}

	public static void start(Context context, String title, String url,
			ShareInfo share) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("share", share);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mHeaderView = new HeaderView(getWindow().getDecorView());
		mHeaderView.settitle(getIntent().getStringExtra("title"));
		mHeaderView.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Kept in a field so the share button's click listener can read it later.
		share = (ShareInfo) getIntent().getSerializableExtra("share");
		if (share != null) {
			mHeaderView.setRightBtn("分享", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The controller is fetched again on each tap, and the SSO handlers and share
					// content are set each time before the panel opens.
					final UMSocialService mController = UMServiceFactory
							.getUMSocialService("com.umeng.share");
					UMengUtil.allSsoHandle(WebViewActivity.this, mController);
					UMengUtil.setSharecontent(WebViewActivity.this, mController,
							share.title, share.desc, share.link, share.imgUrl);
					mController.openShare(WebViewActivity.this, false);
				}
			});
		}
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

}
