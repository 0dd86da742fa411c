/*
 * Robolectric checks of the surname-story search list. A keyword replaces the list with matching
 * stories, and a row opens a detail activity whose WebView receives the story HTML. An empty
 * keyword returns to the paged list, and a keyword with no story keeps the list and shows a toast.
 * waitFor counts stories as adapter items minus the header and footers, and polls with idle, which
 * sleeps 50 ms and then runs the main looper.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurnameStoryActivityTest {

	/**
	 * JUnit makes a new instance for each test method, so every test builds its own activity here
	 * with Tag extra 3.
	 */
	private final SurnameStoryActivity activity = Robolectric
			.buildActivity(SurnameStoryActivity.class, new Intent().putExtra("Tag", 3)).setup().get();
	/**
	 * The list sits inside a PullDownView, whose header and footer make the adapter count larger
	 * than the story count.
	 */
	private final ListView list = ((PullDownView) activity.findViewById(R.id.dictionary_listview)).getListView();

	@Test
	public void aKeywordFindsItsStoryAndTheRowOpensIt() throws Exception {
		// The first page of ten stories must be in before a search is made.
		waitFor(10);
		search("孔");
		waitFor(1);
		// Child 0 is the header, so child 1 is the first story.
		TextView name = list.getChildAt(1).findViewById(R.id.Item_name);
		assertEquals("孔", name.getText().toString());

		list.getChildAt(1).performClick();
		// Robolectric only records started activities, so the recorded intent is used to build the
		// detail activity by hand.
		SurnameStoryDetailActivity detail = Robolectric.buildActivity(SurnameStoryDetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		WebView page = detail.findViewById(R.id.knowledgeDetail_webview_cordova);
		// The page data arrives later, so the loop polls up to 100 times until loadDataWithBaseURL
		// has been called.
		for (int i = 0; i < 100 && shadowOf(page).getLastLoadDataWithBaseURL() == null; i++)
			idle();
		assertEquals("孔氏", ((TextView) detail.findViewById(R.id.topBar_title)).getText().toString());
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("孔子"));

		// An empty keyword restores the paged list, and selecting the last item loads the next
		// page, giving 12 stories.
		search("");
		waitFor(10);
		list.setSelection(list.getAdapter().getCount() - 1);
		waitFor(12);
	}

	@Test
	public void aSearchAfterPagingStartsAtTheFirstPage() throws Exception {
		waitFor(10);
		list.setSelection(list.getAdapter().getCount() - 1);
		waitFor(12);

		// The search after paging must replace the list from its first page; a single 王 row shows
		// that nothing was appended.
		search("王");
		waitFor(1);
		assertEquals("王", ((TextView) list.getChildAt(1).findViewById(R.id.Item_name)).getText().toString());
	}

	@Test
	public void aKeywordWithNoStoryKeepsTheListAndSaysSo() throws Exception {
		waitFor(10);
		search("无此姓");
		// The loop polls up to 100 times until any toast appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++)
			idle();
		assertEquals("没有数据啦", ShadowToast.getTextOfLatestToast());
		// The ten earlier stories stay; the 2 taken off the count are the header and the one
		// footer.
		assertEquals(10, list.getAdapter().getCount() - 2);
	}

	private void search(String keyword) {
		((EditText) activity.findViewById(R.id.mClearEditText)).setText(keyword);
		activity.findViewById(R.id.layout_search).performClick();
	}

	/** Waits until the list holds the given number of stories (besides the header and footer). */
	private void waitFor(int rows) throws Exception {
		// The loop also waits for at least two children, so that getChildAt(1) is laid out when a
		// test reads it.
		for (int i = 0; i < 100 && (list.getAdapter().getCount() - 1 - list.getFooterViewsCount() != rows || list.getChildCount() < 2); i++)
			idle();
		assertEquals(rows, list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
	}

	private static void idle() throws Exception {
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPageMissedOfflineIsTheNextOneAsked() throws Exception {
		HotNameActivityTest.moreAfterOffline(activity, R.id.dictionary_listview);

		// getView(11) builds the view for position 11, the first story of the second page after
		// the header, whether or not it is on screen.
		assertEquals("孔", ((TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.Item_name)).getText().toString());
	}
}
