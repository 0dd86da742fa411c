/*
 * Shows a paged name list filtered by Sex, FiveID and a keyword, with pull-to-refresh and
 * load-more. Sex comes from the fragment arguments. FiveID and KeyWord are copied from the static
 * FiveLineActivity.fiveLineActivity each time the page becomes visible, and that also posts a
 * message to handler, which resets PageNum to 1 and refreshes. requestModelsHttp sends the filters
 * with the current PageNum, stores Total in PageCount and fills the shared models list that the
 * adapter shows. The footer and auto-fetch stay on only while another page remains.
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

import com.bradatro.eforp.models.HotNameModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.activitys.FiveLineActivity;
import com.bradatro.eforp.views.adapter.FiveDetailNameListAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class FiveNameFragment extends Fragment {

	public static final int SET_NEWSLIST = 0;
	private static final String TAG = "FiveNameFragment";
	private ScrollOverListView listView;
	private FiveDetailNameListAdapter adapter;
	Activity myActivity;
	/**
	 * Shared with the adapter. It is cleared on refresh and appended to on load-more.
	 */
	ArrayList<HotNameModel> models = new ArrayList<HotNameModel>();
	private PullDownView mPullDownView;
	private String KeyWord = "";
	private int FiveID = 1;
	private int Sex = 1;
	private int PageNum = 1;
	/**
	 * Holds Total from the last successful response. onMore and the response handler compare
	 * PageNum against it.
	 */
	private int PageCount = 0;
	ImageView detail_loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// When the arguments or the Sex key are missing, Sex is 1. It is sent to the server as
		// CheckType.
		Sex = args != null ? args.getInt("Sex", 1) : 1;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		myActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fiveline_viewpager_item, null);

		mPullDownView = (PullDownView) view
				.findViewById(R.id.fiveline_listview);
		listView = mPullDownView.getListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.transparent)));
		// With a transparent divider, this leaves a 40-pixel blank gap between rows.
		listView.setDividerHeight(40);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));

		mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {
				PageNum = 1;
				listView.setState(ScrollOverListView.REFRESHING); // 更新显示状态
				listView.changeHeaderViewByState();
				requestModelsHttp(true);
			}

			@Override
			public void onMore() {
				// PageNum is advanced before the check. With PageCount 3 and PageNum 3, it becomes
				// 4 and no request is sent, so PageNum ends up past the last page until the next
				// refresh resets it to 1. A page that fails to load steps it back again.
				PageNum = PageNum + 1;
				if (PageNum > PageCount) {
					mPullDownView.removeFootView();
					mPullDownView.enableAutoFetchMore(false, 1);
				} else {
					requestModelsHttp(false);
				}

			}
		});
		adapter = new FiveDetailNameListAdapter(myActivity, models, false);
		listView.setAdapter(adapter);
		return view;
	}

	/**
	 * Toggles the adapter between its two layouts and replays the layout animation. It sets the
	 * activity's right icon to grid_form while the adapter is in list mode and to list_form
	 * otherwise. It needs onCreateView to have run and the activity instance to exist.
	 */
	public void changListView() {
		listView.setLayoutAnimation(Utils.getLayoutAnim(myActivity));
		 adapter.changeList();
		 FiveLineActivity.fiveLineActivity.layout_right_icon
		 .setImageResource(adapter.isList ? R.drawable.grid_form
		 : R.drawable.list_form);
	}

	/**
	 * isRefresh true replaces the list and scrolls to the top; false appends the page named by
	 * PageNum, and steps PageNum back when that page does not arrive, so the next load-more asks
	 * for it again.
	 */
	private void requestModelsHttp(final boolean isRefresh) {
		if (!Utils.haveInternet(myActivity)) {
			// Both the refresh and the load-more indicators are ended on every outcome, so neither
			// keeps spinning.
			mPullDownView.RefreshComplete();
			mPullDownView.notifyDidMore();
			if (!isRefresh)
				PageNum--;
			PublicMethod.showToastMessage(myActivity,
					getString(R.string.networ_anomalies));
		} else {

			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("PageNum", PageNum);
				jsonObject.putOpt("CheckType", Sex);
				jsonObject.putOpt("KeyWord", KeyWord);
				jsonObject.putOpt("FiveID", FiveID);
				jsonObject.putOpt("BookWord", "qmb");
				// When Utils.isEmpty reports the user ID as empty, an empty string is sent in its
				// place.
				String UserID = PreferenceUtils.getUser().getID();
				if (Utils.isEmpty(UserID))
					UserID = "";
				jsonObject.putOpt("UserID", UserID);

				params.put("Params", jsonObject.toString());
				params.put("r", "fiveLine/fiveNameFind");

				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER,
						params, new HttpUtil.ResponseListener() {

							@Override
							public void responseListener(String result) {
								Utils.print("result==" + result);
								mPullDownView.RefreshComplete();
								mPullDownView.notifyDidMore();
								PublicMethod.hideLoadingDialog();
								if (result.isEmpty()) {
									if (!isRefresh)
										PageNum--;
									PublicMethod.showToastMessage(myActivity,
											myActivity.getString(R.string.networ_anomalies));
								} else {
									try {
										JSONObject js = new JSONObject(result);
										if (js.optInt("Result") == 1) {
											// Total is read as a page count and compared with
											// PageNum, not with the number of rows.
											PageCount = js.optInt("Total");
											Gson gson = new GsonBuilder()
													.serializeNulls().create();
											ArrayList<HotNameModel> tempList = gson
													.fromJson(
															js.getString("Datas"),
															new TypeToken<ArrayList<HotNameModel>>() {
															}.getType());
											if (isRefresh) {
												models.clear();
											}

											if (tempList != null
													&& tempList.size() > 0) {
												models.addAll(tempList);

											}
											// adapter is null after onDestroyView, so a response
											// that arrives after the view is gone updates only
											// models.
											if (adapter != null)
												adapter.updateList(models);
											// Only a refresh jumps back to the top. A load-more
											// keeps the current scroll position.
											if (isRefresh)
												listView.setSelection(0);
											// With PageCount 3, page 2 leaves the footer on (2 + 1
											// <= 3). Page 3 turns it off (4 > 3).
											if (PageNum + 1 <= PageCount) {
												mPullDownView.addFootView();
												mPullDownView
														.enableAutoFetchMore(
																true, 1);
											} else {
												mPullDownView.removeFootView();
												mPullDownView
														.enableAutoFetchMore(
																false, 1);
											}
											// An empty result hides the footer even when Total
											// says more pages exist.
											if (models.size() == 0) {
												mPullDownView.removeFootView();
												mPullDownView
														.enableAutoFetchMore(
																false, 1);
											}
										} else {
											if (!isRefresh)
												PageNum--;
											PublicMethod.showToastMessage(
													myActivity, "没有更多数据");
										}
									} catch (Exception e) {
										e.printStackTrace();
										if (!isRefresh)
											PageNum--;
										PublicMethod.showToastMessage(
												myActivity, "服务器连接失败,请稍候访问");
									}

								}
							}
						}, false);
			} catch (Exception e1) {
				PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
				PublicMethod.hideLoadingDialog();
			}
		}
	}

	/**
	 * True when the activity's current FiveTag or search text differs from the filters this page
	 * last loaded with.
	 */
	public boolean isRefresh() {
		return (FiveLineActivity.fiveLineActivity.FiveTag != FiveID || !FiveLineActivity.fiveLineActivity.mClearEditText
				.getText().toString().equals(KeyWord));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The filters are taken at the moment the page becomes visible and stay fixed until it
		// becomes visible again.
		if (isVisibleToUser) {
			FiveID = FiveLineActivity.fiveLineActivity.FiveTag;
			KeyWord = FiveLineActivity.fiveLineActivity.mClearEditText
					.getText().toString();
			// The refresh runs as message 1 on the handler's thread after this call returns, not
			// inside setUserVisibleHint itself.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.obtainMessage(1).sendToTarget();
				}
			}).start();

		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 1:
				// Repeats onRefresh: it restarts at page 1, shows the header in its refreshing
				// state and replaces the list.
				PageNum = 1;
				listView.setState(ScrollOverListView.REFRESHING); // 更新显示状态
				listView.changeHeaderViewByState();
				requestModelsHttp(true);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this page with the analytics agent under TAG. onPause ends the same page, so
		// each start is paired with an end.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);

	}

}
