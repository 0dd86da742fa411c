/*
 * Builds the knowledge tab: a top bar that shows only its title and nine rows, each opening a
 * screen when tapped. onCreateView finds the rows and initEventListener routes all their clicks to
 * onClick, which chooses the activity by view id. Seven rows open KnowledgeDetailActivity with an
 * int "Tag" extra from 0 to 6, one opens SurnameStoryActivity with Tag 3 and one opens
 * JokeActivity. Visits are reported to Umeng between onResume and onPause, and myActivity comes
 * from onAttach, which must run before onCreateView.
 */
package com.bradatro.eforp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.view.SegmentControl;
import com.bradatro.eforp.views.activitys.JokeActivity;
import com.bradatro.eforp.views.activitys.KnowledgeDetailActivity;
import com.bradatro.eforp.views.activitys.SurnameStoryActivity;
import com.umeng.analytics.MobclickAgent;
import com.dranolio.baby.bename.R;

/**
 * 知识模块
 * 
 */
public class KnowledgeFragment extends Fragment implements View.OnClickListener{
	/**
	 * Host activity stored in onAttach; it is the inflation context and the source of every
	 * intent.
	 */
	private Activity myActivity;
	/**
	 * The nine tappable rows; their view ids are the cases in onClick.
	 */
	private LinearLayout knowledge_jinji, knowledge_qiyuan, knowledge_shengxiao,
			knowledge_shichen, knowledge_wuge, knowledge_shuli,
			knowledge_wuxing, knowledge_chuanshuo, knowledge_joke;
	private ClearEditText mClearEditText;
	private TextView topBar_title;
	private LinearLayout layout_back, layout_search;
	private SegmentControl segment_control;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){ 
		// Inflated without a parent, so the returned view is attached by the fragment manager.
		View view = LayoutInflater.from(myActivity).inflate(R.layout.fragment_knowledge, null);
		layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
		layout_search = (LinearLayout) view.findViewById(R.id.layout_search);
		mClearEditText = (ClearEditText) view.findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);
		topBar_title = (TextView) view.findViewById(R.id.topBar_title);
		segment_control = (SegmentControl)view.findViewById(R.id.segment_control);
		// Hides back, search and the search field so only the title shows in the shared top bar.
		layout_back.setVisibility(View.GONE);
		layout_search.setVisibility(View.GONE);
		mClearEditText.setVisibility(View.GONE);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("知识");
		knowledge_jinji = (LinearLayout) view.findViewById(R.id.knowledge_jinji);
		knowledge_qiyuan = (LinearLayout) view.findViewById(R.id.knowledge_qiyuan);
		knowledge_shengxiao = (LinearLayout) view.findViewById(R.id.knowledge_shengxiao);
		knowledge_shichen = (LinearLayout) view.findViewById(R.id.knowledge_shichen);
		knowledge_wuge = (LinearLayout) view.findViewById(R.id.knowledge_wuge);
		knowledge_shuli = (LinearLayout) view.findViewById(R.id.knowledge_shuli);
		knowledge_wuxing = (LinearLayout) view.findViewById(R.id.knowledge_wuxing);
		knowledge_chuanshuo = (LinearLayout) view.findViewById(R.id.knowledge_chuanshuo);
		knowledge_joke = (LinearLayout) view.findViewById(R.id.knowledge_joke);
		// Must run after every row is found, since it sets a listener on each field.
		initEventListener();
		return view;
	}
	
	private void initEventListener(){
		knowledge_jinji.setOnClickListener(this);
		knowledge_qiyuan.setOnClickListener(this);
		knowledge_shengxiao.setOnClickListener(this);
		knowledge_shichen.setOnClickListener(this);
		knowledge_wuge.setOnClickListener(this);
		knowledge_shuli.setOnClickListener(this);
		knowledge_wuxing.setOnClickListener(this);
		knowledge_chuanshuo.setOnClickListener(this);
		knowledge_joke.setOnClickListener(this);
	}

	
	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so onCreateView can use it.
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
		// Ends the Umeng page timing begun in onResume under the same page name.
		MobclickAgent.onPageEnd("KnowledgeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("KnowledgeFragment"); 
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
		super.setUserVisibleHint(isVisibleToUser);
	}


	@Override
	public void onClick(View v) {
		// Each KnowledgeDetailActivity row passes a different Tag, 0 to 6, which is the only thing
		// that tells those rows apart.
		switch (v.getId()) {
		case R.id.knowledge_jinji:
			Intent intent = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent.putExtra("Tag", 0);
			startActivity(intent);
			break;
		case R.id.knowledge_qiyuan:
			Intent intent1 = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent1.putExtra("Tag", 1);
			startActivity(intent1);
			break;
		case R.id.knowledge_shengxiao:
			Intent intent2 = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent2.putExtra("Tag", 2);
			startActivity(intent2);
			break;
		case R.id.knowledge_shichen:
			Intent intent3 = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent3.putExtra("Tag", 3);
			startActivity(intent3);
			break;
		case R.id.knowledge_wuge:
			Intent intent4 = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent4.putExtra("Tag", 4);
			startActivity(intent4);
			break;
		case R.id.knowledge_shuli:
			Intent intent5 = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent5.putExtra("Tag", 5);
			startActivity(intent5);
			break;
		case R.id.knowledge_wuxing:
			Intent intent6 = new Intent(myActivity,KnowledgeDetailActivity.class);
			intent6.putExtra("Tag", 6);
			startActivity(intent6);
			break;
		// Passes Tag 3 as well, but to SurnameStoryActivity, so it does not clash with the shichen
		// row's Tag 3 for KnowledgeDetailActivity.
		case R.id.knowledge_chuanshuo:
			Intent intent7 = new Intent(myActivity,SurnameStoryActivity.class);
			intent7.putExtra("Tag", 3);
			startActivity(intent7);
			break;
		// Starts JokeActivity with no extras.
		case R.id.knowledge_joke:
			Intent intent8 = new Intent(myActivity,JokeActivity.class);
			startActivity(intent8);
			break;
		}
	}
}
