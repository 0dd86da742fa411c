/*
 * Shows the About screen. It reuses the shared top bar, hides its edit box and search area, and
 * shows the version from Config with a fixed HTML message. The back area calls onBackPressed.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.dranolio.baby.bename.R;

public class AboutUsActivity extends BaseActivity {

	private TextView topBar_title, Versiontxt, title_content , aboutInfo;
	private LinearLayout layout_back, layout_search, topbar_LinearLayout;
	private SegmentControl mSegmentControl;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {

		// The layout must be set before any findViewById, or the lookups return null.
		setContentView(R.layout.activity_about_us);
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		findViewById(R.id.mClearEditText).setVisibility(View.GONE);
		// INVISIBLE keeps the search area's space in the bar, unlike the GONE edit box, so the
		// other bar items keep their places.
		layout_search.setVisibility(View.INVISIBLE);

		topBar_title = (TextView) findViewById(R.id.topBar_title);
		aboutInfo= (TextView) findViewById(R.id.aboutInfo);
		Versiontxt = (TextView) findViewById(R.id.Versiontxt);
		Versiontxt.setText("V" + Config.APP_VERSION);
		topBar_title.setText("关于我们");
		topBar_title.setVisibility(View.VISIBLE);

		String content = "如果您对我们的产品有不同意见，请及时反馈给我们或者去相应的下载市场评论，我们会根据您的反馈，在下一版本做出相应的调整和更新。<br>在此“起名吧”祝您幸福安康！";
		// Html.fromHtml turns the <br> into a line break in the TextView.
		aboutInfo.setText(Html.fromHtml(content));
		layout_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

	}

	/**
	 * Nothing happens on this BaseActivity callback.
	 */
	@Override
	public void onWaveTouchUp(View target, Point locationInView,
			Point locationInScreen) {

	}

}
