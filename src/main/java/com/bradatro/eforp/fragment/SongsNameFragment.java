/*
 * Shows a paged list of HotNameModel entries fetched from the API server, filtered by which of two
 * segments is selected. onCreateView builds the header controls, the pull-down list and its
 * adapter, then starts the first load through setUserVisibleHint. Pull-to-refresh, segment clicks
 * and load-more all lead into requestModelsHttp, which posts the page number and segment index and
 * merges the reply into the shared models list. PageNum, PageCount and clickType are the state
 * these paths share: refreshes reset PageNum to 1, and PageCount, taken from the reply, decides
 * whether further pages may be fetched. onAttach has to run before onCreateView, because
 * myActivity is the context used for inflation.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradatro.eforp.models.HotNameModel;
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
import com.bradatro.eforp.views.adapter.SongsNameAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SongsNameFragment extends Fragment implements OnClickListener {
	
	/**
	 * Set in onAttach and used as the context for inflation, the adapter, network checks and
	 * toasts, so it is null until the fragment is attached.
	 */
	private Activity myActivity;
	private LinearLayout layout_back, layout_search;
	private SegmentControl mSegmentControl;
	/**
	 * Labels for the two segments; the clicked index, 0 or 1, becomes clickType and is sent as
	 * CheckType.
	 */
	private String[] mSegments = { "诗经", "楚辞"};
	private ClearEditText mClearEditText;
	
	private ScrollOverListView listView;
	private PullDownView mPullDownView;
	private SongsNameAdapter adapter;
	
	/**
	 * PageNum is the 1-based page last asked for, PageCount holds the Total of the last successful
	 * reply and bounds load-more, and clickType is the selected segment index sent with every
	 * request.
	 */
	private int PageNum = 1, PageCount = 0, clickType = 0;
	/**
	 * One list shared by the adapter and every request: a successful refresh clears it, and
	 * load-more appends to it.
	 */
	private ArrayList<HotNameModel> models = new ArrayList<HotNameModel>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the layout parameters of the XML root are not resolved
		// against the container.
		View view = LayoutInflater.from(myActivity).inflate(R.layout.fragment_songsname, null);
		layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
		layout_search = (LinearLayout) view.findViewById(R.id.layout_search);
		// Both are hidden, yet they still get click listeners further down.
		layout_back.setVisibility(View.INVISIBLE);
		layout_search.setVisibility(View.INVISIBLE);
		
		mSegmentControl = (SegmentControl) view.findViewById(R.id.segment_control);
		mSegmentControl.setvisibility(View.VISIBLE);
		mSegmentControl.setColors(Utils.createColorStateList(getResources().getColor(R.color.white),
				getResources().getColor(R.color.white), getResources().getColor(R.color.white),
				getResources().getColor(R.color.intent_colors)), getResources().getColor(R.color.intent_colors));
		mSegmentControl.setText(mSegments);
		
		mClearEditText = (ClearEditText) view.findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);
		// Wired before the list is fetched from mPullDownView, but the listener only reads
		// listView when a segment is clicked, which is after onCreateView has set it.
		initSegmentControlEvent();
		
		mPullDownView = (PullDownView) view.findViewById(R.id.hotname_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.table_border_menucolor)));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		
		
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		
		// 设置下拉刷新监听器
		initPullDownViewEvent();
		initData();
		
		Utils.addAdv(getActivity(),(ViewGroup)view, PreferenceUtils.getBannerIDetail());
		// A page marked visible before its view existed loads now.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		
		return view;
	}
	
	private void initData () {
		adapter = new SongsNameAdapter(myActivity, models);
		// The list gets the animating wrapper; data changes still go through adapter.updateList on
		// the inner adapter.
		ScaleInAnimationAdapter animAdapter = new ScaleInAnimationAdapter(adapter, 0.0f);
		animAdapter.setListView(listView);
		listView.setAdapter(animAdapter);
	}
	
	/**
	 * isRefresh true replaces the list and scrolls to the top; false appends the page named by
	 * PageNum, and steps PageNum back when that page does not arrive, so the next load-more asks
	 * for it again.
	 */
	private void requestModelsHttp(final boolean isRefresh){
		// With no connection, both the header and footer indicators are closed so the list does
		// not stay in its loading state.
		if(!Utils.haveInternet(myActivity)){
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh) PageNum--;
			PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
		} else {
			HashMap<String, String> params=new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				// The body is a JSON string under "Params" holding the page, an empty keyword and
				// the segment index; "r" picks the server route.
				jsonObject.putOpt("PageNum", PageNum);
				jsonObject.putOpt("KeyWord", "");
				jsonObject.putOpt("CheckType", clickType);
				params.put("Params", jsonObject.toString());
				params.put("r", "songsName/songsNameFind");
				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
					@Override
					public void responseListener(String result) {
						Utils.print("result==" + result);
						// Runs for every reply, empty or not, so the refresh and load-more
						// indicators always stop.
						mPullDownView.RefreshComplete();
						mPullDownView.notifyDidMore();
						PublicMethod.hideLoadingDialog();
						if(result.isEmpty()) {
							if (!isRefresh) PageNum--;
							PublicMethod.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
						} else {
							try {
								JSONObject js = new JSONObject(result);
								if (js.optInt("Result") == 1) {
									// Total is used as a page count and compared with PageNum
									// below.
									PageCount = js.optInt("Total");
									Gson gson = new GsonBuilder().serializeNulls().create();
									ArrayList<HotNameModel> tempList = gson.fromJson(js.getString("Datas"), new TypeToken<ArrayList<HotNameModel>>(){}.getType());
									if (isRefresh) {
										// Clearing happens only after a successful reply, so a
										// refresh that fails keeps the list already shown.
										models.clear();
									}
									if (tempList != null && tempList.size() > 0) {
										models.addAll(tempList);
									}
									adapter.updateList(models);
									if (isRefresh) {
										listView.setSelection(0);
									}
									// Example: with PageCount 3, PageNum 2 gives 3 <= 3, so the
									// footer stays and auto-fetch stays on; PageNum 3 gives 4 > 3,
									// so both are turned off.
									if (PageNum+1 <= PageCount) {// 还有新的
										mPullDownView.addFootView();
										mPullDownView.enableAutoFetchMore(true, 1);
									} else {// 不在请求
										mPullDownView.removeFootView();
										mPullDownView.enableAutoFetchMore(false, 1);
									} 
									// An empty list also turns load-more off, even when Total
									// reports more pages.
									if(models.size()==0){
										mPullDownView.removeFootView();
										mPullDownView.enableAutoFetchMore(false, 1);
									}
								} else {
									if (!isRefresh) PageNum--;
									PublicMethod.showToastMessage(myActivity, "没有数据啦");
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (!isRefresh) PageNum--;
								PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
							}
						}
					}
				}, false);
			} catch (Exception e) {
				PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
				PublicMethod.hideLoadingDialog();
			}
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {// Fragment和所在的Activity建立连接时回调
		this.myActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {// 销毁当前Fragment时调用
		super.onDestroy();
	}
	
	@Override
	public void onPause() {// Activity或其所属的Fragment中断时回调
		super.onPause();
		// Ends the analytics page session opened in onResume under the same page name.
		MobclickAgent.onPageEnd("SongsNameFragment");
	}
	
	@Override
	public void onResume() {// Activity或其所属的Fragment被启动时回调
		super.onResume();
		// Starts the analytics page session that onPause ends.
		MobclickAgent.onPageStart("SongsNameFragment");
	}
	
	@Override
	public void onStart() {// 与当前Fragment绑定的Activity启动时回调
		super.onStart();
	}
	
	@Override
	public void onStop() {// 与当前Fragment绑定的Activity停止时回调
		super.onStop();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only on the first time the page becomes visible with nothing loaded; later visits
		// keep the current list and page. Before the view exists onCreateView loads instead.
		if(isVisibleToUser && listView != null){
			if (models.size() == 0) {
				PageNum = 1;
				// REFRESHING is set before the request so the list header shows as refreshing while
				// the request runs.
				listView.setState(ScrollOverListView.REFRESHING);
				listView.changeHeaderViewByState();
				requestModelsHttp(true);
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	private void initSegmentControlEvent() {
		mSegmentControl.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
			public void onSegmentControlClick(int index) {
				// A new segment always starts again from page 1 and replaces the list.
				PageNum = 1;
				listView.setState(ScrollOverListView.REFRESHING);
				listView.changeHeaderViewByState();
				// clickType has to be assigned before requestModelsHttp, which reads it into
				// CheckType.
				clickType = index;
				if (index == 0) {
					requestModelsHttp(true);
				} else {
					requestModelsHttp(true);
				}
			}
		});
	}
	
	private void initPullDownViewEvent(){
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {// 下拉刷新
				// Resets to page 1 before refreshing, so the reply replaces the list instead of
				// appending.
				PageNum = 1;
				listView.setState(ScrollOverListView.REFRESHING);
				listView.changeHeaderViewByState();
				requestModelsHttp(true);
			}
			
			@Override
			public void onMore() {// 上拉获取更多
				// PageNum is advanced before the bounds check, so when it passes PageCount it
				// stays one past the last page until the next refresh resets it. A page that
				// fails to load steps it back again.
				PageNum++;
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
		// No view id has a case, so clicks on the back and search areas do nothing.
		switch (v.getId()) {
		
			default :
				break;
		}
	}
}
