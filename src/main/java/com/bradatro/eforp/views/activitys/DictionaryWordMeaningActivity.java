/*
 * Shows one dictionary character's details in a header and two HTML text pages, and lets the user
 * look up another single character. onMainCreate runs initView, which finds the views, builds the
 * tabs and pager, sizes the indicator and attaches listeners. It then runs initData, which picks
 * the source from the "Tag" extra: either a serialized DictionaryModel or a KeyWord fetched
 * through requestModelsHttp. Both paths end in initViewData, which fills the header and the
 * current page. Tab clicks move the pager, and onPageSelected fills the new page, recolours the
 * tabs and slides the indicator, sharing currIndex and position[] with InitWidth.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bradatro.eforp.models.DictionaryModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.service.http.HttpUtil.ResponseListener;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.ExpandableTextView;
import com.bradatro.eforp.viewpager.MainViewPager;
import com.bradatro.eforp.views.adapter.ViewPagerAdapter;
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
 * 字典 字义
 * 
 */
public class DictionaryWordMeaningActivity extends BaseActivity implements OnClickListener,OnPageChangeListener {
	// 全局参数
	private Activity myActivity;
	/**
	 * Both layouts are click targets dispatched by view id in onClick.
	 */
	private LinearLayout layout_back, layout_search;
	// 标题
	private TextView topBar_title;
	/**
	 * Held to one character by initView's LengthFilter; its text becomes KeyWord when a search
	 * runs.
	 */
	private ClearEditText mClearEditText;
	/**
	 * Current character; null until set from the intent or a successful response, and
	 * initViewPagerData fills nothing while it is null.
	 */
	private DictionaryModel model;
	/**
	 * KeyWord and ID are sent in the request JSON, with null or empty values sent as "".
	 */
	private String KeyWord;
	private String ID;
	private int FiveID = 0;
	
	//Five
	private LinearLayout word_bottom_layout;
	//menu
	private LinearLayout word_menu_layout;
	//MenuLinearlayout
	private String[] menu_title={"简解","详解"};
	/**
	 * One tab view per title; its tag holds the index, which is also the pager page number.
	 */
	private View[] menu_view=new View[menu_title.length];
	private ImageView bottomLine;
	/**
	 * Left x offset of the indicator for each tab, set in InitWidth and used as the start and end
	 * of the slide animation.
	 */
	private int[] position=new int[2];
	/**
	 * Tab currently highlighted; onPageSelected reads it as the old tab before replacing it.
	 */
	private int currIndex=0;
	private int bottomLineWidth=0;
	/**
	 * Set in InitWidth as (screenW/2.0 - bottomLineWidth)/2; because the width is screenW/2
	 * truncated, this comes out as 0 (screenW 1035 gives (517.5-517)/2, truncated to 0).
	 */
	private int offset=0;
	//viewpager
	private MainViewPager mPager;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Pager pages in menu order; initViewPagerData finds each page's TextView by index here.
	 */
	private ArrayList<View> views;
	
	private ViewHolder mHolder = new ViewHolder();
	
	/**
	 * Tab title TextViews in the same order as the pages, so a page index also selects its tab.
	 */
	private ArrayList<TextView> menuTextView = new ArrayList<TextView>();
	
	/**
	 * Content source from the intent: 0 uses the "Model" extra, 1 fetches by "KeyWord", and any
	 * other value loads nothing.
	 */
	private int Tag = 0;
	
