// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the members the app calls;
// it records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
