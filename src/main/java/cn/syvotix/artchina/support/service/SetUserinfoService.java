/*
 * Background service that registers this device's ANDROID_ID with the server for the logged-in
 * account through ApiClient.sync_client. When the reply parses without error, it stores that
 * account id in SettingUtil as the registered one. Callers use start; without force, a later start
 * for an already registered account does nothing.
 */
package cn.syvotix.artchina.support.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.syvotix.artchina.app.ArtchinaApp;
import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;
import cn.syvotix.artchina.support.request.ApiClient;
import cn.syvotix.artchina.support.set.SettingUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 登录后向服务器登记本设备（以设备的ANDROID_ID作为推送ClientId），成功后记录已登记的账号
 */
public class SetUserinfoService extends IntentService {

	private static final String EXTRA_FORCE = "force";

	/**
	 * @param force true时总是重新登记，false时当前账号已登记过则跳过
	 */
	public static void start(Context context, boolean force) {
		Intent intent = new Intent(context, SetUserinfoService.class);
		intent.putExtra(EXTRA_FORCE, force);
		context.startService(intent);
	}

	public SetUserinfoService() {
		super("SetUserinfoService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Account account = ArtchinaApp.mAccount;
		if (account == null) {
			return;
		}
		final long accountId = ArtchinaApp.getAccountId();
		// A non-forced start is skipped only when the stored id equals the current account id.
		if (!intent.getBooleanExtra(EXTRA_FORCE, false) && SettingUtil.getSyncClientUserId() == accountId) {
			return;
		}
		String clientId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					// If Result.parse throws AcException, the id is not stored, so the next
					// non-forced start registers again.
					Result.parse(content);
					SettingUtil.setSyncClientUserId(accountId);
				} catch (AcException e) {
				}
			}
		};
		// 本线程在onHandleIntent返回后即结束，回调直接在请求线程中执行
		handler.setUseSynchronousMode(true);
		ApiClient.sync_client(this, account.access_token, clientId, handler);
	}

}
