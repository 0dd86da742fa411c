/*
 * Drives a dictionary search screen: a typed keyword, a tapped hot word or one of five element
 * buttons each sets clickType and calls requestModelsHttp(true), which posts a JSON "Params"
 * payload on route "search/searchWord" and turns the count fields of the reply into up to three
 * SearchHistoryModel rows shown in the pull-down list. clickType, PageNum and models are shared
 * between the click handlers, the text watcher and the response callback, so the handler for a
 * reply reads whatever clickType holds when that reply arrives. The hot word grid is filled once,
 * from PreferenceUtils' stored words or a built-in set. A search history list can be cleared after
 * a confirmation dialog, and onResume/onPause report page start and end to MobclickAgent.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.DictionaryHotWordModel;
import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.models.SearchHistoryModel;
import com.bradatro.eforp.models.SearchHistoryModelManager;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.LinearLayoutForListView;
import com.bradatro.eforp.view.OverScrollView;
import com.bradatro.eforp.view.PullDownView;
import com.bradatro.eforp.view.ScrollOverListView;
import com.bradatro.eforp.views.adapter.DictionaryHotWordAdapter;
import com.bradatro.eforp.views.adapter.DictionarySearchCountAdapter;
import com.bradatro.eforp.views.adapter.DictionarySearchHistoryAdapter;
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
 * 字典模块
 */
