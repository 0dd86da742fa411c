/*
 * Opens TopWordActivity against the shared stub server and reads rows through the PullDownView's
 * inner ListView. The tests check the first-ranked character and its fields, a pull-to-refresh
 * cycle, a reused row bound to a character with no meaning, and a pull while offline. The row,
 * waitFor, pull and toast helpers are imported from DictionaryActivityTest and
 * HotNameActivityTest.
 */
package com.bradatro.eforp.fragment;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.pull;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.views.activitys.TopWordActivity;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopWordFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theRankingShowsTheMostUsedCharacterFirstAndAPullRefreshesIt() throws Exception {
		TopWordActivity activity = Robolectric.buildActivity(TopWordActivity.class).setup().get();
		final ListView list = ((PullDownView) activity.findViewById(R.id.topword_listview)).getListView();
		// Waits until more than one row is present before reading row 0.
		waitFor(() -> list.getCount() > 1);

		View first = row(list, 0);
		assertEquals("怡", text(first, R.id.topword_item_source_word));
		assertEquals("yí", text(first, R.id.topword_item_source_read));
		assertEquals("土", text(first, R.id.topword_item_source_five));
		assertEquals("指和悦、愉快，如心旷神怡、怡然自得。用于人名，寓意性情温和、心情愉悦。", text(first, R.id.expandable_text));

		// pull returns the list header. Right after the pull it reads 正在加载…, and it returns to
		// 下拉可以刷新 once the refresh ends.
		final View head = pull(list);
		assertEquals("正在加载…", text(head, R.id.head_tipsTextView));
		waitFor(() -> "下拉可以刷新".equals(text(head, R.id.head_tipsTextView)));
		// The same character must still rank first after the refresh.
		assertEquals("怡", text(row(list, 0), R.id.topword_item_source_word));
	}

	@Test
	public void aRowBoundAgainToACharacterWithNoMeaningShowsNoMeaning() throws Exception {
		TopWordActivity activity = Robolectric.buildActivity(TopWordActivity.class).setup().get();
		final ListView list = ((PullDownView) activity.findViewById(R.id.topword_listview)).getListView();
		waitFor(() -> list.getCount() > 1);

		View recycled = list.getAdapter().getView(2, row(list, 0), list); // 怡's row view bound to 琪, which has no meaning
		assertEquals("琪", text(recycled, R.id.topword_item_source_word));
		// The meaning text must be cleared to empty rather than keeping 怡's text from the reused
		// view.
		assertEquals("", text(recycled, R.id.expandable_text));
	}

	@Test
	public void aPullWhileOfflineEndsItsRefresh() throws Exception {
		TopWordActivity activity = Robolectric.buildActivity(TopWordActivity.class).setup().get();
		final ListView list = ((PullDownView) activity.findViewById(R.id.topword_listview)).getListView();
		waitFor(() -> list.getCount() > 1);

		// A null active network makes the screen see no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		View head = pull(list);
		// The 网络异常 toast and the reset header are checked at once, with no wait, so the offline
		// pull must end its refresh immediately.
		assertEquals("网络异常", toast());
		assertEquals("下拉可以刷新", text(head, R.id.head_tipsTextView));
	}
}
