/*
 * Shows the signed-in user's collected names as a paged, pull-to-refresh list that is fetched from
 * the server one page at a time. onMainCreate builds the views, and initData reads the intent and
 * asks for page 1. onRefresh, onMore and onNewIntent all go through requestModelsHttp, which posts
 * PageNum with the user ID and merges the reply into the shared models list. A refresh sets
 * PageNum to 1 and replaces models, while "more" raises PageNum and appends. Most failed "more"
 * requests lower PageNum again. The header button switches between list and grid layouts, and
 * three floating buttons share content or open other screens.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.models.CollectNameModel;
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
import com.bradatro.eforp.views.adapter.CollectListAdapter;
import com.bradatro.eforp.views.adapter.ScaleInAnimationAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
*
* @Description 我的收藏
 */
public class CollectNameActivity extends BaseActivity implements View.OnClickListener {
	public AuthPublicMethod mPublicMethod;
	private SegmentControl mSegmentControl;
	private String[] mSegments = {"单名","双名"};
	private LinearLayout layout_back, layout_search;
	private ImageView layout_right_icon;
	private TextView topBar_title;
	private PullDownView mPullDownView;
	private ScrollOverListView listView;
    private Activity myActivity;
	private ArrayList<CollectNameModel> models = new ArrayList<CollectNameModel>();
	private ClearEditText mClearEditText;
	private CollectListAdapter adapter;
	/**
	 * The 1-based page most recently requested; it is posted as "PageNum" and compared against
	 * PageCount.
	 */
	private int PageNum = 1;
	/**
	 * Filled from the reply's "Total" and treated as the number of pages, not the number of items.
	 */
	private int PageCount = 0;
	/**
	 * Handed unchanged to the adapter; the shown code never changes it from 0.
	 */
	private int clickType = 0;
    private String SurnameID = "0";
    private String KeyWord = "";
    /**
     * Chooses which intent extra is read: 0 reads SurnameID, and any other value reads KeyWord.
     */
    private int Tag = 0;
    
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_surnamedetail);
		myActivity = this;
		setNeedBackGesture(true);
		initView();
		initData();
	}

	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		layout_right_icon.setImageResource(R.drawable.list_form);
		topBar_title = (TextView) findViewById(R.id.topBar_title);
		findViewById(R.id.mClearEditText).setVisibility(View.GONE);
		mPullDownView = (PullDownView) findViewById(R.id.surnameDetail_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		listView.setDividerHeight(40);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		topBar_title.setText("我的收藏");
		topBar_title.setVisibility(View.VISIBLE);
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		initFloatingButton();
		// 滚动触发下拉刷新事件
		initPullDownViewEvent();
	}

	private void initFloatingButton(){
		action_a = (FloatingActionButton)findViewById(R.id.action_a);
		action_b = (FloatingActionButton)findViewById(R.id.action_b);
		action_c = (FloatingActionButton)findViewById(R.id.action_c);
		action_a.setOnClickListener(this);
		action_b.setOnClickListener(this);
		action_c.setOnClickListener(this);
	}
	@SuppressWarnings("deprecation")
	private void initData() {
        // With no "Tag" extra this defaults to 0, so the SurnameID branch is taken.
        Tag = getIntent().getIntExtra("Tag", 0);
        if(Tag == 0){
        	SurnameID = getIntent().getStringExtra("SurnameID");
        }else{
        	KeyWord = getIntent().getStringExtra("KeyWord");
        }

		// Binds the still-empty models list so that an adapter exists before a later "more"
		// response calls adapter.updateList.
		updateList();
		// REFRESHING puts the list header into its refreshing look while the first page is fetched.
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		requestModelsHttp(true);
	}
	
	private void updateList() {
		// 保留当前的列表/网格显示方式
		adapter = new CollectListAdapter(myActivity, models, listView, adapter == null ? false : adapter.isList, clickType);
        // A new animation wrapper is built with each adapter, so the list always shows the current
        // adapter through it.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter, 0);
        scaleInAnimationAdapter.setListView(listView);
        listView.setAdapter(scaleInAnimationAdapter);
	}

	private void requestModelsHttp(final boolean isRefresh) {
		// When offline, both pull indicators are stopped and the increment made by onMore is
		// undone, so the next scroll asks for the same page again.
		if (!Utils.haveInternet(myActivity)) {
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh) PageNum--;
			PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			String UserID = PreferenceUtils.getUser().getID();
			
			jsonObject.putOpt("PageNum", PageNum);
			jsonObject.putOpt("BookWord", "qmb");
			// A missing user ID is sent as an empty string instead of being left out.
			jsonObject.putOpt("UserID", Utils.isEmpty(UserID) ? "" : UserID);
			params.put("Params", jsonObject.toString());
			params.put("r", "collectName/collectNameFind");
			HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
				@Override
				public void responseListener(String result) {
					Utils.print("result==" + result);
					mPullDownView.RefreshComplete();
					mPullDownView.notifyDidMore();
					PublicMethod.hideLoadingDialog();
					// An empty reply is handled like a network failure, including the page
					// rollback.
					if (result.isEmpty()) {
						if (!isRefresh) PageNum--;
						PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
						return;
					}
					try {
						JSONObject js = new JSONObject(result);
						// A "Result" of 1 marks success. Any other value falls to the branch that
						// shows "no data".
						if (js.optInt("Result") == 1) {
							PageCount = js.optInt("Total");
							GsonBuilder builder = new GsonBuilder();
							builder.serializeNulls(); 
							Gson gson = builder.create();
							ArrayList<CollectNameModel> tempList = gson.fromJson(js.getString("Datas"),
									new TypeToken<ArrayList<CollectNameModel>>() {
									}.getType());

							// A refresh drops the old items even when the new page is empty.
							if (isRefresh) {
								models.clear();
							}
							if (tempList != null && tempList.size() > 0) {
								models.addAll(tempList);
							}
							// A refresh rebuilds the adapter and keeps the list/grid mode. Loading
							// more pages reuses the current adapter and passes it the whole grown
							// list, not only the new page.
							if (isRefresh) {
								updateList();
							} else {
								adapter.updateList(models, clickType);
							}

							// Keeps auto-fetch on while another page exists. For example, with
							// PageCount 3 and PageNum 2, 3 <= 3, so the footer stays. At PageNum
							// 3, 4 > 3, so the footer is removed.
							if (PageNum + 1 <= PageCount) {

								mPullDownView.addFootView();
								mPullDownView.enableAutoFetchMore(true, 1);
							} else {
								mPullDownView.removeFootView();
								mPullDownView.enableAutoFetchMore(false, 1);
							}
							// An empty list never shows the load-more footer, even when PageCount
							// reports more pages.
							if (models.size() == 0) {
								mPullDownView.removeFootView();
								mPullDownView.enableAutoFetchMore(false, 1);
							}
						} else {
							// The server answers a collection with nothing left without a page.
							if (isRefresh) {
								models.clear();
								updateList();
							} else {
								// Undoes the increment from onMore, so PageNum again names the
								// last page actually received.
								PageNum--;
							}
							PublicMethod.showToastMessage(mContext, "没有数据啦");
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A malformed reply also rolls back a "more" request so that the page can
						// be retried.
						if (!isRefresh) PageNum--;
						PublicMethod.showToastMessage(mContext, "服务器连接失败,请稍候访问");
					}
				}
			}, false);
		} catch (Exception e1) {
			// Catches errors thrown while building the JSON parameters or starting the post.
			PublicMethod.showToastMessage(mContext, "无法连接服务器，请检查网络");
			PublicMethod.hideLoadingDialog();
		}

	}

	private void initPullDownViewEvent() {
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onRefresh() {
				// A pull-down always restarts from the first page, and the reply replaces the
				// list.
				PageNum = 1;
				listView.setState(ScrollOverListView.REFRESHING);
				listView.changeHeaderViewByState();
				requestModelsHttp(true);
			}

			@Override
			public void onMore() {
				// PageNum is raised before the check (and taken back when the page does not come),
				// so once it passes PageCount it stays past it until onRefresh or onNewIntent sets it
				// back to 1.
				PageNum++;
				// For example, with PageCount 2 and PageNum 2, onMore makes PageNum 3. Since 3 >
				// 2, no request is sent and auto-fetch is switched off.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.layout_search:
            // The layout animation replays on each switch. The icon is chosen from isList after
            // changeList has run, so it shows the mode a further tap would switch to.
            listView.setLayoutAnimation(Utils.getLayoutAnim(myActivity));
            adapter.changeList();
            layout_right_icon.setImageResource(adapter.isList ? R.drawable.grid_form : R.drawable.list_form);
			break;
		case R.id.action_a:{
			// The share helper is created on the first tap and reused for later taps.
			if(mPublicMethod == null){
				mPublicMethod = new AuthPublicMethod(myActivity,null);
			}
			HashMap<String,String> parmas = new HashMap<String, String>();
			parmas.put("content", "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
			parmas.put("title", "起好名，好起名");
			parmas.put("targetUrl", "http://www.baidu.com");
			mPublicMethod.setShareContent(parmas, true);
			break;}
		case R.id.action_b:{
			Intent intent = new Intent(myActivity,BirthSearchActivity.class);
			startActivity(intent);
			break;}
		case R.id.action_c:{
			Intent intent = new Intent(myActivity,DictionaryActivity.class);
			startActivity(intent);
			break;}
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Reads the extras the same way initData does, because a new intent can reach this
        // existing activity.
        Tag = intent.getIntExtra("Tag", 0);
        if(Tag == 0){
        	SurnameID = intent.getStringExtra("SurnameID");
        }else{
        	KeyWord = intent.getStringExtra("KeyWord");
        }
		// Clears and redraws right away, so that items from the previous request disappear before
		// the new reply arrives.
		models.clear();
		updateList();
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		// Must be reset before the request, because requestModelsHttp posts the current PageNum.
		PageNum = 1;
		requestModelsHttp(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {
	}
	
	@Override
    public void onResume() {
        super.onResume();
        /**友盟页面统计*/
        MobclickAgent.onPageStart("CollectNameActivity");
        MobclickAgent.onResume(this);          
    }
    @Override
    public void onPause() {
        super.onPause();
        /**友盟页面统计*/
        MobclickAgent.onPageEnd("CollectNameActivity");
        MobclickAgent.onPause(this);
    }
}
