/*
 * Formats millisecond timestamps for display with Locale.CHINA patterns, builds a relative feed
 * label, and adds whole days to a start time. Every public formatter goes through the private
 * format helper, which creates a new SimpleDateFormat on each call. Day boundaries come from the
 * default Calendar, in the device's time zone.
 */
package cn.syvotix.artchina.support.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化（时间均为毫秒）
 */
public class DateUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 补足两位，如 3 -> "03"
	 */
	public static String checkdoubledigit(int num) {
		// Only 0 to 9 get a leading zero; 12 stays "12" and -3 stays "-3".
		return num < 10 && num >= 0 ? "0" + num : String.valueOf(num);
	}

	/**
	 * 生日、创作时间等日期：yyyy-MM-dd
	 */
	public static String getBirthTime(long time) {
		return format("yyyy-MM-dd", time);
	}

	/**
	 * 日期：yyyy/MM/dd
	 */
	public static String getSimpleDate(long time) {
		return format("yyyy/MM/dd", time);
	}

	/**
	 * 时间：yyyy-MM-dd
	 */
	public static String getSimpleTime(long time) {
		return getBirthTime(time);
	}

	/**
	 * 动态时间：刚刚、N分钟前、今天 HH:mm、昨天 HH:mm，其余（含将来的时间）为 yyyy-MM-dd HH:mm
	 */
	public static String getFeedTIme(long time) {
		long now = System.currentTimeMillis();
		long diff = now - time;
		// A time later than now gives a negative diff, which skips every relative case and falls
		// to the full format.
		if (diff >= 0) {
			if (diff < MINUTE) {
				return "刚刚";
			}
			if (diff < HOUR) {
				// Whole minutes are truncated: a diff of 150000 ms gives "2分钟前".
				return diff / MINUTE + "分钟前";
			}
			Calendar today = Calendar.getInstance();
			today.setTimeInMillis(now);
			// Clearing the hour, minute, second and millisecond fields leaves today's midnight, so
			// anything from an hour ago back to midnight reads "今天".
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			if (time >= today.getTimeInMillis()) {
				return "今天 " + format("HH:mm", time);
			}
			today.add(Calendar.DAY_OF_MONTH, -1);
			if (time >= today.getTimeInMillis()) {
				return "昨天 " + format("HH:mm", time);
			}
		}
		return format("yyyy-MM-dd HH:mm", time);
	}

	/**
	 * 开始时间加上持续天数，得到结束时间
	 */
	public static Long getdurationtime(long start, int durationDays) {
		// DAY is a long, so durationDays is widened before multiplying: 3 days adds 259200000 ms
		// without int overflow.
		return Long.valueOf(start + durationDays * DAY);
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

}
