/*
 * Drives the second tab of MainActivity. The test waits for the expandable list to load, then
 * checks the title, three groups with groups 0 and 2 expanded, and the first child row. Clicking
 * that child gives an intent, which is used to build AllNiceDetailActivity so its web view URL and
 * title can be checked. Tapping the search layout must then install a new adapter, again with
 * three groups and group 1 expanded.
 */
package com.bradatro.eforp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.views.activitys.AllNiceDetailActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.dranolio.baby.bename.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllNiceFragmentTest {

	@Test
	public void theTabListsExpandedGroupsAndAChildOpensItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// menu_layout is read as a static after setup. Its child 1 shows fragmentsList entry 1.
		MainActivity.menu_layout.getChildAt(1).performClick();
		View tab = main.fragmentsList.get(1).getView();
		ExpandableListView list = tab.findViewById(R.id.fiveline_list);
		ExpandableListAdapter first = waitForGroups(list, null);

		assertEquals("美名大全", ((TextView) tab.findViewById(R.id.topBar_title)).getText().toString());
		assertEquals(3, first.getGroupCount());
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(2));
		// Because group 0 is expanded, list child 0 is its group header and child 1 is its first
		// child row.
		assertEquals("男孩美名", ((TextView) list.getChildAt(0).findViewById(R.id.sample_activity_list_group_item_text)).getText().toString());
		TextView child = list.getChildAt(1).findViewById(R.id.sample_activity_list_child_item_text);
		assertEquals("诗经里的男孩名", child.getText().toString());

		list.getChildAt(1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		AllNiceDetailActivity page = Robolectric.buildActivity(AllNiceDetailActivity.class, intent).setup().get();
		// The first child is expected to load page 1.html under the file base URL.
		assertEquals(Config.URL_API_FILE + "/allnice/1.html", shadowOf((WebView) page.findViewById(R.id.allniceDetail_webview_cordova)).getLastLoadedUrl());
		assertEquals("诗经里的男孩名", ((TextView) page.findViewById(R.id.topBar_title)).getText().toString());

		tab.findViewById(R.id.layout_search).performClick();
		// Passing the first adapter keeps the wait going until the list holds a different adapter
		// instance.
		ExpandableListAdapter refreshed = waitForGroups(list, first);
		assertNotSame(first, refreshed);
		assertEquals(3, refreshed.getGroupCount());
		assertTrue(list.isGroupExpanded(1));
	}

	private static ExpandableListAdapter waitForGroups(ExpandableListView list, ExpandableListAdapter old) throws Exception {
		// Polls up to 100 times, 50 ms apart (about 5 s), until the adapter differs from old and
		// at least two rows are laid out. The sleep lets background loads finish, and idle runs
		// the main-thread work they post. On timeout it still returns the current adapter, so the
		// failure shows up in the assertions that follow.
		for (int i = 0; i < 100 && (list.getExpandableListAdapter() == old || list.getChildCount() < 2); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list.getExpandableListAdapter();
	}
}
