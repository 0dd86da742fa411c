/*
 * On each finger-down inside the scroll view it asks the input method manager to hide the soft
 * keyboard for the window of the view given to setmView, then lets normal scroll interception go
 * ahead.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * 滑动时收起mView所在窗口软键盘的ScrollView
 */
public class OverScrollView extends ScrollView {

	private View mView;

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmView(View mView) {
		this.mView = mView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Acts once per gesture, on ACTION_DOWN; with no mView set, nothing is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mView != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(mView.getWindowToken(), 0);
		}
		// The keyboard call leaves the return value alone, so touch routing is exactly that of
		// ScrollView.
		return super.onInterceptTouchEvent(ev);
	}
}
