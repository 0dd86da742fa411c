/*
 * Robolectric checks of the update prompt that MainActivity shows after asking the server for a
 * version. Confirming downloads the package under a notification, cancelling finishes the
 * activity, and a matching installed version code shows no dialog. The update preference is set to
 * "true" before each test. Because the work runs off the main thread, waitFor polls a condition
 * while running the main looper, and updateDialog uses it to wait for the latest dialog and check
 * its title.
 */
package com.bradatro.eforp.views.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.dranolio.baby.bename.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {

	@Before
	public void updatesAreOn() {
		PreferenceUtils.setIsUpdate("true");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The loop polls up to 500 times at 20 ms each, idling the main looper after every sleep
		// so that posted callbacks run; the final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("not in time", done.getAsBoolean());
	}

	private static Dialog updateDialog() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("版本升级", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
		return dialog;
	}

	@Test
	public void aNewVersionIsDownloadedWithProgressButAnUnsignedPackageIsNotInstalled() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = updateDialog();
		assertEquals("新增诗经楚辞起名，修复已知问题，优化应用性能。", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());

		dialog.findViewById(R.id.confirm_button).performClick();
		// The expected bytes are the file the stub server serves, read from the stubs folder
		// relative to the working directory.
		byte[] served = Files.readAllBytes(new File("stubs/com/bradatro/eforp/stub/www/files/bename.apk").toPath());
		File apk = new File(Config.PATH_TEMP + "bename.apk");
		// The loop waits up to 250 × 20 ms until the temp file is at least as long as the served
		// file.
		for (int i = 0; i < 250 && apk.length() < served.length; i++)
			Thread.sleep(20); // the download runs on its own thread; the main looper is not run yet
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is counted while the main looper has not yet been run.
		assertEquals(1, shadowOf(notifications).size());

		// Idling the main looper now delivers the download's result; the flow must end in the 网络异常
		// toast rather than an installer.
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ShadowToast.shownToastCount()); // once, though the download reported progress several times
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		// The notification is gone once the result has been handled.
		assertEquals(0, shadowOf(notifications).size());
		assertNull(shadowOf(main).getNextStartedActivity()); // no installer
	}

	@Test
	public void cancelClosesTheMainScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cancel button of the update dialog finishes MainActivity itself.
		updateDialog().findViewById(R.id.cancel_button).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theSameVersionAsksNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The installed versionCode is changed through the package manager shadow before the
		// activity is built, so the version check reads the new value.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2; // the server's
		Robolectric.buildActivity(MainActivity.class).setup();
		// The 版本更新 log line on tag eforp marks that the check has finished; only after it does a
		// null latest dialog prove that no prompt was shown, rather than that none had appeared
		// yet.
		waitFor(() -> ShadowLog.getLogsForTag("eforp").stream().anyMatch(log -> log.msg.startsWith("版本更新"))); // the answer came
		assertNull(ShadowDialog.getLatestDialog());
	}
}
