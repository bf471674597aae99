/*
 * Converts a date string from one pattern to another through one shared SimpleDateFormat fixed to
 * GMT+08:00, whose pattern is replaced on each call. Empty or unparseable input parses to null,
 * which then formats to "".
 */
package com.tencent.news.sports.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	private static SimpleDateFormat formatter = null;

	private static SimpleDateFormat getFormatter() {
		if (null == formatter) {
			synchronized (SimpleDateFormat.class) {
				formatter = new SimpleDateFormat();
				formatter.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
			}
		}
		return formatter;
	}

	/**
	 * Both parse and format are static synchronized on DateUtil, so one call cannot change the
	 * shared formatter's pattern while another call is using it.
	 */
	private static synchronized Date parseDate(String date, String pattern) {
		Date dateResult = null;
		if (!TextUtils.isEmpty(date)) {
			try {
				SimpleDateFormat formatter = getFormatter();
				formatter.applyPattern(pattern);
				dateResult = formatter.parse(date);
			} catch (Exception e) {
				SportLog.logError("DateUtil", "Exception happens in DataUtil.timeStr2Date():"
						+ e.toString());
			}
		}
		return dateResult;
	}

	private static synchronized String formatDate(Date date, String pattern) {
		String dateResult = "";
		if (null != date) {
			SimpleDateFormat formatter = getFormatter();
			formatter.applyPattern(pattern);
			dateResult = formatter.format(date);
		}
		return dateResult;
	}

	/**
	 * For example, "2015-03-01 19:30" with "yyyy-MM-dd HH:mm" and target "HH:mm" gives "19:30";
	 * input that fails to parse yields "".
	 */
	public static String convertDate(String distDate, String distPattern, String targetPattern){
		Date date = parseDate(distDate, distPattern);
		return formatDate(date, targetPattern);
	}
	
	public static String convertDateValue(String distDate, String distPattern, String targetPattern){
		return DateUtil.convertDate(distDate, distPattern, targetPattern);
	}
}
