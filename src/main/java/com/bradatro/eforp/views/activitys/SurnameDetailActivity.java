/*
 * Shows a paged list of names from the API server, found either by a surname ID or by a keyword
 * passed in the launching Intent, and switchable between single and double names by a segment
 * control. Startup, a new Intent, a segment tap and a pull-down refresh each request from page 1
 * with isRefresh true, which rebuilds the adapter over the shared models list. A pull-up advances
 * PageNum and requests with isRefresh false, which appends to that list. PageNum, clickType,
 * SurnameID, KeyWord and Tag are read when each request body is built, so they are set before
 * every call, and the response handler uses PageCount to switch the footer and automatic
 * fetch-more on or off.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatro.eforp.models.SurnameDetailModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.adapter.ScaleInAnimationAdapter;
import com.bradatro.eforp.views.adapter.SurnameDetailListAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 姓名详情
 * 
 *
 */
public class SurnameDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Activity myActivity;
	private LinearLayout layout_back, posMessageLayout;
	private LinearLayout layout_search;
	private ImageView layout_right_icon;
	private ClearEditText mClearEditText;
	/**
	 * Labels of the two segments; the tapped index (0 or 1) becomes clickType and is sent to the
	 * server as CheckType.
	 */
	private String[] mSegments = { "单名", "双名" };
	private SegmentControl mSegmentControl;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private SurnameDetailListAdapter adapter;
	public AuthPublicMethod mPublicMethod;
	/** 存放姓名详情列表 */
	private ArrayList<SurnameDetailModel> models = new ArrayList<SurnameDetailModel>();
	/** 页码 */
	private int PageNum = 1;
	/** 总页数 */
	private int PageCount = 0;
	/** 选择类型:单名，双名 */
	private int clickType = 0;
	/**
	 * Sent with every request. If Tag is 0 and the Intent lacks the extra, this becomes null, and
	 * JSONObject.putOpt then leaves the key out of the body.
	 */
	private String SurnameID = "0";
	/**
	 * Sent as "" when empty, so the KeyWord key is always present in the request.
	 */
	private String KeyWord = "";
	/** 查询方式 0-按姓氏ID查询 其他-按关键字查询 */
	private int Tag = 0;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_surnamedetail);
		myActivity = this;
		setNeedBackGesture(true);
		// initView must run first, because initData uses listView and mPullDownView.
		initView();
		initData();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);

		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		layout_right_icon.setImageResource(R.drawable.list_form);

		mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
		mSegmentControl
				.setColors(Utils
						.createColorStateList(
								getResources().getColor(R.color.white),
								getResources().getColor(R.color.white),
								getResources().getColor(R.color.white),
								getResources().getColor(R.color.top_bar_color)),
						getResources().getColor(R.color.top_bar_color));
		mSegmentControl.setText(mSegments);

		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);
		mSegmentControl.setVisibility(View.VISIBLE);

		mPullDownView = (PullDownView) findViewById(R.id.surnameDetail_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(myActivity.getResources()
				.getColor(android.R.color.transparent)));
		// With a transparent divider drawable, the 40-pixel divider height acts only as a gap
		// between rows.
		listView.setDividerHeight(40);
		listView.setCacheColorHint(myActivity.getResources().getColor(
				R.color.transparent));

		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);

		initFloatingButton();
		initPullDownViewEvent();
		initSegmentControlEvent();
		showFirstOpenHint();
		Utils.addAdv(this,null,PreferenceUtils.getBannerIDHome());
	}

	/**
	 * If the first-open preference is set, shows the hint layout and posts message 1 with a delay
	 * of 30000 ms (30 s); the handler then hides the layout and clears the preference.
	 */
	private void showFirstOpenHint() {
		if(PreferenceUtils.getIsFirstOpen()){
			posMessageLayout = (LinearLayout)findViewById(R.id.posMessageLayout);
			posMessageLayout.setVisibility(View.VISIBLE);
			Message msg = handler.obtainMessage(1);
			handler.sendMessageDelayed(msg, 30000);
		}
			
	}
	/**
	 * Any message hides posMessageLayout and clears the first-open flag; only showFirstOpenHint
	 * sends one, after it has assigned posMessageLayout.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			posMessageLayout.setVisibility(View.GONE);
			PreferenceUtils.setIsFirstOpen(false);
		};
	};
	/**
	 * 设置三个按钮
	 */
	private void initFloatingButton() {
		action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_c = (FloatingActionButton) findViewById(R.id.action_c);

		// All three buttons go to onClick, which tells them apart by view ID.
		action_a.setOnClickListener(this);
		action_b.setOnClickListener(this);
		action_c.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Tag defaults to 0, which selects the surname-ID lookup; any other value selects the
		// keyword lookup. Only the matching field is read, and the other keeps its current value.
		Tag = getIntent().getIntExtra("Tag", 0);
		if(Tag==0){
			SurnameID = getIntent().getStringExtra("SurnameID");
		}else{
			KeyWord = getIntent().getStringExtra("KeyWord");
		}
		// An empty adapter is set first, so the list already has an adapter while the refreshing
		// header shows and the request runs.
		updateList();
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		requestModelsHttp(true);
	}

	/**
	 * 更新list
	 */
	private void updateList() {
		// Builds a new adapter on each call and carries over isList from the previous one (false
		// on the first call), so the list/grid choice survives a rebuild. The adapter is then
		// wrapped in a ScaleInAnimationAdapter.
		adapter = new SurnameDetailListAdapter(myActivity, models, listView,
				adapter == null ? false : adapter.isList, clickType);

		ScaleInAnimationAdapter adpter = new ScaleInAnimationAdapter(adapter,
				0.0f);
		adpter.setListView(listView);
		listView.setAdapter(adpter);
	}

	/**
	 * 设置单名双名监听
	 */
	private void initSegmentControlEvent() {
		mSegmentControl
				.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
					@Override
					public void onSegmentControlClick(int index) {
						// 移除底部footview
						PageNum = 1;
						// Removing the footer and turning off auto fetch-more keeps a pull-up from
						// loading another page of the old type while the new type refreshes.
						mPullDownView.removeFootView();
						mPullDownView.enableAutoFetchMore(false, 1);
						listView.setState(ScrollOverListView.REFRESHING);
						listView.changeHeaderViewByState();

						clickType = index;
						// The old type's items are dropped before updateList, so they do not stay
						// on screen until the response arrives.
						models.clear();
						updateList();
						if (index == 0) {
							requestModelsHttp(true);
						} else {
							requestModelsHttp(true);
						}
					}
				});
	}

	/**
	 * 请求姓名详情Http访问
	 */
	private void requestModelsHttp(final boolean isRefresh) {
		// Offline: stops both indicators and undoes the PageNum increment made by onMore. A
		// refresh keeps PageNum at 1.
		if (!Utils.haveInternet(myActivity)) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh) PageNum--;
			PublicMethod.showToastMessage(myActivity,
					getString(R.string.networ_anomalies));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			String UserID = PreferenceUtils.getUser().getID();

			jsonObject.putOpt("PageNum", PageNum);
			jsonObject.putOpt("SurnameID", SurnameID);
			jsonObject.putOpt("KeyWord", Utils.isEmpty(KeyWord)?"":KeyWord);
			jsonObject.putOpt("CheckType", clickType);
			jsonObject.putOpt("Tag", Tag);
			jsonObject.putOpt("BookWord", "qmb");
			jsonObject.putOpt("UserID", Utils.isEmpty(UserID)?"":UserID);
			
			params.put("Params", jsonObject.toString());
			// The "r" entry selects the server route; the filters travel as one JSON string under
			// "Params".
			params.put("r", "allName/allNameFind");
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
					new HttpUtil.ResponseListener() {
						@Override
						public void responseListener(String result) {
							Utils.print("result==" + result);
							// Both indicators and the loading dialog are cleared first, whatever
							// the outcome of the response.
							mPullDownView.RefreshComplete();
							mPullDownView.notifyDidMore();
							PublicMethod.hideLoadingDialog();
							// An empty body counts as a network failure, and a load-more gives its
							// page number back.
							if (result.isEmpty()) {
								if (!isRefresh) PageNum--;
								PublicMethod.showToastMessage(
										myActivity,
										getString(R.string.networ_anomalies));
								return;
							}
							try {
								JSONObject js = new JSONObject(
										result);
								if (js.optInt("Result") == 1) {
									// Total is kept as the page count that the footer check below
									// and onMore compare PageNum against.
									PageCount = js.optInt("Total");
									// Datas is a JSON array string parsed by Gson into a list of
									// SurnameDetailModel.
									ArrayList<SurnameDetailModel> tempList = new GsonBuilder()
											.serializeNulls()
											.create()
											.fromJson(
													js.getString("Datas"),
													new TypeToken<ArrayList<SurnameDetailModel>>() {
													}.getType());
									if (tempList != null && tempList.size() > 0){
										if (isRefresh)
											models.clear();
									    models.addAll(tempList);
									}
									// A refresh rebuilds the adapter; a load-more passes the grown
									// list and the current clickType to the existing adapter.
									if (isRefresh)
										updateList();
									else
										adapter.updateList(models, clickType);

									// Example: with PageCount 3, PageNum 2 gives 3, which is not
									// greater than 3, so the footer stays on; PageNum 3 gives 4,
									// which is greater than 3, so it is removed.
									if (PageNum + 1 > PageCount) {
										mPullDownView.removeFootView();
										mPullDownView
												.enableAutoFetchMore(false, 1);
									} else {
										mPullDownView.addFootView();
										mPullDownView
												.enableAutoFetchMore(true, 1);
									}
									// An empty list turns fetch-more off even when Total reports
									// more pages.
									if (models.size() == 0) {
										mPullDownView.removeFootView();
										mPullDownView
												.enableAutoFetchMore(false, 1);
									}
								} else {
									// For a Result other than 1, a load-more gives its page number
									// back before the toast.
									if (!isRefresh) PageNum--;
									PublicMethod.showToastMessage(mContext,"没有数据啦");
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (!isRefresh) PageNum--;
								PublicMethod.showToastMessage(mContext,"服务器连接失败,请稍候访问");
							}
						}
					},false);
		} catch (Exception e1) {
			// Covers failures while building the request body or starting the call.
			PublicMethod.showToastMessage(mContext,"无法连接服务器，请检查网络");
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
						// A pull-down always restarts from the first page with the current type
						// and filters.
						PageNum = 1;
						listView.setState(ScrollOverListView.REFRESHING);
						listView.changeHeaderViewByState();
						requestModelsHttp(true);
					}

					@Override
					public void onMore() {
						// PageNum is advanced before the check, and taken back when the page does
						// not come. For example, with PageCount 2 and PageNum 2 it becomes 3, which
						// is greater than 2, so no request is sent.
						PageNum += 1;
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
			// Flips the adapter between list and grid. The icon is chosen after changeList, so it
			// matches the new isList value.
			listView.setLayoutAnimation(Utils.getLayoutAnim(myActivity));
			adapter.changeList();
			layout_right_icon.setImageResource(adapter.isList ? R.drawable.grid_form
					: R.drawable.list_form);
			break;

		case R.id.action_a:
			// Created on the first share tap and reused after that.
			if (mPublicMethod == null)
				mPublicMethod = new AuthPublicMethod(myActivity, null);
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("content",
					"在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
			parmas.put("title", "起好名，好起名");
			parmas.put("targetUrl", "http://www.baidu.com");
			mPublicMethod.setShareContent(parmas, true);
			break;
		case R.id.action_b:
			Intent intent = new Intent(myActivity, BirthSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.action_c:
			Intent intent2 = new Intent(myActivity, DictionaryActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Repeats the initData lookup. Because the activity instance is reused, the old items and
		// page number are cleared here as well, while clickType is kept.
		Tag = intent.getIntExtra("Tag", 0);
		if(Tag==0){
			SurnameID = intent.getStringExtra("SurnameID");
		}else{
			KeyWord = intent.getStringExtra("KeyWord");
		}
		models.clear();
		updateList();
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		PageNum = 1;
		requestModelsHttp(true);
	}

	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Overrides the base callback with no action, so wave touch-ups are ignored on this screen.
	 */
	@Override
	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {

	}

	
	@Override
	public void onResume() {
		super.onResume();
		// 页面统计
		MobclickAgent.onPageStart("SurnameDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing begun in onResume under the same page name.
		MobclickAgent.onPageEnd("SurnameDetailActivity");
		MobclickAgent.onPause(this);
	}
}
