/*
 * Multiplies seconds by 1000 for Date and formats with the Chinese locale in the device's default
 * time zone; a new SimpleDateFormat per call means no formatter is shared between threads.
 */
package com.app_sdk.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化: 服务器给出的时间是秒
 */
public class TimeUtil {

	private static String format(String pattern, long seconds) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** 例: 2016-05-01 08:30 **/
	public static String getData(long seconds) {
		return format("yyyy-MM-dd HH:mm", seconds);
	}

	/** 例: 2016-05-01 **/
	public static String getYesrAndMonth(long seconds) {
		return format("yyyy-MM-dd", seconds);
	}

	/** 例: 08:30 **/
	public static String getTimeByHourAndMinutes(long seconds) {
		return format("HH:mm", seconds);
	}
}
