// Stand-in for the Umeng Analytics SDK (com.umeng.analytics.MobclickAgent): no statistics are collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

}
