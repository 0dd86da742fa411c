/*
 * A ViewPager whose XML-inflation constructor works out a child height from the display width and
 * density; touch interception is left entirely to ViewPager.
 */
package com.bradatro.eforp.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

public class MainViewPager extends ViewPager {

	private Context context;

	// 根据屏幕宽度和像素密度计算出的子ViewPager高度
	private int childVPHeight = 0;

	public static boolean willIntercept = false;

	/**
	 * When the view is built in code, init is not run, so childVPHeight stays 0.
	 */
	public MainViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}


	private void init() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Width in pixels times density, plus 0.5 then truncated to round; for example, 720 × 2.0
		// + 0.5 gives 1440.
		childVPHeight = (int) (width
				* context.getResources().getDisplayMetrics().density + 0.5f);

	}




	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		 return super.onInterceptTouchEvent(arg0);
	}


}
