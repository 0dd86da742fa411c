/*
 * Checks the share action of the floating menu on the knowledge detail page, started with Tag 0.
 * After the tap, the shared social controller must hold the same text and title for QQ, WEIXIN and
 * WEIXIN_CIRCLE. For SINA it must hold that text followed by a newline.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.dranolio.baby.bename.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingShareTest {

	@Test
	public void theFloatingShareButtonHandsTheAppsTextToEveryPlatform() {
		Intent intent = new Intent().putExtra("Tag", 0);
		KnowledgeDetailActivity activity = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();

		((FloatingActionsMenu) activity.findViewById(R.id.multiple_actions)).expand();
		activity.findViewById(R.id.action_a).performClick();

		String text = "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...";
		for (SHARE_MEDIA platform : new SHARE_MEDIA[] { SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE }) {
			// Each platform keeps its own share content in the static controller, so every
			// platform is read separately.
			BaseShareContent content = AuthPublicMethod.mController.getShareContent(platform);
			assertEquals(text, content.getShareContent());
			assertEquals("起好名，好起名", content.getTitle());
		}
		assertEquals(text + "\n", AuthPublicMethod.mController.getShareContent(SHARE_MEDIA.SINA).getShareContent()); // + the stored download link, none yet
	}
}
