/*
 * Shows one of seven fixed knowledge pages in a WebView, chosen by the integer "Tag" intent extra,
 * and sets a matching title bar text. onMainCreate inflates the layout, runs initView to find the
 * views, set up the WebView and attach listeners, then runs initData, which needs webView,
 * topBar_title and layout_search to exist already. The title bar's refresh control runs initData
 * again to reload the same page. The three floating buttons either open the share panel or open
 * the birth-search or dictionary screen and finish this one.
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

public class KnowledgeDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView layout_right_icon;
	private ClearEditText mClearEditText;
	private Activity myActivity;
	private LinearLayout layout_back;
	private LinearLayout layout_search;
	private AuthPublicMethod mPublicMethod;
	private String Url;
	private TextView topBar_title;
	protected WebView webView;
	/**
	 * When true, the next finished page load clears the WebView's back history and resets the
	 * flag, so the clearing happens once for each time the flag is set.
	 */
	protected boolean isClearHistory = false;
	/**
	 * Page selector read from the intent. Values 0 to 6 each map to one page; any other value
	 * loads nothing and leaves the title text unchanged.
	 */
	private int Tag = 0;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_knowledgedetail);
		myActivity = this;
		initView();
		initData();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		
		// The search button's image becomes a refresh icon, while its container layout_search is
		// the click target that reloads the page.
		layout_right_icon.setImageResource(R.drawable.refreshicon_titlebar);

		// The search field is hidden and the page title is shown in its place.
		mClearEditText.setVisibility(View.GONE);

		topBar_title = (TextView) findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.knowledgeDetail_webview_cordova);
		initWebView();
		action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_c = (FloatingActionButton) findViewById(R.id.action_c);
		// The banner id comes from the preference that MainActivity.initUm saves from the online
		// "bannerIDHome" parameter.
		Utils.addAdv(this, null, PreferenceUtils.getBannerIDHome());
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
		// Created here, and created again in onClick if it is still null when sharing.
		mPublicMethod = new AuthPublicMethod(myActivity, null);
		// The extra defaults to 0 when it is absent, so a caller that passes no Tag gets the first
		// page.
		Tag = getIntent().getIntExtra("Tag", 0);
		// Each case loads a file under Config.URL_API_FILE + "/files/"; for example, Tag 3 loads
		// that base followed by "/files/shichen.html".
		switch (Tag) {
		case 0:
			webView.loadUrl(Config.URL_API_FILE + "/files/jinji.html");
			topBar_title.setText("取名禁忌");
			break;
		case 1:
			webView.loadUrl(Config.URL_API_FILE + "/files/qiyuan.html");
			topBar_title.setText("姓氏起源");
			break;
		case 2:
			webView.loadUrl(Config.URL_API_FILE + "/files/shengxiao.html");
			topBar_title.setText("生肖起名");
			break;
		case 3:
			webView.loadUrl(Config.URL_API_FILE + "/files/shichen.html");
			topBar_title.setText("时辰");
			break;
		case 4:
			webView.loadUrl(Config.URL_API_FILE + "/files/ganzhi.html");
			topBar_title.setText("天干地支");
			break;
		case 5:
			webView.loadUrl(Config.URL_API_FILE + "/files/shengchenbazi.html");
			topBar_title.setText("生辰八字");
			// Only this page makes the refresh control visible; the other cases leave it as the
			// layout defines it.
			layout_search.setVisibility(View.VISIBLE);
			break;
		case 6:
			webView.loadUrl(Config.URL_API_FILE + "/files/wuxingzhishi.html");
			topBar_title.setText("五行知识");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.layout_search:
			// Refresh runs initData again, which reloads the page for the same Tag and also
			// replaces mPublicMethod.
			initData();
			break;
		case R.id.action_a:
			if (mPublicMethod == null) {
				mPublicMethod = new AuthPublicMethod(myActivity, null);
			}
			// The share panel receives the three keys content, title and targetUrl, and the flag
			// true is passed as given.
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("content", "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
			parmas.put("title", "起好名，好起名");
			parmas.put("targetUrl", "http://www.baidu.com");
			mPublicMethod.setShareContent(parmas, true);
			break;
		case R.id.action_b:
			mIntent = new Intent(myActivity, BirthSearchActivity.class);
			startActivity(mIntent);
			// Finishing after the start means that pressing back on the new screen does not return
			// to this page.
			finish();
			break;
		case R.id.action_c:
			mIntent = new Intent(myActivity, DictionaryActivity.class);
			startActivity(mIntent);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onWaveTouchUp(View v, Point locationInView, Point locationInScreen) {

	}

	public void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置编码格式
		webSettings.setDefaultTextEncodingName("GBK");
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Wide viewport with overview mode lays the page out at its own viewport width and then
		// zooms it out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL containing any one of the three markers is swallowed: returning true stops
				// the WebView from loading it, and nothing else here acts on it. Every other URL
				// loads in this WebView.
				if (url.indexOf("backtonative") > -1 || url.indexOf("__type") > -1 || url.indexOf("DownFile") > -1) {
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each page finishes, including reloads started by the refresh control.
				hideProgressDialog();
				if (isClearHistory) {
					webView.clearHistory();
					isClearHistory = false;
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is tracked by hand because MainActivity.initUm turns off automatic activity
		// duration tracking.
		MobclickAgent.onPageStart("KnowledgeDetailActivity");
		MobclickAgent.onResume(this);
		if (webView == null) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs onBackPressed here; other keys go on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
