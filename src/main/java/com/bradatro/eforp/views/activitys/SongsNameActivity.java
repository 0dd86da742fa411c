/*
 * Shows a paged list of names for one of two segments chosen in a segment control, with pull-down
 * refresh and automatic load-more. onMainCreate finds the views, initEvent registers the click and
 * pull listeners, and initData builds the adapter and sends the first request. requestModelsHttp
 * posts PageNum and the segment index, and its reply sets PageCount from Total, replaces or
 * extends models, and shows or hides the load-more footer. PageNum is shared state: onMore raises
 * it, refresh and segment changes reset it to 1, and a load-more that fails or returns no success
 * lowers it again. Floating buttons share a fixed message or open other screens.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.bradatro.eforp.views.adapter.ScaleInAnimationAdapter;
import com.bradatro.eforp.views.adapter.SongsNameAdapter;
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

public class SongsNameActivity extends BaseActivity implements View.OnClickListener {
    private Activity myActivity;
    /**
     * 左侧的布局
     */
    private LinearLayout layout_back, layout_search;
    private ClearEditText mClearEditText;
    private SegmentControl mSegmentControl;
    private FloatingActionButton action_a, action_b, action_c;// 起名功能
    private AuthPublicMethod mPublicMethod;

    /**
     * Labels for the segment control; the tapped index becomes clickType and is sent as CheckType.
     */
    private String[] mSegments = {"诗经", "楚辞"};

    private PullDownView mPullDownView;
    private ScrollOverListView listView;
    private ArrayList<HotNameModel> models = new ArrayList<HotNameModel>();
    private SongsNameAdapter adapter;
    /**
     * PageNum is the 1-based page to request next or last requested, and PageCount holds the
     * reply's Total, which is compared with PageNum as a page count.
     */
    private int PageNum = 1, PageCount = 0, clickType = 0;// 当前选中的分段 0诗经 1楚辞

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_songsname);
        myActivity = this;
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        layout_back.setVisibility(View.VISIBLE);
        layout_search.setVisibility(View.INVISIBLE);
        mSegmentControl = (SegmentControl) findViewById(R.id.segment_control);
        mSegmentControl.setvisibility(View.VISIBLE);
        mSegmentControl.setColors(Utils.createColorStateList(getResources().getColor(R.color.white), getResources()
                .getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.intent_colors)), getResources()
                .getColor(R.color.intent_colors));
        mSegmentControl.setText(mSegments);

        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        mClearEditText.setVisibility(View.GONE);
        // 诗经还是楚辞
        initSegmentControlEvent();
        mPullDownView = (PullDownView) findViewById(R.id.hotname_listview);
        listView = mPullDownView.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.table_border_menucolor)));
        // A 1-pixel divider in the border colour separates rows.
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));

        //广告
        Utils.addAdv(this, null, PreferenceUtils.getBannerIDHome());
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        action_a = (FloatingActionButton) findViewById(R.id.action_a);
        action_b = (FloatingActionButton) findViewById(R.id.action_b);
        action_c = (FloatingActionButton) findViewById(R.id.action_c);
        // Listeners are registered before initData, so the pull listener is in place when the
        // first request runs.
        initEvent();
        initData();
    }

    private void initEvent() {
        action_a.setOnClickListener(this); // 分享
        action_b.setOnClickListener(this);// 生辰八字
        action_c.setOnClickListener(this);// 在线字典
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        initPullDownViewEvent();
    }

    private void initData() {
        // Created here for sharing; the share button recreates it if it is still null.
        mPublicMethod = new AuthPublicMethod(myActivity, null);
        adapter = new SongsNameAdapter(myActivity, models);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter, 0.0f);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);
        //上拉加载更多// 下拉刷新
        listView.setState(ScrollOverListView.REFRESHING);
        listView.changeHeaderViewByState(); // 刷新显示状态
        // The first request uses PageNum 1 and clickType 0.
        requestModelsHttp(true);
    }

    /**
     * ====================================网络请求============================
     */
    private void requestModelsHttp(final boolean isRefresh) {
        if (!Utils.haveInternet(myActivity)) {
            mPullDownView.RefreshComplete();
            mPullDownView.notifyDidMore();
            // Undoes the increment made in onMore, so the next pull asks for the same page again:
            // a failed page 2 leaves PageNum at 1, and the next onMore asks for 2.
            if (!isRefresh) PageNum--;
            PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                // PageNum is sent as a number and clickType as CheckType; KeyWord is always empty
                // here.
                jsonObject.putOpt("PageNum", PageNum);
                jsonObject.putOpt("KeyWord", "");
                jsonObject.putOpt("CheckType", clickType);
                params.put("Params", jsonObject.toString());
                params.put("r", "songsName/songsNameFind");
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
                    @Override
                    public void responseListener(String result) {
                        Utils.print("result==" + result);
                        mPullDownView.RefreshComplete();
                        mPullDownView.notifyDidMore();
                        PublicMethod.hideLoadingDialog();
                        if (result.isEmpty()) {
                            if (!isRefresh) PageNum--;
                            PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
                        } else {
                            try {
                                JSONObject js = new JSONObject(result);
                                if (js.optInt("Result") == 1) {
                                    // optInt gives 0 when Total is missing, which turns off
                                    // load-more below.
                                    PageCount = js.optInt("Total");
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    ArrayList<HotNameModel> tempList = gson.fromJson(js.getString("Datas"), new TypeToken<ArrayList<HotNameModel>>() {
                                    }.getType());
                                    if (isRefresh) {
                                        // A refresh or segment change replaces the list; a
                                        // load-more appends to it.
                                        models.clear();
                                    }
                                    if (tempList != null && tempList.size() > 0) {
                                        models.addAll(tempList);
                                    }
                                    adapter.updateList(models);
                                    if (isRefresh) {
                                        // After a refresh the list jumps back to its first row so
                                        // the new first page is visible.
                                        listView.setSelection(0);
                                    }
                                    // Decides whether another page exists: with PageNum 1 and
                                    // Total 3, 2 <= 3 keeps the footer and auto-fetch on; with
                                    // PageNum 3, 4 > 3 removes them.
                                    if ((PageNum + 1) <= PageCount) {
                                        mPullDownView.addFootView();
                                        mPullDownView.enableAutoFetchMore(true, 1);
                                    } else {
                                        mPullDownView.removeFootView();
                                        mPullDownView.enableAutoFetchMore(false, 1);
                                    }
                                    // An empty list always removes the footer, even when Total
                                    // reports more pages.
                                    if (models.size() == 0) {
                                        mPullDownView.removeFootView();
                                        mPullDownView.enableAutoFetchMore(false, 1);
                                    }
                                } else {
                                    // Any Result other than 1 is treated as no data, and a
                                    // load-more gives its page number back.
                                    if (!isRefresh) PageNum--;
                                    PublicMethod.showToastMessage(myActivity, "没有数据啦");
                                }
                            } catch (Exception e) {
                                // Parse failures also give back the page number on load-more, so a
                                // retry asks for the same page.
                                e.printStackTrace();
                                if (!isRefresh) PageNum--;
                                PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
                            }
                        }

                    }
                }, false);
            } catch (Exception e) {
                // Covers failures while building the JSON or starting the post; PageNum is not
                // changed here.
                PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
                PublicMethod.hideLoadingDialog();
            }

        }
    }

    @Override
    public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {

    }

    /**
     * ====================================回收管理================================
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("SongsNameActivity"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SongsNameActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * ====================================监听事件================================
     */
    /**
     * 初始化SegmentControl选择事件
     */
    private void initSegmentControlEvent() {
        mSegmentControl.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Switching segment starts again from page 1, and clickType is set before the
                // request so CheckType carries the new index; both branches send the same refresh.
                PageNum = 1;
                listView.setState(ScrollOverListView.REFRESHING);
                listView.changeHeaderViewByState(); // 刷新显示状态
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
     * 初始化PullDownView下拉刷新加载更多的事件监听
     */
    private void initPullDownViewEvent() {
        mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads from page 1 of the current segment and replaces the list.
                PageNum = 1;
                listView.setState(ScrollOverListView.REFRESHING);
                listView.changeHeaderViewByState(); // 刷新显示状态
                requestModelsHttp(true);
            }

            @Override
            public void onMore() {
                // PageNum is incremented before the check, and taken back when the page does not
                // come. Once it passes PageCount no request is sent, and only a refresh or segment
                // change sets it back to 1.
                PageNum++;
                // With PageCount 3, a pull at PageNum 3 raises it to 4, which exceeds 3, so the
                // footer is removed instead of requesting.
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
                // finish is called before the slide animation is set, so the animation applies to
                // leaving this screen.
                finish();
                myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.layout_search:
                // Sends a refresh request for the current PageNum without resetting it.
                requestModelsHttp(true);
                break;
            case R.id.action_a: // 分享
                // Guards against sharing before initData has created the helper.
                if (mPublicMethod == null) {
                    mPublicMethod = new AuthPublicMethod(myActivity, null);
                }
                // The share payload is a map of content, title and targetUrl entries handed to
                // setShareContent.
                HashMap<String, String> parmas = new HashMap<String, String>();
                parmas.put("content", "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");//内容
                parmas.put("title", "起好名，好起名");//标题
                parmas.put("targetUrl", "http://www.baidu.com");//点击信息后跳转URL
                mPublicMethod.setShareContent(parmas, true);
                break;
            case R.id.action_b:// 生辰八字
                Intent intent = new Intent(myActivity, BirthSearchActivity.class);
                startActivity(intent);
                // This screen is finished after the new one starts, so back from the new screen
                // does not return here.
                finish();
                break;
            case R.id.action_c:// 在线字典
                Intent intent2 = new Intent(myActivity, DictionaryActivity.class);
                startActivity(intent2);
                // Same as above: the dictionary screen replaces this one rather than stacking on
                // it.
                finish();
                break;
        }
    }
}
