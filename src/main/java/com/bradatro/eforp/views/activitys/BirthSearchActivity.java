/*
 * Collects a birth year, month, day, hour and sex from dropdowns and validates them on the search
 * tap. It then runs Luozhuangpaipandayun.paipan on a worker thread and shows the returned JSON
 * fields in result text views. The worker builds its date string from the spinner texts plus
 * hourTag, which the hour spinner's listener sets. It posts what 1 (with the JSON) or what 0 to
 * handler, which hides the loading dialog and, on success, fills the results and collapses the
 * input panel. A separate mHandler keeps a round progress bar ticking until the activity is
 * destroyed.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradatro.eforp.births.utils.Luozhuanglvhehun;
import com.bradatro.eforp.births.utils.Luozhuangpaipandayun;
import com.bradatro.eforp.progress.HorizontalProgressBarWithNumber;
import com.bradatro.eforp.progress.RoundProgressBarWidthNumber;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.utils.Contants;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.CollapseLayout;
import com.bradatro.eforp.view.CustomSinnper;
import com.bradatro.eforp.view.FontTextView;
import com.bradatro.eforp.view.RippleView;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthSearchActivity extends BaseActivity implements View.OnClickListener {
	
	protected boolean isClearHistory = false;
	protected WebView webView;
	private LinearLayout layout_back;
	private LinearLayout layout_search;
	private TextView titleBar;
	private ClearEditText mClearEditText;
	private LinearLayout birthSearchHead;
	private TextView birth_headTextview;
	private RippleView birth_search;
	/**
	 * Set to this in onMainCreate; used as the Context for adapters, toasts and intents inside the
	 * listeners.
	 */
	private Activity myActivity;
	
	private CustomSinnper mSpinnerYear;//年份
	private CustomSinnper mSpinnerMonth;//月份
	private CustomSinnper mSpinnerDay;//日期
	private CustomSinnper mSpinnerHour;//小时
	private CustomSinnper mSpinnerSex;//性别
	
	/**
	 * Written by the hour spinner listener from Contants.mItemHoursDayTags at the chosen position
	 * and read by the worker thread; it is null until an hour is picked.
	 */
	private String hourTag;
	private LinearLayout birthSearchResult;
	private HorizontalProgressBarWithNumber mProgressBar;
	/**
	 * Message code for the progress loop; onDestroy removes pending messages with this code.
	 */
	private static final int MSG_PROGRESS_UPDATE = 0x110;
	// 通过Handler更新进度条
	private Handler mHandler = new Handler() {
		// Each message raises the round bar by one and schedules the next message 100 ms later, so
		// the bar advances about ten steps per second; msg.what is not checked.
		@Override
		public void handleMessage(Message msg) {
			int progress = mRoundProgressBar.getProgress();
			mRoundProgressBar.setProgress(++progress);
			mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 100);
		}
	};
	/**
	 * Declared after mHandler but assigned in initView before the first tick is sent, so
	 * handleMessage never sees it unset.
	 */
	private RoundProgressBarWidthNumber mRoundProgressBar;
	private CollapseLayout birthSearchLayout;
	private FontTextView birht_bazindate;
	private FontTextView birht_bazi;
	private FontTextView birht_baziwuxing;
	private FontTextView birht_bazishuming;
	private FontTextView birht_bazidicang;
	private FontTextView birht_bazibizhong;
	private FontTextView birht_bazisiji;
	private FontTextView birht_bazihuajie;
	private FontTextView birht_bazinayin;
	private FontTextView birht_bazifangwei;
	private ScrollView nameTest_ScrollView;
	private TextView nameTest_contentTv;

	@Override
	protected void onMainCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_birthsearch);
		myActivity = this;
		// initView must run first because the init methods attach adapters to the spinners it
		// looks up.
		initView();
		initData();
	}
	
	private void initView() {

		layout_back=(LinearLayout)findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) findViewById(R.id.mClearEditText);
		titleBar = (TextView)findViewById(R.id.topBar_title);
		// The shared top bar hides its search box and shows a fixed title on this screen.
		mClearEditText.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setText("生辰八字");
		birthSearchHead = (LinearLayout)findViewById(R.id.birthSearchHead);
		birth_headTextview = (TextView)findViewById(R.id.birth_headTextview);
		birthSearchResult = (LinearLayout)findViewById(R.id.birthSearchResultLayout);
		birthSearchLayout = (CollapseLayout)findViewById(R.id.birthSearchLayout);
		
		mSpinnerYear = (CustomSinnper)findViewById(R.id.birthYear_spinner);
		mSpinnerMonth = (CustomSinnper)findViewById(R.id.birthMonth_spinner);
		mSpinnerDay = (CustomSinnper)findViewById(R.id.birthDay_spinner);
		mSpinnerHour = (CustomSinnper)findViewById(R.id.birthHours_spinner);
		mSpinnerSex = (CustomSinnper)findViewById(R.id.birthSex_spinner);
		//设置字体
		mSpinnerYear.setTypeface(EforpApplication.mTypeface);
		mSpinnerMonth.setTypeface(EforpApplication.mTypeface);
		mSpinnerDay.setTypeface(EforpApplication.mTypeface);
		mSpinnerHour.setTypeface(EforpApplication.mTypeface);
		mSpinnerSex.setTypeface(EforpApplication.mTypeface);
		
		birth_search = (RippleView)findViewById(R.id.birth_search);
		
		layout_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		birth_search.setOnClickListener(this);
		birthSearchHead.setOnClickListener(this);
		// Both collapse callbacks are empty; opening and closing happen at the header tap and
		// after a result.
		birthSearchLayout.setCollapseListener(new CollapseLayout.CollapseListener() {
			
			@Override
			public void onOpenComplete() {
			}
			
			@Override
			public void onCloseComplete() {
			}
		});
		mRoundProgressBar = (RoundProgressBarWidthNumber) findViewById(R.id.id_progress02);
		// The first tick is sent only after the bar is found on the line above, since
		// handleMessage dereferences it.
		mHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
		
		birht_bazindate = (FontTextView)findViewById(R.id.birht_bazindate);
		birht_bazi = (FontTextView)findViewById(R.id.birht_bazi);
		birht_baziwuxing = (FontTextView)findViewById(R.id.birht_baziwuxing);
		birht_bazishuming = (FontTextView)findViewById(R.id.birht_bazishuming);
		birht_bazidicang = (FontTextView)findViewById(R.id.birht_bazidicang);
		birht_bazibizhong = (FontTextView)findViewById(R.id.birht_bazibizhong);
		birht_bazisiji = (FontTextView)findViewById(R.id.birht_bazisiji);
		birht_bazihuajie = (FontTextView)findViewById(R.id.birht_bazihuajie);
		birht_bazinayin = (FontTextView)findViewById(R.id.birht_bazinayin);
		birht_bazifangwei = (FontTextView)findViewById(R.id.birht_bazifangwei);
		
	}
	
	private void initData() {
		// initBirthDays reads the year and month spinner text, so it is built after those
		// adapters.
		initBirthYears();
		initBirthMonths();
		initBirthDays();
		initBirthHours();
		initBirthSexs();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.layout_search:
			// Opens DictionaryActivity, finishes this screen, then applies the slide transition.
			startActivity(new Intent(myActivity, DictionaryActivity.class));
			myActivity.finish();
			myActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;

		case R.id.birthSearchHead:
			// Tapping the header expands the input panel again after a result has collapsed it.
			birthSearchLayout.open();
			break;
		case R.id.birth_search:
			String birthYear = mSpinnerYear.getText().toString();
			String birthMonth = mSpinnerMonth.getText().toString();
			String birthDay = mSpinnerDay.getText().toString();
			String birthHour = mSpinnerHour.getText().toString();
			mSpinnerSex.getText().toString();
			
			// Checks run in order: year, month, day, day within month, then hour. The first
			// failure shows a toast and nothing is computed.
			if(Utils.isEmpty(birthYear) || birthYear.equals("-请选择年份-")){
				PublicMethod.showToastMessage(myActivity, "年份不能为空");
			}else if(Utils.isEmpty(birthMonth) || birthMonth.equals("-请选择月份-")){
				PublicMethod.showToastMessage(myActivity, "月份不能为空");
			}else if(Utils.isEmpty(birthDay) || birthDay.equals("-请选择生日-")){
				PublicMethod.showToastMessage(myActivity, "生日不能为空");
			}else if(Integer.valueOf(birthDay) > Contants.getDaysByYearMonth(Integer.valueOf(birthYear),Integer.valueOf(birthMonth))){
				PublicMethod.showToastMessage(myActivity, "以上月份的最大值为"+Contants.getDaysByYearMonth(Integer.valueOf(birthYear),Integer.valueOf(birthMonth)));
				initBirthDays();
			}
			
			else if(Utils.isEmpty(birthHour) || birthHour.equals("-请选择时辰-")){
				PublicMethod.showToastMessage(myActivity, "时辰不能为空");
			}else{
				// The dialog stays up until handler receives either message from the worker.
				PublicMethod.showLoadingDialog(myActivity, "稍等片刻，数据分析中...");
				// The header shows the displayed hour text, while the calculation uses hourTag.
				birth_headTextview.setText(birthYear + "年" + birthMonth + "月" + birthDay + "日" + birthHour);
			
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// A fixed two-second pause runs before calculating; an interruption is
							// sent as a failure (what 0).
							Thread.sleep(2000);
							Luozhuangpaipandayun calculator = new Luozhuangpaipandayun();
							try {
								// Builds "year-month-day tag" from the spinner texts, e.g.
								// "1990-5-12 " followed by hourTag.
								String tempStr = birthYear+"-"+birthMonth+"-"+birthDay+" "+hourTag;
								String mData = calculator.paipan(tempStr,Luozhuanglvhehun.sex.man);
								// A non-empty result goes out as what 1 carrying the JSON text; an
								// empty one goes out as what 0.
								if(!Utils.isEmpty(mData)){
									handler.obtainMessage(1, mData).sendToTarget();;
								}else{
									handler.obtainMessage(0, mData).sendToTarget();;
								}
							} catch (ParseException e) {
								// A date the calculator cannot parse is reported as what 0 with an
								// empty string.
								handler.obtainMessage(0, "").sendToTarget();;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							handler.obtainMessage(0, "").sendToTarget();;
						}
					}
				}).start();
			}
			break;

		default:
			break;
		}
	}
	

	/**
	 * Created when the activity is constructed, so it runs on the main thread and may touch views.
	 * It overrides dispatchMessage, so the dialog is hidden for every message, including failures.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			PublicMethod.hideLoadingDialog();
			switch (msg.what) {
			case 1:
				// msg.obj is the non-empty JSON string from paipan.
				initSearchDate(msg.obj.toString());
				// Collapsing the input panel brings the filled results into view.
				birthSearchLayout.close();
				break;
			default:
				break;
			}
		};
	};
	
	private void initSearchDate(String result){

		try {
			// optString returns an empty string for a missing key, so an absent field shows just
			// its label. Only text that is not valid JSON throws, which leaves the previous
			// results on screen.
			JSONObject json = new JSONObject(result);
			birht_bazindate.setText("农历："+json.optString("NDate")+"("+json.optString("Shengxiao")+")");
			birht_bazi.setText("八字："+json.optString("Bazi"));
			// Commas are stripped from the five-elements value before display.
			birht_baziwuxing.setText("五行："+json.optString("Wuxing").replace(",", ""));
			birht_bazishuming.setText("属命："+json.optString("Shuming"));
			birht_bazidicang.setText("地藏："+json.optString("Dicang"));
			birht_bazibizhong.setText("比重："+json.optString("Wuxingcount"));
			birht_bazisiji.setText("四季用神参考："+json.optString("Yongchen"));
			birht_bazihuajie.setText("五行化解参考："+json.optString("Huajie"));
			birht_bazinayin.setText("五行纳音："+json.optString("Nayin"));
			birht_bazifangwei.setText("适宜方位参考："+json.optString("Fangwei"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	@Override
	public void onBackPressed() {
		// Nothing extra happens on back; it defers to the base class.
		super.onBackPressed();
	}
	
	/**
	 * Ripple touch-up needs no action on this screen.
	 */
	@Override
	public void onWaveTouchUp(View view, Point locationInView,
			Point locationInScreen) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts Umeng page and session timing, matched by the calls in onPause.
		MobclickAgent.onPageStart("BirthSearchActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending ticks ends the self-rescheduling progress loop.
		mHandler.removeMessages(MSG_PROGRESS_UPDATE);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BirthSearchActivity");
		MobclickAgent.onPause(this);
	}
	
	private void initBirthYears() {
		// Year entries come from Contants.getBirthYears; selecting one triggers no extra work.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Contants.getBirthYears());
		mSpinnerYear.setAdapter(adapter);

		mSpinnerYear.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {

			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	private void initBirthMonths() {
		// Month changes do not rebuild the day list; the day-in-month check at search time covers
		// that.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Contants.getBirthMonths());
		mSpinnerMonth.setAdapter(adapter);
		
		mSpinnerMonth.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {
			
			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	private void initBirthDays() {
		// Defaults of 2015 and 1 apply while the year or month spinner is empty or shows its
		// placeholder. For example, with only 2016 chosen, the list holds the days of January
		// 2016.
		String Year = "2015";
		String Month = "1";
		if(!Utils.isEmpty(mSpinnerYear.getText().toString()) && !mSpinnerYear.getText().toString().equals("-请选择年份-")){
			Year = mSpinnerYear.getText().toString();
		}
		if(!Utils.isEmpty(mSpinnerMonth.getText().toString()) && !mSpinnerMonth.getText().toString().equals("-请选择月份-")){
			Month = mSpinnerMonth.getText().toString();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Contants.getBirthDays(Integer.valueOf(Year),Integer.valueOf(Month)));
		mSpinnerDay.setAdapter(adapter);
		
		mSpinnerDay.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {
			
			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	private void initBirthHours() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Contants.getBirthHours());
		mSpinnerHour.setAdapter(adapter);
		
		mSpinnerHour.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {
			
			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
				// The tag array must line up, entry for entry, with the list from getBirthHours,
				// since the position indexes it directly.
				hourTag = Contants.mItemHoursDayTags[position];
			}
		});
	}
	
	private void initBirthSexs() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(myActivity, R.layout.simple_dropdown_item, Contants.getBirthSexs());
		// The sex selection is only read as text in onClick; its listener does nothing.
		mSpinnerSex.setAdapter(adapter);
		mSpinnerSex.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {
			
			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
}
