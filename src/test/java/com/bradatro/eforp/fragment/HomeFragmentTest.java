/*
 * Checks that each home tile starts its own screen and that the banner slides act on tap. The
 * tiles and expected screens are parallel arrays that are clicked and checked in order. The first
 * banner slide switches the main pager to tab 1 instead of starting a screen. Slide 2 starts
 * SongsNameActivity. Started screens are read from the Robolectric shadow rather than launched.
 */
package com.bradatro.eforp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.views.activitys.BirthSearchActivity;
import com.bradatro.eforp.views.activitys.DictionaryActivity;
import com.bradatro.eforp.views.activitys.FiveLineActivity;
import com.bradatro.eforp.views.activitys.HotNameActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.SongsNameActivity;
import com.bradatro.eforp.views.activitys.SurnameActivity;
import com.bradatro.eforp.views.activitys.TopWordActivity;
import com.dranolio.baby.bename.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The shared stub server is started once for the whole class.
		ApiServer.startShared();
	}

	@Test
	public void tilesAndBannerSlidesOpenTheirScreens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] tiles = { R.id.home_tophot_layout, R.id.home_dictionnary_layout, R.id.home_online_layout, R.id.home_surname_layout,
				R.id.home_fiveline_layout, R.id.home_nametest_layout };
		Class<?>[] screens = { TopWordActivity.class, DictionaryActivity.class, HotNameActivity.class, SurnameActivity.class,
				FiveLineActivity.class, BirthSearchActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			activity.findViewById(tiles[i]).performClick();
			// The 500 ms idle lets any delayed start run before the next started intent is read
			// and compared with screens[i].
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		ViewPager banner = activity.findViewById(R.id.homeViewPager);
		shownSlide(banner).performClick();// 宝宝乳名大全: the 大全 tab
		// mPager is read as a static of MainActivity.
		assertEquals(1, MainActivity.mPager.getCurrentItem());
		// Jumps to page 2 without animation; the idle afterwards lets the pager settle its scroll
		// before the shown slide is looked up.
		banner.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		shownSlide(banner).performClick();
		assertEquals(SongsNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static View shownSlide(ViewGroup banner) {
		for (int i = 0; i < banner.getChildCount(); i++) {
			// The shown slide is the child whose left edge equals the pager's scroll offset. With
			// pages at 0, w and 2w, showing page 2 means scrollX is 2w. If no child matches, the
			// test fails with an AssertionError.
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				return banner.getChildAt(i);
			}
		}
		throw new AssertionError("no slide in view");
	}
}
