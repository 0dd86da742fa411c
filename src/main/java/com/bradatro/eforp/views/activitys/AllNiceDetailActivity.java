/*
 * Shows one entry's page in a WebView, built from Config.URL_API_FILE plus the Url extra. Creation
 * binds the top bar and floating buttons, adds a banner and may schedule an interstitial ad. It
 * then configures the WebView before initData loads the page, and the refresh area runs initData
 * again. Each finished page hides the progress dialog and, when isClearHistory is set, clears the
 * WebView history once. Pause and resume report the page to MobclickAgent.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.HashMap;

public class AllNiceDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout layout_back, layout_search;

	/**
	 * When true, the next finished page clears the WebView history and resets this flag to false.
	 */
	protected boolean isClearHistory=false;

	private TextView topBar_title;
	private ImageView layout_right_icon;
	private ClearEditText mClearEditText;
	// ==========================================================
	private Activity myActivity;

	private AuthPublicMethod mPublicMethod;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_allnice);
		myActivity = this;

		initView();
		initData();
	}

	/**
	 * 页面地址，拼接在 Config.URL_API_FILE 之后
	 */
	private  String Url;


	private void initView() {

		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		layout_right_icon.setImageResource(R.drawable.refreshicon_titlebar);
		topBar_title = (TextView) findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		String title = getIntent().getStringExtra("Title");
		// A null or empty Title extra gives a blank title; initData later overwrites it with the
		// lowercase title extra.
		topBar_title.setText(Utils.isEmpty(title) ?"":title);
		topBar_title.setVisibility(View.VISIBLE);
		layout_search.setVisibility(View.VISIBLE);
		mClearEditText.setVisibility(View.GONE);

		action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_c = (FloatingActionButton) findViewById(R.id.action_c);

		// webView must be set before initWebView and initData use it.
		webView = (WebView) findViewById(R.id.allniceDetail_webview_cordova);

		//设置广告
		Utils.addAdv(this,null, PreferenceUtils.getBannerIDetail());

		//插页广告
		Long elapsedMinutes= (System.currentTimeMillis()-PreferenceUtils.getInsetShowTime())/60000;
		// Whole minutes since the last interstitial: over 3 shows it, and so does 0 (under a
		// minute, for example 30 s). For example, 5 minutes shows the ad and 2 minutes skips it.
		// The stored time is reset before the ad is scheduled.
		if (elapsedMinutes>3 || elapsedMinutes==0){
			PreferenceUtils.setInsetShowTime(System.currentTimeMillis());
			// Posted on a view, so after 3000 ms the ad call runs on the UI thread.
			layout_back.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utils.AddInterstitialAD(myActivity);
				}
			},3*1000);

		}

		// Settings and the client are applied before initData's first loadUrl.
		initWebView();
		initEvent();
	}


	private void initEvent() {

		action_a.setOnClickListener(this);
		action_b.setOnClickListener(this);
		action_c.setOnClickListener(this);

		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);

	}

	private void initData() {
		mPublicMethod = new AuthPublicMethod(myActivity, null);

		Url=getIntent().getStringExtra("Url");
		topBar_title.setText(getIntent().getStringExtra("title"));
		webView.loadUrl(Config.URL_API_FILE + Url);
	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			// 返回按钮
			case R.id.layout_back:
				onBackPressed();
				break;

			//刷新
			case R.id.layout_search:
				// Refresh reads the extras again, recreates the share helper and reloads the page.
				initData();
				break;

			case R.id.action_a:
				if (null == mPublicMethod) {
					mPublicMethod = new AuthPublicMethod(myActivity, null);
				}
				HashMap<String, String> parmas = new HashMap<String, String>();
				parmas.put("content", "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
				parmas.put("title", "起好名，好起名");
				parmas.put("targetUrl", "http://www.baidu.com");
				mPublicMethod.setShareContent(parmas, true);
				break;

			case R.id.action_b:
				Intent intent = new Intent(myActivity,BirthSearchActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.action_c:
				Intent intent2 = new Intent(myActivity,DictionaryActivity.class);
				startActivity(intent2);
				finish();
				break;

		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {

	}



	protected WebView webView;
	/**
	 * web设置
	 */
	public void initWebView()
	{

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true stops the WebView from loading the URL, so links that contain
				// backtonative, __type or DownFile are not opened here; all other URLs load inside
				// this WebView.
				return (url.indexOf("backtonative") > -1) || (url.indexOf("__type") > -1) || (url.indexOf("DownFile") > -1);
			}

			public void onLoadResource(WebView view, String url)
			{
				super.onLoadResource(view, url);
			}

			public void onPageFinished(WebView view, String url)
			{
				hideProgressDialog();
				if (isClearHistory)
				{
					// clearHistory runs after the load, so the page just loaded becomes the start
					// of the back list.
					webView.clearHistory();
					isClearHistory = false;
				}
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	protected Object activityResultKeepRunning;
	protected  Object keepRunning;

	@Override
	protected void onPause() {
		super.onPause();

		// Page end is reported before the session pause, and onResume reports them in the mirror
		// order.
		MobclickAgent.onPageEnd("AllNiceDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AllNiceDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key runs onBackPressed here on key down, and the event then still goes to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			this.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
