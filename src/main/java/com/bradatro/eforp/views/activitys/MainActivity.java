/*
 * Hosts the app's four-tab home screen: a bottom menu built in code drives a MainViewPager of four
 * fragments, and the pager's page-change callback restyles the menu and sets each fragment's
 * visibility hint. onCreate also copies remote parameters from the Umeng online config into
 * PreferenceUtils, then asks the server for the current version. When that version differs and
 * updates are enabled, a dialog offers to download the new APK on a worker thread. The thread
 * reports progress through a Handler, and the APK is installed only if its package name and
 * signatures match the installed app. The public static fields let other classes reach the latest
 * created instance, its pager and its badges.
 */
package com.bradatro.eforp.views.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.eforp.fragment.AllNiceFragment;
import com.bradatro.eforp.fragment.HomeFragment;
import com.bradatro.eforp.fragment.KnowledgeFragment;
import com.bradatro.eforp.fragment.MyCenterFragment;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.sweetalert.lib.SweetAlertDialog;
import com.bradatro.eforp.system.NotificationPrompt;
import com.bradatro.eforp.utils.DownloadUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.view.ClearEditText;
import com.bradatro.eforp.viewpager.MainViewPager;
import com.bradatro.eforp.views.adapter.MainPagerAdapter;
import com.bradatro.eforp.views.base.activity.BaseActivity;
import com.bradatro.eforp.views.custom.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.dranolio.baby.bename.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

	/**
	 * Set in onCreate and used by the static exitAPP and by every callback in this class, so it
	 * always refers to the most recently created instance.
	 */
	public static Activity myActivity;
	public ArrayList<Fragment> fragmentsList;
	public static MainViewPager mPager;// 页卡内容
	public static LinearLayout menu_layout;
	public static LinearLayout dongtai_comment_layout;
	public static EditText dongtai_inputEdit;
	public static Button dongtai_sendComment;
	/**
	 * menu_title, menu_view and both image arrays are parallel and indexed by tab position, which
	 * is also the pager page index and the fragmentsList index.
	 */
	public String[] menu_title = new String[] { "首頁", "大全", "知识", "我的" };
	public View[] menu_view = new View[menu_title.length];
	public int[] menu_normal_image = new int[] { R.drawable.menu_home_n, R.drawable.menu_allnice_n, R.drawable.menu_knowledge_n,
			R.drawable.menu_mycenter_n };
	public int[] menu_select_image = new int[] { R.drawable.menu_home_y, R.drawable.menu_allnice_y, R.drawable.menu_knowledge_y,
			R.drawable.menu_mycenter_y };

	private TextView topBar_title;

	private LinearLayout layout_back;

	private LinearLayout layout_search;

	private ClearEditText mClearEditText;

	/**
	 * Holds one badge per tab. The size 4 matches menu_title's length, and each badge is created
	 * hidden in createMenu.
	 */
	public static BadgeView[] badgeView = new BadgeView[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Utils.changTitleColor(MainActivity.this, R.color.titlebarhint);
		myActivity = this;
		BaseActivity.getScreenSize(myActivity);
		// myActivity must be set before createMenu, which inflates with it. createMenu must run
		// before InitViewPager because the page-change listener reads menu_view.
		createMenu();
		InitViewPager();
		requestMessageInfo();
		initUm();
		requestUpdateVersion();
	}

	private void initUm() {
		UmengUpdateAgent.update(this);
		UpdateConfig.setDebug(false);
		// 打开错误统计
		MobclickAgent.setCatchUncaughtExceptions(true);
		// 关闭activity自动页面统计
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		// Each parameter below is saved only when it is non-empty, so a missing key leaves the
		// previously saved preference in place.
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		String AdvState = OnlineConfigAgent.getInstance().getConfigParams(this, "AdvState");
		String SinaAuth = OnlineConfigAgent.getInstance().getConfigParams(this, "SinaAuth");
		String downUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "DownUrl");
		String bannerIDHome = OnlineConfigAgent.getInstance().getConfigParams(this, "bannerIDHome");
		String bannerIDSearch = OnlineConfigAgent.getInstance().getConfigParams(this, "bannerSearch");
		String bannerIDDetail = OnlineConfigAgent.getInstance().getConfigParams(this, "bannerIDetail");
		String insertID = OnlineConfigAgent.getInstance().getConfigParams(this, "insertID");
		OnlineConfigAgent.getInstance().getConfigParams(this, "isInsert");
		String isSame = OnlineConfigAgent.getInstance().getConfigParams(this, "isSame");
		String ADVID = OnlineConfigAgent.getInstance().getConfigParams(this, "ADVID");
		String isUpdate = OnlineConfigAgent.getInstance().getConfigParams(this, "isUpdate");
		String isCloseAdv = OnlineConfigAgent.getInstance().getConfigParams(this, "isCloseAdv");
		String openAdvID = OnlineConfigAgent.getInstance().getConfigParams(this, "openAdvID");
		String pandAdvID = OnlineConfigAgent.getInstance().getConfigParams(this, "pandAdvID");
		String isClosePandAdv = OnlineConfigAgent.getInstance().getConfigParams(this, "isClosePandAdv");
		if (!Utils.isEmpty(isUpdate)) {
			PreferenceUtils.setIsUpdate(isUpdate);
		}
		if (!Utils.isEmpty(isClosePandAdv)) {
			PreferenceUtils.setIsColsePandaAdv(isClosePandAdv);
		}
		if (!Utils.isEmpty(pandAdvID)) {
			PreferenceUtils.setPandaAdvAPPID(pandAdvID);
		}
		if (!Utils.isEmpty(SinaAuth)) {
			// Boolean.valueOf gives true only for "true" in any letter case; any other text saves
			// false.
			PreferenceUtils.setSinaAuth(Boolean.valueOf(SinaAuth));
		}
		if (!Utils.isEmpty(isCloseAdv)) {
			PreferenceUtils.setIsCloseAdv(isCloseAdv);
		}
		if (!Utils.isEmpty(openAdvID)) {
			PreferenceUtils.setOpenAdvID(openAdvID);
		}
		if (!Utils.isEmpty(AdvState)) {
			// AdvState must be decimal integer text. Integer.valueOf throws NumberFormatException
			// otherwise, and nothing in initUm catches it.
			PreferenceUtils.setAdvState(Integer.valueOf(AdvState));
		}
		if (!Utils.isEmpty(downUrl)) {
			PreferenceUtils.setDownUrl(downUrl);
		}
		if (!Utils.isEmpty(ADVID)) {
			PreferenceUtils.setADVID(ADVID);
		}
		if (!Utils.isEmpty(isSame)) {
			PreferenceUtils.setIsSame(isSame);
		}
		if (!Utils.isEmpty(bannerIDHome)) {
			PreferenceUtils.setBannerIDHome(bannerIDHome);
		}
		if (!Utils.isEmpty(bannerIDSearch)) {
			// The value read under the key "bannerSearch" is saved through setBannerGif.
			PreferenceUtils.setBannerGif(bannerIDSearch);
		}
		if (!Utils.isEmpty(bannerIDDetail)) {
			PreferenceUtils.setBannerIDetail(bannerIDDetail);
		}
		if (!Utils.isEmpty(insertID)) {
			PreferenceUtils.setInsertID(insertID);
		}
		// The update check runs again here, after the online parameters have been saved.
		UmengUpdateAgent.update(this);
	}

	/* 底部菜单 */
	private void createMenu() {
		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		for (int i = 0; i < menu_title.length; i++) {
			// Inflating with a null parent drops the root's layout params, so the weight-1 params
			// set further down are what make the four items share the width equally.
			View itemView = LayoutInflater.from(myActivity).inflate(R.layout.main_menu_item, null);
			ImageView menuIcon = (ImageView) itemView.findViewById(R.id.menu_icon);
			// The tags carry the index, for example "image2", "title2" and "number2" for the third
			// tab.
			menuIcon.setTag("image" + i);
			// Tab 0 starts in the selected style, matching the initial visibility hints given to
			// the fragments in InitViewPager.
			menuIcon.setImageResource(i == 0 ? menu_select_image[i] : menu_normal_image[i]);
			TextView menuTitle = (TextView) itemView.findViewById(R.id.menu_title);
			menuTitle.setText(menu_title[i]);
			menuTitle.setTag("title" + i);
			if (i == 0) {
				menuTitle.setTextColor(getApplicationContext().getResources().getColor(R.color.zhushou_buttonbg_hong));
			} else {
				menuTitle.setTextColor(getResources().getColor(R.color.app_gray));
			}

			TextView menuNumber = (TextView) itemView.findViewById(R.id.menu_number);
			menuNumber.setTag("number" + i);
			BadgeView badge = new BadgeView(this, menuNumber);
			badge.setBadgePosition(10086);
			badge.setBadgeMargin(50);
			badgeView[i] = badge;
			badgeView[i].hide();

			itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
			menu_layout.addView(itemView);

			menu_view[i] = itemView;
			// Each listener captures its own index. A click moves the pager to that page, and the
			// page-change callback then restyles the menu.
			menu_view[i].setOnClickListener(new MyOnClickListener(i));
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	private void InitViewPager() {
		mPager = (MainViewPager) findViewById(R.id.clm_Pager);
		fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new HomeFragment());
		fragmentsList.add(new AllNiceFragment());
		fragmentsList.add(new KnowledgeFragment());
		fragmentsList.add(new MyCenterFragment());
		MainPagerAdapter mpAdapter = new MainPagerAdapter(getSupportFragmentManager(), mPager, fragmentsList);
		// The initial hints mirror the first tab being selected; later changes come only from
		// onExtraPageSelected.
		fragmentsList.get(0).setUserVisibleHint(true);
		fragmentsList.get(1).setUserVisibleHint(false);
		fragmentsList.get(2).setUserVisibleHint(false);
		fragmentsList.get(3).setUserVisibleHint(false);
		mpAdapter.setOnExtraPageChangeListener(new MainPagerAdapter.OnExtraPageChangeListener() {

			@Override
			public void onExtraPageSelected(int position) {
				// Every tab is visited. The selected tab gets its selected icon, the highlight
				// color and a true visibility hint, and all others are reset. For example,
				// position 2 greys tabs 0, 1 and 3 and highlights tab 2.
				for (int i = 0; i < menu_view.length; i++) {
					if (position != i) {
						View itemView = menu_view[i];
						((ImageView) itemView.findViewById(R.id.menu_icon)).setImageResource(menu_normal_image[i]);
						((TextView) itemView.findViewById(R.id.menu_title)).setTextColor(getResources().getColor(R.color.app_gray));
						fragmentsList.get(i).setUserVisibleHint(false);
					} else {
						fragmentsList.get(i).setUserVisibleHint(true);
						View itemView = menu_view[position];
						((ImageView) itemView.findViewById(R.id.menu_icon)).setImageResource(menu_select_image[i]);
						((TextView) itemView.findViewById(R.id.menu_title))
								.setTextColor(getApplicationContext().getResources().getColor(R.color.zhushou_buttonbg_hong));
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the exit confirmation, and the key event is then still passed on to
			// super.onKeyDown.
			exitAPP();
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void exitAPP() {
		// The "取消" button does nothing beyond closing the dialog. The "退出" button finishes
		// myActivity and then calls BaseActivity.exitApp.
		PublicMethod.showAlertDialog(myActivity, "提示", "退出应用？", "取消", "退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				myActivity.finish();
				BaseActivity.exitApp();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void requestMessageInfo() {
	}

	private void requestUpdateVersion() {
		// Without a connection no request is made and no message is shown.
		if (Utils.haveInternet(myActivity)) {
			HashMap<String, String> params = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				// The posted form has "Params" holding the JSON {"BookWord":"qmb"} and "r" holding
				// the route "dictionary/updateVersion", sent to Config.URL_API_SERVER.
				jsonObject.putOpt("BookWord", "qmb");
				params.put("Params", jsonObject.toString());
				params.put("r", "dictionary/updateVersion");
				HttpUtil.postZhoushou(myActivity, Config.URL_API_SERVER, params, new HttpUtil.ResponseListener() {
					@Override
					public void responseListener(String result) {
						Utils.print("版本更新====" + result);
						// An empty response is reported to the user as a network problem.
						if (result.isEmpty()) {
							PublicMethod.showToastMessage(myActivity, getString(R.string.networ_anomalies));
						} else {
							try {
								JSONObject js = new JSONObject(result);
								// Result 1 means success. The dialog appears only when the local
								// version code differs from AppVersion, in either direction, and
								// the saved isUpdate preference equals "true" in any case; for
								// example, local 12, server 13 and "TRUE" shows it. The URL is
								// saved first because downloadAndInstallApk reads it from
								// preferences.
								if (js.optInt("Result") == 1) {
									if (Utils.getVersionCode(myActivity) != js.optInt("AppVersion") && PreferenceUtils.getIsUpdate().equalsIgnoreCase("true")) {
										PreferenceUtils.setAppDownloadURL(js.optString("AppDownUrl"));
										checkAppUpdate(js.optString("UpdateInfo"));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, false);
			} catch (Exception e) {

			}
		}
	}

	public void checkAppUpdate(String UpdateInfo) {
		SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(myActivity, SweetAlertDialog.WARNING_TYPE);
		mSweetAlertDialog.setTitleText("版本升级");
		// The built-in text is shown when the server sends no UpdateInfo.
		mSweetAlertDialog.setContentText(Utils.isEmpty(UpdateInfo) ? "新版本已发布，修复已知bug,优化应用性能" : UpdateInfo);
		mSweetAlertDialog.setCancelText("取消");
		mSweetAlertDialog.showCancelButton(true);
		mSweetAlertDialog.setConfirmText("确定");
		mSweetAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back while the dialog is showing finishes the activity. Returning false still
				// lets the dialog handle the key itself.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					myActivity.finish();
				}
				return false;
			}
		});
		mSweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// Declining the update finishes the activity.
				myActivity.finish();
			}
		});
		mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				downloadAndInstallApk();
			}
		});
		mSweetAlertDialog.show();
	}

	private void downloadAndInstallApk() {
		// The Handler is created on the UI thread, since the dialog's confirm click calls this
		// method, so handleMessage can touch the notification and views. The download thread sends
		// it arg1 as a percent and obj as the target file.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Each message carries the progress it was sent with in arg1. The value 100 marks
				// completion; anything lower only refreshes the notification.
				if (msg.arg1 == 100) {
					NotificationPrompt.dismissNotification();// 更新完成，状态栏更新状态去除
					File installFile = (File) msg.obj;
					// The file is installed only if it exists and passes isSignedLikeThisApp;
					// otherwise the network-problem toast is shown.
					if (installFile != null && installFile.exists() && isSignedLikeThisApp(installFile)) {
						Utils.installApk(myActivity, installFile);
					} else {
						Toast.makeText(myActivity, MainActivity.this.getResources().getString(R.string.networ_anomalies), Toast.LENGTH_SHORT).show();
					}
				} else {
					NotificationPrompt.showNotification(msg.arg1);
				}
			}
		};
		new Thread() {// start thread for download the new version
			public void run() {

				try {
					Utils.print("载" + PreferenceUtils.getAppDownloadURL());
					// The notification first shows the current value of progress before any bytes
					// arrive.
					NotificationPrompt.showNotification(progress);
					final File updateFile = new File(Config.PATH_TEMP + "bename.apk");
					// 调用下载文件接口，返回文件下载长度
					DownloadUtil.downloadFile(myActivity, PreferenceUtils.getAppDownloadURL(), updateFile, new DownloadUtil.HttpClientPostCallbackHandler() {
						@Override
						public void onPostData(int length) {
							Utils.print("长度" + progress + "========" + length);
							// Only a rising percentage, or exactly 100, is forwarded, so repeated
							// values send no message. For example, with progress at 40, a callback
							// of 40 is skipped, while 41 is sent and becomes the new progress.
							if (length > progress || length == 100) {
								progress = length;
								handler.obtainMessage(1, length, 0, updateFile).sendToTarget();
							}
						}
					});
				} catch (IOException e) {// 下载失败
					e.printStackTrace();
					// Toasts must be shown from the UI thread
					MainActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(myActivity, MainActivity.this.getResources().getString(R.string.networ_anomalies), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * The last percentage forwarded to the Handler. It starts at 0 and is written by the download
	 * thread.
	 */
	int progress = 0;

	/**
	 * Returns false when the archive can't be read, carries no signatures or has a different
	 * package name. Otherwise Arrays.equals compares the two signature arrays element by element
	 * and in order, and a NameNotFoundException for the installed package also gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
