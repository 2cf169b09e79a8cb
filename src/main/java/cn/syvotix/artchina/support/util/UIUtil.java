/*
 * Toast shortcuts, short by default, plus a dp-to-pixel conversion.
 */
package cn.syvotix.artchina.support.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面工具
 */
public class UIUtil {

	public static void showToast(Context context, String msg) {
		showToast(context, msg, false);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId), false);
	}

	/**
	 * @param longtime true时长时间显示
	 */
	public static void showToast(Context context, String msg, boolean longtime) {
		Toast.makeText(context, msg, longtime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, which truncates to 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
