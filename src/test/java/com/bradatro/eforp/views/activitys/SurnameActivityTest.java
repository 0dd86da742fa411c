/*
 * Robolectric checks of the surname list. Surnames fetched from the stub server are stored through
 * SurnameModelManager, shown under letter headers, reached by touching the side letter bar, and
 * narrowed by a one-character filter box. SurnameModelManager is a static singleton, so it is
 * cleared before each test, while the server starts once for the class. Loading and row reading
 * use the static helpers of other activity tests.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.loaded;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.rows;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.models.SurnameModelManager;
import com.bradatro.eforp.stub.ApiServer;
import com.dranolio.baby.bename.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurnameActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Before
	public void freshManager() {
		// the singleton would keep the DAO of the previous test's database
		SurnameModelManager.surnameModelManager = null;
	}

	@Test
	public void surnamesFromTheServerAreStoredShownByLetterAndARowOpensItsNames() throws Exception {
		SurnameActivity activity = Robolectric.buildActivity(SurnameActivity.class).setup().get();
		ListView list = loaded(activity, R.id.surname_ListView);

		assertEquals(100, rows(list));
		// The stored list matches the shown one: getListModel(null) returns all 100 stored
		// surnames.
		assertEquals(100, SurnameModelManager.getManage().getListModel(null).size());
		assertEquals("B", text(row(list, 0), R.id.surnameSectionTv));
		assertEquals("白", text(row(list, 0), R.id.surnameTv));
		assertEquals("C", text(row(list, 1), R.id.surnameSectionTv));
		// A letter header shows only on the first row of its letter, so row 2's header is GONE.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.surnameSectionTv).getVisibility());

		View bar = activity.findViewById(R.id.suname_sidrbar);
		// A touch at 22.5/27 of the bar's height lands in the middle of slot 22 of 27 equal slots,
		// which the next line expects to be W.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
		assertEquals("W", ((TextView) activity.findViewById(R.id.suname_sidrbar_dialog)).getText().toString());
		// Selecting a position scrolls the list later, so the test waits until position 69 is laid
		// out.
		waitFor(() -> list.getFirstVisiblePosition() <= 69 && 69 <= list.getLastVisiblePosition());
		// getChildAt takes an index among the visible children, so adapter position 69 (王) is
		// offset by the first visible position.
		assertEquals("王", text(list.getChildAt(69 - list.getFirstVisiblePosition()), R.id.surnameTv));
		assertEquals("W", text(list.getChildAt(0), R.id.surnameSectionTv)); // the first W row at the top

		row(list, 0).performClick();
		Intent names = shadowOf(activity).getNextStartedActivity();
		assertEquals(SurnameDetailActivity.class.getName(), names.getComponent().getClassName());
		// The started intent carries Tag 0 and the row's surname id as a string extra.
		assertEquals(0, names.getIntExtra("Tag", -1));
		assertEquals("68", names.getStringExtra("SurnameID"));
	}

	@Test
	public void theOneCharacterFilterNarrowsTheStoredListAndNoMatchEmptiesIt() throws Exception {
		SurnameActivity activity = Robolectric.buildActivity(SurnameActivity.class).setup().get();
		ListView list = loaded(activity, R.id.surname_ListView);
		TextView box = activity.findViewById(R.id.mClearEditText);

		// The filter runs over the stored list and updates the adapter later, hence the waits on
		// the row count.
		box.setText("王");
		waitFor(() -> rows(list) == 1);
		assertEquals("王", text(row(list, 0), R.id.surnameTv));
		// A character that no stored surname matches leaves zero rows rather than the full list.
		box.setText("龘");
		waitFor(() -> rows(list) == 0);
	}
}
