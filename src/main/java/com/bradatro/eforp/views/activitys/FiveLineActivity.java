/*
 * Hosts two FiveNameFragment pages in a swipeable pager, one with Sex 1 (boys) and one with Sex 0
 * (girls), both given the same element number FiveTag and search KeyWord. onCreate finds the
 * views, then createMenu reads the launch extras, builds the two bottom tabs, creates the pages
 * and sizes the sliding underline. The element spinner and the keyboard search later change
 * FiveTag or KeyWord on the activity and signal the visible page, while a new intent re-reads the
 * extras and rebuilds both pages. Floating buttons share text or open birth search or the
 * dictionary.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.fragment.FiveNameFragment;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.CustomSinnper;
import com.bradatro.eforp.viewpager.FiveNameFragmentPagerAdapter;
import com.bradatro.eforp.viewpager.MainViewPager;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @描述:名字5行精选的Activity
 */
public class FiveLineActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Set in onCreate and cleared in onDestroy, so it is null before creation and after
     * destruction.
     */
    public static FiveLineActivity fiveLineActivity = null;
	private LinearLayout layout_back;
	private LinearLayout layout_search;
	public ImageView layout_right_icon;
	public boolean isList = false;
	public ClearEditText mClearEditText;
	private CustomSinnper five_spinner;
	private Activity myActivity;
    protected FloatingActionButton action_a, action_b, action_c;
    private AuthPublicMethod mPublicMethod;

	//底部菜单
	private LinearLayout word_bottom_layout,word_menu_layout,posMessageLayout;
	/**
	 * The spinner's items; an item's index plus one becomes FiveTag, so 金 gives 1 and 土 gives 5.
	 */
	private String[] mElementNames = new String[] { "金", "木", "水", "火", "土" };
	private String[] menu_title = new String[] { "男孩", "女孩" };
	/**
	 * One inflated tab per title, indexed like the pager pages.
	 */
	private View[] menu_view = new View[menu_title.length];
	private ArrayList<TextView> menuTextView = new ArrayList<TextView>();

	private ImageView bottomLine;
	/**
	 * Left x pixel of the underline for each tab, filled by InitWidth.
	 */
	private int[] position = new int[2];  //菜单位置
	/**
	 * Index of the tab that is red and under the line; selectTab animates away from it.
	 */
	private int currIndex = 0;
	private int bottomLineWidth = 0;
	private int offset = 0;
	/**
	 * Element number sent to both fragments as FiveID; stays 1 unless the intent carries a Tag
	 * above zero, and becomes 0 when that intent's FiveID is empty.
	 */
	public int FiveTag = 1;
	/**
	 * Above zero means the intent carries KeyWord and FiveID to read.
	 */
	private int Tag = 0;
	public String KeyWord = "";
	private MainViewPager mPager;//页卡内容  
	private ArrayList<View> views;//Tab页面列表 
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();//Fragment列表 
	private FiveNameFragmentPagerAdapter pagerAdapter;//Fragment适配器
	
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			posMessageLayout.setVisibility(View.GONE);
			PreferenceUtils.setIsFirstOpen(false); //不再弹出此框
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitiy_five);
		myActivity = this;
		Utils.changTitleColor(myActivity,R.color.titlebg);
		fiveLineActivity = this;
		// Order matters: initView builds the menu and pager from the views it finds, and initEvent
		// then attaches listeners to those views.
		initView();
		initEvent();
		initData();
	}
	
	/**
	 * 
	 * 函数名：initView
	 * 功能描述：初始化控件
	 */
	private void initView() {
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		layout_right_icon = (ImageView) findViewById(R.id.btn_search);
		layout_right_icon.setImageResource(R.drawable.list_form);
		layout_search.setVisibility(View.VISIBLE);
		mClearEditText = (ClearEditText)findViewById(R.id.mClearEditText);
		five_spinner = (CustomSinnper)findViewById(R.id.five_spinner);
		word_bottom_layout = (LinearLayout)this.findViewById(R.id.word_bottom_layout);
		word_menu_layout = (LinearLayout)this.findViewById(R.id.word_menu_layout);
		bottomLine = (ImageView)this.findViewById(R.id.bottomLine);
		mPager = (MainViewPager)findViewById(R.id.clm_Pager);
		
		// Runs after every findViewById above, since createMenu fills word_menu_layout, sets the
		// adapter on mPager and sizes bottomLine.
		initFloatingButton();
		createMenu();
		Utils.addAdv(this,null, PreferenceUtils.getBannerIDHome());
	};
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Only when Tag is above zero are KeyWord and FiveTag replaced; otherwise the earlier
		// values go to the rebuilt pages.
		Tag = getIntent().getIntExtra("Tag", 0);
		if (Tag >0)
		{
			KeyWord = getIntent().getStringExtra("KeyWord");
			// An empty FiveID gives 0; a non-numeric one makes Integer.valueOf throw
			// NumberFormatException.
			FiveTag = Utils.isEmpty(getIntent().getStringExtra("FiveID"))? 0:Integer.valueOf(getIntent().getStringExtra("FiveID"));
		}
		// Rebuilds both fragments with a new adapter so the current values reach them as
		// arguments.
		initFragment();
	}
	
	/**
	 * 
	 * 函数名：initEvent
	 * 功能描述：事件监听
	 */
	private void initEvent(){
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		mClearEditText.setOnEditorActionListener(mOnEditorActionListener);
	}
	
	/**
	 * 
	 * 函数名：initFloatingButton
	 * 功能描述：初始化浮动按钮
	 */
	private void initFloatingButton() {
		action_a = (FloatingActionButton) findViewById(R.id.action_a);
		action_b = (FloatingActionButton) findViewById(R.id.action_b);
		action_c = (FloatingActionButton) findViewById(R.id.action_c);
		action_a.setOnClickListener(this);
		action_b.setOnClickListener(this);
		action_c.setOnClickListener(this);
	}
	
	private void createMenu() {
		//创建底部菜单
		Tag = getIntent().getIntExtra("Tag", 0);
		if (Tag >0)
		{
			KeyWord = getIntent().getStringExtra("KeyWord");
			// Same parsing as in onNewIntent, done here for the intent that started the activity.
			FiveTag = Utils.isEmpty(getIntent().getStringExtra("FiveID"))? 0:Integer.valueOf(getIntent().getStringExtra("FiveID"));
		}
		for (int i = 0; i < menu_title.length; i++) {
			View mView = LayoutInflater.from(myActivity).inflate(R.layout.wordmeaning_menu_item, null);
			mView.setBackgroundColor(getResources().getColor(R.color.white));
			TextView txt = (TextView)mView.findViewById(R.id.menu_title);
			txt.setText(menu_title[i]);
			txt.setTag("title"+i);
			menuTextView.add(txt);
			// Tab 0 starts red to match currIndex 0 and the pager's first page.
			if (i == 0) {
				txt.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
			}else {
				txt.setTextColor(getResources().getColor(R.color.black));
			}
			mView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			word_menu_layout.addView(mView);
			
			// With two titles this holds for both tabs, so a one-pixel divider follows each tab,
			// the last one included.
			if(i==0 || i==1)
			{
			     //添加分割线
			     View viewsplit = new View(this);
			     viewsplit.setBackgroundColor(getResources().getColor(R.color.table_border_color));
			     viewsplit.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			     word_menu_layout.addView(viewsplit);
			}
			
			// The Integer tag is turned back into the page index by MyOnClickListener through
			// toString and Integer.valueOf.
			mView.setTag(i);
			menu_view[i] = mView;
			menu_view[i].setOnClickListener(new MyOnClickListener());
		}
		// Pages and widths are set up after the tabs exist, since page changes recolour
		// menuTextView entries by index.
		initFragment();  //初始化适配器
		InitWidth(); //初始化线条动画
	}
	
	private void initFragment()
	{
		// Cleared so a call from onNewIntent leaves exactly two pages instead of four.
		fragments.clear();
		//男孩
		Bundle data = new Bundle();
		data.putInt("FiveID", FiveTag);
		data.putInt("Sex",1);
		data.putString("KeyWord",KeyWord);
		FiveNameFragment newfragment = new FiveNameFragment();
		newfragment.setArguments(data);
		fragments.add(newfragment);
		//女孩
		newfragment = new FiveNameFragment();
		data = new Bundle();
		data.putInt("FiveID", FiveTag);
		data.putInt("Sex",0);
		data.putString("KeyWord",KeyWord);
		newfragment = new FiveNameFragment();
		newfragment.setArguments(data);
		fragments.add(newfragment);
		//设置Adapter
		pagerAdapter  =new FiveNameFragmentPagerAdapter(getSupportFragmentManager(),fragments);
		mPager.setAdapter(pagerAdapter);
		mPager.setOnPageChangeListener(pageListener);
	}
	/** 
     * 初始化动画 这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据 
     */  
    private void InitWidth()  
    {  
        //获取分辨率宽度  
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int screenW = dm.widthPixels;//获取分辨率宽度  
        // Each tab gets an equal share of the screen width; on a 1080-pixel screen the line is 540
        // wide.
        bottomLineWidth = (int)(screenW/(float)menu_title.length);
        bottomLine.getLayoutParams().width = bottomLineWidth;
        // Because bottomLineWidth is the truncated share, the difference is under one pixel, so
        // this comes out as 0; for 1081 pixels, (540.5 - 540) / 2 = 0.25, which truncates to 0.
        offset = (int)((screenW/(float)menu_title.length - bottomLineWidth)/2);//计算偏移量  
        for (int i = 0; i < position.length; i++) {
        	if (i==0) {
        		position[i] = 0;
			}else {
				// For 1080 pixels, position becomes {0, 540}, the x the line slides to for each
				// tab.
				position[i] = screenW/position.length*i;
			}
		}
    } 
    /**
	 * 
	 * 类描述：底部菜单栏点击事件
	 */
	public class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(Integer.valueOf(v.getTag().toString()));
		}
	}
	
	/**
	 * 
	 * 类描述：页卡切换监听  
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int position) {
			mPager.setCurrentItem(position);
			// Swipes and tab taps both end here, which keeps the red text and the underline in
			// step with the page.
			selectTab(position);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public  void onPageScrollStateChanged(int arg0) {
		}
	};
	
	/**
	 * 
	 * 函数名：selectTab
	 * 功能描述：[底部菜单点击和滑动事件]
	 * @param index
	 */
	private void selectTab(int index) {
		 // The old tab is reset before the new one is coloured, so a tab that is already current
		 // stays red; the line does not move then.
		 menuTextView.get(currIndex).setTextColor(getResources().getColor(R.color.black));
		 menuTextView.get(index).setTextColor(getResources().getColor(R.color.red_btn_bg_color));
		 // Moves from the old tab's x to the new one's, for example from 0 to 540 when switching
		 // to the girls' tab on a 1080-pixel screen.
		 Animation animation = new TranslateAnimation(position[currIndex], position[index], 0,  
	                0);// translate  
	        currIndex = index; 
	        animation.setFillAfter(true);// True:图片停在动画结束位置  
	        animation.setDuration(300);  
	        bottomLine.startAnimation(animation);
	}

	/**
	 * 初始化五行
	 */
	private void initData() {
		//初始化五行选择控件
			initFiveLine();
	}
	
	
	/**
	 * 
	 * 函数名：initFiveLine
	 * 功能描述：初始化金、木、水、火、土控件
	 */
	private void initFiveLine(){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, mElementNames);
		five_spinner.setAdapter(adapter);
		five_spinner.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {
			@Override
			public void onItemSeleted(AdapterView<?> parent, View view,
					int postion, long id) {
				// Spinner index 0 to 4 maps to FiveTag 1 to 5; the fragments' FiveID arguments
				// keep the value from the last initFragment.
				FiveTag = postion+1;
				// Only the fragment on the shown page gets this call; the other page is not
				// signalled.
				fragments.get(mPager.getCurrentItem()).setUserVisibleHint(true);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		layout_right_icon = null;
		// Cleared so the static reference does not outlive the activity.
		fiveLineActivity = null;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.layout_search:
			// Flipped before changListView runs, so the field already holds the new value during
			// that call.
			isList = !isList;
			((FiveNameFragment)fragments.get(mPager.getCurrentItem())).changListView();
			break;
		case R.id.action_a:
        	// Created on the first share tap and reused for later taps.
        	if (mPublicMethod == null) {
        		mPublicMethod = new AuthPublicMethod(myActivity, null);
        	}
        	HashMap<String, String> parmas = new HashMap<String, String>();
			/** 分享内容 */
			parmas.put("content","在线字典，生辰八字，诗经楚辞，姓名精选，用字统计，五行分类精选，起名段子，起名禁忌，百家姓...");
			/** 分享标题 */
			parmas.put("title", "起好名，好起名");
			/** 点击内容目标URL */
			parmas.put("targetUrl", "http://www.baidu.com");
        	// The map passes the content, title and targetUrl keys to the share call.
        	mPublicMethod.setShareContent(parmas,true);
			break;
        case R.id.action_b:
        	intent = new Intent(myActivity,BirthSearchActivity.class);
        	startActivity(intent);
            break;
        case R.id.action_c:
        	intent = new Intent(myActivity,DictionaryActivity.class);
        	startActivity(intent);
            break;
		default:
			break;
		}
	}
	
	/**
	 * @category 软键盘监听事件
	 */
	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager)mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow( myActivity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				// Only the search action stores the keyword and returns true; other actions return
				// false and keep default handling.
				KeyWord = mClearEditText.getText().toString();
			    // As with the spinner, the new KeyWord stays on the activity while the fragment on
			    // the shown page is signalled.
			    fragments.get(mPager.getCurrentItem()).setUserVisibleHint(true);
				return true;
			}
			return false;
		}
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics SDK sees each span during which the
		// activity is in the foreground.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 数据回调接口
	 */
	public interface CallBackFreshData{
		void executeFresh();
	}
	
}
