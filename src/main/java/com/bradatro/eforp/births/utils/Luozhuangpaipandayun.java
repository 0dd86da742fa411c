/*
 * Builds a birth chart as a JSON string. `paipan` parses the birth text, turns it into a lunar
 * date and eight-character chart through the lunar calendar library, and formats the pillars'
 * wuxing, element counts and hidden stems. It then looks up three texts from ParseBirths using the
 * day pillar's element index, and serializes all fields in a fixed key order with Gson.
 */
package com.bradatro.eforp.births.utils;

import com.google.gson.Gson;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Luozhuangpaipandayun {

	// 金木水火土: the order of ParseBirths' tables (tag 0 to 4).
	private static final String WUXING = "金木水火土";

	/** Chart of a birth given as "yyyy-M-d H"; answers the JSON string that BirthSearchActivity shows. */
	public String paipan(String birth, Luozhuanglvhehun.sex sex) throws ParseException {
		Calendar c = Calendar.getInstance();
		// Input looks like "1990-5-3 14", with minutes taken as zero. Text that does not parse
		// throws ParseException.
		c.setTime(new SimpleDateFormat("yyyy-M-d H").parse(birth));
		Lunar lunar = Solar.fromCalendar(c).getLunar();
		EightChar bazi = lunar.getEightChar();

		String[] wuxing = { bazi.getYearWuXing(), bazi.getMonthWuXing(), bazi.getDayWuXing(), bazi.getTimeWuXing() };
		StringBuilder wx = new StringBuilder();
		for (String w : wuxing) {
			// Each pillar's two-character wuxing becomes "a,b", and the pillars are joined by
			// spaces.
			wx.append(wx.length() > 0 ? " " : "").append(w.charAt(0)).append(",").append(w.charAt(1));
		}
		String all = wuxing[0] + wuxing[1] + wuxing[2] + wuxing[3];
		StringBuilder count = new StringBuilder();
		for (char e : WUXING.toCharArray()) {
			// Counts one element as the length lost when it is removed: if 金 occurs twice in the 8
			// characters, 8 − 6 = 2, giving "金2".
			count.append(count.length() > 0 ? " " : "").append(e).append(all.length() - all.replace("" + e, "").length());
		}
		// Each pillar's hidden stems are concatenated with no separator; pillars are separated by
		// spaces.
		List<?>[] hide = { bazi.getYearHideGan(), bazi.getMonthHideGan(), bazi.getDayHideGan(), bazi.getTimeHideGan() };
		StringBuilder dicang = new StringBuilder();
		for (List<?> h : hide) {
			dicang.append(dicang.length() > 0 ? " " : "");
			for (Object g : h) {
				dicang.append(g);
			}
		}
		// The tag is the position of the day pillar's first wuxing character in WUXING (0–4), or
		// −1 if it is not one of them.
		HashMap<String, String> parse = ParseBirths.getParse(birth, WUXING.indexOf(wuxing[2].charAt(0)));

		// LinkedHashMap keeps insertion order, so the JSON keys come out in the order put below.
		LinkedHashMap<String, String> result = new LinkedHashMap<>();
		result.put("NDate", lunar.toString());
		result.put("Shengxiao", lunar.getYearShengXiao());
		result.put("Bazi", bazi.getYear() + " " + bazi.getMonth() + " " + bazi.getDay() + " " + bazi.getTime());
		result.put("Wuxing", wx.toString());
		result.put("Shuming", bazi.getYearNaYin() + "命");
		result.put("Dicang", dicang.toString());
		result.put("Wuxingcount", count.toString());
		result.put("Nayin", bazi.getYearNaYin() + " " + bazi.getMonthNaYin() + " " + bazi.getDayNaYin() + " " + bazi.getTimeNaYin());
		// ParseBirths keys are renamed for the output, for example "YongShen" becomes "Yongchen".
		result.put("Yongchen", parse.get("YongShen"));
		result.put("Huajie", parse.get("HuaJie"));
		result.put("Fangwei", parse.get("FangWei"));
		return new Gson().toJson(result);
	}
}
