/*
 * Logs at debug level; a tag that is not a String is replaced by its object's simple class name.
 */
package cn.syvotix.artchina.support.util;

import android.util.Log;

/**
 * 调试日志，tag可以是字符串或调用者对象（取其类名）
 */
public class L {

	public static void d(Object tag, String msg) {
		Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), msg);
	}

}
