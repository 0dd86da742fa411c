package com.bradatro.eforp.births.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class _24SolarTerms {

	/** 立春、立夏、立秋、立冬 of the given year as epoch milliseconds (spring, summer, autumn, winter). */
	public static HashMap<String, Long> solarTermToMap(int year) {
		// Lunar year "year" holds all four of that calendar year's 立X terms.
		Map<String, Solar> table = Lunar.fromYmd(year, 1, 1).getJieQiTable();
		HashMap<String, Long> map = new HashMap<>();
		map.put("spring", toMillis(table.get("立春")));
		map.put("summer", toMillis(table.get("立夏")));
		map.put("autumn", toMillis(table.get("立秋")));
		map.put("winter", toMillis(table.get("立冬")));
		return map;
	}

	private static long toMillis(Solar s) {
		Calendar c = Calendar.getInstance();
		// Clearing first leaves milliseconds at zero, so the result is whole seconds.
		c.clear();
		// Calendar months start at 0; the time is read in the device's default time zone.
		c.set(s.getYear(), s.getMonth() - 1, s.getDay(), s.getHour(), s.getMinute(), s.getSecond());
		return c.getTimeInMillis();
	}
}
