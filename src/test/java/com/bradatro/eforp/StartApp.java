package com.bradatro.eforp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradatro.eforp.stub.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start the app"), not a test: its name keeps it out of the normal test
 * run. Starts the stub server, creates the manifest's launcher activity, prints the visible texts
 * and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started before the activity so that its first requests reach the stub.
		System.out.println("Stub server: " + ApiServer.startShared());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the class named in the launch intent, so whatever the manifest marks as launcher
		// is started.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// 30 rounds move the main looper on by 3 s in all, and the real 50 ms sleeps give network
		// threads time to post back.
		for (int i = 0; i < 30; i++) {// the server's answers and the banner images (Volley hands images on after 100 ms)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View decor = activity.getWindow().getDecorView();
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("Screen: " + activity.getClass().getName());
		printTexts(decor);
		// The decor's size comes from the qualifiers: 360dp by 760dp at xhdpi gives 720 by 1520
		// px.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// Creates target/ if it is missing, so the first run can write the file.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Skips hidden views and views that are off screen, such as pages the pager is not
		// showing, so only visible text is printed.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
