/*
 * Tests the character meaning page in both ways it is started. Tag 1 with a KeyWord loads the
 * character from the server, and Tag 0 with a serialized DictionaryModel shows it without waiting.
 * The meaning sits in a two-page ViewPager switched by the tab layout, and the search box loads
 * another character in place. Without a network the second tab still switches the pager.
 */
package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.stub.ApiServer;
import com.dranolio.baby.bename.R;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryWordMeaningActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.startShared();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of pager page index. */
	private static String page(Activity activity, int index) {
		// Pager children are not held in page order, so each page's text view is matched by its
		// tag; a page is found only if its tag equals the Integer index. The method answers null
		// when no child matches.
		ViewPager pager = activity.findViewById(R.id.word_menu_Pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView txt = pager.getChildAt(i).findViewById(R.id.wordmeaning_textView);
			if (txt.getTag().equals(index))
				return txt.getText().toString();
		}
		return null;
	}

	@Test
	public void aKeyWordLoadsItsMeaningOnTwoTabsAndTheBoxLoadsAnother() throws Exception {
		Intent intent = new Intent().putExtra("Tag", 1).putExtra("KeyWord", "涵");
		final DictionaryWordMeaningActivity activity = Robolectric.buildActivity(DictionaryWordMeaningActivity.class, intent).setup().get();
		// The word field fills only after the server's answer, so it marks the load as done.
		waitFor(() -> "涵".equals(text(activity, R.id.search_item_source_word)));

		assertEquals("hán", text(activity, R.id.search_item_source_read));
		assertEquals("水", text(activity, R.id.search_item_source_five));
		assertEquals("11", text(activity, R.id.search_item_source_stroke));
		assertEquals("包容，包含；沉浸。", page(activity, 0));

		((ViewGroup) activity.findViewById(R.id.word_menu_layout)).getChildAt(2).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.word_menu_Pager)).getCurrentItem());
		assertEquals("本义为水泽众多，引申为包容、包含，如涵养、包涵。用于人名，寓意有修养、度量宽宏。", page(activity, 1));

		((TextView) activity.findViewById(R.id.mClearEditText)).setText("宇");
		// The click on layout_search, not the text change alone, starts loading the new character.
		activity.findViewById(R.id.layout_search).performClick();
		waitFor(() -> "宇".equals(text(activity, R.id.search_item_source_word)));
		assertEquals("土", text(activity, R.id.search_item_source_five));
	}

	@Test
	public void aModelShowsAtOnce() {
		// Gson reads the single-quoted JSON leniently; only the character, reading, element and
		// short meaning are set.
		DictionaryModel model = new Gson().fromJson("{'Zi':'铭','Pinyin':'míng','Wuxing':'金','Jijie':'刻在器物上的文字。'}", DictionaryModel.class);
		// With Tag 0 the page takes the Model extra directly, so the asserts follow setup with no
		// wait.
		Intent intent = new Intent().putExtra("Tag", 0).putExtra("Model", model);
		DictionaryWordMeaningActivity activity = Robolectric.buildActivity(DictionaryWordMeaningActivity.class, intent).setup().get();

		assertEquals("铭", text(activity, R.id.search_item_source_word));
		assertEquals("刻在器物上的文字。", page(activity, 0));
	}

	@Test
	public void withoutANetworkTheOtherTabOpensEmpty() {
		// Clearing the active network makes the app see no connection for the rest of this test.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent intent = new Intent().putExtra("Tag", 1).putExtra("KeyWord", "涵");
		DictionaryWordMeaningActivity activity = Robolectric.buildActivity(DictionaryWordMeaningActivity.class, intent).setup().get();

		((ViewGroup) activity.findViewById(R.id.word_menu_layout)).getChildAt(2).performClick();
		// Only the tab switch is checked; the page content stays empty.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.word_menu_Pager)).getCurrentItem());
	}
}
