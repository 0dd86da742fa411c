package com.bradatro.eforp.births.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseBirthsTest {

	@Test
	public void seasonFollowsTheSolarTerms() {
		// 2000: 立夏 5 May, 立秋 7 Aug, 立冬 7 Nov (all after midnight, so the term's own day is still the old season).
		assertEquals(ParseBirths.sijiyongshenMu[0], ParseBirths.getParse("2000-5-5", 1).get("YongShen"));
		assertEquals(ParseBirths.sijiyongshenMu[1], ParseBirths.getParse("2000-5-6", 1).get("YongShen"));
		assertEquals(ParseBirths.sijiyongshenMu[2], ParseBirths.getParse("2000-11-7", 1).get("YongShen"));
		assertEquals(ParseBirths.sijiyongshenMu[3], ParseBirths.getParse("2000-11-8", 1).get("YongShen"));
	}

	@Test
	public void eachElementHasItsOwnResolution() {
		// Tags 0 to 4 follow the order 金木水火土, and each resolution starts with its own element
		// followed by 旺.
		for (int tag = 0; tag < 5; tag++)
			assertEquals("金木水火土".charAt(tag) + "旺", ParseBirths.getParse("2000-5-5", tag).get("HuaJie").substring(0, 2));
	}
}
