/*
 * Shows name entries as an expandable list filled from a server call. onMainCreate sets the
 * layout; initView binds views and listeners; initData then creates the share helper and sends a
 * refreshing request. requestModelsHttp posts fixed parameters to Config.URL_API_SERVER. On Result
 * 1 it parses Datas with Gson into models, builds a new adapter and expands every group. The
 * refresh area repeats the request, and the three floating buttons share, open birth search or
 * open the dictionary.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.headgroupexpand.lib.FloatingGroupExpandableListView;
import com.bradatro.eforp.headgroupexpand.lib.WrapperExpandableListAdapter;
import com.bradatro.eforp.models.AllNiceDataModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.adapter.AllNiceAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AllNiceActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout layout_back, layout_search;
	private TextView topBar_title;
	private ImageView layout_right_icon;
	private ClearEditText mClearEditText;
	// ==========================================================
	private SegmentControl mSegmentControl;
	private String[] mSegments = new String[]{ "男孩", "女孩"};
	private FloatingGroupExpandableListView listView;
	/**
	 * Rows behind the list; each reply either replaces them or appends to them, depending on
	 * isRefresh.
	 */
	private ArrayList<AllNiceDataModel> models = new ArrayList<AllNiceDataModel>();
	private AllNiceAdapter adapter;
	private AuthPublicMethod mPublicMethod;
	private Activity myActivity;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_allnice);
		// Kept so the anonymous listener callbacks can pass this activity as a Context.
		myActivity = this;

		initView();
		initData();
	}

	private void initView() {

		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		// The search button shows a refresh icon instead; a click on its layout_search parent
		// reloads the list in onClick.
		layout_right_icon.setImageResource(R.drawable.refreshicon_titlebar);
		topBar_title = (TextView) findViewById(R.id.topBar_title);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);

		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("....");

		listView = (FloatingGroupExpandableListView) findViewById(R.id.fiveline_list);



		// The floating buttons must be found before initEvent attaches listeners to them.
		action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_c = (FloatingActionButton) findViewById(R.id.action_c);
		//设置广告
		Utils.addAdv(this,null, PreferenceUtils.getBannerIDetail());

		initEvent();
	}

	private void initData() {
		mPublicMethod = new AuthPublicMethod(myActivity, null);
		// true clears any rows already held before the reply's rows are added.
		requestModelsHttp(true);
	}


	private void initEvent() {



		action_a.setOnClickListener(this);
		action_b.setOnClickListener(this);
		action_c.setOnClickListener(this);

		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);

	}

	/**
	 * 请求网络
	 *
	 * @param isRefresh 为 true 时先清空已有数据
	 */
	private void requestModelsHttp(final boolean isRefresh) {

		// With no connection only a toast appears; no request is sent and the list keeps what it
		// had.
		if (!Utils.haveInternet(myActivity)) {
			BaseActivity.showToastMessage(myActivity, getString(R.string.networ_anomalies));
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {

				// The server gets this object as JSON text under Params, with the route under r.
				jsonObject.putOpt("BookWord", "qmb");

				params.put("Params", jsonObject.toString());
				params.put("r", "allNice/allNiceFind");
				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
						new HttpUtil.ResponseListener() {

							@Override
							public void responseListener(String result) {
								Utils.print("result=="+result);
								// The loading dialog is hidden on every reply, before the reply is
								// checked.
								PublicMethod.hideLoadingDialog();
								if (result.isEmpty()) {
									PublicMethod.showToastMessage(myActivity,
											getString(R.string.networ_anomalies));

								} else {

									try {
										JSONObject js = new JSONObject(result);
										// optInt gives 0 when Result is missing or not a number,
										// so such replies show the no-data toast.
										if (js.optInt("Result") == 1) {
											Gson gson = new GsonBuilder().serializeNulls()
													.create();
											// A missing Datas key throws JSONException, which the
											// catch below turns into the server-failure toast.
											ArrayList<AllNiceDataModel> tempList = gson
													.fromJson(
															js.getString("Datas"),
															new TypeToken<ArrayList<AllNiceDataModel>>() {
															}.getType());
											// With true, old rows are dropped even when the new
											// list turns out empty.
											if (isRefresh) {
												models.clear();
											}
											// A null or empty parsed list adds nothing; after a
											// refresh the list then shows no rows.
											if (tempList != null
													&& tempList.size() > 0) {
												models.addAll(tempList);
											}
											// A new adapter is created for each successful reply
											// and wrapped, since the list takes a
											// WrapperExpandableListAdapter.
											adapter = new AllNiceAdapter(
													myActivity, models);

											WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
											listView.setAdapter(wrapperAdapter);

											// Every group index from 0 to count−1 is expanded;
											// with 3 groups this calls expandGroup(0), (1) and
											// (2).
											for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
												listView.expandGroup(i);
											}

										} else {
											PublicMethod.showToastMessage(myActivity,
													"没有数据啦");
										}

									} catch (Exception e) {
										e.printStackTrace();
										PublicMethod
												.showToastMessage(myActivity,
														"服务器连接失败,请稍候访问");
									}

								}
							}
						}, true);
			} catch (Exception e) {
				// This outer catch covers building the parameters and starting the post, and it
				// also hides the loading dialog.
				PublicMethod.showToastMessage(myActivity,
						"无法连接服务器，请检查网络");
				PublicMethod.hideLoadingDialog();
			}
		}
	}

	@Override
	public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {

	}

	@Override
	public void onClick(View view) {
		// Ids not listed here do nothing.
		switch (view.getId()) {

			// 返回按钮
			case R.id.layout_back:
				finish();
				// Called right after finish, so this screen leaves with these animations.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case R.id.layout_search:
				requestModelsHttp(true);
				break;

			case R.id.action_a:
				// The share helper is created again if it is absent.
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
				// Finishing after the start removes this screen, so Back from the new screen does
				// not return here.
				finish();
				break;
			case R.id.action_c:
				Intent intent2 = new Intent(myActivity,DictionaryActivity.class);
				startActivity(intent2);
				finish();
				break;

		}
	}
}
