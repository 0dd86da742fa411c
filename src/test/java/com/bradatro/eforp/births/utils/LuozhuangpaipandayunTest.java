package com.bradatro.eforp.births.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class LuozhuangpaipandayunTest {

	/**
	 * Every chart here is for a man. The woman is used only in the parse failure case.
	 */
	private JSONObject chart(String birth) throws Exception {
		return new JSONObject(new Luozhuangpaipandayun().paipan(birth, Luozhuanglvhehun.sex.man));
	}

	@Test
	public void newYearsDay2000IsStillTheRabbitYearBeforeLiChun() throws Exception {
		// 1949-10-01 is 甲子, so 2000-01-01 is 戊午; before 小寒 and 立春: 己卯 year, 丙子 month; 午 hour of a 戊 day is 戊午.
		JSONObject o = chart("2000-1-1 12");
		assertEquals("己卯 丙子 戊午 戊午", o.getString("Bazi"));
		assertEquals("一九九九年冬月廿五", o.getString("NDate"));
		assertEquals("兔", o.getString("Shengxiao"));
		assertEquals("城头土 涧下水 天上火 天上火", o.getString("Nayin"));
		assertEquals("城头土命", o.getString("Shuming"));
		assertEquals("土,木 火,水 土,火 土,火", o.getString("Wuxing"));
		// The counts cover the eight characters: 0+1+1+3+3 = 8.
		assertEquals("金0 木1 水1 火3 土3", o.getString("Wuxingcount"));
		assertEquals("乙 癸 丁己 丁己", o.getString("Dicang"));
		// Day master 戊 is earth (tag 4), born in winter.
		assertEquals(ParseBirths.sijiyongshenTu[3], o.getString("Yongchen"));
		assertEquals(ParseBirths.wuxinghuajie[4], o.getString("Huajie"));
		assertEquals(ParseBirths.fangweicankao[4], o.getString("Fangwei"));
	}

	@Test
	public void springBirthAfterJingZhe() throws Exception {
		// Chinese New Year 1990 was 27 Jan, 二月 began 25 Feb; after 惊蛰 (6 Mar) the month is 己卯; 未 hour of a 辛 day is 乙未.
		JSONObject o = chart("1990-3-7 14");
		assertEquals("庚午 己卯 辛未 乙未", o.getString("Bazi"));
		assertEquals("一九九〇年二月十一", o.getString("NDate"));
		assertEquals("马", o.getString("Shengxiao"));
		assertEquals("路旁土 城头土 路旁土 沙中金", o.getString("Nayin"));
		// Index 0 is spring, for the metal day master 辛.
		assertEquals(ParseBirths.sijiyongshenJin[0], o.getString("Yongchen"));
	}

	@Test
	public void liChunChangesTheYearPillar() throws Exception {
		// 立春 2000 fell on 4 Feb at 20:40; the day is 壬辰 (34 days after 戊午).
		assertEquals("己卯 丁丑 壬辰 己酉", chart("2000-2-4 18").getString("Bazi"));
		assertEquals("庚辰 戊寅 壬辰 辛亥", chart("2000-2-4 22").getString("Bazi"));
	}

	@Test(expected = ParseException.class)
	public void unparsableDateThrows() throws Exception {
		// "null" as the hour cannot be parsed, so the date parse fails.
		new Luozhuangpaipandayun().paipan("1990-3-7 null", Luozhuanglvhehun.sex.woman);
	}
}
