/*
 * Robolectric checks of the names listed for one surname, opened by an intent with Tag and
 * SurnameID extras of the kind SurnameActivity sends. The second segment switches from single
 * names to double names with each character's stroke count. Clicking layout_search turns the rows
 * into grid items. Rows are read through shared helpers, and the stub server starts once for the
 * class.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.loaded;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.rows;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradatro.eforp.stub.ApiServer;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurnameDetailActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Test
	public void aSurnamesSingleNamesShowThenDoubleNamesWithEachCharactersStrokes() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurnameDetailActivity.class)
				.putExtra("Tag", 0).putExtra("SurnameID", "1");
		// Robolectric hands this intent to the activity as its getIntent().
		SurnameDetailActivity activity = Robolectric.buildActivity(SurnameDetailActivity.class, intent).setup().get();
		ListView list = loaded(activity, R.id.surnameDetail_listview);

		View single = row(list, 0);
		assertEquals("李", text(single, R.id.surnameDetail_item_firstNameTv));
		assertEquals("浩", text(single, R.id.surnameDetail_item_secondNameTv));
		// A single name has no third character, so that view is GONE.
		assertEquals(View.GONE, single.findViewById(R.id.surnameDetail_item_lastNameTv).getVisibility());
		// One footer view is in place once the first page has loaded.
		assertEquals(1, list.getFooterViewsCount());

		((ViewGroup) activity.findViewById(R.id.segment_control)).getChildAt(1).performClick();
		// The switch reloads the list; waiting for 宇 in row 0's third-character view tells the
		// double-name page apart from the old one.
		waitFor(() -> rows(list) > 0 && "宇".equals(text(row(list, 0), R.id.surnameDetail_item_lastNameTv)));
		View full = row(list, 0);
		// These are the stroke counts of 李, 浩 and 宇, shown as text.
		assertEquals("7", text(full, R.id.surnameDetail_item_firstNameStrokeTv));
		assertEquals("10", text(full, R.id.surnameDetail_item_sencondNameStrokeTv));
		assertEquals("6", text(full, R.id.surnameDetail_item_lastNameStrokeTv));

		activity.findViewById(R.id.layout_search).performClick();
		// Row 0 is read again because the grid change gives the list new row views.
		View grid = row(list, 0);
		assertEquals("李浩宇", text(grid, R.id.nameOne));
		// Tapping the first grid cell fills that cell's stroke details inside the same row view.
		grid.findViewById(R.id.name_layoutOne).performClick();
		assertEquals("6", text(grid, R.id.gridDetail_item_lastNameStrokeTv));
	}

	@Test
	public void aPageMissedOfflineIsTheNextOneAsked() throws Exception {
		Intent intent = new Intent().putExtra("Tag", 0).putExtra("SurnameID", "1");
		SurnameDetailActivity activity = Robolectric.buildActivity(SurnameDetailActivity.class, intent).setup().get();

		// Row 10, the first of the second page, must come from the page that was missed offline.
		assertEquals("峰", text(row(HotNameActivityTest.moreAfterOffline(activity, R.id.surnameDetail_listview), 10), R.id.surnameDetail_item_secondNameTv));
	}
}
