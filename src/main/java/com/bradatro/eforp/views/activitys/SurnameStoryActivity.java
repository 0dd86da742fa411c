/*
 * Shows a paged list of surname stories from the API server, searched by the text in the search
 * box. Startup, a pull-down refresh and the search button each request with isRefresh true from
 * page 1, which replaces the contents of the shared models list; a pull-up advances PageNum and
 * requests with isRefresh false, which appends. One adapter is created in initData and afterwards
 * only given the updated list. The response handler stores PageCount from the server and uses it
 * to switch the footer and automatic fetch-more.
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

import com.bradatro.eforp.models.SurnameStoryModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.SurnameStoryAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 姓氏故事
 * 
 *
 */
public class SurnameStoryActivity extends BaseActivity implements
		View.OnClickListener {
	private Activity myActivity;
	private LinearLayout layout_back;
	private LinearLayout layout_search;
	private TextView topBar_title;
	private ClearEditText mClearEditText;
	
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private SurnameStoryAdapter adapter;

	/** 存放姓氏故事列表 */
	private ArrayList<SurnameStoryModel> models = new ArrayList<SurnameStoryModel>();
	/** 页码 */
	private int PageNum = 1;
	/** 总页数 */
	private int PageCount = 0;
	private int FiveID = 0;
	/** 关键字 */
	private String KeyWord;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dictionary_word);
		myActivity = this;
		setNeedBackGesture(true);
		initView();
		initData();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
	    mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        mClearEditText.setHint("姓氏查找");
		topBar_title = (TextView) findViewById(R.id.topBar_title);

		mPullDownView = (PullDownView) findViewById(R.id.dictionary_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(myActivity.getResources()
				.getColor(R.color.gray)));
		// Rows are separated by a 1-pixel gray line.
		listView.setDividerHeight(1);

		initEvent();
	}

	private void initEvent() {

		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);

		initPullDownViewEvent();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// The adapter is built once over the models list; later responses pass the same list back
		// through updateList.
		adapter = new SurnameStoryAdapter(myActivity, models);
		listView.setAdapter(adapter);

		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		// The first request runs with an empty search box, so the keyword is sent as "".
		requestModelsHttp(true);
	}

	/**
	 * 请求姓氏故事Http访问
	 */
	private void requestModelsHttp(final boolean isRefresh) {
		// Offline: stops both indicators and undoes the PageNum increment of a load-more before
		// the toast.
		if (!Utils.haveInternet(myActivity)) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh) PageNum--;
			BaseActivity.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("PageNum", PageNum);
			jsonObject.putOpt("BookWord", "qmb");
			// The keyword is read from the box when each request is sent, so a load-more uses the
			// text present at that moment.
			jsonObject.putOpt("KeyWord", mClearEditText.getText().toString());
			
			// A user with an empty ID is sent as "".
			if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
				jsonObject.putOpt("UserID","");
			}else{
				jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());
			}
			
			
			params.put("Params", jsonObject.toString());
			params.put("r", "surnameStory/searchWord");
			// The final argument here is isRefresh.
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
					new HttpUtil.ResponseListener() {
						@Override
						public void responseListener(String result) {
							Utils.print("result==" + result);
							mPullDownView.RefreshComplete();
							mPullDownView.notifyDidMore();
							PublicMethod.hideLoadingDialog();
							// An empty body shows the network-error toast and leaves the list as
							// it is.
							if (result.isEmpty()) {
								BaseActivity.showToastMessage(myActivity, getString(R.string.networ_anomalies));
								return;
							}
							try {
								JSONObject js = new JSONObject(
										result);
								if (js.optInt("Result") == 1) {
									PageCount = js.optInt("Total");
									ArrayList<SurnameStoryModel> tempList = new GsonBuilder()
											.serializeNulls()
											.create()
											.fromJson(
													js.getString("Datas"),
													new TypeToken<ArrayList<SurnameStoryModel>>() {
													}.getType());
									// On a refresh the list is cleared even when the page is
									// empty, so a search with no matches empties the screen.
									if (isRefresh)
										models.clear();
									if (tempList != null && tempList.size() > 0)
										models.addAll(tempList);

									adapter.updateList(models);

									// Example: with PageCount 2, PageNum 1 gives 2, which is not
									// greater than 2, so the footer stays on for one more page.
									if (PageNum + 1 > PageCount) {
										mPullDownView.removeFootView();
										mPullDownView
												.enableAutoFetchMore(false, 1);
									} else {
										mPullDownView.addFootView();
										mPullDownView
												.enableAutoFetchMore(true, 1);
									}
									if (models.size() == 0) {
										mPullDownView.removeFootView();
										mPullDownView
												.enableAutoFetchMore(false, 1);
									}
								} else {
									// A Result other than 1 keeps the current list and only shows
									// the no-data toast.
									Toast.makeText(myActivity, "没有数据啦", Toast.LENGTH_SHORT)
											.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(myActivity, "服务器连接失败,请稍候访问", Toast.LENGTH_SHORT)
										.show();
							}
						}
					},isRefresh);
		} catch (Exception e1) {
			Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
			PublicMethod.hideLoadingDialog();
		}
	}

	/**
	 * 设置上下拉事件
	 */
	private void initPullDownViewEvent() {

		mPullDownView
				.setOnPullDownListener(new PullDownView.OnPullDownListener() {
					@Override
					public void onRefresh() {
						// A pull-down restarts from the first page with the text now in the search
						// box.
						PageNum = 1;
						requestModelsHttp(true);
					}

					@Override
					public void onMore() {
						PageNum += 1;
						// Example: with PageCount 1, a pull-up moves PageNum to 2, which is
						// greater than 1, so no request is sent and fetch-more is switched off.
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
			// The search button refreshes with the entered keyword from the first page.
			PageNum = 1;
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

	@Override
	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {

	}

	@Override
	public void onResume() {
		// Page statistics start here and are ended in onPause under the same page name.
		super.onResume();
		// 页面统计
		MobclickAgent.onPageStart("SurnameStoryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SurnameStoryActivity");
		MobclickAgent.onPause(this);
	}
}
