/*
 * Runs the collect-name flow end to end against the shared stub API server. It reuses helpers from
 * HotNameActivityTest and DictionaryActivityTest to log in, wait for lists and read rows. A long
 * press on a name asks a confirm question, and answering 确定 adds or removes the collection entry.
 * CollectNameActivity then lists what the signed-in user holds, and each test that signs in uses a
 * user ID of its own.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.loaded;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.login;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.rows;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.shown;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.text;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectNameActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	/** Long-presses the view and answers 确定 in the confirm dialog, which must ask that question. */
	static void collect(View pressed, String question) {
		pressed.performLongClick();
		// The latest dialog is the confirm box opened by the long press; its content_text must
		// match the expected question.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.content_text));
		dialog.findViewById(R.id.confirm_button).performClick();
	}

	@Test
	public void aSignedInUserCollectsAHotNameAndFindsItInTheCollection() throws Exception {
		HotNameActivity hot = Robolectric.buildActivity(HotNameActivity.class).setup().get();
		login(hot, "collector-1");
		ListView list = loaded(hot, R.id.hotname_listview);
		// The first hot name is the one collected.
		View row = shown(list, 0);

		collect(row.findViewById(R.id.publicTableLayout), "是否收藏？");
		waitFor(() -> "已收藏".equals(toast()));
		// After the success toast, the row shows its collected icon.
		assertEquals(View.VISIBLE, row.findViewById(R.id.isListCollectIcon).getVisibility());

		CollectNameActivity mine = Robolectric.buildActivity(CollectNameActivity.class).setup().get();
		ListView collection = loaded(mine, R.id.surnameDetail_listview);
		// Only the one collected name is listed, split into two characters, with the
		// third-character field hidden.
		assertEquals(1, rows(collection));
		View name = shown(collection, 0);
		assertEquals("子", text(name, R.id.surnameDetail_item_firstNameTv));
		assertEquals("涵", text(name, R.id.surnameDetail_item_secondNameTv));
		assertEquals(View.GONE, name.findViewById(R.id.surnameDetail_item_lastNameTv).getVisibility());
	}

	@Test
	public void withoutSigningInALongPressOnlyAsksToLogIn() throws Exception {
		HotNameActivity hot = Robolectric.buildActivity(HotNameActivity.class).setup().get();
		ListView list = loaded(hot, R.id.hotname_listview);

		// Without a login, the long press shows only a toast and opens no dialog.
		shown(list, 0).findViewById(R.id.publicTableLayout).performLongClick();
		assertEquals("请先登录", toast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aDoubleNameCollectedFromASurnameShowsInTheGridWithItsThirdCharacterAndUncollectingTakesItOut() throws Exception {
		// Opens the name list of surname ID 1 for a freshly signed-in user.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurnameDetailActivity.class)
				.putExtra("Tag", 0).putExtra("SurnameID", "1");
		SurnameDetailActivity detail = Robolectric.buildActivity(SurnameDetailActivity.class, intent).setup().get();
		login(detail, "collector-2");
		ListView names = loaded(detail, R.id.surnameDetail_listview);
		((ViewGroup) detail.findViewById(R.id.segment_control)).getChildAt(1).performClick();
		// The second segment switches the list to names with a third character; the wait ends once
		// the first row shows 宇 there.
		waitFor(() -> rows(names) > 0 && shown(names, 0) != null && "宇".equals(text(shown(names, 0), R.id.surnameDetail_item_lastNameTv)));
		collect(shown(names, 0).findViewById(R.id.publicLinearLayout), "是否收藏？");
		waitFor(() -> "已收藏".equals(toast()));

		CollectNameActivity mine = Robolectric.buildActivity(CollectNameActivity.class).setup().get();
		ListView list = loaded(mine, R.id.surnameDetail_listview);
		// The collection row shows the third character's stroke count, 6.
		assertEquals("6", text(shown(list, 0), R.id.surnameDetail_item_lastNameStrokeTv));
		// Tapping layout_search switches the collection to its grid, and the wait ends when the
		// grid becomes visible.
		mine.findViewById(R.id.layout_search).performClick();
		waitFor(() -> shown(list, 0).findViewById(R.id.grid_layout).getVisibility() == View.VISIBLE);
		View grid = shown(list, 0);
		assertEquals("李浩宇", text(grid, R.id.nameOne));
		assertEquals(View.VISIBLE, grid.findViewById(R.id.isGridCollectIconOne).getVisibility());
		// One tap on a grid name shows its stroke count, and the second tap toggles it back before
		// the name is uncollected.
		grid.findViewById(R.id.name_layoutOne).performClick();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.gridDetail_item_lastNameStrokeTv).getVisibility());
		assertEquals("6", text(grid, R.id.gridDetail_item_lastNameStrokeTv));
		grid.findViewById(R.id.name_layoutOne).performClick();

		// Long-pressing a collected name asks 取消收藏, and confirming removes it, leaving the list
		// empty.
		collect(grid.findViewById(R.id.name_layoutOne), "取消收藏");
		waitFor(() -> "已取消收藏".equals(toast()));
		assertEquals(0, rows(list));
	}

	@Test
	public void anEmptyCollectionSaysThereIsNoData() throws Exception {
		CollectNameActivity mine = Robolectric.buildActivity(CollectNameActivity.class).setup().get();

		// With no signed-in user the list stays empty and the no-data toast appears.
		waitFor(() -> "没有数据啦".equals(toast()));
		assertEquals(0, rows(((PullDownView) mine.findViewById(R.id.surnameDetail_listview)).getListView()));
	}

	@Test
	public void aNameTakenOutElsewhereLeavesTheCollectionOnRefresh() throws Exception {
		HotNameActivity hot = Robolectric.buildActivity(HotNameActivity.class).setup().get();
		login(hot, "collector-3");
		View row = shown(loaded(hot, R.id.hotname_listview), 0);
		collect(row.findViewById(R.id.publicTableLayout), "是否收藏？");
		waitFor(() -> "已收藏".equals(toast()));
		CollectNameActivity mine = Robolectric.buildActivity(CollectNameActivity.class).setup().get();
		ListView collection = loaded(mine, R.id.surnameDetail_listview);

		// Uncollecting from the hot-name row and then pulling to refresh the collection must drop
		// the name there too.
		collect(row.findViewById(R.id.publicTableLayout), "取消收藏");
		waitFor(() -> "已取消收藏".equals(toast()));
		HotNameActivityTest.pull(collection);
		waitFor(() -> rows(collection) == 0);
	}
}
