/*
 * Builds option lists for birth-date, birth-hour and sex pickers in public static arrays that all
 * callers share. Years, months, hours and sexes are built once on first call and then reused; days
 * are rebuilt on every call because they depend on year and month.
 */
package com.bradatro.eforp.utils;

import java.util.Calendar;

public class Contants {
	public static String[] mItemBirthYears;
	public static String[] mItemBirthMonths;
	public static String[] mItemBirthDays;
	public static String[] mItemHoursDays;
	public static String[] mItemHoursDayTags;
	public static String[] mItemBirthSexs;

	public static String[] getBirthYears() {
		if (mItemBirthYears == null) {
			Calendar c = Calendar.getInstance();
			// For current year Y this holds Y-1900 entries, 1901 through Y; because it is cached,
			// it keeps the year in which it was first built.
			mItemBirthYears = new String[c.get(Calendar.YEAR)-1900];
			for (int i = 0; i < c.get(Calendar.YEAR)-1900; i++) {
				mItemBirthYears[i] = String.valueOf(i + 1901);
			}
		}
		for(String year:mItemBirthYears){
			System.out.println(year);
		}
				
		return mItemBirthYears;
	}

	public static String[] getBirthMonths() {
		if (mItemBirthMonths == null) {
			mItemBirthMonths = new String[12];
			for (int i = 0; i <= 11; i++) {
				mItemBirthMonths[i] = String.valueOf(i+1);
			}
		}
		return mItemBirthMonths;
	}

	public static String[] getBirthDays(int Year,int Month) {
		mItemBirthDays = new String[getDaysByYearMonth(Year,Month)];
		for (int i = 0; i < getDaysByYearMonth(Year,Month); i++) {
			mItemBirthDays[i] = String.valueOf(i+1);
		}
		return mItemBirthDays;
	}
	 /**
	  * Month is 1-based and converted to Calendar's 0-based field; rolling day 1 back one step
	  * wraps to the month's last day without changing the month, so a leap-year February gives 29.
	  */
	 public static int getDaysByYearMonth(int year, int month) {
	        Calendar calendar = Calendar.getInstance();
	        calendar.set(Calendar.YEAR, year);
	        calendar.set(Calendar.MONTH, month - 1);
	        calendar.set(Calendar.DATE, 1);
	        calendar.roll(Calendar.DATE, -1);
	        int maxDate = calendar.get(Calendar.DATE);
	        return maxDate;
	    }
	public static String[] getBirthHours() {
		if (mItemHoursDays == null) {
			mItemHoursDays = new String[12];
			// Parallel to mItemHoursDays, each tag is the even starting hour of that period; it
			// stays null until this method first runs.
			mItemHoursDayTags = new String[12];
			mItemHoursDays[0] = "子时（23:00～00:59）";
			mItemHoursDayTags[0] = "0";
			mItemHoursDays[1] = "丑时（1:00～2:59）";
			mItemHoursDayTags[1] = "2";
			mItemHoursDays[2] = "寅时（3:00～4:59）";
			mItemHoursDayTags[2] = "4";
			mItemHoursDays[3] = "卯时（5:00～6:59）";
			mItemHoursDayTags[3] = "6";
			mItemHoursDays[4] = "辰时（7:00～8:59）";
			mItemHoursDayTags[4] = "8";
			mItemHoursDays[5] = "巳时（9:00～10:59）";
			mItemHoursDayTags[5] = "10";
			mItemHoursDays[6] = "午时（11:00～12:59）";
			mItemHoursDayTags[6] = "12";
			mItemHoursDays[7] = "未时（13:00～14:59）";
			mItemHoursDayTags[7] = "14";
			mItemHoursDays[8] = "申时（15:00～16:59）";
			mItemHoursDayTags[8] = "16";
			mItemHoursDays[9] = "酉时（17:00～18:59）";
			mItemHoursDayTags[9] = "18";
			mItemHoursDays[10] = "戌时（19:00～20:59）";
			mItemHoursDayTags[10] = "20";
			mItemHoursDays[11] = "亥时（21:00～22:59）";
			mItemHoursDayTags[11] = "22";
		}
		return mItemHoursDays;
	}

	public static String[] getBirthSexs() {
		if (mItemBirthSexs==null) {
			mItemBirthSexs = new String[2];
			// Index 0 and 1 are fixed here; callers that map a chosen index to a value depend on
			// this order.
			mItemBirthSexs[1] = "男";
			mItemBirthSexs[0] = "女";
		}
		return mItemBirthSexs;
	}
}
