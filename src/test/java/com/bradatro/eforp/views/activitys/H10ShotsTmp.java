package com.bradatro.eforp.views.activitys;

import static com.bradatro.eforp.views.activitys.DictionaryActivityTest.waitFor;
import static com.bradatro.eforp.views.activitys.HotNameActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradatro.eforp.stub.ApiServer;
import com.bradatro.eforp.models.SurnameModelManager;
import com.dranolio.baby.bename.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H10ShotsTmp {
	@BeforeClass
	public static void s() throws Exception { ApiServer.startShared(); }

	static void shot(Activity a, String name) throws Exception {
		for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5); }
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/h10/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}

	@Test
	public void shots() throws Exception {
		HotNameActivity hot = Robolectric.buildActivity(HotNameActivity.class).setup().get();
		ListView l = loaded(hot, R.id.hotname_listview);
		shot(hot, "hot_list");
		hot.findViewById(R.id.layout_search).performClick();
		shot(hot, "hot_grid0");
		shown(l, 0).findViewById(R.id.name_layoutOne).performClick();
		shot(hot, "hot_grid");
		for (int i = 0; i < l.getChildCount(); i++) { View c = l.getChildAt(i); System.out.println("CHILD " + i + " " + c.getClass().getSimpleName() + " top=" + c.getTop() + " h=" + c.getHeight() + " w=" + c.getWidth() + " vis=" + c.getVisibility() + " anim=" + c.getAnimation() + " alpha=" + c.getAlpha() + " tx=" + c.getTranslationX()); }
		System.out.println("LIST first=" + l.getFirstVisiblePosition() + " count=" + l.getCount() + " h=" + l.getHeight());
		SongsNameActivity songs = Robolectric.buildActivity(SongsNameActivity.class).setup().get();
		l = loaded(songs, R.id.hotname_listview);
		shown(l, 0).performClick();
		shot(songs, "songs");
		SurnameModelManager.surnameModelManager = null;
		SurnameActivity sur = Robolectric.buildActivity(SurnameActivity.class).setup().get();
		loaded(sur, R.id.surname_ListView);
		shot(sur, "surname");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurnameDetailActivity.class).putExtra("Tag", 0).putExtra("SurnameID", "1");
		SurnameDetailActivity d = Robolectric.buildActivity(SurnameDetailActivity.class, intent).setup().get();
		l = loaded(d, R.id.surnameDetail_listview);
		((ViewGroup) d.findViewById(R.id.segment_control)).getChildAt(1).performClick();
		shot(d, "detail");
		FiveLineActivity f = Robolectric.buildActivity(FiveLineActivity.class).setup().get();
		loaded(f, R.id.fiveline_listview);
		shot(f, "five");
		login(hot, "shots");
		CollectNameActivity c = Robolectric.buildActivity(CollectNameActivity.class).setup().get();
		shot(c, "collect");
	}
}