public class DictionaryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * List view taken from mPullDownView in initView; its header state and adapter are replaced on
     * every search.
     */
    private ScrollOverListView listView;
    private Activity myActivity;
    /**
     * Rows for the current result list; cleared and rebuilt on each successful reply, so only the
     * latest search is kept.
     */
    private ArrayList<SearchHistoryModel> models = new ArrayList<SearchHistoryModel>();
    private ClearEditText mClearEditText;
    private PullDownView mPullDownView;
    /**
     * Page sent as "PageNum"; starts at 1 and is raised only by onMore.
     */
    private int PageNum = 1;
    /**
     * Upper bound checked in onMore; with its initial 0, the first onMore call stops paging at
     * once.
     */
    private int PageCount = 0;
    private GridView gridView;
    /**
     * Backing list for the hot word grid; the same list object is handed to hotWordAdapter, and
     * onItemClick indexes it by grid position.
     */
    private ArrayList<DictionaryHotWordModel> hotModels = new ArrayList<DictionaryHotWordModel>();
    private DictionaryHotWordAdapter hotWordAdapter;
    private TextView dictionary_kim;
    private TextView dictionary_wood;
    private TextView dictionary_water;
    private TextView dictionary_fire;
    private TextView dictionary_soil;
    private FrameLayout dictionary_listview_layout;
    private LinearLayout dictionary_history_layout;
    private LinearLayoutForListView dictionary_listview_history;
    private LinearLayout dictionary_history_delete;
    private OverScrollView dictionary_tool_layout;
    private LinearLayout layout_back, layout_search;
    private DictionarySearchHistoryAdapter historyAdapter;
    private DictionarySearchCountAdapter adapter;
    private int clickType = 0;// 0只是搜索关键字的搜索 1 金 2 木 3 水 4 火 5 土

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById call there looks up
        // views in it.
        setContentView(R.layout.activity_dictionary);
        myActivity = this;
        this.setNeedBackGesture(true);
        // initView runs first, since initData attaches adapters to gridView and
        // dictionary_listview_history, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        // Limits the box's width in ems; the text watcher still fires a request for each change in
        // its content.
        mClearEditText.setMaxEms(1);
        mClearEditText.addTextChangedListener(textWatcher);
        mPullDownView = (PullDownView) findViewById(R.id.dictionary_listview);
        listView = mPullDownView.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
        listView.setDividerHeight(1);
        gridView = (GridView) findViewById(R.id.dictionary_hotword);
        dictionary_kim = (TextView) findViewById(R.id.dictionary_kim);
        dictionary_wood = (TextView) findViewById(R.id.dictionary_wood);
        dictionary_water = (TextView) findViewById(R.id.dictionary_water);
        dictionary_fire = (TextView) findViewById(R.id.dictionary_fire);
        dictionary_soil = (TextView) findViewById(R.id.dictionary_soil);
        dictionary_listview_layout = (FrameLayout) findViewById(R.id.dictionary_listview_layout);
        dictionary_history_layout = (LinearLayout) findViewById(R.id.dictionary_history_layout);
        dictionary_history_delete = (LinearLayout) findViewById(R.id.dictionary_history_delete);
        dictionary_listview_history = (LinearLayoutForListView) findViewById(R.id.dictionary_listview_history);
        dictionary_tool_layout = (OverScrollView) findViewById(R.id.dictionary_tool_layout);
        // Links the scroll container to the results frame so it can act on that frame.
        dictionary_tool_layout.setmView(dictionary_listview_layout);
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        dictionary_kim.setOnClickListener(this);
        dictionary_wood.setOnClickListener(this);
        dictionary_water.setOnClickListener(this);
        dictionary_fire.setOnClickListener(this);
        dictionary_soil.setOnClickListener(this);
        dictionary_history_delete.setOnClickListener(this);
        mClearEditText.setOnEditorActionListener(mOnEditorActionListener);
        // The text watcher and the editor action listener used above are field initializers, so
        // they already exist when this method runs.
        initPullDownViewEvent();
    }

    private void initData() {
        historyAdapter = new DictionarySearchHistoryAdapter(myActivity, dictionary_history_layout, dictionary_listview_history);
        dictionary_listview_history.setAdapter(historyAdapter);
        // Stored hot words take priority; only when none are stored does the grid fall back to the
        // built-in list.
        if (PreferenceUtils.getHotWord().size() != 0) {
            ArrayList<DictionaryModel> storedWords = PreferenceUtils.getHotWord();
            for (DictionaryModel dictionaryModel : storedWords) {
                DictionaryHotWordModel hotModel = new DictionaryHotWordModel();
                // Each stored DictionaryModel maps id to ID and zi to Word; nothing else carries
                // over to the grid.
                hotModel.setID(dictionaryModel.getId());
                hotModel.setWord(dictionaryModel.getZi());
                hotModels.add(hotModel);
            }
        } else {
            initGridData();
        }
        // The adapter is created after hotModels is filled, so the grid shows either the stored
        // set or the defaults, never both.
        hotWordAdapter = new DictionaryHotWordAdapter(myActivity, hotModels);
        gridView.setAdapter(hotWordAdapter);
    }

    /**
     * Adds nine fixed characters with their server IDs, in the order they appear in the grid.
     */
    private void initGridData() {
        DictionaryHotWordModel hotModel = new DictionaryHotWordModel();
        hotModel.setID("4603");
        hotModel.setWord("宇");
        hotModels.add(hotModel);
        DictionaryHotWordModel hotModel1 = new DictionaryHotWordModel();
        hotModel1.setID("6744");
        hotModel1.setWord("泽");
        hotModels.add(hotModel1);
        DictionaryHotWordModel hotModel2 = new DictionaryHotWordModel();
        hotModel2.setID("11985");
        hotModel2.setWord("思");
        hotModels.add(hotModel2);
        DictionaryHotWordModel hotModel3 = new DictionaryHotWordModel();
        hotModel3.setID("6949");
        hotModel3.setWord("涵");
        hotModels.add(hotModel3);
        DictionaryHotWordModel hotModel4 = new DictionaryHotWordModel();
        hotModel4.setID("1762");
        hotModel4.setWord("博");
        hotModels.add(hotModel4);
        DictionaryHotWordModel hotModel5 = new DictionaryHotWordModel();
        hotModel5.setID("12910");
        hotModel5.setWord("铭");
        hotModels.add(hotModel5);
        DictionaryHotWordModel hotModel6 = new DictionaryHotWordModel();
        hotModel6.setID("6863");
        hotModel6.setWord("浩");
        hotModels.add(hotModel6);
        DictionaryHotWordModel hotModel7 = new DictionaryHotWordModel();
        hotModel7.setID("4988");
        hotModel7.setWord("婷");
        hotModels.add(hotModel7);
        DictionaryHotWordModel hotModel8 = new DictionaryHotWordModel();
        hotModel8.setID("9835");
        hotModel8.setWord("杰");
        hotModels.add(hotModel8);
    }

    /**
     * isRefresh only controls whether the list header switches to refreshing and the results frame
     * becomes visible before sending; the request itself is the same for both values.
     */
    private void requestModelsHttp(final boolean isRefresh) {
        if (!Utils.haveInternet(myActivity)) {
            showToastMessage(myActivity, getString(R.string.networ_anomalies));// 网络异常
        } else {
            // onMore passes false, so loading another page leaves the header and frame as they
            // are.
            if (isRefresh) {
                // REFRESHING and changeHeaderViewByState show the list header in its refreshing form
                // before the request starts.
                listView.setState(ScrollOverListView.REFRESHING);
                listView.changeHeaderViewByState();
                // Shows the results frame up front, so the refreshing header is visible while the
                // reply is pending.
                dictionary_listview_layout.setVisibility(View.VISIBLE);
            }

            // 请求参数设置
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("PageNum", PageNum);
                // The keyword is sent only for a text search; for an element search (clickType 1
                // to 5) KeyWord is the empty string and State carries the element code instead.
                jsonObject.putOpt("KeyWord", clickType == 0 ? mClearEditText.getText().toString() : "");
                jsonObject.putOpt("State", clickType);
                params.put("Params", jsonObject.toString());
                params.put("r", "search/searchWord");
                // The callback runs later, so it reads clickType and the edit box text as they are
                // at reply time, not as they were when the request was sent.
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
                        new HttpUtil.ResponseListener() {
                            @Override
                            public void responseListener(String result) {
                                Utils.print("result==" + result);
                                // Refresh completion, "more" notification and loading dialog
                                // dismissal happen first for every reply, so the spinner stops
                                // even when the reply is empty or cannot be parsed.
                                mPullDownView.RefreshComplete();
                                mPullDownView.notifyDidMore();
                                PublicMethod.hideLoadingDialog();
                                if (result.isEmpty()) {
                                    showToastMessage(myActivity, getString(R.string.networ_anomalies));// 网络异常
                                } else {
                                    try {
                                        JSONObject js = new JSONObject(result);
                                        // Only Result 1 counts as success; any other value,
                                        // including a missing field that optInt reads as 0, shows
                                        // the no-more-data toast.
                                        if (js.optInt("Result") == 1) {
                                            // Clearing before rebuilding means a later page
                                            // replaces the earlier rows instead of being appended
                                            // to them.
                                            models.clear();
                                            // Element search: fiveStr holds the element character
                                            // used in the row titles, and a clickType outside 1 to
                                            // 5 leaves it empty.
                                            if (clickType != 0) {
                                                String fiveStr = "";
                                                switch (clickType) {
                                                    case 1:
                                                        fiveStr = "金";
                                                        break;
                                                    case 2:
                                                        fiveStr = "木";
                                                        break;
                                                    case 3:
                                                        fiveStr = "水";
                                                        break;
                                                    case 4:
                                                        fiveStr = "火";
                                                        break;
                                                    case 5:
                                                        fiveStr = "土";
                                                        break;
                                                }
                                                // Each count above zero adds one row, with a
                                                // distinct code "1", "2" or "3" as second argument.
                                                // Example: clickType 3 and a reply of wxcount 12,
                                                // wxbcount 0, wxgcount 5 give two rows, "五行属水的字"
                                                // with count "12" and "五行属水的女孩的名字" with count "5".
                                                if (js.optInt("wxcount") > 0)
                                                    models.add(new SearchHistoryModel(null, "1","五行属"+fiveStr+"的字",""+js.optInt("wxcount"), fiveStr, "" + clickType,null));
                                                if (js.optInt("wxbcount") > 0)
                                                    models.add(new SearchHistoryModel(null, "2","五行属"+fiveStr+"的男孩的名字",""+js.optInt("wxbcount"), fiveStr,""+ clickType,null));
                                                if (js.optInt("wxgcount") > 0)
                                                    models.add(new SearchHistoryModel(null, "3","五行属"+fiveStr+"的女孩的名字",""+js.optInt("wxgcount"), fiveStr, ""+clickType,null));
                                            } else {
                                                // Keyword search builds rows coded "4", "5" and "6"
                                                // from three counts. Example: text "宇" with
                                                // allDictionaryCount 1, allSurnameCount 0 and
                                                // allNameCount 40 gives the rows "宇的字" (count "1")
                                                // and "包含宇字的名字" (count "40").
                                                if (js.optInt("allDictionaryCount") > 0)
                                                    models.add(new SearchHistoryModel(null, "4",mClearEditText.getText().toString()+"的字",""+js.optInt("allDictionaryCount"), mClearEditText.getText().toString(), ""+clickType,null));
                                                if(js.optInt("allSurnameCount")>0)
                                                   models.add( new SearchHistoryModel(null, "5","姓"+mClearEditText.getText().toString()+"的名字",""+js.optInt("allSurnameCount"), mClearEditText.getText().toString(), ""+clickType,null));
                                                if(js.optInt("allNameCount")>0)
                                                    models.add( new SearchHistoryModel(null, "6","包含"+mClearEditText.getText().toString()+"字的名字",""+js.optInt("allNameCount"), mClearEditText.getText().toString(), ""+clickType,null));
                                            }
                                            // All counts zero or missing hide the results frame
                                            // and show a no-data toast, leaving the previous
                                            // adapter attached to the list.
                                            if(models.size()==0){
                                                dictionary_listview_layout.setVisibility(View.GONE);
                                                Toast.makeText(myActivity, "没有查到相关数据", Toast.LENGTH_SHORT).show();
                                            }else {
                                                // A new adapter is built for every successful reply
                                                // and handed the shared models list.
                                                adapter = new DictionarySearchCountAdapter(myActivity, models);
                                                listView.setAdapter(adapter);
                                            }
                                            js.optString("wxcount");
                                        } else {
                                            Toast.makeText(myActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // JSON that cannot be parsed, or any other exception
                                        // inside the callback, ends here with a server-failure
                                        // toast; the dialog was already hidden above.
                                        Toast.makeText(myActivity, "服务器连接失败,请稍候访问", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }, false);
            } catch (Exception e1) {
                // Catches failures while building the JSON or sending the request, and hides the
                // loading dialog itself because no callback will run.
                Toast.makeText(myActivity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                PublicMethod.hideLoadingDialog();
            }
        }
    }

    /**
     * Fetches the word list for the fixed book key "qmb" on route "dictionary/BookWord"; unlike
     * the search request, it does not touch the list view or its header.
     */
    private void requestModelsHttp() {
        if (!Utils.haveInternet(myActivity)) {
            PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));// 网络异常
        } else {
            // 请求参数设置
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("BookWord", "qmb");
                params.put("Params", jsonObject.toString());
                params.put("r", "dictionary/BookWord");
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
                        new HttpUtil.ResponseListener() {
                            @Override
                            public void responseListener(String result) {
                                Utils.print("result==" + result);
                                PublicMethod.hideLoadingDialog();
                                if (result.isEmpty()) {
                                    PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));// 网络异常
                                } else {
                                    try {
                                        JSONObject js = new JSONObject(result);
                                        if (js.optInt("Result") == 1) {
                                            // serializeNulls affects only writing JSON; here Gson
                                            // just reads the "Datas" array into DictionaryModel
                                            // objects through a TypeToken for the generic list
                                            // type.
                                            Gson gson = new GsonBuilder().serializeNulls().create();
                                            ArrayList<DictionaryModel> list = gson.fromJson(js.getString("Datas"), new TypeToken<ArrayList<DictionaryModel>>() {}.getType());

                                        } else {
                                            // A reply whose Result is not 1 gives a no-data toast.
                                            PublicMethod.showToastMessage(myActivity, "没有数据啦");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        PublicMethod.showToastMessage(myActivity, "服务器连接失败,请稍候访问");
                                    }
                                }
                            }

                        }, true);
            } catch (Exception e1) {
                PublicMethod.showToastMessage(myActivity, "无法连接服务器，请检查网络");
                PublicMethod.hideLoadingDialog();
            }
        }
    }


    // 将PullDownView的几个重写的方法在这里实现了，这里主要是对ListView的数据处理

    private void initPullDownViewEvent() {
        // The pull-down view calls onRefresh on a pull from the top and onMore when more rows are
        // wanted at the bottom.
        mPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh sends no request; it only resets the header and footer states
                // at once.
                mPullDownView.RefreshComplete();
                mPullDownView.notifyDidMore();
            }

            @Override
            public void onMore() {
                // 增加数据
                PageNum++;
                // PageNum is raised before the check. Example: with PageCount 5, PageNum 4 becomes
                // 5 and 6 > 5 removes the footer and turns off auto fetch; from PageNum 3 it
                // becomes 4, 5 > 5 is false, and page 4 is requested.
                if (PageNum + 1 > PageCount) {
                    mPullDownView.removeFootView();
                    mPullDownView.enableAutoFetchMore(false, 1);
                } else {
                    requestModelsHttp(false);
                }
            }

        });
    }

    //自定义搜索框点击软键盘搜索按钮的事件
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; returning false for other actions lets
            // the default handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(myActivity.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                // An empty box only hides the keyboard; no request is made.
                if (!Utils.isEmpty(mClearEditText.getText().toString())) {
                    listView.setState(ScrollOverListView.REFRESHING);
                    listView.changeHeaderViewByState();
                    // Resets to text search so the request sends the typed keyword rather than an
                    // element code.
                    clickType = 0;
                    requestModelsHttp(true);
                }
                // Returning true marks the search action as consumed.
                return true;
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        // Each element button stores its code from 1 to 5 in clickType before requesting, because
        // the request and its reply handler both read clickType to choose the parameters and the
        // row titles.
        switch (v.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.layout_search:
                // The search button, like the keyboard action, does nothing while the box is
                // empty.
                if (!Utils.isEmpty(mClearEditText.getText().toString())) {
                    clickType = 0;
                    requestModelsHttp(true);
                }
                break;
            case R.id.dictionary_kim:
                clickType = 1;
                requestModelsHttp(true);
                break;
            case R.id.dictionary_wood:
                clickType = 2;
                requestModelsHttp(true);
                break;
            case R.id.dictionary_water:
                clickType = 3;
                requestModelsHttp(true);
                break;
            case R.id.dictionary_fire:
                clickType = 4;
                requestModelsHttp(true);
                break;
            case R.id.dictionary_soil:
                clickType = 5;
                requestModelsHttp(true);
                break;
            case R.id.dictionary_history_delete:
                // Opens a confirmation dialog with two listeners; the first does nothing and so
                // just closes the dialog.
                PublicMethod.showAlertDialog(myActivity, "提示",
                        "清空历史记录?",
                        "取消", "确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Asks the manager to delete with a null ID, then asks the history
                                // adapter to refresh its list.
                                SearchHistoryModelManager.getManage().deleteModelByID(null);
                                historyAdapter.updateListView();
                            }
                        });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only calls the base behavior, so the back button and layout_back both close the screen
        // as the base class does.
        super.onBackPressed();
    }

    /**
     * Left empty, so a wave touch-up on this screen has no effect here.
     */
    @Override
    public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Setting the text fires the text watcher, which resets clickType and starts a keyword
        // request for the hot word; no request is sent from here directly.
        clickType = 0;
        mClearEditText.setText(hotModels.get(position).getWord());
    }

    /**
     * 监听输入框文本是改变
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit switches back to text search, even right after an element button was used.
            clickType = 0;
            // Each change that leaves text in the box sends a new request, so typing or a hot word
            // tap both search right away.
            if (s.length() > 0) {
                listView.setState(ScrollOverListView.REFRESHING);
                listView.changeHeaderViewByState();
                requestModelsHttp(true);
            } else {
                // Clearing the box brings the tools area back and hides the results frame without
                // sending a request.
                dictionary_tool_layout.setVisibility(View.VISIBLE);
                dictionary_listview_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported together with the resume call, and onPause reports the matching
        // page end under the same name.
        MobclickAgent.onPageStart("DictionaryActivity");  //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The page name must match the one given to onPageStart for the start and end to pair up.
        MobclickAgent.onPageEnd("DictionaryActivity");  //统计页面
        MobclickAgent.onPause(this);
    }

}
