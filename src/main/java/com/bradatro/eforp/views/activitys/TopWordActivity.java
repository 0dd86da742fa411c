/*
 * Shows a title bar with only the back button and the title "热门", hides the search controls, and
 * hosts a TopWordFragment in R.id.frame; any click this activity handles finishes it.
 */
package com.bradatro.eforp.views.activitys;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bradatro.eforp.fragment.TopWordFragment;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.dranolio.baby.bename.R;

/**
 * 热门汉字排行：顶栏（返回、标题“热门”）下放一个 TopWordFragment。
 */
public class TopWordActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since a window feature cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_topword);
		Utils.changTitleColor(this, R.color.titlebg);
		findViewById(R.id.layout_back).setOnClickListener(this);
		findViewById(R.id.layout_search).setVisibility(View.GONE);
		findViewById(R.id.mClearEditText).setVisibility(View.GONE);
		TextView topBar_title = (TextView) findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("热门");
		// Only on first creation: after a recreation the fragment manager restores the fragment,
		// and adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.frame, new TopWordFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is given this listener, so every click here closes the screen.
		finish();
	}

	@Override
	public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {
	}
}
