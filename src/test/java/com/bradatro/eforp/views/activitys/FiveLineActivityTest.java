/*
 * Tests the five-element names screen. The boys' list loads first, the element spinner reloads it,
 * and the second tab's fragment loads the girls' list. A keyword from the search box then narrows
 * the girls' list. A second test checks that a page which failed offline is asked again once the
 * network returns. HotNameActivityTest supplies the waits for laid-out rows.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.loaded;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.rows;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.text;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class FiveLineActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Test
	public void boysOfAnElementShowTheGirlsTabLoadsItsPageAndTheKeywordNarrowsIt() throws Exception {
		FiveLineActivity activity = Robolectric.buildActivity(FiveLineActivity.class).setup().get();
		ListView boys = loaded(activity, R.id.fiveline_listview);
		assertEquals("梓", text(row(boys, 0), R.id.hotname_item_firstNameTv));
		// Besides the first name, each row shows the element of the second character.
		assertEquals("金", text(row(boys, 0), R.id.hotname_item_sencondNameFiveTv));

		activity.findViewById(R.id.five_spinner).performClick();
		// The spinner opens a list popup; item 2 picks 水, after which the boys' list reloads for
		// that element.
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
		assertEquals("水", ((TextView) activity.findViewById(R.id.five_spinner)).getText().toString());
		waitFor(() -> "浩".equals(text(row(boys, 0), R.id.hotname_item_firstNameTv)));

		((ViewGroup) activity.findViewById(R.id.word_menu_layout)).getChildAt(2).performClick();
		ViewPager pager = activity.findViewById(R.id.clm_Pager);
		// The girls' list is reached through the pager adapter's item 1 and the root view of that
		// fragment.
		ListView girls = ((PullDownView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView()
				.findViewById(R.id.fiveline_listview)).getListView();
		waitFor(() -> rows(girls) > 0);
		assertEquals("子", text(row(girls, 0), R.id.hotname_item_firstNameTv));

		TextView box = activity.findViewById(R.id.mClearEditText);
		box.setText("萱");
		// The box is made the activity's focused view before the search key action is fired on it.
		shadowOf(activity).setCurrentFocus(box);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The keyword 萱 leaves exactly one row in the girls' list.
		waitFor(() -> rows(girls) == 1);
		assertEquals("雨", text(row(girls, 0), R.id.hotname_item_firstNameTv));
	}

	@Test
	public void aPageThatFailedOfflineIsTheNextOneLoaded() throws Exception {
		FiveLineActivity activity = Robolectric.buildActivity(FiveLineActivity.class).setup().get();
		ListView boys = loaded(activity, R.id.fiveline_listview);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live network info is kept so it can be restored after the offline tap.
		NetworkInfo online = manager.getActiveNetworkInfo();

		shadowOf(manager).setActiveNetworkInfo(null);
		// The last adapter position is the footer; tapping it with no network only shows 网络异常.
		boys.getAdapter().getView(boys.getCount() - 1, null, boys).performClick();
		assertEquals("网络异常", toast());
		shadowOf(manager).setActiveNetworkInfo(online);
		boys.getAdapter().getView(boys.getCount() - 1, null, boys).performClick();
		waitFor(() -> rows(boys) > 10);
		// Row 10 is the first row of page 2, so the failed page is the one loaded after the
		// network returns.
		assertEquals("修", text(row(boys, 10), R.id.hotname_item_firstNameTv));
	}
}
