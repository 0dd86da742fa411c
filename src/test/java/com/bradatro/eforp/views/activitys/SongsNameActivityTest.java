/*
 * Robolectric checks of the song-name list, which fetches pages from the stub ApiServer started
 * once for the class. The list shows 诗经 names first, and the second segment switches it to 楚辞
 * names. The tests reuse the static loading, waiting and row-reading helpers of
 * DictionaryActivityTest and HotNameActivityTest.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.loaded;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.rows;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.view.CollapseLayout;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongsNameActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Test
	public void namesFromTheShijingShowWithTheirLinesThenTheChuciAndARowOpensItsCharacters() throws Exception {
		SongsNameActivity activity = Robolectric.buildActivity(SongsNameActivity.class).setup().get();
		ListView list = loaded(activity, R.id.hotname_listview);

		// The first page holds ten rows.
		assertEquals(10, rows(list));
		View first = row(list, 0);
		assertEquals("子衿:青青子衿，悠悠我心。——《诗经·郑风·子衿》", text(first, R.id.songName));
		first.performClick();
		// A click opens the row's CollapseLayout, whose public state field is read directly, and
		// the detail then shows the reading jīn.
		assertEquals(CollapseLayout.State.Open, ((CollapseLayout) first.findViewById(R.id.songsDetailLayout)).state);
		assertEquals("jīn", text(first, R.id.hotname_item_sencondNameReadTv));

		((ViewGroup) activity.findViewById(R.id.segment_control)).getChildAt(1).performClick();
		// The row count stays ten after the switch, so the test waits on the first row's 灵均:
		// prefix to tell the new list from the old one.
		waitFor(() -> text(row(list, 0), R.id.songName).startsWith("灵均:"));
		assertEquals(10, rows(list));
	}

	@Test
	public void aPageMissedOfflineIsTheNextOneAsked() throws Exception {
		SongsNameActivity activity = Robolectric.buildActivity(SongsNameActivity.class).setup().get();

		// Row 10, the first of the next page, must hold the page that was missed while offline,
		// not a later one.
		assertEquals("琼瑶:投我以木桃，报之以琼瑶。——《诗经·卫风·木瓜》", text(row(HotNameActivityTest.moreAfterOffline(activity, R.id.hotname_listview), 10), R.id.songName));
	}
}
