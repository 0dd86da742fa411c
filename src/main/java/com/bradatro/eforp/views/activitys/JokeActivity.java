/*
 * Shows a paged list of naming jokes from the server in a pull-down list. It reuses the dictionary
 * word layout, with the search field hidden and a fixed title. initView sets up the views, a
 * banner, a rate-limited interstitial ad and the pull listeners; initData then attaches the
 * adapter and loads page 1. Refresh, load-more and the search area's click all call
 * requestModelsHttp, which shares PageNum, PageCount and models with them and rebuilds the
 * adapter's list from each successful response.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.JokeModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.JokeListAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class JokeActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private LinearLayout layout_back, layout_search;
	private ClearEditText mClearEditText;
	private TextView topBar_title;
	private Activity myActivity;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private JokeListAdapter adapter;
	private ArrayList<JokeModel> models = new ArrayList<JokeModel>();
	/**
	 * Reset to 1 on refresh and raised by onMore. It is lowered again only when the request is
	 * skipped for being offline.
	 */
	private int PageNum = 1;// 当前页码
	/**
	 * Set from the response's Total field and compared with PageNum to decide whether more pages
	 * can be fetched.
	 */
	private int PageCount = 0;// 总页数

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_dictionary_word);
		myActivity = this;
		setNeedBackGesture(true);
		initView();
		initData();
	}

	
	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		layout_search.setVisibility(View.INVISIBLE);
		mClearEditText.setVisibility(View.GONE);
		topBar_title =(TextView) findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("取名段子");

		mPullDownView = (PullDownView) findViewById(R.id.dictionary_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(
				getResources().getColor(R.color.gray)));
		listView.setDividerHeight(1);

		Utils.addAdv(this, null, PreferenceUtils.getBannerIDetail());
		// 距上次插屏广告的分钟数
		Long elapsedMinutes = (System.currentTimeMillis() - PreferenceUtils.getInsetShowTime()) / (1000 * 60);
		// The ad is shown when more than 3 minutes have passed or when under one minute has passed
		// (elapsedMinutes == 0). The time is stored before the 3000 ms delay, so the next window
		// counts from this moment.
		if (elapsedMinutes > 3 || elapsedMinutes == 0) {
			PreferenceUtils.setInsetShowTime(System.currentTimeMillis());
			// Posting on layout_back runs the ad on the UI thread 3000 ms after the screen is set
			// up.
			layout_back.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utils.AddInterstitialAD(myActivity);
				}
			}, 3000);
		}

		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		// The listener is registered before initData starts the first request.
		initPullDownViewEvent();
	}

	private void initData() {
		adapter = new JokeListAdapter(myActivity, models,0);
		listView.setAdapter(adapter);
		// The header is put into its refreshing state before the first request, so loading shows
		// while it runs.
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		requestModelsHttp(true);
	}

	/**
	 * 获取段子数据
	 */

	private void requestModelsHttp(final boolean isRefresh) {
		// When offline, both indicators are stopped, a load-more's page increment is undone, and a
		// toast is shown.
		if (!Utils.haveInternet(myActivity)) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh) PageNum--;
			showToastMessage(myActivity, getString(R.string.networ_anomalies));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("PageNum", PageNum);
			jsonObject.putOpt("BookWord", "qmb");
			// An empty user ID is sent as an empty string.
			if(Utils.isEmpty(PreferenceUtils.getUser().getID()))
				jsonObject.putOpt("UserID", "");
			else
			jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());
			
			// The arguments travel as one JSON string under "Params", and the route goes under
			// "r".
			params.put("Params", jsonObject.toString());
			params.put("r", "jokeName/listJokes");
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
					new HttpUtil.ResponseListener() {
						@Override
						public void responseListener(String result) {
							Utils.print("result==" + result);
							// The indicators and the loading dialog are cleared first, so every
							// branch below ends with the list idle.
							mPullDownView.RefreshComplete();
							mPullDownView.notifyDidMore();
							PublicMethod.hideLoadingDialog();
							if (result.isEmpty()) {
								showToastMessage(myActivity,
										getString(R.string.networ_anomalies));
							} else {
								try {
									JSONObject js = new JSONObject(result);
									if (js.optInt("Result") == 1) {
										PageCount = js.optInt("Total");
										ArrayList<JokeModel> tempList = new GsonBuilder()
												.serializeNulls()
												.create()
												.fromJson(
														js.getString("Datas"),
														new TypeToken<ArrayList<JokeModel>>() {
														}.getType());
										// A refresh replaces the list, while a load-more appends
										// the page to the rows already shown.
										if (isRefresh) {
											models.clear();
										}
										if (tempList != null
												&& tempList.size() > 0) {
											models.addAll(tempList);
										}
										adapter.updateList(models);

										// Example: PageNum 1 and PageCount 2 give 2 <= 2, so the
										// footer stays and auto-fetch is on. With PageNum 2 the
										// footer is removed.
										if (PageNum + 1 <= PageCount) {
											mPullDownView.addFootView();
											mPullDownView
													.enableAutoFetchMore(true,
															1);
										} else {
											mPullDownView.removeFootView();
											mPullDownView
													.enableAutoFetchMore(false,
															1);
										}
										// An empty list removes the footer even when PageCount
										// reports further pages.
										if (models.size() == 0) {
											mPullDownView.removeFootView();
											mPullDownView
													.enableAutoFetchMore(false,
															1);
										}
									} else {
										// Any Result other than 1 leaves the list as it is and
										// only shows a toast.
										Toast.makeText(myActivity, "没有数据啦",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									// Malformed JSON or a Datas value Gson cannot map lands here
									// and keeps the current rows.
									e.printStackTrace();
									Toast.makeText(myActivity, "服务器连接失败,请稍候访问",
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					}, isRefresh);
		} catch (Exception e1) {

			// Reached when building the JSON or starting the post throws.
			Toast.makeText(myActivity, "无法连接服务器，请检查网络",
					Toast.LENGTH_SHORT).show();
			PublicMethod.hideLoadingDialog();
		}
	}

	/** listView 加载更多 and 刷新数据 */
	private void initPullDownViewEvent() {
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				PageNum = 1;
				requestModelsHttp(true);
			}

			@Override
			public void onMore() {
				// PageNum is incremented before the check (and taken back offline), so past the
				// last page it stays one beyond PageCount until a refresh sets it back to 1.
				PageNum = PageNum + 1;
				// Example: PageCount 2 and PageNum 2 make onMore set 3, send no request and remove
				// the footer.
				if (PageNum > PageCount) {
					mPullDownView.removeFootView();
					mPullDownView.enableAutoFetchMore(false, 1);
				} else {
					requestModelsHttp(false);
				}

			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.layout_search:
			// This asks again with isRefresh true at the current PageNum, so the list is replaced
			// by that page.
			requestModelsHttp(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one ended in onPause, so that the analytics page span is
		// paired.
		MobclickAgent.onPageStart("JokeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("JokeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
