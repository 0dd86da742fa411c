/*
 * Fetches a name list from the API server in one request and shows it with every group expanded.
 * requestModelsHttp posts a fixed book word and a route name, parses the returned Datas array with
 * Gson into the shared models list, and on success builds a new adapter and expands all groups.
 * The title bar's right button shows a refresh icon and reruns the same request with isRefresh
 * true. myActivity, set in onAttach, is the context for every request and toast.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.headgroupexpand.lib.FloatingGroupExpandableListView;
import com.bradatro.eforp.headgroupexpand.lib.WrapperExpandableListAdapter;
import com.bradatro.eforp.models.AllNiceDataModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.adapter.AllNiceAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the full list of names as an always-expanded group list. The load is started from
 * setUserVisibleHint once the fragment is attached; a page marked visible before that (as a pager
 * does with its first page) fetches when its view is created.
 */
public class AllNiceFragment extends Fragment implements OnClickListener {
	private LinearLayout layout_back, layout_search;
	private ImageView layout_right_icon;

	private TextView topBar_title;
	private FloatingGroupExpandableListView listView;

	private SegmentControl mSegmentControl;
	/**
	 * These are the segment labels, but the control is hidden in onCreateView, so they are never
	 * shown.
	 */
	private String[] mSegments = { "男孩", "女孩" };
	private ClearEditText mClearEditText;

	/**
	 * The list the adapter is built over. setUserVisibleHint checks whether it is empty to decide
	 * whether a fetch is still needed.
	 */
	private ArrayList<AllNiceDataModel> models = new ArrayList<AllNiceDataModel>();
	private int PageNum = 1;
	private int PageCount = 0;
	private int clickType = 0;

	private Activity myActivity;
	private AllNiceAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(myActivity).inflate(
				R.layout.fragment_allnice, null);
		layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
		layout_search = (LinearLayout) view.findViewById(R.id.layout_search);
		layout_right_icon = (ImageView) view.findViewById(R.id.btn_search);
		// The right title-bar icon becomes a refresh icon, and a click on its layout_search
		// container reloads the list through onClick.
		layout_right_icon.setImageResource(R.drawable.refreshicon_titlebar);
		mSegmentControl = (SegmentControl) view
				.findViewById(R.id.segment_control);

		mSegmentControl.setvisibility(View.GONE);
		mSegmentControl
				.setColors(
						Utils.createColorStateList(getResources().getColor(
								R.color.white), getResources().getColor(
								R.color.white), getResources().getColor(
								R.color.white), getResources().getColor(
								R.color.intent_colors)), getResources()
								.getColor(R.color.intent_colors));
		mSegmentControl.setText(mSegments);

		mClearEditText = (ClearEditText) view.findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);

		topBar_title = (TextView) view.findViewById(R.id.topBar_title);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("美名大全");
		layout_back.setVisibility(View.INVISIBLE);

		layout_search.setOnClickListener(this);
		listView = (FloatingGroupExpandableListView) view
				.findViewById(R.id.fiveline_list);
		// Adds a banner ad to the root view, using the home banner ID stored in preferences.
		Utils.addAdv(getActivity(), (ViewGroup) view,
				PreferenceUtils.getBannerIDHome());
		// A page marked visible before onAttach had its fetch skipped. Calling the hint again now
		// that myActivity is set lets setUserVisibleHint fetch if the list is still empty.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	private void requestModelsHttp(final boolean isRefresh) {
		// Without a network connection only a toast is shown. No request is sent and the list
		// stays as it was.
		if (!Utils.haveInternet(myActivity)) {
			PublicMethod.showToastMessage(myActivity,
					getString(R.string.networ_anomalies));
		} else {

			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				// The server takes its filters as one JSON string in Params, and r names the route
				// to call.
				jsonObject.putOpt("BookWord", "qmb");
				params.put("Params", jsonObject.toString());
				params.put("r", "allNice/allNiceFind");

				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER,
						params, new HttpUtil.ResponseListener() {

							@Override
							public void responseListener(String result) {
								Utils.print("result==" + result);
								PublicMethod.hideLoadingDialog();
								// An empty response body is reported as a network problem, the
								// same as having no connection.
								if (result.isEmpty()) {
									PublicMethod.showToastMessage(myActivity,
											myActivity.getString(R.string.networ_anomalies));
								} else {
									try {
										JSONObject js = new JSONObject(result);
										// Only Result 1 counts as success. optInt returns 0 when
										// the field is missing, so a missing field also gives the
										// no-data toast.
										if (js.optInt("Result") == 1) {
											Gson gson = new GsonBuilder()
													.serializeNulls().create();
											// getString throws when Datas is absent, and the catch
											// below turns that into the server-failure toast.
											ArrayList<AllNiceDataModel> tempList = gson
													.fromJson(
															js.getString("Datas"),
															new TypeToken<ArrayList<AllNiceDataModel>>() {
															}.getType());
											// Clearing before adding means the list holds only the
											// latest response. Every caller in this class passes
											// true.
											if (isRefresh) {
												models.clear();
											}

											// When Datas is null or empty, models stays cleared
											// and no new adapter is built or expanded.
											if (tempList != null
													&& tempList.size() > 0) {
												models.addAll(tempList);
												// A new adapter and wrapper are built and set on
												// each successful load, instead of notifying the old
												// ones.
												adapter = new AllNiceAdapter(
														myActivity, models);
												WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(
														adapter);
												listView.setAdapter(wrapperAdapter);
												// Setting a new adapter resets group expansion, so
												// every group is expanded again after each load.
												for (int i = 0; i < wrapperAdapter
														.getGroupCount(); i++) {
													listView.expandGroup(i);
												}

											}
										} else {
											PublicMethod
													.showToastMessage(
															myActivity,
															"没有数据啦");
										}
									} catch (Exception e) {
										e.printStackTrace();
										PublicMethod.showToastMessage(
												myActivity, "服务器连接失败,请稍候访问");
									}

								}
							}
						}, true);
			} catch (Exception e1) {
				// Reached when building the JSON fails or when postZhoushou throws before any
				// callback runs.
				PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
				PublicMethod.hideLoadingDialog();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		myActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Fetches only while the list is still empty, so swiping back to this page does not
		// refetch. Only the refresh button reloads after that. Before onAttach there is no
		// activity yet; onCreateView fetches then.
		if (isVisibleToUser && models.size() == 0 && myActivity != null) {
			requestModelsHttp(true);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View v) {
		// layout_search is the only view this fragment registers itself on as a click listener.
		switch (v.getId()) {
		case R.id.layout_search:
			requestModelsHttp(true);
			break;

		default:
			break;
		}
	}

}
