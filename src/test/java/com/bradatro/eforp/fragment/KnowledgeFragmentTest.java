/*
 * Opens the third tab of MainActivity and clicks each knowledge row. Each started intent is built
 * into a real KnowledgeDetailActivity, and the test checks the URL its web view loaded and its
 * top-bar title. Two further rows must start SurnameStoryActivity with Tag 3, and JokeActivity.
 */
package com.bradatro.eforp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.views.activitys.JokeActivity;
import com.bradatro.eforp.views.activitys.KnowledgeDetailActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.SurnameStoryActivity;
import com.dranolio.baby.bename.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeFragmentTest {

	@Test
	public void eachRowOpensItsPageOrTheStoriesAndJokes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.menu_layout.getChildAt(2).performClick();
		View tab = main.fragmentsList.get(2).getView();
		// rows, pages and titles are parallel: rows[i] must load pages[i].html and show titles[i].
		// Some ids differ from their page names, for example knowledge_wuge maps to ganzhi.
		int[] rows = { R.id.knowledge_jinji, R.id.knowledge_qiyuan, R.id.knowledge_shengxiao, R.id.knowledge_shichen,
				R.id.knowledge_wuge, R.id.knowledge_shuli, R.id.knowledge_wuxing };
		String[] pages = { "jinji", "qiyuan", "shengxiao", "shichen", "ganzhi", "shengchenbazi", "wuxingzhishi" };
		String[] titles = { "取名禁忌", "姓氏起源", "生肖起名", "时辰", "天干地支", "生辰八字", "五行知识" };

		for (int i = 0; i < rows.length; i++) {
			tab.findViewById(rows[i]).performClick();
			// Each click's intent is consumed here, so the next loop pass reads only the intent
			// its own click started.
			KnowledgeDetailActivity page = Robolectric.buildActivity(KnowledgeDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			assertEquals(Config.URL_API_FILE + "/files/" + pages[i] + ".html",
					shadowOf((WebView) page.findViewById(R.id.knowledgeDetail_webview_cordova)).getLastLoadedUrl());
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.topBar_title)).getText().toString());
		}

		tab.findViewById(R.id.knowledge_chuanshuo).performClick();
		Intent stories = shadowOf(main).getNextStartedActivity();
		assertEquals(SurnameStoryActivity.class.getName(), stories.getComponent().getClassName());
		// With a default of 0, a missing Tag extra fails this check.
		assertEquals(3, stories.getIntExtra("Tag", 0));
		tab.findViewById(R.id.knowledge_joke).performClick();
		assertEquals(JokeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
