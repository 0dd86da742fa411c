/*
 * Checks the character list page as a dictionary count row starts it. The tests cover the first
 * page of ten, paging through the footer until the last page removes it, and collecting a
 * character as a signed-in user. They also cover the surname count shown for a surname character
 * and asking the missed page again after an offline attempt. Waiting, row lookup and footer taps
 * come from DictionaryActivityTest and HotNameActivityTest.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.more;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.models.UserModel;
import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryWordActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	/** Started as the dictionary's count row 五行属X的字 starts it. */
	private static DictionaryWordActivity start(String fiveID, String keyWord) {
		Intent intent = new Intent().putExtra("FiveID", fiveID).putExtra("KeyWord", keyWord);
		return Robolectric.buildActivity(DictionaryWordActivity.class, intent).setup().get();
	}

	private static ListView list(DictionaryWordActivity activity) {
		return ((PullDownView) activity.findViewById(R.id.dictionary_listview)).getListView();
	}

	@Test
	public void anElementsCharactersComeByPagesAndARowOpensItsMeaning() throws Exception {
		DictionaryWordActivity activity = start("2", "木");
		final ListView list = list(activity);
		// A count above 1 means at least one row beyond the header.
		waitFor(() -> list.getAdapter().getCount() > 1);

		assertEquals("五行属木字", ((TextView) activity.findViewById(R.id.topBar_title)).getText().toString());
		// getCount includes header and footer, so minus 2 leaves the 10 rows of the first page.
		assertEquals(10, list.getCount() - 2);
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("五行:木 ", ((TextView) row(list, 0).findViewById(R.id.search_item_source_five)).getText().toString());

		more(list);
		// One footer tap appends the second page: 10 more rows, 20 in all.
		waitFor(() -> list.getCount() - 2 == 20);

		// Row 12 lies on the second page, so this proves appended rows open their own meaning.
		row(list, 12).performClick();
		Intent meaning = shadowOf(activity).getNextStartedActivity();
		assertEquals(DictionaryWordMeaningActivity.class.getName(), meaning.getComponent().getClassName());
		assertEquals(0, meaning.getIntExtra("Tag", -1));
		// The Model extra must be that row's own DictionaryModel, matched by its character.
		assertEquals(((TextView) row(list, 12).findViewById(R.id.search_item_source_word)).getText().toString(),
				((DictionaryModel) meaning.getSerializableExtra("Model")).getZi());
	}

	@Test
	public void aSignedInUserCollectsACharacterFromItsRow() throws Exception {
		UserModel user = new UserModel();
		user.setID("word-fan");
		// A user with only an ID, stored before the activity starts, is enough for rows to offer
		// 收藏.
		PreferenceUtils.setUser(user);
		final ListView list = list(start("2", "木"));
		waitFor(() -> list.getAdapter().getCount() > 1);
		final TextView collect = row(list, 0).findViewById(R.id.dictionary_word_collect);
		assertEquals("收藏", collect.getText().toString());

		collect.performClick();
		waitFor(() -> "已收藏".equals(collect.getText().toString()));
		// A fresh activity must still show 已收藏, so the collected state comes back with the list
		// rather than living only in the first activity's views.
		final ListView again = list(start("2", "木"));
		waitFor(() -> again.getAdapter().getCount() > 1);
		assertEquals("已收藏", ((TextView) row(again, 0).findViewById(R.id.dictionary_word_collect)).getText().toString());
	}

	@Test
	public void aSurnameCharacterCountsTheNamesOfItsSurname() throws Exception {
		final ListView list = list(start("0", "李"));
		waitFor(() -> list.getAdapter().getCount() > 1);

		// The surname label shows the count of names for that surname in parentheses.
		assertEquals("百家姓(136)", ((TextView) row(list, 0).findViewById(R.id.search_item_source_surname)).getText().toString());
	}

	@Test
	public void theLastPageTakesTheFooterAwayAndAsksNoMore() throws Exception {
		final ListView list = list(start("5", "土"));
		waitFor(() -> list.getFooterViewsCount() == 1);

		more(list);
		waitFor(() -> list.getCount() - 2 == 20);
		more(list);
		waitFor(() -> list.getFooterViewsCount() == 0);
		int rows = list.getCount();
		// Pages of 10, 10 and 8 give 28 rows plus the header once the footer is gone.
		assertEquals(28, rows - 1);
		list.setSelection(rows - 1);
		// Scrolling to the end and waiting must not start another load; the count stays unchanged.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(rows, list.getCount());
	}

	@Test
	public void aPageMissedOfflineIsTheNextOneAsked() throws Exception {
		ListView list = HotNameActivityTest.moreAfterOffline(start("2", "木"), R.id.dictionary_listview);

		// Row 10 is the first row of the second page, so the page that failed offline is the one
		// asked once online, not skipped.
		assertEquals("梦", ((TextView) row(list, 10).findViewById(R.id.search_item_source_word)).getText().toString());
	}
}
