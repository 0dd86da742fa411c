/*
 * Shows a list of further apps fetched from a server in a pull-down list. onMainCreate sets the
 * layout, then initView wires the views, adapter and pull listener, and initData sends the first
 * request. requestModelsHttp posts a fixed page 1 and the stored user ID, and on success parses
 * the reply's Datas array into the shared models list that the adapter displays. The back button
 * and system back both leave with the same slide animation, and onResume and onPause report the
 * page to MobclickAgent.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.MoreAppModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.MoreAppListAdapter;
import com.bradatro.eforp.views.adapter.ScaleInAnimationAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * onClick does not check the view id, because layout_back is the only view that gets this class as
 * its listener.
 */
@SuppressLint("NewApi")
public class MoreAppActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in initView and used as the Context for checks, requests and toasts, including
     * those from inside the HTTP callback.
     */
    private Activity myActivity;
    private LinearLayout layout_back, layout_search;
    private ClearEditText mClearEditText;
    private TextView topBar_title;

    private PullDownView mPullDownView;
    private ScrollOverListView listView;
    /**
     * The adapter is built over this list, and the response handler clears and refills it before
     * passing it back to updateList.
     */
    private ArrayList<MoreAppModel> models = new ArrayList<MoreAppModel>();
    private MoreAppListAdapter adapter;


    /**
     * 加载视图布局
     */
    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // The layout must be set before initView's findViewById calls, and initView must run
        // before initData because the request uses mPullDownView and myActivity.
        setContentView(R.layout.activity_moreapp);
        setNeedBackGesture(true);
        initView();
        initData();
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        myActivity = this;
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        // Search is hidden and the edit box removed, so the top bar shows only the back button and
        // the title.
        layout_search.setVisibility(View.INVISIBLE);
        mClearEditText.setVisibility(View.GONE);
        topBar_title = (TextView) findViewById(R.id.topBar_title);
        topBar_title.setVisibility(View.VISIBLE);
        topBar_title.setText("更多应用");
        layout_back.setOnClickListener(this);
        mPullDownView = (PullDownView) findViewById(R.id.moreapp_listview);
        mPullDownView.setHideFooter(); // 隐藏尾部
        listView = mPullDownView.getListView();
        listView.setDivider(null);
        // Built over the models list while it is still empty, then wrapped by the animation
        // adapter that the list view actually uses.
        adapter = new MoreAppListAdapter(this, models);

        // 上拉加载更多// 下拉刷新
        listView.setState(ScrollOverListView.REFRESHING);
        // Puts the header into the refreshing state before initData's first request, so the first
        // load looks like a pull-down; RefreshComplete in the reply ends it.
        listView.changeHeaderViewByState(); // 刷新显示状态

        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter, 0.0f);
        // The wrapper is given the list view before it is attached as that view's adapter.
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
        mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

            @Override
            public void onRefresh() {
                // A pull-down always asks for the fixed page 1 with isRefresh true, so the reply
                // replaces the list.
                requestModelsHttp(true);
            }

            @Override
            public void onMore() {

            }
        });
    }

    /**
     * 初始化要显示的数据
     */
    private void initData() {
        requestModelsHttp(true);
    }

    /**
     * ====================================网络请求============================
     */
    private void requestModelsHttp(final boolean isRefresh) {
        // When there is no connection, both the refresh and load-more indicators are ended so the
        // header does not stay in its loading state, and no request is sent.
        if (!Utils.haveInternet(myActivity)) {
            mPullDownView.RefreshComplete();
            mPullDownView.notifyDidMore();
            PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                // The page is always the string "1", so only the first page is ever requested.
                jsonObject.putOpt("PageNum", "1");
                jsonObject.putOpt("BookWord", "qmb");
                // UserID is always present in the request, sent as an empty string when
                // Utils.isEmpty reports the stored ID empty.
                if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
                    jsonObject.putOpt("UserID", "");
                } else {
                    jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());

                }
                // The server receives the JSON text as a single Params form field, plus the route
                // in r.
                params.put("Params", jsonObject.toString());
                params.put("r", "main/RequestApp");
                HttpUtil.postZhoushou(myActivity, Config.URL_API_MOREAPP, params, new HttpUtil.ResponseListener() {
                    @Override
                    public void responseListener(String result) {
                        Utils.print("result==" + result);
                        // Indicators and the loading dialog are cleared before the result is
                        // examined, so every reply path ends the loading state.
                        mPullDownView.RefreshComplete();
                        mPullDownView.notifyDidMore();
                        PublicMethod.hideLoadingDialog();
                        // An empty reply is shown as a network error and leaves the list
                        // unchanged.
                        if (result.isEmpty()) {
                            showToastMessage(myActivity, getString(R.string.networ_anomalies));
                        } else {
                            try {
                                JSONObject js = new JSONObject(result);
                                // Only Result 1 is taken as success; any other value shows the
                                // server's Info text and keeps the current list.
                                if (js.optInt("Result") == 1) {
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // getString throws if Datas is missing, and a malformed array
                                    // makes Gson throw; both land in the catch below.
                                    ArrayList<MoreAppModel> tempList = gson.fromJson(js.getString("Datas"), new TypeToken<ArrayList<MoreAppModel>>() {
                                    }.getType());
                                    if (isRefresh) {
                                        models.clear();
                                    }
                                    // The adapter is updated even when the reply carries no rows,
                                    // so a refresh that clears the list also clears the screen.
                                    if (tempList != null && tempList.size() > 0) {
                                        models.addAll(tempList);
                                    }
                                    adapter.updateList(models);
                                    // With no rows at all, the footer is removed and auto-fetch
                                    // switched off.
                                    if (models.size() == 0) {
                                        mPullDownView.removeFootView();
                                        mPullDownView.enableAutoFetchMore(false, 1);
                                    }
                                } else {
                                    PublicMethod.showToastMessage(myActivity, js.optString("Info"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
                            }
                        }

                    }
                }, isRefresh);
            } catch (Exception e) {
                Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                PublicMethod.hideLoadingDialog();
            }

        }
    }

    /**
     * ====================================回收管理================================
     */

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after the activity has been asked to finish.
        myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreAppActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MoreAppActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {

    }

    @Override
    public void onClick(View v) {
        // Acts exactly like the system back key, including the same transition.
        super.onBackPressed();
        myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
