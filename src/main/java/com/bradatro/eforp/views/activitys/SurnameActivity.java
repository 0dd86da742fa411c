/*
 * Shows a browsable, searchable list of surnames. On creation a worker thread reads every surname
 * from the local store. If that store is empty, the surnames are fetched from the server, cached
 * locally, then shown. Background threads only replace the shared models list and post a message
 * to the handler. On the UI thread, the handler ends the refresh indicator, sorts the list with
 * the pinyin comparator and pushes it to the adapter. Typing, the search button and the keyboard
 * search action all filter the local store by the entered character, and the side bar jumps to a
 * letter's first row.
 */
package com.bradatro.eforp.views.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.bradatro.eforp.models.SurnameModel;
import com.bradatro.eforp.models.SurnameModelManager;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.service.http.HttpUtil.ResponseListener;
import com.bradatro.eforp.utils.PinyinComparator;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.view.SideBar;
import com.bradatro.eforp.views.adapter.SurnameAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @类功能说明: 姓氏翻阅界面
 */
public class SurnameActivity extends BaseActivity implements OnClickListener {

    // UI
    private LinearLayout layout_back;
    private LinearLayout layout_search;
    private ScrollOverListView listView;
    private PullDownView mPullDownView;
    private SideBar surname_sidrbar;
    private ClearEditText mClearEditText;
    private TextView suname_sidrbar_dialog;

    private Activity myActivity;
    /**
     * The list currently on screen. Worker threads replace it with query or server results, and
     * handler message 1 sorts it and hands it to the adapter. It starts empty so the adapter can
     * be built before any data arrives.
     */
    private ArrayList<SurnameModel> models = new ArrayList<SurnameModel>();
    private SurnameAdapter adapter;

    private int PageNum = 1;
    /**
     * Set from the response's Total field after a successful server fetch.
     */
    private int PageCount = 0;

