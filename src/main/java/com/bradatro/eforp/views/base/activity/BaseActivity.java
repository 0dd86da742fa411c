/*
 * Base screen for the app. Each subclass instance is added to a static list in onCreate and
 * removed in onDestroy, so exitApp can finish every live screen. onCreate sets mContext and then
 * hands set-up to the subclass's onMainCreate. When enabled, a left-to-right fling calls
 * onBackPressed; the fling is caught in dispatchTouchEvent before the views see the touch. Static
 * helpers show toasts and at most one shared progress dialog.
 */
package com.bradatro.eforp.views.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bradatro.eforp.system.EforpApplication;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * 界面基类：记下打开的界面（用于退出应用）、右滑返回、提示与进度框.
 */
public abstract class BaseActivity extends FragmentActivity
{
	/**
	 * Holds strong references to every created screen until that screen's onDestroy runs.
	 */
	private static ArrayList<Activity> activityList = new ArrayList<Activity>();
	private static ProgressDialog progressDialog;

	protected Context mContext;
	protected FloatingActionButton action_a, action_b, action_c;

	private boolean needBackGesture = false;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		// The screen is registered before onMainCreate, so an exitApp call made during subclass
		// set-up also finishes this screen.
		activityList.add(this);
		onMainCreate(savedInstanceState);
	}

	/**
	 * 子类在这里设置界面
	 */
	protected abstract void onMainCreate(Bundle savedInstanceState);

	/**
	 * 点击波纹结束时调用
	 */
	public abstract void onWaveTouchUp(View view, Point locationInView, Point locationInScreen);

	/**
	 * 是否允许从左向右滑动返回
	 */
	public void setNeedBackGesture(boolean needBackGesture)
	{
		this.needBackGesture = needBackGesture;
		// The detector is built only on the first enable. Disabling later keeps the detector, but
		// dispatchTouchEvent stops consulting it.
		if (needBackGesture && gestureDetector == null)
		{
			gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
				{
					// 横向滑过屏幕四分之一以上且横向多于纵向时返回
					float dx = e2.getX() - (e1 == null ? e2.getX() : e1.getX());
					float dy = e2.getY() - (e1 == null ? e2.getY() : e1.getY());
					// widthPixels / 4 uses integer division. On a 1080 px screen the limit is 270:
					// dx = 300, dy = 100 goes back, while dx = 300, dy = 200 does not, because 300
					// is not more than 400. A negative dx, or a null e1 (dx = 0), never triggers.
					if (dx > getResources().getDisplayMetrics().widthPixels / 4 && dx > Math.abs(dy) * 2)
					{
						onBackPressed();
						return true;
					}
					return false;
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The short-circuit means gestureDetector is not read while the gesture is off, which is
		// when it can still be null. Only events the detector reports as handled are kept from the
		// views.
		if (needBackGesture && gestureDetector.onTouchEvent(ev))
		{
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy()
	{
		activityList.remove(this);
		super.onDestroy();
	}

	/**
	 * 取屏幕宽度，存入 EforpApplication.screenWidth
	 */
	public static void getScreenSize(Activity activity)
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		EforpApplication.screenWidth = dm.widthPixels;
	}

	/**
	 * 关闭所有打开的界面
	 */
	public static void exitApp()
	{
		// The loop runs over a copy, so any removal from activityList during the loop cannot throw
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityList))
		{
			activity.finish();
		}
		// The list is cleared at once; the later remove calls in each onDestroy then find nothing.
		activityList.clear();
	}

	public static void showToastMessage(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showProgressDialog(Activity activity, String msg)
	{
		// Any earlier dialog is dismissed first, so only one shows at a time.
		hideProgressDialog();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public static void hideProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			// Nulling the field makes repeated hide calls do nothing.
			progressDialog = null;
		}
	}
}
