/*
 * Shows a paged list of names fetched from the server, filtered by the gender picked in a
 * two-segment control and, when the launching intent carries a nonzero Tag, by that intent's
 * KeyWord. initView builds the views and listeners, then initData attaches the adapter and asks
 * for page 1. The segment, refresh and load-more listeners all call requestModelsHttp, which
 * shares PageNum, PageCount, clickType and models with them and pushes each successful page into
 * the adapter. The header icon switches the adapter between list and grid. Three floating buttons
 * share the app or open two other screens. A first-open hint is hidden later through a Handler
 * message.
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
import android.widget.RelativeLayout;

import com.bradatro.eforp.models.HotNameModel;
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
import com.bradatro.eforp.views.adapter.HotNameListAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HotNameActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private LinearLayout layout_back, layout_search;
	private SegmentControl mSegmentControl;
	private ClearEditText mClearEditText;
	private String[] mSegments = { "女孩", "男孩" };
	private Activity myActivity;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
	private HotNameListAdapter adapter;
	private ArrayList<HotNameModel> models = new ArrayList<HotNameModel>();
	private LinearLayout posMessageLayout;
	/**
	 * Reset to 1 by every refresh and segment switch and raised by onMore. requestModelsHttp sends
	 * it and lowers it again when a load-more gets no page.
	 */
	private int PageNum = 1;// 当前页码
	/**
	 * Filled from the response's Total field and compared with PageNum to decide whether the
	 * load-more footer stays. It is 0 until the first successful response.
	 */
	private int PageCount = 0;// 总页数
	/**
	 * Holds the segment index, where 0 is the first entry of mSegments. It is sent as CheckType.
	 */
	private int clickType = 0;// 性别选择
	private String KeyWord = "";// 查找名字对应的分类
	/**
	 * Read from the intent in initData. While it is 0, KeyWord keeps its empty default.
	 */
	private int Tag = 0;// 非0时使用传入的KeyWord
	private ImageView layout_right_icon;//右边按钮
	public AuthPublicMethod mPublicMethod;//分享
	private RelativeLayout baidu_adv;
	
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_hotname);
		myActivity = this;
		setNeedBackGesture(true);
		// initView must run first, because initData uses listView and mPullDownView, which are
		// only assigned there.
		initView();
		initData();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		layout_right_icon.setImageResource(R.drawable.list_form);
		layout_search.setVisibility(View.VISIBLE);

		mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
		mSegmentControl.setColors(
				Utils.createColorStateList(
						getResources().getColor(R.color.white),
						getResources().getColor(R.color.white),
						getResources().getColor(R.color.white),
						getResources().getColor(R.color.top_bar_color)),
				getResources().getColor(R.color.top_bar_color));
		mSegmentControl.setText(mSegments);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);
		mSegmentControl.setVisibility(View.VISIBLE);

		mPullDownView = (PullDownView) findViewById(R.id.hotname_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(
				getResources().getColor(R.color.transparent)));
		listView.setDividerHeight(40);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));

		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);

		Utils.addAdv(this, null, PreferenceUtils.getBannerIDHome());
		action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_c = (FloatingActionButton) findViewById(R.id.action_c);
		showFirstOpenHint();
		initEvent();

	}

	/***
	 * 首次打开时显示提示，延时后隐藏
	 */
	private void showFirstOpenHint() {
		if (PreferenceUtils.getIsFirstOpen()) {
			posMessageLayout = (LinearLayout) findViewById(R.id.posMessageLayout);
			posMessageLayout.setVisibility(View.VISIBLE);
			// 在主线程里面处理消息并更新UI界面
			Message message = handler.obtainMessage(1);
			// Message 1 arrives after 30000 ms. The handler then hides the hint and clears the
			// first-open flag, so the hint is not shown again.
			handler.sendMessageDelayed(message, 30000); //延缓30秒发送
		}

	}
	
	// 定义Handler对象
	Handler handler = new Handler(){
		// 当有消息发送出来的时候就执行Handler的这个方法
		@Override
		public void handleMessage(Message msg){
			// 处理UI
			super.handleMessage(msg);
			// posMessageLayout is assigned only in showFirstOpenHint on first open, and that is also
			// the only place message 1 is sent.
			posMessageLayout.setVisibility(View.GONE);
			PreferenceUtils.setIsFirstOpen(false);
		}
	};
	
	
	private void initEvent() {
		action_a.setOnClickListener(this);
		action_b.setOnClickListener(this);
		action_c.setOnClickListener(this);
		initPullDownViewEvent();
		initSegmentControlEvent();
	}

	private void initData() {

		// An intent without a Tag extra gives 0, so KeyWord stays the empty string in the request.
		Tag = getIntent().getIntExtra("Tag", 0);
		if (Tag != 0) {
			KeyWord = getIntent().getStringExtra("KeyWord");
		}
		adapter = new HotNameListAdapter(myActivity, models, false);
		listView.setAdapter(adapter);
		// Puts the list header into the refreshing state before the first request so loading is
		// shown while it runs.
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		requestModelsHttp(true);
	}

	/**
	 * 男女切换监听
	 */

	private void initSegmentControlEvent() {
		mSegmentControl
				.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
					@Override
					public void onSegmentControlClick(int index) {
						// A switch always starts again at page 1 with isRefresh true, so the list
						// is cleared and refilled for the new clickType.
						PageNum = 1;
						listView.setState(ScrollOverListView.REFRESHING);
						listView.changeHeaderViewByState();
						clickType = index;
						if (index == 0) {
							requestModelsHttp(true);
						} else {
							requestModelsHttp(true);
						}
					}
				});
	}

	/**
	 * 获取数据
	 */

	private void requestModelsHttp(final boolean isRefresh) {
		// When offline, both pull indicators are stopped so they do not keep spinning. A
		// load-more's increment is undone, so the same page is asked for next time.
		if (!Utils.haveInternet(myActivity)) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh) PageNum--;
			PublicMethod.showToastMessage(myActivity,
					getString(R.string.networ_anomalies));
			return;
		}
		// The request arguments go as one JSON string under "Params", and the server route goes
		// under "r".
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("PageNum", PageNum);//页码
			jsonObject.putOpt("KeyWord", KeyWord);//名字
			jsonObject.putOpt("CheckType", clickType);//性别
			jsonObject.putOpt("BookWord", "qmb");
			String UserID = PreferenceUtils.getUser().getID();
			// A missing user ID is sent as an empty string instead.
			if(Utils.isEmpty(UserID))
				UserID = "";
			jsonObject.putOpt("UserID", UserID);
			
			params.put("Params", jsonObject.toString());
			params.put("r", "hotName/hotNameFind");
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
					new HttpUtil.ResponseListener() {
						@Override
						public void responseListener(String result) {
							Utils.print("result==" + result);
							// Both indicators are stopped and the loading dialog is hidden before
							// any branch, so every outcome below leaves the list idle.
							mPullDownView.RefreshComplete();
							mPullDownView.notifyDidMore();
							PublicMethod.hideLoadingDialog();
							// An empty response leaves the current list unchanged and takes back a
							// load-more's page.
							if (result.isEmpty()) {
								if (!isRefresh) PageNum--;
								PublicMethod.showToastMessage(myActivity,
										getString(R.string.networ_anomalies));
							} else {
								try {
									JSONObject js = new JSONObject(result);
									if (js.optInt("Result") == 1) {
										PageCount = js.optInt("Total");
										ArrayList<HotNameModel> tempList = new GsonBuilder()
												.serializeNulls()
												.create()
												.fromJson(
														js.getString("Datas"),
														new TypeToken<ArrayList<HotNameModel>>() {
														}.getType());
										// A refresh replaces the list, while a load-more appends
										// the new page to the rows already shown.
										if (isRefresh) {
											models.clear();
										}
										// A null or empty Datas array adds nothing, but the
										// adapter is still updated.
										if (tempList != null
												&& tempList.size() > 0) {
											models.addAll(tempList);
										}
										adapter.updateList(models);
										if (isRefresh) {
											// Only a refresh jumps back to the top. After a
											// load-more the list stays where the user scrolled.
											listView.setSelection(0);
										}

										// Example: PageNum 2 and PageCount 3 give 3 <= 3, so the
										// footer stays and auto-fetch is on. PageNum 3 gives 4 >
										// 3, so the footer is removed.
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
										// An empty list overrides the check above, so no footer
										// shows even when PageCount claims more pages.
										if (models.size() == 0) {
											mPullDownView.removeFootView();
											mPullDownView
													.enableAutoFetchMore(false,
															1);
										}
									} else {
										// A Result other than 1 keeps the current rows and takes
										// back a load-more's page.
										if (!isRefresh) PageNum--;
										PublicMethod.showToastMessage(myActivity,
												"没有数据啦");
									}
								} catch (Exception e) {
									e.printStackTrace();
									// Bad JSON or a Datas value Gson cannot map ends here, with
									// the same page rollback as a missing Result.
									if (!isRefresh) PageNum--;
									PublicMethod.showToastMessage(myActivity,
											"服务器连接失败,请稍候访问");
								}
							}

						}
					}, false);
		} catch (Exception e1) {
			// Reached when building the JSON or starting the post throws.
			PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
			PublicMethod.hideLoadingDialog();
		}
	}

	/** listView 加载更多 and 刷新数据 */
	private void initPullDownViewEvent() {
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				PageNum = 1;
				listView.setState(ScrollOverListView.REFRESHING);
				listView.changeHeaderViewByState();
				requestModelsHttp(true);
			}

			@Override
			public void onMore() {
				// PageNum is incremented before the check, and taken back when the page does not
				// come. Past the last page it stays one beyond PageCount until the next refresh
				// resets it to 1.
				PageNum = PageNum + 1;
				// Example: with PageCount 3 and PageNum 3, onMore makes it 4, sends no request and
				// removes the footer.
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
			// The layout animation is set before the adapter switches form. The icon then shows
			// grid_form while the adapter is in list mode and list_form otherwise.
			listView.setLayoutAnimation(Utils.getLayoutAnim(myActivity));
			adapter.changeList();
			layout_right_icon.setImageResource(adapter.isList ? R.drawable.grid_form:R.drawable.list_form);
			break;
		case R.id.action_a:
			// The share helper is created on the first tap only and reused after that.
			if (mPublicMethod == null)							//初始化分享功能
				mPublicMethod = new AuthPublicMethod(myActivity, null);
			HashMap<String, String> parmas=new HashMap<String, String>();
			parmas.put("content", "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
			parmas.put("title", "起好名，好起名");
			parmas.put("targetUrl", "http://www.baidu.com");
			mPublicMethod.setShareContent(parmas, true);
			break;
		case R.id.action_b:
			// Both navigation buttons finish this activity after starting the other one, so it is
			// removed from the back stack.
			Intent intent = new Intent(myActivity, BirthSearchActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.action_c:
			Intent intent1 = new Intent(myActivity, DictionaryActivity.class);
			startActivity(intent1);
			finish();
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
		// The page name given here must match the one ended in onPause, so that the analytics page
		// span is paired.
		MobclickAgent.onPageStart("HotNameActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotNameActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
