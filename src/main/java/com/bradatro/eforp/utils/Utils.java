/*
 * Static helpers used across the app: string and network checks, logging, UI styling, version
 * lookup, APK installation, and URL encoding and decoding. None of them keeps state between calls.
 */
package com.bradatro.eforp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 常用工具方法
 */
public class Utils
{
	/**
	 * 字符串为 null 或长度为 0
	 */
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * 打印调试信息
	 */
	public static void print(String msg)
	{
		// Concatenating with "" makes a null message log as "null".
		Log.i("eforp", "" + msg);
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean haveInternet(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as no connection.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 横幅广告。广告 SDK 的替身：不联网，不显示任何内容。
	 * 
	 * @param container 放广告的布局，为 null 时放在界面上
	 * @param advID 广告位 ID
	 */
	public static void addAdv(Activity activity, ViewGroup container, String advID)
	{
		print("横幅广告(替身) " + advID);
	}

	/**
	 * 插屏广告。广告 SDK 的替身：不联网，不显示任何内容。
	 */
	public static void AddInterstitialAD(Activity activity)
	{
		print("插屏广告(替身)");
	}

	/**
	 * 文字颜色：按下、获得焦点、选中各用一种颜色，其余为 normal
	 */
	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int selected)
	{
		// States are matched in order and the first match wins, so pressed beats focused and
		// focused beats selected. The empty set matches every state, which makes normal the
		// fallback.
		int[][] states = new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_focused },
				{ android.R.attr.state_selected }, {} };
		return new ColorStateList(states, new int[] { pressed, focused, selected, normal });
	}

	/**
	 * 列表切换时各行依次滑入的动画
	 */
	public static LayoutAnimationController getLayoutAnim(Context context)
	{
		// Each row starts 0.1 of the animation's duration after the previous row.
		return new LayoutAnimationController(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left), 0.1f);
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @param colorId 颜色资源
	 */
	public static void changTitleColor(Activity activity, int colorId)
	{
		// Without this flag, the status bar colour set on the next line has no effect.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
	}

	/**
	 * 当前应用的 versionCode，取不到时为 0
	 */
	public static int getVersionCode(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	/**
	 * 打开系统安装界面安装 APK
	 */
	public static void installApk(Activity activity, File file)
	{
		// Delegates to PublicMethod, which takes the same arguments in the opposite order.
		PublicMethod.installApk(file, activity);
	}

	/**
	 * 把地址中的中文和空格转码，其余字符不变
	 */
	public static String converUrl(String url)
	{
		StringBuilder sb = new StringBuilder();
		// Only spaces and characters above 0x7F are changed, and ASCII such as ? & / % passes
		// through unchanged: "a b/é" becomes "a%20b/%C3%A9".
		for (char c : url.toCharArray())
		{
			if (c == ' ')
			{
				sb.append("%20");
			} else if (c > 0x7f)
			{
				try
				{
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
				} catch (UnsupportedEncodingException e)
				{
					sb.append(c);
				}
			} else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 把转码的地址还原（UTF-8）
	 */
	public static String decodeUrl(String url)
	{
		try
		{
			// URLDecoder also turns + into a space. Any failure, such as a malformed escape like
			// "%zz", returns the input unchanged.
			return URLDecoder.decode(url, "UTF-8");
		} catch (Exception e)
		{
			return url;
		}
	}
}
