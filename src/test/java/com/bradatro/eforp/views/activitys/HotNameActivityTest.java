/*
 * Tests the popular names screen and provides the list helpers that other screen tests import. The
 * helpers wait for a laid-out first page, count rows without header and footer, read the app's
 * toast, pull to refresh and tap the footer. A further helper runs a whole offline-then-online
 * paging check. The tests cover girls' then boys' names, the grid mode with its collapsible
 * detail, and paging up to the last page, where the footer is removed.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.row;
import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.view.CollapseLayout;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotNameActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	/** The list in the PullDownView of that id, once the server's first page is in it and laid out. */
	public static ListView loaded(Activity activity, int id) throws InterruptedException {
		final ListView list = ((PullDownView) activity.findViewById(id)).getListView();
		// Adapter rows alone are not enough: shown must also find row 0 among the children, which
		// means layout has happened.
		waitFor(() -> rows(list) > 0 && shown(list, 0) != null);
		return list;
	}

	/** The on-screen view of a row (laid out and attached, so what it posts runs). */
	public static View shown(ListView list, int position) {
		// Children are indexed from the first visible position with headers included. With one
		// header and the first visible position at 0, row 0 is child 1; an off-screen row gives
		// null.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Rows the adapter shows, without the pull-down header and the footer. */
	public static int rows(ListView list) {
		// With 10 results, one header and one footer, getCount is 12 and rows gives 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The latest toast's text, also of the app's own toast view (toast_custom). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// A custom view is read through its toast_content text; with no toast or no custom view
		// this falls back to the plain toast text.
		return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView(), R.id.toast_content);
	}

	/** Pulls the list down past its header and lets go, as a user does; answers the header. */
	public static View pull(ListView list) {
		// For position 0 the wrapping adapter returns the header view itself, so its tip text
		// reflects the state after the gesture.
		View head = list.getAdapter().getView(0, null, list);
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A drag from y 10 to y 900 pulls well past the header before the release at the same
		// point.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
		return head;
	}

	/** Taps the 查看更多 footer (the list's last row); answers it. */
	public static View more(ListView list) {
		// The last adapter position is the footer view itself, so the caller can read its text
		// after the click.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		return footer;
	}

	/**
	 * Refreshes and loads more without a network (header and footer must go back to rest), then
	 * loads more with it again; answers the list once that page is in.
	 */
	public static ListView moreAfterOffline(Activity activity, int id) throws InterruptedException {
		ListView list = loaded(activity, id);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network both the refresh and the load-more must fail and leave the header
		// and footer at their resting text.
		shadowOf(manager).setActiveNetworkInfo(null);
		View head = pull(list);
		View footer = more(list);
		assertEquals("下拉可以刷新", text(head, R.id.head_tipsTextView));
		assertEquals("查看更多", text(footer, R.id.pulldown_footer_text));
		shadowOf(manager).setActiveNetworkInfo(network);
		// The row count is taken before the online request, so the wait needs real growth as well
		// as the footer back at 查看更多.
		int shown = rows(list);
		more(list);
		waitFor(() -> rows(list) > shown && "查看更多".equals(text(footer, R.id.pulldown_footer_text)));
		return list;
	}

	/** Signs in through the sign-in stand-in as a QQ account, the way 我的 does. */
	public static void login(Activity activity, String uid) throws InterruptedException {
		UMSocialService.setAccount(uid, "宝宝", "http://localhost/photo.png");
		// The AuthPublicMethod instance is created before the static OauthLogin call; the wait
		// ends once a user with an ID is stored in preferences.
		new AuthPublicMethod(activity, new Handler(Looper.getMainLooper()));
		AuthPublicMethod.OauthLogin(SHARE_MEDIA.QQ);
		waitFor(() -> PreferenceUtils.getUser().getID() != null);
	}

	@Test
	public void aPageMissedOfflineIsTheNextOneAsked() throws Exception {
		HotNameActivity activity = Robolectric.buildActivity(HotNameActivity.class).setup().get();

		// Row 10 is the first of page 2, proving the page asked while offline is asked again
		// rather than skipped.
		assertEquals("雨", text(row(moreAfterOffline(activity, R.id.hotname_listview), 10), R.id.hotname_item_firstNameTv));
	}

	@Test
	public void girlsNamesShowThenBoysInAGridWhoseCellOpensItsDetailAndACharacterItsMeaning() throws Exception {
		HotNameActivity activity = Robolectric.buildActivity(HotNameActivity.class).setup().get();
		ListView list = loaded(activity, R.id.hotname_listview);

		// The first page holds 10 rows, and a footer shows while more pages remain.
		assertEquals(10, rows(list));
		assertEquals(1, list.getFooterViewsCount());
		View first = row(list, 0);
		assertEquals("子", text(first, R.id.hotname_item_firstNameTv));
		assertEquals("涵", text(first, R.id.hotname_item_secondNameTv));
		assertEquals("hán", text(first, R.id.hotname_item_sencondNameReadTv));
		assertEquals("11", text(first, R.id.hotname_item_sencondNameStrokeTv));

		((ViewGroup) activity.findViewById(R.id.segment_control)).getChildAt(1).performClick();
		waitFor(() -> "浩".equals(text(row(list, 0), R.id.hotname_item_firstNameTv)));
		// Tapping the second character starts the meaning page with Tag 1 and that character as
		// KeyWord.
		row(list, 0).findViewById(R.id.hotname_item_secondNameTv).performClick();
		Intent meaning = shadowOf(activity).getNextStartedActivity();
		assertEquals(DictionaryWordMeaningActivity.class.getName(), meaning.getComponent().getClassName());
		assertEquals(1, meaning.getIntExtra("Tag", 0));
		assertEquals("宇", meaning.getStringExtra("KeyWord"));

		activity.findViewById(R.id.layout_search).performClick();
		// In grid mode the list has 4 rows; row 1 holds 梓睿 and 俊杰, with its table hidden until a
		// cell is tapped.
		assertEquals(4, rows(list));
		View grid = row(list, 1);
		assertEquals(View.GONE, grid.findViewById(R.id.publicTableLayout).getVisibility());
		assertEquals("梓睿", text(grid, R.id.nameOne));
		assertEquals("俊杰", text(grid, R.id.nameTwo));
		// Tapping the second cell opens the detail layout with that name's second character's
		// reading.
		grid.findViewById(R.id.name_layoutTwo).performClick();
		assertEquals(CollapseLayout.State.Open, ((CollapseLayout) grid.findViewById(R.id.gridDetailLayout)).state);
		assertEquals("jié", text(grid, R.id.gridname_item_sencondNameReadTv));
	}

	@Test
	public void pagesAppendUpToTheLastOneAndThenTheFooterGoes() throws Exception {
		HotNameActivity activity = Robolectric.buildActivity(HotNameActivity.class).setup().get();
		ListView list = loaded(activity, R.id.hotname_listview);

		for (int page = 2; page <= 7; page++) {
			// Each tap adds a page of 10, capped at 67. Pages 2 to 6 give 20 to 60 rows, and page
			// 7 gives min(70, 67) = 67.
			final int shown = Math.min(10 * page, 67);
			list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
			waitFor(() -> rows(list) == shown);
		}
		// Once the last page is in, the footer is removed.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("雨涵", text(row(list, 2), R.id.hotname_item_firstNameTv) + text(row(list, 2), R.id.hotname_item_secondNameTv));
	}
}
