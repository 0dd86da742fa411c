/*
 * Formats dates as strings with SimpleDateFormat. It can give today's date in one of two patterns,
 * or convert a date string from an input pattern to an output pattern chosen by a type code. It
 * also turns a date string into its Chinese weekday character. Each call builds fresh formatters,
 * so no formatter instance is shared between calls or threads.
 */
package com.bradatro.eforp.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	@SuppressLint("SimpleDateFormat")
	public static String getTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	// 获取当前日期
	public static String getTime(int type) {
		SimpleDateFormat formatter = null;
		switch (type) {
		case 1:
			// Type 1 gives a four-digit year, two-digit month and two-digit day joined by hyphens.
			formatter = new SimpleDateFormat("yyyy-MM-dd");
			break;

		}
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}


	// 时间转化
	@SuppressLint("SimpleDateFormat")
	public static String getDateConversion(int type, String OrderTime) {
		SimpleDateFormat df = null;
		SimpleDateFormat sdf = null;
		try {
			switch (type) {
			case 0:
				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				break;
			case 1:
				df = new SimpleDateFormat("HH点mm分");
				sdf = new SimpleDateFormat("HH:mm");
				break;
			case 3:
				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf = new SimpleDateFormat("dd");
				break;
			case 4:
				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf = new SimpleDateFormat("MM");
				break;
			case 5:
				df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				break;
			}
			// Parses OrderTime with df and reformats it with sdf. Types 0 and 5 reduce a full
			// timestamp to its date part, type 3 keeps only the day of month, and type 4 keeps
			// only the month. Type 1 rewrites a time written with 点 and 分 into colon form. On a
			// ParseException, the stack trace is printed and the fixed error text below is
			// returned.
			Date d = df.parse(OrderTime);
			return sdf.format(d);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return "时间转换错误";
	}

	// 获取星期几
	public static String getWeek(String pTime) {
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar numbers Sunday as 1 through Saturday as 7, so exactly one branch matches and
		// the result is a single character, with Sunday mapped to 天.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
}
