/*
 * Drives the dictionary search screen under Robolectric. A hot word, an element button or typed
 * text starts a search, and its answer fills a pull-down list of count rows. Tapping a row starts
 * the character page or the five-element names page and stores the search in history. Tests poll
 * the main looper through waitFor until the answer lands. History rows are then read back by a
 * second activity, reopened, and deleted through confirmation dialogs.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.models.SearchHistoryModel;
import com.bradatro.eforp.models.SearchHistoryModelManager;
import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.view.LinearLayoutForListView;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

	/**
	 * Runs once before any test in the class; every search below fills its list only from this
	 * server's answers.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Before
	public void freshManager() {
		// the singleton would keep the DAO of the previous test's database
		SearchHistoryModelManager.modelManager = null;
	}

	/** Runs the main looper until done holds (the server answers on Volley threads). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms for up to 10 seconds. Each round first fails the test if the deadline
		// has passed, then idles the main looper so posted callbacks run before done is checked
		// again. If done already holds on entry, the looper is never idled.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("no answer in time", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Row position of the list, past its pull-down header. */
	public static View row(ListView list, int position) {
		// The view is asked of the adapter with no view to recycle, so it need not be the laid-out
		// child on screen.
		return list.getAdapter().getView(position + 1, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the list has an adapter, which these tests take as the sign that the search
	 * answer is in.
	 */
	private static ListView results(DictionaryActivity activity) throws InterruptedException {
		final ListView list = ((PullDownView) activity.findViewById(R.id.dictionary_listview)).getListView();
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Acts on the latest dialog shown, so it must follow the click that opened that dialog, or it
	 * confirms an older one.
	 */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
	}

	@Test
	public void aHotWordGivesItsCountsAndATappedRowOpensItsCharactersAndStaysInTheHistory() throws Exception {
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.dictionary_hotword);
		// Grid position 3 is expected to put 涵 into the search box and start its search with no
		// further input.
		grid.performItemClick(null, 3, 3);

		assertEquals("涵", ((TextView) activity.findViewById(R.id.mClearEditText)).getText().toString());
		ListView list = results(activity);
		// getCount includes the header, so minus 1 leaves 2 result rows: one counting characters
		// and one counting names.
		assertEquals(2, list.getAdapter().getCount() - 1);
		assertEquals("搜索到涵的字", text(row(list, 0), R.id.dictionary_search_item_infoTv));
		assertEquals("1", text(row(list, 0), R.id.dictionary_search_item_countTv));
		assertEquals("搜索到包含涵字的名字", text(row(list, 1), R.id.dictionary_search_item_infoTv));
		assertEquals("500", text(row(list, 1), R.id.dictionary_search_item_countTv));

		row(list, 0).performClick();
		// Tapping the characters row starts the character page with FiveID "0" and the keyword;
		// DictionaryWordActivityTest starts that page the same way by hand.
		Intent words = shadowOf(activity).getNextStartedActivity();
		assertEquals(DictionaryWordActivity.class.getName(), words.getComponent().getClassName());
		assertEquals("0", words.getStringExtra("FiveID"));
		assertEquals("涵", words.getStringExtra("KeyWord"));

		// A second activity on the same test's database must show the search just made, so the
		// first activity stored it before starting the next page.
		DictionaryActivity again = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		LinearLayoutForListView history = again.findViewById(R.id.dictionary_listview_history);
		assertEquals(View.VISIBLE, again.findViewById(R.id.dictionary_history_layout).getVisibility());
		assertEquals(1, history.getChildCount());
		// The history row drops the 搜索到 prefix and wraps the count in parentheses, turning 1 into
		// (1).
		assertEquals("涵的字", text(history.getChildAt(0), R.id.dictionary_search_item_infoTv));
		assertEquals("(1)", text(history.getChildAt(0), R.id.dictionary_search_item_countTv));
		history.getChildAt(0).performClick();
		Intent reopened = shadowOf(again).getNextStartedActivity();
		assertEquals(DictionaryWordActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals("涵", reopened.getStringExtra("KeyWord"));
	}

	@Test
	public void anElementGivesItsCountsAndTheBoysRowOpensItsNames() throws Exception {
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		// The water button searches by element rather than by text, giving three count rows:
		// characters, boys' names and girls' names.
		activity.findViewById(R.id.dictionary_water).performClick();

		ListView list = results(activity);
		assertEquals("搜索到五行属水的字", text(row(list, 0), R.id.dictionary_search_item_infoTv));
		assertEquals("44", text(row(list, 0), R.id.dictionary_search_item_countTv));
		assertEquals("搜索到五行属水的男孩的名字", text(row(list, 1), R.id.dictionary_search_item_infoTv));
		assertEquals("22", text(row(list, 1), R.id.dictionary_search_item_countTv));
		assertEquals("搜索到五行属水的女孩的名字", text(row(list, 2), R.id.dictionary_search_item_infoTv));

		// Row 1 is the boys' names row, which leads to the five-line page rather than the
		// character page.
		row(list, 1).performClick();
		opensBoysNamesOfWater(activity);
	}

	/** The page started last must be 五行属水的男孩的名字 (FiveLine, Tag 2, FiveID 3). */
	private static void opensBoysNamesOfWater(DictionaryActivity activity) {
		// getNextStartedActivity removes the intent it returns, so each started page can be
		// checked only once.
		Intent names = shadowOf(activity).getNextStartedActivity();
		assertEquals(FiveLineActivity.class.getName(), names.getComponent().getClassName());
		assertEquals(2, names.getIntExtra("Tag", -1));
		assertEquals("3", names.getStringExtra("FiveID"));
		assertEquals("水", names.getStringExtra("KeyWord"));
	}

	@Test
	public void aCharacterWithNoMatchShowsTheToastAndNoResults() throws Exception {
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		((TextView) activity.findViewById(R.id.mClearEditText)).setText("龘");

		// With no match there is no list to wait for, so the wait is on the toast text; the result
		// layout must then be GONE.
		waitFor(() -> "没有查到相关数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, activity.findViewById(R.id.dictionary_listview_layout).getVisibility());
	}

	@Test
	public void aFiveElementNamesHistoryRowReopensTheFiveLinePage() throws Exception {
		// A history entry built by hand with the same tag, keyword and FiveID that
		// opensBoysNamesOfWater expects, so its row must open the same page as the search path.
		SearchHistoryModelManager.getManage().insertModel(new SearchHistoryModel(null, "2", "五行属水的男孩的名字", "22", "水", "3", null));
		// The activity is built after the insert so that the entry is already child 0 of the
		// history list.
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		((LinearLayoutForListView) activity.findViewById(R.id.dictionary_listview_history)).getChildAt(0).performClick();

		opensBoysNamesOfWater(activity);
	}

	@Test
	public void historyDeletesRowsThenClearsAllAfterTheConfirm() throws Exception {
		SearchHistoryModelManager.getManage().insertModel(new SearchHistoryModel(null, "4", "涵的字", "1", "涵", "0", null));
		SearchHistoryModelManager.getManage().insertModel(new SearchHistoryModel(null, "1", "五行属土的字", "28", "土", "5", null));
		SearchHistoryModelManager.getManage().insertModel(new SearchHistoryModel(null, "1", "五行属水的字", "44", "水", "3", null));
		DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
		LinearLayoutForListView history = activity.findViewById(R.id.dictionary_listview_history);
		// Each of the three inserted entries becomes one row.
		assertEquals(3, history.getChildCount());

		// Rows shift up after each delete, so child 1 on the second delete is whatever sat third
		// on screen; each delete needs its own confirm.
		history.getChildAt(0).findViewById(R.id.dictionary_search_history_delete).performClick();
		confirm();
		history.getChildAt(1).findViewById(R.id.dictionary_search_history_delete).performClick();
		confirm();
		assertEquals(1, history.getChildCount());
		// The database must drop in step with the rows, and the one row left must name the one
		// stored entry left.
		assertEquals(1, SearchHistoryModelManager.getManage().getListModel(null).size());
		assertEquals(SearchHistoryModelManager.getManage().getListModel(null).get(0).getName(),
				text(history.getChildAt(0), R.id.dictionary_search_item_infoTv));

		// The clear-all button asks 清空历史记录? first; only after the confirm are the stored entries
		// emptied and the history layout hidden.
		activity.findViewById(R.id.dictionary_history_delete).performClick();
		assertEquals("清空历史记录?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
		confirm();
		assertTrue(SearchHistoryModelManager.getManage().getListModel(null).isEmpty());
		assertEquals(View.GONE, activity.findViewById(R.id.dictionary_history_layout).getVisibility());
	}
}
