package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.view.PullDownView;
import com.dranolio.baby.bename.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

	/**
	 * HttpUtil's image loader outlives each test, and the batch of images it last posted to the main
	 * looper dies with that test's looper, after which it delivers no more: each test takes a new one.
	 */
	@Before
	public void newImageLoader() throws Exception {
		// The field is private and static, so reflection clears it before init is called again.
		Field loader = HttpUtil.class.getDeclaredField("mImageLoader");
		loader.setAccessible(true);
		loader.set(null, null);
		HttpUtil.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void listsTheServersAppsWithIconsAndOpensTheTappedOne() throws Exception {
		MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		ListView list = ((PullDownView) activity.findViewById(R.id.moreapp_listview)).getListView();
		View row = null;
		// Up to 100 × 50 ms, about 5 s. Row 1 is read again each round, since the list may rebuild
		// its row views.
		for (int i = 0; i < 100 && (row == null || iconColour(row) != 0xFF5C6BC0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			row = list.getChildCount() > 1 ? list.getChildAt(1) : null; // row 0 is the pull-down header
		}

		assertEquals("更多应用", ((TextView) activity.findViewById(R.id.topBar_title)).getText().toString());
		assertEquals("汉字字典", ((TextView) row.findViewById(R.id.appName)).getText().toString());
		assertEquals(0xFF5C6BC0, iconColour(row)); // the server's dictionary.png, not the logo placeholder
		row.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The tapped row opens a market search for that app's name.
		assertEquals("market://search?q=汉字字典", started.getData().toString());
	}

	private static int iconColour(View row) {
		// Pixel (24, 24) lies inside the icon, so the bitmap must be at least 25 × 25.
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.appIcon)).getDrawable()).getBitmap().getPixel(24, 24);
	}
}
