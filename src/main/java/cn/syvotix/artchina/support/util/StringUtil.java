/*
 * String checks used for display: blank detection, empty or zero prices, and view counts
 * abbreviated in units of ten thousand.
 */
package cn.syvotix.artchina.support.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null、空串或只有空白字符时返回true
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 价格为空或为0时返回true（显示为“议价”）
	 */
	public static boolean iszero(String input) {
		if (isEmpty(input)) {
			return true;
		}
		try {
			return Double.parseDouble(input.trim()) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 浏览次数，过万以“万”为单位
	 */
	public static String getViewCount(int views) {
		if (views < 10000) {
			return views + "次浏览";
		}
		// Example: 12345 views gives 12345 / 10000 = 1.2345, shown with one decimal as 1.2
		// followed by the ten-thousand suffix.
		return String.format("%.1f万次浏览", views / 10000f);
	}

}
