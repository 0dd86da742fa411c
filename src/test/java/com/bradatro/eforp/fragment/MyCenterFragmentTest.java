/*
 * Tests the 我的 tab (fragment 3) of MainActivity. Each test first sets, through
 * UMSocialService.setAccount, the account the social login returns (or none), then builds a fresh
 * main screen with myCenter. Covered are: QQ login saving the user and showing name and photo; the
 * same login after another screen has bound AuthPublicMethod; Sina login failing without an
 * account; logout through the confirm dialog; and the share, rate, feedback and about rows.
 * waitFor advances the main looper while background image loads finish.
 */
package com.bradatro.eforp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.eforp.models.UserModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activitys.AboutUsActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.MoreAppActivityTest;
import com.bradatro.eforp.views.activitys.SongsNameActivity;
import com.dranolio.baby.bename.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {
	/**
	 * Set by myCenter; tests read it only after calling myCenter.
	 */
	private MainActivity main;

	@Before
	public void newImageLoader() throws Exception {
		// Runs MoreAppActivityTest's newImageLoader set-up before each test.
		new MoreAppActivityTest().newImageLoader();
	}

	/** The 我的 tab of the main screen, as a tap on it shows it. */
	private View myCenter() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.menu_view[3].performClick();
		// Idling after the tap lets the fragment's posted work run before its view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return main.fragmentsList.get(3).getView();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Makes up to 200 tries, each sleeping 20 ms of real time and advancing the looper 50 ms
		// (about 4 s real time). If the condition still fails, it stops with "not shown in time".
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("not shown in time", done.getAsBoolean());
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int photoColour(View page) {
		ImageView photo = page.findViewById(R.id.center_photo);
		// Samples pixel (24, 24) of the photo bitmap. The drawable must be a BitmapDrawable at
		// each check, or the cast throws out of waitFor instead of retrying.
		return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(24, 24);
	}

	@Test
	public void qqLoginSavesTheUserAndShowsNameAndPhoto() throws Exception {
		UMSocialService.setAccount("qq-20001", "小雨", Config.URL_API_MOREAPP_FILE + "/icons/calendar.png");
		View page = myCenter();
		// Before any login, the name field reads 快捷登录.
		assertEquals("快捷登录", text(page, R.id.userName));

		page.findViewById(R.id.center_photo).performClick(); // opens the login buttons
		// The 600 ms idle lets the login buttons finish opening before the QQ tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		page.findViewById(R.id.center_qq).performClick();

		waitFor(() -> photoColour(page) == 0xFFEF5350); // the account's photo from the server
		assertEquals("小雨", text(page, R.id.userName));
		assertEquals("注销账号", text(page, R.id.zhuxiao));
		UserModel user = PreferenceUtils.getUser();
		assertEquals("qq-20001", user.getAcount());
		// A QQ login is stored with fromType "1", and the server gives it a non-empty ID.
		assertEquals("1", user.getFromType());
		assertFalse(user.getID().isEmpty());
	}

	@Test
	public void qqLoginAfterAnotherScreenBoundTheShareStillShowsTheUser() throws Exception {
		UMSocialService.setAccount("qq-20002", "小风", Config.URL_API_MOREAPP_FILE + "/icons/calendar.png");
		View page = myCenter();
		Robolectric.buildActivity(SongsNameActivity.class).setup(); // binds AuthPublicMethod to itself for its share

		page.findViewById(R.id.center_photo).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		page.findViewById(R.id.center_qq).performClick();

		waitFor(() -> photoColour(page) == 0xFFEF5350); // and ends the photo's request before the next test
		assertEquals("小风", text(page, R.id.userName));
		assertEquals("注销账号", text(page, R.id.zhuxiao));
	}

	@Test
	public void withNoAccountTheSinaAuthorisationFails() throws Exception {
		UMSocialService.setAccount(null, null, null);
		View page = myCenter();

		page.findViewById(R.id.center_photo).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		page.findViewById(R.id.center_photo).performClick(); // opened: the photo is Sina's button

		assertEquals("授权失败...", ShadowToast.getTextOfLatestToast());
		assertEquals("快捷登录", text(page, R.id.userName));
		// With nobody saved, getUser returns a model whose ID is null.
		assertNull(PreferenceUtils.getUser().getID());
	}

	@Test
	public void logoutAfterTheConfirmDialogForgetsTheUser() throws Exception {
		UserModel user = new UserModel();
		user.setID("7");
		user.setName("小雨");
		user.setPhoto(Config.URL_API_MOREAPP_FILE + "/icons/calendar.png");
		// The user is saved before myCenter, so the tab opens already logged in.
		PreferenceUtils.setUser(user);
		View page = myCenter();
		assertEquals("小雨", text(page, R.id.userName));
		assertEquals("注销账号", text(page, R.id.zhuxiao));

		// tableRow7 is the row labelled 注销账号 while logged in; after logout its label reads 退出应用.
		page.findViewById(R.id.tableRow7).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("注销账号？", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		dialog.findViewById(R.id.confirm_button).performClick();

		assertEquals("快捷登录", text(page, R.id.userName));
		assertEquals("退出应用", text(page, R.id.zhuxiao));
		assertNull(PreferenceUtils.getUser().getID());
		// Confirming logout must not finish the main screen.
		assertFalse(main.isFinishing());
	}

	@Test
	public void shareRateFeedbackAndAboutRows() throws Exception {
		View page = myCenter();

		page.findViewById(R.id.tableRow3).performClick();
		// The share row fills share content on AuthPublicMethod's static controller; here the QQ
		// entry is checked.
		BaseShareContent qq = AuthPublicMethod.mController.getShareContent(SHARE_MEDIA.QQ);
		assertEquals("起好名，好起名", qq.getTitle());
		assertTrue(qq.getShareContent().startsWith("在线字典，生辰八字"));

		page.findViewById(R.id.tableRow4).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.eforp.wrh.interesting", rate.getData().toString());

		page.findViewById(R.id.tableRow5).performClick();
		// The feedback row is checked through the first log entry under the FeedbackAgent tag.
		assertEquals("startFeedbackActivity MainActivity", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);

		page.findViewById(R.id.tableRow6).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
		AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		// The expected version is read from package info, so the check follows the build's
		// versionName.
		String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertEquals("V" + version, ((TextView) aboutUs.findViewById(R.id.Versiontxt)).getText().toString());
	}
}
