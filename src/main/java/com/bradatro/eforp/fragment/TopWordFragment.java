/*
 * Shows a list of DictionaryModel entries for the Sex and Order given in the fragment arguments,
 * fetched from the dictionary search route on the API server. onCreate reads the arguments, then
 * onCreateView builds the pull-down list and adapter and requests the data straight away.
 * Pull-to-refresh repeats that request, and load-more has no action. requestModelsHttp fills the
 * shared models list and hands it to the adapter while the view exists. When the page becomes
 * visible with data already loaded, a handler message reads the arguments again.
 */
package com.bradatro.eforp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.TopWordAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class TopWordFragment extends Fragment {
	
	/**
	 * Same value as the only message code the handler acts on.
	 */
	public static final int SET_NEWSLIST = 0;
	private static final String TAG = "NewsFragment";
	Activity myActivity;
	private ScrollOverListView listView;
	private TopWordAdapter adapter;
	private PullDownView mPullDownView;
	ImageView detail_loading;
	
	/**
	 * Filled from the arguments in onCreate and again by the handler; Sex and Order go into every
	 * request.
	 */
	String Name, Sex, Order;
	
	ArrayList<DictionaryModel> models = new ArrayList<DictionaryModel>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// A missing Bundle gives empty strings, while a Bundle without a key gives null from
		// getString.
		Name = bundle != null ? bundle.getString("Name") : "";
		Sex = bundle != null ? bundle.getString("Sex") : "";
		Order = bundle != null ? bundle.getString("Order") : "";
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {// Fragment和所在的Activity建立连接时回调
		this.myActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.topword_list, null);
		mPullDownView = (PullDownView) view.findViewById(R.id.topword_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		// The transparent divider serves only as a 40-pixel gap between items.
		listView.setDividerHeight(40);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		// 设置下拉刷新监听器
		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {// 下拉刷新
				requestModelsHttp(true);
			}
			
			@Override
			public void onMore() {// 上拉获取更多
			}
		});
		
		adapter = new TopWordAdapter(myActivity, models);
		// REFRESHING is set before the first request so the header shows as refreshing while it
		// runs.
		listView.setState(ScrollOverListView.REFRESHING);
		listView.changeHeaderViewByState();
		listView.setAdapter(adapter);
		requestModelsHttp(true);
		
		Utils.addAdv(getActivity(),(ViewGroup)view, PreferenceUtils.getBannerIDHome());
		return view;
	}
	
	private void requestModelsHttp(final boolean isRefresh) {
		if(!Utils.haveInternet(myActivity)){
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			BaseActivity.showToastMessage(myActivity, getString(R.string.networ_anomalies));
		} else {
			HashMap<String, String> params=new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				// putOpt skips a null value, so a null Sex or Order leaves that key out of the
				// body.
				jsonObject.putOpt("Sex", Sex);
				jsonObject.putOpt("Order", Order);
				// Without a user ID an empty string is sent, so the key is always present.
				if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
					jsonObject.putOpt("UserID", "");
				} else {
					jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());
				}
				params.put("Params", jsonObject.toString());
				params.put("r", "dictionary/searchTopWord");
				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
					@Override
					public void responseListener(String result) {
						Utils.print("result==" + result);
						mPullDownView.RefreshComplete();
						mPullDownView.notifyDidMore();
						BaseActivity.hideProgressDialog();
						if(result.isEmpty()) {
							BaseActivity.showToastMessage(myActivity, myActivity.getString(R.string.networ_anomalies));
						} else {
							try {
								JSONObject js = new JSONObject(result);
								if (js.optInt("Result") == 1) {
									Gson gson = new GsonBuilder().serializeNulls().create();
									ArrayList<DictionaryModel> tempList = gson.fromJson(js.getString("Datas"), new TypeToken<ArrayList<DictionaryModel>>(){}.getType());
									// The list is cleared only when the reply has entries, so a
									// successful but empty refresh keeps the old entries on
									// screen.
									if (tempList != null && tempList.size() > 0) {
										if (isRefresh) {
											models.clear();
										}
										models.addAll(tempList);
									}
									// onDestroyView nulls the adapter, so a reply arriving after
									// the view is gone updates models only.
									if (adapter != null) {
										adapter.updateList(models);
									}
								} else {
									Toast.makeText(myActivity, "没有数据啦", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(myActivity, "服务器连接失败,请稍候访问", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, false);
			} catch (Exception e) {
				Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
				BaseActivity.hideProgressDialog();
			}
		}
	}
	
	/**
	 * Created with no Looper argument, so it is tied to the looper of the thread that builds the
	 * fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = getArguments();
				Name = bundle != null ? bundle.getString("Name") : "";
				Sex = bundle != null ? bundle.getString("Sex") : "";
				Order = bundle != null ? bundle.getString("Order") : "";

				if(models==null||models.size()==0){
					// Rebuilds the adapter around the same models list and attaches it to the
					// current listView.
					adapter = new TopWordAdapter(myActivity, models);
					listView.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// With nothing loaded, no request is started here; the load begun in onCreateView
			// stands.
			if(models==null||models.size()==0){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				// With data already loaded, message 0 makes the handler reread the arguments.
				handler.obtainMessage(0).sendToTarget();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onDestroyView() { /** 销毁与当前Fragment关联的视图 */
		super.onDestroyView();
		
		// Dropped with the view so that late replies skip updateList.
		adapter = null;
	}
	
	@Override
	public void onDestroy() {// 销毁当前Fragment时调用
		super.onDestroy();
	}
	
	@Override
	public void onResume() {// Activity或其所属的Fragment被启动时回调
		super.onResume();
		// Starts the analytics page session that onPause ends under the same page name.
		MobclickAgent.onPageStart("TopWordFragment");
	}
	
	@Override
	public void onPause() {// Activity或其所属的Fragment中断时回调
		super.onPause();
		// Ends the analytics page session opened in onResume.
		MobclickAgent.onPageEnd("TopWordFragment");
	}
	
}
