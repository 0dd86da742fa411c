/*
 * Robolectric checks of the main screen: its four tabs switch the view pager and recolour their
 * titles and icons, and the back key asks before exiting. Each test builds its own MainActivity
 * through setup(), and ApiServer.startShared() runs once before any test in the class. The title
 * helper reads a tab's title view, and the icon helper reads the resource id that a tab's icon
 * drawable was created from.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.stub.ApiServer;
import com.dranolio.baby.bename.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	@Test
	public void tappingATabSwitchesPageIconAndColour() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup menu = activity.findViewById(R.id.menu_layout);
		// The menu layout must hold exactly four tab views, in order.
		assertEquals(4, menu.getChildCount());
		// The four titles are joined with spaces so that one assert checks their text and their
		// order.
		assertEquals("首頁 大全 知识 我的", title(menu, 0).getText() + " " + title(menu, 1).getText() + " "
				+ title(menu, 2).getText() + " " + title(menu, 3).getText());

		menu.getChildAt(2).performClick();

		// mPager is read through the class, not through this activity instance.
		assertEquals(2, MainActivity.mPager.getCurrentItem());
		// The knowledge page at index 2 must actually be shown, not just selected.
		assertTrue(activity.findViewById(R.id.knowledge_jinji).isShown());
		int red = activity.getResources().getColor(R.color.zhushou_buttonbg_hong);
		assertEquals(red, title(menu, 2).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.app_gray), title(menu, 0).getCurrentTextColor());
		// The icon helper compares resource ids: the tapped tab shows its _y drawable, and the
		// others keep their _n drawable.
		assertEquals(R.drawable.menu_knowledge_y, icon(menu, 2));
		assertEquals(R.drawable.menu_home_n, icon(menu, 0));
	}

	@Test
	public void backAsksAndExitClosesEveryScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

		// onKeyDown is called directly with a back key-down event, so only the activity's own key
		// handling is exercised.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("退出应用？", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		// Showing the dialog alone must not finish the activity; only the confirm button does.
		assertFalse(main.isFinishing());
		TextView exit = dialog.findViewById(R.id.confirm_button);
		assertEquals("退出", exit.getText().toString());
		exit.performClick();

		assertTrue(main.isFinishing());
		// AboutUsActivity is never touched after setup, so its finishing shows that exit closes
		// every open activity, not only the main one.
		assertTrue(about.isFinishing());
	}

	private static TextView title(ViewGroup menu, int i) {
		return menu.getChildAt(i).findViewById(R.id.menu_title);
	}

	private static int icon(ViewGroup menu, int i) {
		// getCreatedFromResId is Robolectric's record of the resource id the drawable was loaded
		// from.
		return shadowOf(((ImageView) menu.getChildAt(i).findViewById(R.id.menu_icon)).getDrawable()).getCreatedFromResId();
	}
}
