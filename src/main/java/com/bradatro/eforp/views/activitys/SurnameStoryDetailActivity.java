/*
 * Shows the story text for one surname inside a WebView. The surname model arrives as the "Model"
 * intent extra. initData puts its name in the title bar and calls requestModelsHttp, which posts a
 * search to the API server. The callback loads the first returned story as HTML into the WebView
 * that initWebView configured earlier. The title-bar refresh area runs the same request again, and
 * the three floating buttons either share fixed content or replace this screen with another
 * activity.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.models.SurnameStoryModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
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

public class SurnameStoryDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout layout_back;
    private ImageView layout_right_icon;
    private ClearEditText mClearEditText;
    private TextView topBar_title;
    private Activity myActivity;
    private String Url;
    protected WebView webView;
    /**
     * When true, the next finished page load clears the WebView back history and the flag is reset
     * to false, so only one load is affected.
     */
    protected boolean isClearHistory = false;
    private int Tag = 0;
    private SurnameStoryModel model;
    private AuthPublicMethod mPublicMethod;
    private LinearLayout layout_search;

    @Override
    protected void onMainCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData writes into topBar_title and the
        // request callback loads into webView, and both are looked up in initView.
        setContentView(R.layout.activity_knowledgedetail);
        myActivity = this;
        initView();
        initData();
    }

    private void initView() {
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        layout_right_icon = (ImageView) findViewById(R.id.btn_search);
        // The right title-bar icon shows a refresh image; clicks on its enclosing layout_search
        // area run requestModelsHttp again.
        layout_right_icon.setImageResource(R.drawable.refreshicon_titlebar);
        topBar_title = (TextView) findViewById(R.id.topBar_title);
        mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
        topBar_title.setVisibility(View.VISIBLE);
        mClearEditText.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.knowledgeDetail_webview_cordova);
        // The floating buttons must be assigned before initEvent, which registers this activity as
        // their click listener.
        action_a = (FloatingActionButton) this.findViewById(R.id.action_a);
        action_b = (FloatingActionButton) this.findViewById(R.id.action_b);
        action_c = (FloatingActionButton) this.findViewById(R.id.action_c);
        initWebView();
        initEvent();
        Utils.addAdv(this, null, PreferenceUtils.getBannerIDetail());
    }

    private void initEvent() {
        action_a.setOnClickListener(this);
        action_b.setOnClickListener(this);
        action_c.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_search.setOnClickListener(this);
    }

    private void initData() {
        mPublicMethod = new AuthPublicMethod(myActivity, null);
        // The "Model" extra is required: without it model is null and the getName call on the next
        // line throws a NullPointerException.
        model = (SurnameStoryModel) getIntent().getSerializableExtra("Model");
        // The title is the surname followed by one fixed character.
        topBar_title.setText(model.getName() + "氏");
        requestModelsHttp();
    }

    private void requestModelsHttp() {
        // With no connection only a toast is shown and no request is made, so the WebView keeps
        // whatever it showed before.
        if (!Utils.haveInternet(myActivity)) {
            PublicMethod.showToastMessage(myActivity,
                    getString(R.string.networ_anomalies));
        } else {

            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                // The JSON body asks for page 1 with a fixed BookWord and the surname as KeyWord;
                // it is sent as a string under "Params", and "r" selects the server route.
                jsonObject.putOpt("PageNum", 1);
                jsonObject.putOpt("BookWord", "qmb");
                jsonObject.putOpt("KeyWord", model.getName());

                // When the stored user has no ID, an empty string is sent, so the UserID key is
                // present in every request.
                if (Utils.isEmpty(PreferenceUtils.getUser().getID())) {
                    jsonObject.putOpt("UserID", "");
                } else {
                    jsonObject.putOpt("UserID", PreferenceUtils.getUser()
                            .getID());
                }
                params.put("Params", jsonObject.toString());
                params.put("r", "surnameStory/searchWord");
                HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER,
                        params, new HttpUtil.ResponseListener() {
                            @Override
                            public void responseListener(String result) {
                                // The loading dialog is hidden before the result is checked, so
                                // every path out of the callback leaves it closed.
                                PublicMethod.hideLoadingDialog();
                                if (result.isEmpty()) {
                                    showToastMessage(myActivity,
                                            getString(R.string.networ_anomalies));
                                } else {
                                    try {
                                        JSONObject js = new JSONObject(result);
                                        // A Result of 1 means success. "Datas" is read as a JSON
                                        // string and parsed into a list through a TypeToken,
                                        // because the generic element type is erased at runtime.
                                        if (js.optInt("Result") == 1) {
                                            Gson gson = new GsonBuilder()
                                                    .serializeNulls().create();
                                            ArrayList<SurnameStoryModel> tempList = gson
                                                    .fromJson(
                                                            js.getString("Datas"),
                                                            new TypeToken<ArrayList<SurnameStoryModel>>() {
                                                            }.getType());
                                            // Only the first story is shown. For example, if Datas
                                            // holds two models, only index 0 is rendered, and an
                                            // empty list leaves the page unchanged with no
                                            // message.
                                            if (tempList != null
                                                    && tempList.size() > 0) {
                                                // A viewport meta tag goes in front so the HTML
                                                // fragment fits the screen width. The text goes in
                                                // as it is, not as a data URL.
                                                webView.loadDataWithBaseURL(null,
                                                        ""
                                                                + "<meta name=\"viewport\" content=\"initial-scale=1, user-scalable=0, minimal-ui\">"
                                                                + tempList
                                                                .get(0)
                                                                .getStory(),
                                                        "text/html", "UTF-8",
                                                        null);
                                            }
                                        } else {
                                            // Any Result other than 1, including a missing field
                                            // (optInt returns 0), shows a fixed no-data toast.
                                            Toast.makeText(myActivity, "没有数据啦",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        // Malformed JSON or a missing "Datas" field ends here and
                                        // shows a fixed server-failure toast.
                                        e.printStackTrace();
                                        Toast.makeText(myActivity,
                                                "服务器连接失败,请稍候访问",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }, true);
            } catch (Exception e1) {
                // This is reached if building the JSON body fails or if postZhoushou throws while
                // sending.
                PublicMethod.showToastMessage(myActivity,
                        getString(R.string.networ_anomalies));
                PublicMethod.hideLoadingDialog();
            }

        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.layout_search:
                requestModelsHttp();
                break;
            case R.id.action_a:
                // mPublicMethod is rebuilt if it is null, so sharing still works if this click
                // arrives before initData has set it.
                if (mPublicMethod == null) {
                    mPublicMethod = new AuthPublicMethod(myActivity, null);
                }
                // The share uses fixed content, a fixed title and a fixed target URL, whatever
                // surname is on screen.
                HashMap<String, String> parmas = new HashMap<String, String>();
                parmas.put("content",
                        "在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
                parmas.put("title", "起好名，好起名");
                parmas.put("targetUrl",
                        "http://www.baidu.com");
                mPublicMethod.setShareContent(parmas, true);
                break;
            case R.id.action_b:
                // action_b and action_c start another screen and then finish this one, so Back
                // does not return to this story.
                Intent intent = new Intent(myActivity, BirthSearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.action_c:
                // The intent variable declared in the action_b case is in scope across the whole
                // switch and is assigned again here.
                intent = new Intent(myActivity, DictionaryActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The base activity's wave-touch callback is overridden to do nothing on this screen.
     */
    @Override
    public void onWaveTouchUp(View view, Point locationInView,
                              Point locationInScreen) {

    }

    @SuppressWarnings("deprecation")
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the story HTML. GBK is the fallback charset only for content
        // that declares none. Wide viewport and overview mode scale the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing any of the three markers is consumed: returning true stops the
                // WebView from loading it, and nothing else is done with it. Every other URL loads
                // inside this WebView.
                if (url.indexOf("backtonative") > -1
                        || url.indexOf("__type") > -1
                        || url.indexOf("DownFile") > -1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress dialog is hidden after each page finishes, including the HTML
                // injected by the request callback.
                hideProgressDialog();
                if (isClearHistory) {
                    webView.clearHistory();
                    isClearHistory = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page name here must match the one in onResume so that the start and end
        // events pair up.
        MobclickAgent.onPageEnd("SurnameStoryDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SurnameStoryDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls onBackPressed on key down, and the event is still passed to the base
        // implementation afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
