/*
 * Tests the joke list screen. It covers the first page of 10 and a support or opposition vote
 * counted once per user. It also checks that the vote state holds when the screen is reopened and
 * when a row view is rebound, that a signed-out vote prompts a log-in, and that paging recovers
 * from an offline attempt. It polls with its own waitFor and idle rather than
 * DictionaryActivityTest's.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.models.JokeModel;
import com.bradatro.eforp.models.UserModel;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokeActivityTest {

	@Test
	public void jokesComeInPagesAndAVoteCountsOnce() throws Exception {
		logIn("joke-fan");
		ListView list = open();
		View row = list.getChildAt(1); // row 0 is the pull-down header
		int before = num(row, R.id.jokeSupportNum);
		row.findViewById(R.id.jokeSupportLayout).performClick();
		// The shown count rises at once on the click, before any server answer.
		assertEquals(before + 1, num(row, R.id.jokeSupportNum));
		// Up to 100 rounds of 50 ms, about 5 seconds, until the shown number equals the joke
		// model's support number. The loop ends quietly if they never match.
		for (int i = 0; i < 100 && num(row, R.id.jokeSupportNum) != Integer.parseInt(((JokeModel) list.getItemAtPosition(1)).getSupportNum()); i++)
			idle(50); // the server's answer
		row.findViewById(R.id.jokeSupportLayout).performClick();
		// Once a vote is made, a second support and an opposition on the same row are both refused
		// with the same toast.
		assertEquals("您已经顶过了", toast());
		row.findViewById(R.id.jokeUnSupportLayout).performClick();
		assertEquals("您已经顶过了", toast());

		ListView again = open();
		// A freshly opened screen shows the raised count and the done drawable, so the vote comes
		// back with the list itself.
		assertEquals(before + 1, num(again.getChildAt(1), R.id.jokeSupportNum));
		assertEquals(R.drawable.joke_support_done, shadowOf(again.getChildAt(1).findViewById(R.id.jokeSupportBtn).getBackground()).getCreatedFromResId());
		// Selecting the last adapter position triggers the next page, so 12 rows are expected.
		again.setSelection(again.getAdapter().getCount() - 1);
		waitFor(again, 12);
	}

	@Test
	public void aSupportLocksTheRowAsSupportedAndARecycledRowShowsOnlyItsOwnVote() throws Exception {
		logIn("joke-critic");
		ListView list = open();
		// Children 1 and 2 are the first two jokes, past the header.
		View opposed = list.getChildAt(1), supported = list.getChildAt(2);
		JokeModel joke = (JokeModel) list.getItemAtPosition(2);
		String count = joke.getSupportNum();
		opposed.findViewById(R.id.jokeUnSupportLayout).performClick();
		supported.findViewById(R.id.jokeSupportLayout).performClick();
		supported.findViewById(R.id.jokeUnSupportLayout).performClick();
		assertEquals("您已经顶过了", toast());
		// Waits until the supported joke's model number changes, which shows its answer arrived.
		for (int i = 0; i < 100 && count.equals(joke.getSupportNum()); i++)
			idle(50); // the server's answers

		list.getAdapter().getView(2, opposed, list); // the opposed row's view bound again to the supported joke
		// After rebinding, the view shows only the supported joke's state: support done and
		// opposition plain, without the opposition drawn on it earlier.
		assertEquals(R.drawable.joke_support_done, shadowOf(opposed.findViewById(R.id.jokeSupportBtn).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.jokel_unsupport, shadowOf(opposed.findViewById(R.id.jokeUnSupportBtn).getBackground()).getCreatedFromResId());
	}

	private static void logIn(String id) {
		UserModel user = new UserModel();
		user.setID(id);
		PreferenceUtils.setUser(user);
	}

	@Test
	public void aVoteWhileLoggedOutAsksToLogIn() throws Exception {
		// No logIn call here, so the vote meets no signed-in user.
		View row = open().getChildAt(1);
		int before = num(row, R.id.jokeUnSupportNum);
		row.findViewById(R.id.jokeUnSupportLayout).performClick();

		assertEquals("请先登录", toast());
		// The refused vote leaves both the number and the opposition drawable unchanged.
		assertEquals(before, num(row, R.id.jokeUnSupportNum));
		assertEquals(R.drawable.jokel_unsupport, shadowOf(row.findViewById(R.id.jokeUnSupportBtn).getBackground()).getCreatedFromResId());
	}

	/** Starts the screen as the 知识 tab does and waits for the first page. */
	private static ListView open() throws Exception {
		JokeActivity activity = Robolectric.buildActivity(JokeActivity.class).setup().get();
		ListView list = ((PullDownView) activity.findViewById(R.id.dictionary_listview)).getListView();
		waitFor(list, 10);
		assertEquals("取名段子", ((TextView) activity.findViewById(R.id.topBar_title)).getText().toString());
		return list;
	}

	private static void waitFor(ListView list, int rows) throws Exception {
		// Up to 100 rounds of 50 ms until the adapter holds the header plus the rows and at least
		// two children are laid out. With 10 jokes, a header and a footer, getCount is 12 and 12 -
		// 1 - 1 = 10.
		for (int i = 0; i < 100 && (list.getAdapter().getCount() < rows + 1 || list.getChildCount() < 2); i++)
			idle(50);
		assertEquals(rows, list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
	}

	private static void idle(long millis) throws Exception {
		// The sleep gives background answers time to post before the main looper runs them.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int num(View row, int id) {
		return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
	}

	private static String toast() {
		// Reads the app's custom toast view; unlike HotNameActivityTest.toast, it has no
		// plain-text fallback.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
	}

	@Test
	public void aPageMissedOfflineIsTheNextOneAsked() throws Exception {
		JokeActivity activity = Robolectric.buildActivity(JokeActivity.class).setup().get();
		ListView list = HotNameActivityTest.moreAfterOffline(activity, R.id.dictionary_listview);

		// Adapter position 11 is past the header, so it is the first joke of page 2, the page
		// asked once online.
		assertTrue(((JokeModel) list.getAdapter().getItem(11)).getContent().contains("刘德华"));
	}
}