	/**
	 * Handles only the keyboard search action; returning true consumes it, while false lets other
	 * editor actions keep their default handling.
	 */
	private OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean res = false;
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				InputMethodManager imm = (InputMethodManager) mClearEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the empty check, so it closes even when the search
				// is rejected.
				imm.hideSoftInputFromWindow(myActivity.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				if (Utils.isEmpty(mClearEditText.getText().toString())) {
					PublicMethod.showToastMessage(myActivity,
							"所查字不能为空");
				} else {
					// Clearing ID makes the request identify the character by the typed word
					// alone, not by an ID carried over from an earlier result.
					ID = null;
					KeyWord = mClearEditText.getText().toString();
					requestModelsHttp();
				}
				res = true;
				break;
			default:
				res = false;
				break;
			}
			return res;
		}
	};
	
	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		// The layout must be set before initView's findViewById calls, and myActivity before
		// createMenu inflates tabs with it.
		setContentView(R.layout.activity_dictionary_wordmeanings);
		myActivity = this;
		// 初始化控件
		initView();
		// 初始化数据
		initData();
	}

	private void initView() {
		//顶部返回键初始化
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		//中间文字初始化
		topBar_title = (TextView) findViewById(R.id.topBar_title);
		//搜索框初始化
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		// LengthFilter(1) keeps the field to one character, matching a single-character lookup.
		mClearEditText.setFilters(new InputFilter[] {
				new LengthFilter(1)});
		//五行模块初始化
		word_bottom_layout = (LinearLayout) findViewById(R.id.word_bottom_layout);
		
		//menu布局初始化
		word_menu_layout=(LinearLayout) findViewById(R.id.word_menu_layout);
		bottomLine=(ImageView) findViewById(R.id.bottomLine);
		mPager=(MainViewPager) findViewById(R.id.word_menu_Pager);
		
		topBar_title.setText("qqq");
		topBar_title.setVisibility(View.VISIBLE);
		// 调用对应方法
		createMenu();
		initItem();
		initEvent();
	}
	
	private void initItem() {
		mHolder.itemLayout = (LinearLayout) findViewById(R.id.dictionary_word_itemLayout);
		mHolder.word = (TextView) findViewById(R.id.search_item_source_word);
		mHolder.word.setTypeface(EforpApplication.mTypeface);
		mHolder.read = (TextView) findViewById(R.id.search_item_source_read);
		mHolder.five = (TextView) findViewById(R.id.search_item_source_five);
		mHolder.stroke = (TextView) findViewById(R.id.search_item_source_stroke);
		mHolder.radical = (TextView) findViewById(R.id.search_item_source_radical);
	}
	private void createMenu(){
		for(int index=0;index<menu_title.length;index++){
			// Inflated with no parent, so the layout params are set explicitly below.
			View view=LayoutInflater.from(myActivity).inflate(R.layout.wordmeaning_menu_item, null);
			view.setBackgroundColor(getResources().getColor(R.color.table_border_bgcolor));
			TextView txt=(TextView)view.findViewById(R.id.menu_title);
			txt.setText(menu_title[index]);
			txt.setTag("title"+index);
			menuTextView.add(txt);
			// The first tab starts red to match pager page 0 and currIndex 0.
			if(index==0)
				txt.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
			else
				txt.setTextColor(getResources().getColor(R.color.black));
			// Weight 1 with matching widths makes the tabs share the row equally.
			view.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,1));
			//添加布局
			word_menu_layout.addView(view);
			// Adds a 1px separator after each of the two tabs, the last one included.
			if(index==0||index==1){
				View viewsplit=new View(this);
				viewsplit.setBackgroundColor(getResources().getColor(R.color.table_border_color));
				viewsplit.setLayoutParams(new LayoutParams(1,LayoutParams.MATCH_PARENT));
				word_menu_layout.addView(viewsplit);
			}
			view.setTag(index);
			menu_view[index]=view;
			menu_view[index].setOnClickListener(new MyOnClickListener());
		}
		initViewPager();
		InitWidth();
	}
	private void initViewPager() {
		views=new ArrayList<View>();
		for(int index=0;index<menu_title.length;index++){
			View view = LayoutInflater.from(this).inflate(
					R.layout.wordmeaning_viewpager_item, null);
			TextView txt=(TextView)view.findViewById(R.id.wordmeaning_textView);
			txt.setTag(index);
			views.add(view);
		}
		pagerAdapter=new ViewPagerAdapter(views);
		mPager.setAdapter(pagerAdapter);
		// Page changes come back to this activity's onPageSelected.
		mPager.setOnPageChangeListener(this);
	}
	private void InitWidth() {
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Worked example: a 1080px screen gives screenW 1036, bottomLineWidth 518 and position {0,
		// 518}, since position[1] = 1036/2*1.
		int screenW=dm.widthPixels-44;//屏幕宽度
		bottomLineWidth=(int)(screenW/2.0);
		bottomLine.getLayoutParams().width=bottomLineWidth;
		offset=(int)((screenW / 2.0 - bottomLineWidth) / 2);
		for(int index=0;index<position.length;index++){
			if(index==0)
				position[index]=0;
			else
				position[index]=screenW/position.length*index;
		}
	}
	private void initData() {
		// Defaults to 0 when the extra is missing, which selects the model path.
		Tag = getIntent().getIntExtra("Tag", 0);
		if (Tag == 0){
			// initViewData reads model's fields directly, so this path needs a "Model" extra
			// present.
			model = (DictionaryModel) getIntent().getSerializableExtra(
					"Model");
			initViewData();
		}
		
		if (Tag == 1){
			KeyWord = getIntent().getStringExtra("KeyWord");
			// The model arrives later in the response callback, which then calls initViewData.
			requestModelsHttp();
		}
	}
	
	/**
	 * 点击事件监听
	 */
	private void initEvent() {
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		mClearEditText.setOnEditorActionListener(mOnEditorActionListener);
	}

	/**
	 * Sets the header from model, then fills only the page on screen; the other page is filled
	 * when onPageSelected reaches it.
	 */
	private void initViewData() {
		mHolder.word.setText(model.getZi());
		mHolder.read.setText(model.getPinyin());
		mHolder.five.setText(model.getWuxing());
		mHolder.stroke.setText(model.getBihua());
		mHolder.radical.setText(model.getBushou());
		initViewPagerData(mPager.getCurrentItem());
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * initItem assigns itemLayout, word, read, five, stroke and radical; the other fields are not
	 * set in this class.
	 */
	class ViewHolder {
		LinearLayout itemLayout;
		TextView surnameCount;
		TextView fivenameCount;
		TextView collect;
		TextView browse;
		TextView word;
		TextView read;
		TextView five;
		TextView stroke;
		TextView radical;
		ExpandableTextView explainTv;
		View view;
		ImageView popicon;
	}
	
	private void requestModelsHttp() {
			// Without a connection the user gets a toast and no request is sent.
			if (!Utils.haveInternet(myActivity)) {
				PublicMethod.showToastMessage(myActivity,
						getString(R.string.networ_anomalies));
				return;
			}

			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {				
				jsonObject.putOpt("KeyWord", Utils.isEmpty(KeyWord) ? "" : KeyWord);
				jsonObject.putOpt("BookWord", "qmb");
				jsonObject.putOpt("ID", Utils.isEmpty(ID) ? "" : ID);
				
				// The JSON goes as a string under "Params", and "r" names the server route.
				params.put("Params", jsonObject.toString());
				params.put("r", "dictionary/wordDetail");

				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params,
						new ResponseListener() {

							@Override
							public void responseListener(String result) {
								Utils.print("result==" + result);
								// Any response, empty or not, first closes the loading dialog.
								PublicMethod.hideLoadingDialog();
								if (result.isEmpty()) {
									PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));				
								} else {
									try {
										JSONObject js = new JSONObject(result);
										// optInt gives 0 when "Result" is absent, so that counts
										// as no data.
										int resultTag = js.optInt("Result");
										if (resultTag == 1) {									
											Gson gson = new GsonBuilder().serializeNulls().create();
											// getString throws if "Datas" is missing, and that
											// exception is caught below and shown as a toast.
											ArrayList<DictionaryModel> tempList = gson.fromJson(
															js.getString("Datas"),
															new TypeToken<ArrayList<DictionaryModel>>() {}.getType());
											// Only the first returned model is used; an empty list
											// keeps the previous model, and initViewData redraws
											// it.
											if (tempList != null && tempList.size()>0) {
												model = tempList.get(0);
											}
											initViewData();
										}else {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.layout_search:
			if (Utils.isEmpty(mClearEditText.getText().toString())) {
				PublicMethod.showToastMessage(myActivity,
						"所查字不能为空");
			} else {
				ID = null;
				KeyWord = mClearEditText.getText().toString();
				requestModelsHttp();
			}
			break;
		case R.id.search_item_source_surname:
			// Reads model, so it expects a model to be loaded before this view is clicked.
			if (model.getSourcebysurname().equals("0")) {
				PublicMethod.showAlertDialog(myActivity, "温馨提示", "该字现在没有相关姓名?", "取消", "反馈",new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {}},
							new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {}}
				   );
			}
			break;
		case R.id.search_item_source_fivename:
			if (model.getSourcebyfivename().equals("0")) {
				PublicMethod.showAlertDialog(myActivity, "温馨提示", "该字现在没有相关五行姓名?", "取消", "反馈",new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {}},
							new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {}}
				   );
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onWaveTouchUp(View view, Point locationInView, Point locationInScreen) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pageIndex) {
		initViewPagerData(pageIndex);
		// The old page's tab turns black before the new one turns red, so the page that is already
		// shown stays red.
		menuTextView.get(currIndex).setTextColor(getResources().getColor(
				R.color.black));
		menuTextView.get(pageIndex).setTextColor(getResources().getColor(
				R.color.red_btn_bg_color));
		// Slides from the old tab's offset to the new one's, e.g. 0 to 518 on a 1036px screenW;
		// fillAfter keeps the line at the end.
		Animation ani=new TranslateAnimation(position[currIndex], position[pageIndex], 0, 0);
		currIndex=pageIndex;
		ani.setFillAfter(true);//True:图片停在动画结束位置
		ani.setDuration(300);
		bottomLine.startAnimation(ani);
		currIndex = pageIndex;
	}
	
	private void initViewPagerData(int index){
		// Only pages 0 and 1 are filled, once the model is there. Page 0 shows the getJijie text and
		// page 1 the getXiangjie text, both parsed as HTML.
		if(index<2 && model != null){
			// The page's TextView is looked up in views by index, the same index as the tab.
			TextView textview = (TextView) views.get(index).findViewById(
					R.id.wordmeaning_textView);
			if(index == 0){
				if(Utils.isEmpty(model.getJijie())){
					// Empty text is replaced by a centred notice.
					textview.setGravity(Gravity.CENTER);
					textview.setText("暂时还没有详解(点击反馈)");
				}else{
					textview.setText(Html.fromHtml(model.getJijie()));
				}
			}else{
				if(Utils.isEmpty(model.getXiangjie())){
					textview.setGravity(Gravity.CENTER);
					textview.setText("暂时还没有详解(点击反馈)");
				}else{
					textview.setText(Html.fromHtml(model.getXiangjie()));
				}
			}
		}
	}
	
	public class MyOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The tab's integer tag is turned back into a page index via its string form; a page
			// change triggers onPageSelected.
			mPager.setCurrentItem(Integer.valueOf(v.getTag().toString()));
		}
	}

	private OnClickListener itemClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag's string form chooses the message: "0" gives the first dialog text, anything
			// else the second.
			if (v.getTag().toString().equals("0")) {
				PublicMethod.showAlertDialog(myActivity, "温馨提示", "该字现在没有相关简解?", "取消", "反馈",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {}},
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {}}
				);
			}else {
				PublicMethod.showAlertDialog(myActivity, "温馨提示", "该字现在没有相关详解?", "取消", "反馈",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {}},
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {}}
				);
			}
		}
	};

	/***
	 *运行统计
	 * */
	public void onResume() {  
        super.onResume();
        // onPageStart and onResume here pair with onPageEnd and onPause in onPause, under the same
        // page name.
        MobclickAgent.onPageStart("DictionaryWordMeaningActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }  
    public void onPause() {  
        super.onPause();
        MobclickAgent.onPageEnd("DictionaryWordMeaningActivity");
        MobclickAgent.onPause(this);
    }  
	
}
