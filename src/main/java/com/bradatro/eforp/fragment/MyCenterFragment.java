/*
 * Personal-center screen: it shows the saved user's name and photo, and fans two login icons
 * (center_tencent and center_qq) out from the photo or folds them back. It routes taps on the rows
 * to other screens and to sharing, rating, feedback and logout or exit. AuthPublicMethod is built
 * with this fragment's handler, and a message with what 1 on that handler refreshes the name and
 * label and toggles the icons. isanim records whether the icons are fanned out, and isaniming
 * blocks a new toggle while one is moving. onActivityResult forwards SSO results through the
 * current mPublicMethod, which onCreateView creates first.
 */
package com.bradatro.eforp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bradatro.eforp.models.UserModel;
import com.bradatro.eforp.oauth.AuthPublicMethod;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.CircleImageView;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.views.activitys.AboutUsActivity;
import com.bradatro.eforp.views.activitys.CollectNameActivity;
import com.bradatro.eforp.views.activitys.MainActivity;
import com.bradatro.eforp.views.activitys.MoreAppActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dranolio.baby.bename.R;

import java.util.HashMap;

/**
 * 
 * @类介绍:个人中心页面
 */
public class MyCenterFragment extends Fragment implements View.OnClickListener,View.OnTouchListener{
	/**
	 * Host activity captured in onAttach; onCreateView and every click use it as the context, so
	 * it must be attached before the view is built.
	 */
	private Activity myActivity;
	private AuthPublicMethod mPublicMethod;
	private LinearLayout layout_back,layout_search,knowledge_head;
	private TextView zhuxiao,topBar_title,userName;
	private ClearEditText mClearEditText;
	private TranslateAnimation animation;
	private TableRow tableRow1,tableRow2,tableRow3,tableRow4,tableRow5,tableRow8,tableRow6,tableRow7;
	private CircleImageView center_photo,login_tencent,login_qq;
	/**
	 * isanim is true while the icons are fanned out; isaniming is true from an animation's start
	 * until an end callback, and expand() returns early while it is set.
	 */
	private boolean isanim=false,isaniming=false;
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				userName.setText(PreferenceUtils.getUser().getName());
				zhuxiao.setText("注销账号");
				expand();
			}
		};
	};
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		View myFragmentView=LayoutInflater.from(myActivity).inflate(R.layout.fragment_mycenter, null);
		layout_back=(LinearLayout) myFragmentView.findViewById(R.id.layout_back);
		layout_search=(LinearLayout) myFragmentView.findViewById(R.id.layout_search);
		mClearEditText=(ClearEditText) myFragmentView.findViewById(R.id.mClearEditText);
		mClearEditText.setVisibility(View.GONE);
		topBar_title=(TextView) myFragmentView.findViewById(R.id.topBar_title);
		// The shared top bar is reduced to its title: back, search and the search field are hidden
		// on this screen.
		layout_back.setVisibility(View.GONE);
		layout_search.setVisibility(View.GONE);
		mClearEditText.setVisibility(View.GONE);
		topBar_title.setVisibility(View.VISIBLE);
		topBar_title.setText("个人中心");
		login_tencent=(CircleImageView) myFragmentView.findViewById(R.id.center_tencent);
		center_photo=(CircleImageView) myFragmentView.findViewById(R.id.center_photo);
		knowledge_head=(LinearLayout) myFragmentView.findViewById(R.id.knowledge_head);
		login_qq=(CircleImageView) myFragmentView.findViewById(R.id.center_qq);
		userName=(TextView) myFragmentView.findViewById(R.id.userName);
		// Created up front so onActivityResult has a controller even if no login button was
		// tapped.
		mPublicMethod=new AuthPublicMethod(myActivity,handler);
		tableRow1=(TableRow) myFragmentView.findViewById(R.id.tableRow1);
		tableRow2=(TableRow) myFragmentView.findViewById(R.id.tableRow2);
		tableRow3=(TableRow) myFragmentView.findViewById(R.id.tableRow3);
		tableRow4=(TableRow) myFragmentView.findViewById(R.id.tableRow4);
		tableRow5=(TableRow) myFragmentView.findViewById(R.id.tableRow5);
		tableRow6=(TableRow) myFragmentView.findViewById(R.id.tableRow6);
		tableRow7=(TableRow) myFragmentView.findViewById(R.id.tableRow7);
		zhuxiao=(TextView) myFragmentView.findViewById(R.id.zhuxiao);
		// Listeners are wired before initData, which only fills in the name and photo.
		initEventListener();
		initData(myFragmentView);
		return myFragmentView;
	};
	
	private void initEventListener(){
		login_qq.setOnClickListener(this);
		center_photo.setOnClickListener(this);
		login_tencent.setOnClickListener(this);
		knowledge_head.setOnTouchListener(this);
		tableRow1.setOnClickListener(this);
		tableRow2.setOnClickListener(this);
		tableRow3.setOnClickListener(this);
		tableRow4.setOnClickListener(this);
		tableRow5.setOnClickListener(this);
		tableRow6.setOnClickListener(this);
		tableRow7.setOnClickListener(this);
	}
	private void initData(View v){
		v.post(new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
		// Only a saved user with a non-empty name counts as logged in; otherwise the layout's
		// defaults stay, and default_photo doubles as placeholder and error image.
		if(PreferenceUtils.getUser()!=null&&!Utils.isEmpty(PreferenceUtils.getUser().getName())){
			HttpUtil.cacheImageRequest(center_photo, PreferenceUtils.getUser().getPhoto(), R.drawable.default_photo, R.drawable.default_photo);
			userName.setText(PreferenceUtils.getUser().getName());
		}
	}
	

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the reference is ready when onCreateView runs.
		myActivity=activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page-end analytics event, paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("MyCenterFragment");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCenterFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/* 如果该fragment在ViewPager中使用，在setCurrentItem(0)改变当前显示的fragment时会调用setUserVisibleHint接口。否则不会调用 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		// An empty user ID means nobody is logged in, so the row offers "退出应用" (exit app) instead
		// of "注销账号" (log out account).
		if (isVisibleToUser) {
			if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
				zhuxiao.setText("退出应用");
			}else{
				zhuxiao.setText("注销账号");
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view ID; each login case rebinds mPublicMethod so the result reaches this
		// fragment's handler.
		switch (v.getId()) {
		case R.id.center_tencent:
			// Another screen's share may have bound AuthPublicMethod to itself; bind it here again.
			mPublicMethod=new AuthPublicMethod(myActivity, handler);
			mPublicMethod.OauthLogin(SHARE_MEDIA.TENCENT);
			break;
		// Shows a toast first because launching the QQ client can take a moment.
		case R.id.center_qq:
			PublicMethod.showToastMessage(myActivity, "正在启动QQ...");
			mPublicMethod=new AuthPublicMethod(myActivity, handler);
			mPublicMethod.OauthLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.center_photo:
			// A logged-in user's photo does nothing; otherwise the first tap fans the icons out
			// and a tap while they are out starts SINA login.
			if(PreferenceUtils.getUser()!=null&&!Utils.isEmpty(PreferenceUtils.getUser().getName())){
				
			}else{
				if(isanim){
					mPublicMethod=new AuthPublicMethod(myActivity, handler);
					mPublicMethod.OauthLogin(SHARE_MEDIA.SINA);
				}else{
					expand();
				}
			}
			break;
		case R.id.tableRow1:
			startActivity(new Intent(myActivity, CollectNameActivity.class));
			myActivity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			break;
		case R.id.tableRow2:
			startActivity(new Intent(myActivity, MoreAppActivity.class));
			myActivity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			break;
		case R.id.tableRow3:
			// The share map carries content, title and the download URL from preferences as
			// targetUrl.
			mPublicMethod=new AuthPublicMethod(myActivity, handler);
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("content", "在线字典，生辰八字，五行生克，姓名精选，用字统计，诗经楚辞，起名段子，起名禁忌，百家姓...");
			parmas.put("title", "起好名，好起名");
			parmas.put("targetUrl", PreferenceUtils.getDownUrl());
			mPublicMethod.setShareContent(parmas, true);
			break;
		case R.id.tableRow4: //pingfeng
			Uri uri = Uri.parse("market://details?id=com.eforp.wrh.interesting");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
				PublicMethod.showToastMessage(myActivity, "没有找到应用市场");
			}
			break;
		case R.id.tableRow5:
			// Opens the feedback screen, then applies the same slide transition as the other rows.
			FeedbackAgent agent = new FeedbackAgent(myActivity);
			agent.startFeedbackActivity();
			myActivity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			break;
		case R.id.tableRow6:
			startActivity(new Intent(myActivity, AboutUsActivity.class));
			myActivity.overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			break;
		case R.id.tableRow7://注销
			// With no user ID the row exits the app; otherwise a confirm dialog asks first, and
			// its cancel listener does nothing.
			if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
				MainActivity.exitAPP();
			}else{
				PublicMethod.showAlertDialog(myActivity, "提示", "注销账号？", "取消", "确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Replaces the saved user with a fresh UserModel, then resets photo, name
						// and label by hand, since nothing re-reads the preferences here.
						PreferenceUtils.setUser(new UserModel());
						center_photo.setImageResource(R.drawable.default_photo);
						userName.setText("快捷登录");
						zhuxiao.setText("退出应用");
					}

				});
			}
			break;
		default:
			break;
		}
	}
	
	/***展开和折叠**/
	public void expand() {
		// Folding: center_tencent moves 168 px left and center_qq 168 px right, undoing the expand
		// offsets.
		if (isanim) {//折叠
			if (isaniming) {
				return;
			} else {
				// This animation and center_qq's share the field; the listener is attached after
				// startAnimation, which still works because the animation begins on the next draw.
				animation = new TranslateAnimation(0f, -168f, 0f, 0f);
				animation.setInterpolator(new BounceInterpolator());
				animation.setDuration(500);
				animation.setRepeatMode(Animation.REVERSE);
				animation.setFillAfter(true);
				login_tencent.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					public void onAnimationStart(Animation animation) {
						// Only center_tencent's start sets isaniming; either view's end clears it.
						isaniming = true;
					}

					
					public void onAnimationRepeat(Animation animation) {

					}

					
					public void onAnimationEnd(Animation animation) {
						// A TranslateAnimation moves only the drawing, so on end the view is
						// re-laid out at the shifted bounds before clearing; e.g. left 300 becomes
						// 132, keeping the icon and its touch area where it finished.
						int left = login_tencent.getLeft() - 168;
						int top = login_tencent.getTop();
						int width = login_tencent.getWidth();
						int height = login_tencent.getHeight();
						login_tencent.clearAnimation();
						login_tencent.layout(left, top, left + width, top + height);
						isaniming = false;
					}
				});
				animation = new TranslateAnimation(0f, 168f, 0f, 0f);
				animation.setInterpolator(new BounceInterpolator());
				animation.setDuration(500);
				animation.setRepeatMode(Animation.RESTART);
				animation.setFillAfter(true);
				login_qq.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					
					public void onAnimationRepeat(Animation animation) {

					}

					
					public void onAnimationEnd(Animation animation) {
						int left = login_qq.getLeft() + 168;
						int top = login_qq.getTop();
						int width = login_qq.getWidth();
						int height = login_qq.getHeight();
						login_qq.clearAnimation();
						login_qq.layout(left, top, left + width, top + height);
						isaniming = false;
						// After folding, the photo leaves the weibo icon: default_photo with no
						// user ID, or the user's cached photo.
						if(Utils.isEmpty(PreferenceUtils.getUser().getID())){
							center_photo.setImageResource(R.drawable.default_photo);
						}else{
							HttpUtil.cacheImageRequest(center_photo, PreferenceUtils.getUser().getPhoto(), R.drawable.default_photo, R.drawable.default_photo);
						}
					}
				});
			}
		} else {//展开
			if (isaniming) {
				return;
			} else {
				// While expanded, the photo shows the weibo icon, which a tap turns into SINA
				// login.
				center_photo.setImageResource(R.drawable.ic_drawer_weibo);
				TranslateAnimation animation = new TranslateAnimation(0f, 168f, 0f, 0f);
				animation.setInterpolator(new BounceInterpolator());
				animation.setDuration(500);
				animation.setRepeatMode(Animation.REVERSE);
				animation.setFillAfter(true);
				login_tencent.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					
					public void onAnimationStart(Animation animation) {
						isaniming = true;
					}

					
					public void onAnimationRepeat(Animation animation) {

					}

					
					public void onAnimationEnd(Animation animation) {
						// Same re-layout as when folding but in the opposite direction: left 132
						// becomes 300, so expand then fold returns each icon to its start.
						int left = login_tencent.getLeft() + 168;
						int top = login_tencent.getTop();
						int width = login_tencent.getWidth();
						int height = login_tencent.getHeight();
						login_tencent.clearAnimation();
						login_tencent.layout(left, top, left + width, top
								+ height);
						isaniming = false;
					}
				});
				TranslateAnimation animation1 = new TranslateAnimation(0f, -168f, 0f, 0f);
				animation1.setInterpolator(new BounceInterpolator());
				animation1.setDuration(500);
				animation1.setRepeatMode(Animation.RESTART);
				animation1.setFillAfter(true);
				login_qq.startAnimation(animation1);
				animation1.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					
					public void onAnimationRepeat(Animation animation) {

					}

					
					public void onAnimationEnd(Animation animation) {
						// center_qq moves 168 px left on expand, mirroring center_tencent's move
						// right.
						int left = login_qq.getLeft() - 168;
						int top = login_qq.getTop();
						int width = login_qq.getWidth();
						int height = login_qq.getHeight();
						login_qq.clearAnimation();
						login_qq.layout(left, top, left + width, top + height);
						isaniming = false;
					}
				});
			}
		}
		// The state flips as soon as the animations are queued, so isanim already names the target
		// position; early returns above skip this, leaving it unchanged.
		isanim = !isanim;
	}

	
	public boolean onTouch(View v, MotionEvent event) {
		// Toggling from the header only happens when nobody is logged in, using the same test as
		// initData; it runs for each motion event delivered to the view.
		if(PreferenceUtils.getUser()==null||Utils.isEmpty(PreferenceUtils.getUser().getName())){
			expand();
		}
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}
	
	/**需要进行统一的授权处理**/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Utils.print("dddddddddddddddddddddddddddddddddddddddddddddddd");
		// The controller's SSO handler for this request code receives the result so an SSO login
		// started from this screen can finish; a null handler means the request was not an SSO
		// login.
		UMSsoHandler ssoHandler = mPublicMethod.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
