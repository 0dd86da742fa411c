package com.bradatro.eforp.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.views.activitys.AboutUsActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.MoreAppActivity;
import com.dranolio.baby.bename.R;
import com.umeng.socialize.controller.UMSocialService;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
public class H12ShotsTmp {
	static void idle() throws Exception { for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30); } }
	static void shot(View v, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream o = new FileOutputStream("/tmp/h12shots/" + name + ".png"); b.compress(Bitmap.CompressFormat.PNG, 100, o); o.close();
	}
	@Test
	public void shots() throws Exception {
		new com.bradatro.eforp.views.activitys.MoreAppActivityTest().newImageLoader();
		PreferenceUtils.setIsUpdate("true");
		UMSocialService.setAccount("qq-1", "小雨", Config.URL_API_MOREAPP_FILE + "/icons/calendar.png");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		shot(d.getWindow().getDecorView(), "update");
		d.dismiss();
		main.menu_view[3].performClick();
		idle();
		shot(main.getWindow().getDecorView(), "mycenter");
		View page = main.fragmentsList.get(3).getView();
		page.findViewById(R.id.center_photo).performClick();
		idle();
		shot(main.getWindow().getDecorView(), "mycenter_open");
		page.findViewById(R.id.center_qq).performClick();
		idle();
		shot(main.getWindow().getDecorView(), "mycenter_in");
		Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		idle();
		shot(more.getWindow().getDecorView(), "moreapp");
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		idle();
		shot(about.getWindow().getDecorView(), "about");
	}
}
