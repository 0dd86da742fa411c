/*
 * Drives BirthSearchActivity through its drop-down fields. Each field is picked from its popup,
 * the search button is tapped, and the main looper is polled until the 八字 text changes. The tests
 * check the chart, lunar date and five-element lines for two dates, and that the form closes after
 * a search and reopens on a header tap. They also check the toasts that refuse bad input and that
 * the round progress bar stops when the screen is destroyed.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatro.eforp.view.CollapseLayout;
import com.dranolio.baby.bename.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BirthSearchActivityTest {

	/**
	 * JUnit makes a new test instance for each method, so each test starts with a newly created
	 * activity.
	 */
	private final BirthSearchActivity activity = Robolectric.buildActivity(BirthSearchActivity.class).setup().get();

	@Test
	public void twoBirthDatesShowTheirChartsAndCloseTheForm() throws Exception {
		assertEquals("八字：庚午 己卯 辛未 乙未", search("1990", "3", "7", "未时（13:00～14:59）"));
		assertEquals("农历：一九九〇年二月十一(马)", text(R.id.birht_bazindate));
		assertEquals("1990年3月7日未时（13:00～14:59）", text(R.id.birth_headTextview));
		// A successful search collapses the form.
		assertEquals(CollapseLayout.State.Close, ((CollapseLayout) activity.findViewById(R.id.birthSearchLayout)).state);

		activity.findViewById(R.id.birthSearchHead).performClick();
		assertEquals(CollapseLayout.State.Open, ((CollapseLayout) activity.findViewById(R.id.birthSearchLayout)).state);
		assertEquals("八字：己卯 丙子 戊午 戊午", search("2000", "1", "1", "午时（11:00～12:59）"));
		assertEquals("五行：土木 火水 土火 土火", text(R.id.birht_baziwuxing));
	}

	@Test
	public void anEmptyFieldOrADayPastTheMonthsEndIsRefused() throws Exception {
		// With nothing picked, the year check fails first.
		activity.findViewById(R.id.birth_search).performClick();
		assertEquals("年份不能为空", toast());

		pick(R.id.birthYear_spinner, "2023");
		pick(R.id.birthMonth_spinner, "2");
		// 2023 is not a leap year, so day 30 in February is refused with the month's maximum, 28.
		pick(R.id.birthDay_spinner, "30");
		activity.findViewById(R.id.birth_search).performClick();
		assertEquals("以上月份的最大值为28", toast());
	}

	/** Picks each field from its drop-down, taps the button and waits for the chart. */
	private String search(String year, String month, String day, String hour) throws Exception {
		pick(R.id.birthYear_spinner, year);
		pick(R.id.birthMonth_spinner, month);
		pick(R.id.birthDay_spinner, day);
		pick(R.id.birthHours_spinner, hour);
		pick(R.id.birthSex_spinner, "男");
		// The previous chart text is kept so the loop can tell when the new text arrives.
		String before = text(R.id.birht_bazi);
		activity.findViewById(R.id.birth_search).performClick();
		// Waits at most 100 rounds of 50 ms, about five seconds, idling the looper each round.
		for (int i = 0; i < 100 && text(R.id.birht_bazi).equals(before); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text(R.id.birht_bazi);
	}

	private void pick(int spinner, String item) {
		activity.findViewById(spinner).performClick();
		// The field's click opens a ListPopupWindow; the matching item is clicked by position, and
		// the field must then show it.
		ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
		ListAdapter items = popup.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).equals(item))
				popup.getListView().performItemClick(null, i, i);
		assertEquals(item, text(spinner));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// The app's toasts use a custom view, whose toast_content TextView holds the message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
	}

	@Test
	public void theRoundProgressStopsWithTheScreen() {
		ActivityController<BirthSearchActivity> controller = Robolectric.buildActivity(BirthSearchActivity.class).setup();
		ProgressBar bar = controller.get().findViewById(R.id.id_progress02);
		// After the screen is destroyed, another second on the main looper must not advance the
		// progress.
		controller.pause().stop().destroy();
		int progress = bar.getProgress();

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(progress, bar.getProgress());
	}
}
