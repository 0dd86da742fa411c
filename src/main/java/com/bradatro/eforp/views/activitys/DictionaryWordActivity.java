/*
 * Shows the words found in the dictionary for a keyword or for one of five element categories, in
 * a pull-down list filled page by page from the server. initData reads the intent, sets the title
 * and starts the first request. requestModelsHttp posts the page number and search terms, then
 * replaces or extends the shared models list and turns the load-more footer on or off. The
 * listener's onMore advances PageNum and calls requestModelsHttp again, so PageNum and PageCount
 * are state shared between the listener and the reply handler.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.DictionarySearchWordAdapter;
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
 * 字典搜索结果
 */
public class DictionaryWordActivity extends BaseActivity implements View.OnClickListener {
    private Activity myActivity;
    private LinearLayout layout_back, layout_search;
    private TextView topBar_title;
    private ClearEditText mClearEditText;
    //字典列表词列表
    private PullDownView mPullDownView;
    private ScrollOverListView listView;
    /**
     * This same list instance is handed to the adapter in initData and passed again to updateList
     * after each reply; a refresh clears it and a load-more appends to it.
     */
    private ArrayList<DictionaryModel> models = new ArrayList<DictionaryModel>();
    private DictionarySearchWordAdapter adapter;
    //分页
    private int PageNum = 1, PageCount = 0;
    //搜索关键字
    private String KeyWord;
    private int FiveID = 0;//0不是五行属性，其他值就是五行属性的值

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dictionary_word);
        myActivity = this;
        setNeedBackGesture(true);
        // initView must run first, because initData writes to topBar_title and listView, which
        // only initView looks up.
        initView();
        initData();
    }

    private void initView() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        topBar_title = (TextView) findViewById(R.id.topBar_title);
        topBar_title.setVisibility(View.VISIBLE);
        mClearEditText.setVisibility(View.GONE);
        layout_search.setVisibility(View.INVISIBLE);
        mPullDownView = (PullDownView) findViewById(R.id.dictionary_listview);
        listView = mPullDownView.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
        listView.setDividerHeight(1);
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        initPullDownViewEvent();

    }

    private void initData() {
        KeyWord = getIntent().getStringExtra("KeyWord");
        //五行属性ID
        FiveID = Integer.valueOf(getIntent().getStringExtra("FiveID"));
        // FiveID arrives as a string extra that must hold an integer, since Integer.valueOf throws
        // otherwise. Values 1 through 5 fall through to one title that shows KeyWord as the
        // element name, e.g. KeyWord 金 with FiveID 2 gives 五行属金字; 0 or any other value shows
        // KeyWord alone.
        switch (FiveID) {
            case 1:

            case 2:

            case 3:

            case 4:

            case 5:
                topBar_title.setText("五行属" + KeyWord + "字");
                break;
            default:
                topBar_title.setText(KeyWord);
                break;
        }
        adapter = new DictionarySearchWordAdapter(myActivity, models);
        listView.setAdapter(adapter);
        // The header is put into its refreshing state before the first request; RefreshComplete in
        // the reply or in the no-connection branch takes it back out.
        listView.setState(ScrollOverListView.REFRESHING);
        listView.changeHeaderViewByState();
        //访问网络
        requestModelsHttp(true);
    }

    /***
     * <p>
     * 描述:访问网络
     */
    private void requestModelsHttp(final boolean isRefresh) {

        // With no connection, nothing is requested and onMore's page is taken back.
        if (!Utils.haveInternet(myActivity)) {
            mPullDownView.RefreshComplete();
            mPullDownView.notifyDidMore();
            if (!isRefresh) PageNum--;
            showToastMessage(myActivity, getString(R.string.networ_anomalies));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("PageNum", PageNum);
                // With an element category the keyword is sent empty and the category goes in
                // State; with FiveID 0 the keyword is sent and State is 0.
                jsonObject.putOpt("KeyWord", FiveID == 0 ? KeyWord : "");
                jsonObject.putOpt("State", FiveID);
                if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
                    jsonObject.putOpt("UserID", "");
                } else {
                    jsonObject.putOpt("UserID", PreferenceUtils.getUser().getID());//登陆之后的userID
                }
                params.put("Params", jsonObject.toString());
                // r names the server route, and the whole JSON object travels as the single Params
                // string.
                params.put("r", "dictionary/searchWord");
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
                    @Override
                    public void responseListener(String result) {
                        Utils.print("result==" + result);
                        // Both pull states are reset and the loading dialog hidden before the
                        // reply is examined, so the controls settle even when the reply is empty
                        // or fails to parse.
                        mPullDownView.RefreshComplete();
                        mPullDownView.notifyDidMore();
                        PublicMethod.hideLoadingDialog();
                        if (result.isEmpty()) {
                            showToastMessage(myActivity, getString(R.string.networ_anomalies));
                        } else {
                            try {
                                JSONObject js = new JSONObject(result);
                                if (js.optInt("Result") == 1) {
                                    // Total is stored as PageCount and compared with page numbers
                                    // below and in onMore, so it is used as a page count; it stays
                                    // 0 until the first reply with Result 1.
                                    PageCount = js.optInt("Total");
                                    Gson gson = new GsonBuilder().serializeNulls().create();
                                    // 注意这里它是为我们list通过Gson的实现来得到对象
                                    ArrayList<DictionaryModel> tempList = gson.fromJson(js.getString("Datas"),
                                            new TypeToken<ArrayList<DictionaryModel>>() {
                                            }.getType());
                                    // A refresh replaces the list and a load-more page is
                                    // appended; a null or empty Datas array leaves the list as it
                                    // was.
                                    if (isRefresh) {
                                        models.clear();
                                    }

                                    if (tempList != null && tempList.size() > 0) {

                                        models.addAll(tempList);
                                    }
                                    // After the update the footer stays only while a further page
                                    // exists: with PageNum 1 and Total 3, 2 <= 3 keeps auto-fetch
                                    // on; with PageNum 3 and Total 3, 4 > 3 removes it.
                                    adapter.updateList(models);
                                    // 隐藏、显示加载更多布局
                                    if (PageNum + 1 <= PageCount) {
                                        mPullDownView.addFootView();
                                        // 启用自动加载更多
                                        mPullDownView.enableAutoFetchMore(true, 1);
                                    } else {
                                        mPullDownView.removeFootView();
                                        // 禁用自动加载更多
                                        mPullDownView.enableAutoFetchMore(false, 1);
                                    }
                                    // An empty list hides the footer even when Total reports more
                                    // pages.
                                    if (models.size() == 0) {
                                        mPullDownView.removeFootView();
                                        // 禁用自动加载更多
                                        mPullDownView.enableAutoFetchMore(false, 1);
                                    }

                                } else {
                                    // Any Result other than 1 only shows a toast; models and
                                    // PageNum are left as they were.
                                    Toast.makeText(myActivity, "没有数据啦", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(myActivity, "服务器连接失败,请稍候访问", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, false);
            } catch (Exception e1) {
                // Any exception while building the parameters or starting the post ends here.
                Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                PublicMethod.hideLoadingDialog();
            }
        }

    }

    /**
     * 描述:初始下拉刷新控件监听事件
     */
    private void initPullDownViewEvent() {
        mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            // onRefresh sends no request; it only closes the refresh and load-more states of the
            // control.
            @Override
            public void onRefresh() {
                //暂时不管
                mPullDownView.RefreshComplete();

                mPullDownView.notifyDidMore();
            }

            // Before the first reply with Result 1, PageCount is 0, so a load-more from page 1
            // moves to page 2, which is greater than 0, and nothing is sent.
            @Override
            public void onMore() {
                // PageNum is advanced before the request because requestModelsHttp reads the field
                // to choose the page; without a connection it is taken back.
                PageNum++;
                // Past the last page no request is sent and auto-fetch is turned off. For example,
                // with Total 3, moving to page 3 still asks for it; moving to page 4 does not.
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
        // Only the back layout is handled; layout_search is set invisible in initView, and any
        // other id falls to the default branch.
        switch (v.getId()) {
            case R.id.layout_back:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Nothing is done for this touch-up callback.
     */
    @Override
    public void onWaveTouchUp(View v, Point locationInView, Point locationInScreen) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause, so that each start of
        // the page is paired with its end.
        MobclickAgent.onPageStart("DictionaryWordActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DictionaryWordActivity");
        MobclickAgent.onPause(this);// 统计时长
    }
}
