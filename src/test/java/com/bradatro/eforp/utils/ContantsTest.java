/*
 * Checks Contants' calendar helpers: month lengths with February following leap years, day lists
 * running from "1" to the month's last day, and the twelve month labels.
 */
package com.bradatro.eforp.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContantsTest {

	@Test
	public void daysFollowLeapYearsAndMonthLengths() {
		// 2024 is a leap year, so February has 29 days; 2023 is not, so it has 28.
		assertEquals(29, Contants.getDaysByYearMonth(2024, 2));
		assertEquals(28, Contants.getDaysByYearMonth(2023, 2));
		assertEquals(31, Contants.getDaysByYearMonth(2023, 7));
		assertEquals(30, Contants.getDaysByYearMonth(2023, 11));
		String[] days = Contants.getBirthDays(2024, 2);
		assertEquals(29, days.length);
		// The day list is one-based text, so index 28 holds "29".
		assertEquals("1", days[0]);
		assertEquals("29", days[28]);
		assertArrayEquals(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" }, Contants.getBirthMonths());
	}
}