    /**
     * Created in initData before its loader thread starts, so it exists by the time handler
     * message 1 sorts with it.
     */
    private PinyinComparator pinyinComparator;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_surname);
        myActivity = this;
        setNeedBackGesture(true);
        // This order matters: initEvent and initData use the views that initView looks up, and
        // initData's loader can post to the handler at once.
        initView();
        initEvent();
        initData();
    }

    /**
     * @方法说明: 初始化UI
     * @参数:
     */
    private void initView() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        // Limits the search box to a single character, so each search is for one surname
        // character.
        mClearEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        surname_sidrbar = (SideBar) findViewById(R.id.suname_sidrbar);
        suname_sidrbar_dialog = (TextView) findViewById(R.id.suname_sidrbar_dialog);
        // While the side bar is touched, the letter under the finger is shown in this text view.
        surname_sidrbar.setTextView(suname_sidrbar_dialog);
        mPullDownView = (PullDownView) findViewById(R.id.surname_ListView);
        // The footer is hidden because only pull-to-refresh is used; onMore below does nothing.
        mPullDownView.setHideFooter();
        listView = mPullDownView.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setmView(findViewById(R.id.dictionary_headLayout));
    }

    /**
     * @方法说明: 初始化组件事件
     * @参数:
     */
    private void initEvent() {
        mClearEditText.setHint("姓氏查找");
        mClearEditText.addTextChangedListener(textWatcher);
        mClearEditText.setOnEditorActionListener(mOnEditorActionListener);
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        initPullDownViewEvent();
        initSlidBar();
    }

    /**
     * @方法说明: 初始化数据
     * @参数:
     */
    private void initData() {
        pinyinComparator = new PinyinComparator();
        adapter = new SurnameAdapter(myActivity, models);
        listView.setAdapter(adapter);
        // Puts the list header into its refreshing state while the first load runs; messages 1 and
        // 2 end it through RefreshComplete.
        listView.setState(ScrollOverListView.REFRESHING);
        listView.changeHeaderViewByState();
        new Thread(new Runnable() {
            public void run() {
                // A null keyword asks the store for every surname. An empty or null result posts
                // message 0, which falls back to the server.
                models = SurnameModelManager.getManage().getListModel(null);
                if (models != null && models.size() > 0) {
                    handler.obtainMessage(1, "").sendToTarget();
                } else {
                    handler.obtainMessage(0, "").sendToTarget();
                }
            }
        }).start();
    }

    // ============================侧边栏的右键滑动============================================
    private void initSlidBar() {
        surname_sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // When no entry starts with the touched letter, the adapter returns -1 and the
                // list stays where it is. Otherwise the header count is added: a section at
                // adapter position 5 with one header view selects list row 6.
                if (position != -1) {
                    // 列表前有下拉刷新的头部
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        });
    }

    // ===============================取出数据===========================================

    /**
     * @方法说明: 获取姓氏数据
     * @参数:
     */
    private void requestModelsHttp(final boolean isRefresh) {
        // Offline, the pull-down states are closed out and a network toast is shown; no request is
        // attempted.
        if (!Utils.haveInternet(myActivity)) {
            mPullDownView.RefreshComplete();
            mPullDownView.notifyDidMore();
            showToastMessage(myActivity, getString(R.string.networ_anomalies));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                // The request sends a Params JSON string holding BookWord and an empty KeyWord,
                // plus the route in r, so the server returns the whole surname list.
                jsonObject.putOpt("BookWord", "qmb");
                jsonObject.putOpt("KeyWord", "");
                params.put("Params", jsonObject.toString());
                params.put("r", "surname/surnameFind");
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
                        new ResponseListener() {
                            @Override
                            public void responseListener(String result) {
                                Utils.print("result==" + result);
                                PublicMethod.hideLoadingDialog();
                                // An empty response body is treated the same as a network failure.
                                if (result.isEmpty()) {
                                    BaseActivity.showToastMessage(myActivity,
                                            getString(R.string.networ_anomalies));
                                    mPullDownView.RefreshComplete();
                                    mPullDownView.notifyDidMore();
                                } else {
                                    try {
                                        JSONObject js = new JSONObject(result);
                                        // Only a Result of 1 counts as success; Datas must then
                                        // hold a JSON array that Gson maps into SurnameModel
                                        // objects via the TypeToken.
                                        if (js.optInt("Result") == 1) {
                                            PageCount = js.optInt("Total");
                                            Gson gson = new GsonBuilder().serializeNulls().create();
                                            final ArrayList<SurnameModel> tempList = gson.fromJson(js.getString("Datas"),new TypeToken<ArrayList<SurnameModel>>() {}.getType());
                                            // Caching runs on its own thread. When it finishes,
                                            // message 1 (data shown) or message 2 (nothing
                                            // returned) reports back to the UI thread.
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    // 如果取到的数据不为null，存到数据库
                                                    if (tempList != null && tempList.size() > 0) {
                                                        models = tempList;
                                                        // The delete runs before the insert so the cached
                                                        // rows are replaced by the freshly fetched list.
                                                        SurnameModelManager.getManage().deleteModelByID(null);
                                                        SurnameModelManager.getManage().insertListModel(tempList);
                                                        handler.obtainMessage(1, "").sendToTarget();;
                                                    } else {
                                                        handler.obtainMessage(2, "").sendToTarget();;
                                                    }
                                                }
                                            }).start();
                                        } else {
                                            mPullDownView.RefreshComplete();
                                            mPullDownView.notifyDidMore();
                                            Toast.makeText(myActivity, "没有数据啦", Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mPullDownView.RefreshComplete();
                                        mPullDownView.notifyDidMore();
                                        Toast.makeText(myActivity,
                                                "服务器连接失败,请稍候访问", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, false);
            } catch (Exception e) {
                // Catches a failure while building the JSON parameters or starting the post; it
                // resets the refresh states and hides the loading dialog.
                mPullDownView.RefreshComplete();
                mPullDownView.notifyDidMore();
                Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                PublicMethod.hideLoadingDialog();
            }
        }
    }

    /**
     * @方法说明: 刷新和加载更多
     * @参数:
     */
    private void initPullDownViewEvent() {
        mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

            @Override
            public void onRefresh() {
                // A pull gesture always goes to the server, not to the local store, and on success
                // rewrites the cache.
                requestModelsHttp(true);
            }

            @Override
            public void onMore() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 退出
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.layout_search:
                // Searching needs a non-empty keyword; the store query runs off the UI thread and
                // its result is shown through message 1.
                if (!Utils.isEmpty(mClearEditText.getText().toString())) {
                    listView.setState(ScrollOverListView.REFRESHING);
                    listView.changeHeaderViewByState();
                    new Thread(new Runnable() {
                        public void run() {
                            models = SurnameModelManager.getManage().getListModel(mClearEditText.getText().toString());
                            handler.obtainMessage(1, "").sendToTarget();
                        }
                    }).start();
                } else {
                    PublicMethod.showToastMessage(myActivity, "姓氏不能为空");
                }

                break;
        }
    }

    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity. The
     * switch runs after super.dispatchMessage, so messages from worker threads are handled here on
     * the UI thread. Message codes: 0 is an empty local store, 1 is a new list ready, 2 is a
     * server success with no rows.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    // Posted only by initData, so the server is contacted automatically just when
                    // the local store has nothing.
                    requestModelsHttp(true);
                    break;
                case 1:
                    // 刷新完成
                    mPullDownView.RefreshComplete();
                    mPullDownView.notifyDidMore();
                    // Sorting happens in place before the adapter update, so adapter positions
                    // follow pinyin order, which the side-bar lookup depends on.
                    Collections.sort(models, pinyinComparator);
                    adapter.updateListView(models);
                    break;
                case 2:
                    mPullDownView.RefreshComplete();
                    mPullDownView.notifyDidMore();
                    PublicMethod.showToastMessage(myActivity, "当前没有数据");
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Only delegates; the back button in the title bar routes here through onClick.
        super.onBackPressed();
    }

    @Override
    public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {
    }

    private OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the keyboard's search action is handled; any other action returns false and
            // gets the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏软件盘
                InputMethodManager imm = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(myActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Same search path as the search button: reject an empty keyword, otherwise query
                // the store on a worker thread and post message 1.
                if (!Utils.isEmpty(mClearEditText.getText().toString())) {
                    listView.setState(ScrollOverListView.REFRESHING);
                    listView.changeHeaderViewByState();
                    new Thread(new Runnable() {
                        public void run() {
                            models = SurnameModelManager.getManage().getListModel(mClearEditText.getText().toString());
                            handler.obtainMessage(1, "").sendToTarget();
                        }
                    }).start();
                } else {
                    PublicMethod.showToastMessage(myActivity, "姓氏不能为空");
                }
                handled = true;
            }
            return handled;
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        // Each text change starts a new store query. When the box becomes empty, null is passed,
        // so clearing the text brings back the full list; otherwise the single typed character
        // filters it.
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            new Thread(new Runnable() {
                public void run() {
                    models = SurnameModelManager.getManage().getListModel(s.length() > 0 ? mClearEditText.getText().toString() : null);
                    handler.obtainMessage(1, "").sendToTarget();
                }
            }).start();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
    };

    /*******
     * 友盟页面统计
     *******/

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here matches the one in onPageEnd in onPause, so the
        // analytics library can pair them into one visit.
        MobclickAgent.onPageStart("SurnameActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SurnameActivity");
        MobclickAgent.onPause(this);
    }
}
