/*
 * Stores preferences in private SharedPreferences, using the application context from ArtchinaApp.
 * App-wide values go in the file setting, and per-account values go in a file named setting_ plus
 * the account id. Each setter commits synchronously, and the getters fall back to 0 or false when
 * a key was never written.
 */
package cn.syvotix.artchina.support.set;

import android.content.Context;
import android.content.SharedPreferences;

import cn.syvotix.artchina.app.ArtchinaApp;

/**
 * 设置：全局设置保存在setting中，各账号的设置保存在setting_账号ID中
 */
public class SettingUtil {

	private static final String PREF_SETTING = "setting";
	private static final String KEY_CURRENT_USER_ID = "current_user_id";
	private static final String KEY_SYNC_CLIENT_USER_ID = "sync_client_user_id";
	private static final String KEY_MESSAGE_COUNT = "message_count";
	private static final String KEY_APPLY = "apply";

	/**
	 * Needs ArtchinaApp.onCreate to have run first, since the context comes from its static field.
	 */
	private static SharedPreferences getSetting() {
		return ArtchinaApp.getContext().getSharedPreferences(PREF_SETTING, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getAccountSetting(long accountId) {
		// Example: account 42 uses the file setting_42, so message counts and apply flags stay
		// separate per account.
		return ArtchinaApp.getContext().getSharedPreferences(PREF_SETTING + "_" + accountId, Context.MODE_PRIVATE);
	}

	/**
	 * 当前登录的账号，0为未登录
	 */
	public static void setCurrentUserId(long accountId) {
		getSetting().edit().putLong(KEY_CURRENT_USER_ID, accountId).commit();
	}

	/**
	 * 已向服务器登记本设备的账号，0为未登记
	 */
	public static void setSyncClientUserId(long accountId) {
		getSetting().edit().putLong(KEY_SYNC_CLIENT_USER_ID, accountId).commit();
	}

	public static long getSyncClientUserId() {
		// Returns 0 when nothing has been registered; SetUserinfoService compares this value with
		// the current account id.
		return getSetting().getLong(KEY_SYNC_CLIENT_USER_ID, 0);
	}

	/**
	 * 未读消息数
	 */
	public static int getAccountMessageCount(long accountId) {
		return getAccountSetting(accountId).getInt(KEY_MESSAGE_COUNT, 0);
	}

	public static void setAccountMessageCount(long accountId, int count) {
		getAccountSetting(accountId).edit().putInt(KEY_MESSAGE_COUNT, count).commit();
	}

	/**
	 * 记录该账号已提交认证申请
	 */
	public static void setAccountApply(long accountId) {
		getAccountSetting(accountId).edit().putBoolean(KEY_APPLY, true).commit();
	}

	public static boolean getAccountApply(long accountId) {
		return getAccountSetting(accountId).getBoolean(KEY_APPLY, false);
	}

}
