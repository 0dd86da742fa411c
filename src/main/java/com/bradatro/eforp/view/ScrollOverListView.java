/*
 * A ListView whose header is revealed by touch. Its top padding starts at -headContentHeight,
 * which hides it, and pulling down from the top exposes it at one third of the finger's travel.
 * state becomes RELEASE_TO_REFRESH once the header is fully out. On lift, RELEASE_TO_REFRESH turns
 * into REFRESHING and calls the listener that PullDownView shares through mOnPullDownListener, and
 * PullDownView.RefreshComplete sets DONE to hide the header again. Every touch is still passed to
 * ListView for normal scrolling.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

/**
 * 可下拉刷新的ListView：头部（pull_down_head）随下拉露出，松手后进入刷新状态并通知PullDownView
 */
public class ScrollOverListView extends ListView {

	public static final int RELEASE_TO_REFRESH = 0;// 松开刷新
	public static final int PULL_TO_REFRESH = 1;// 下拉刷新
	public static final int REFRESHING = 2;// 正在刷新
	public static final int DONE = 3;// 完成
	private static final int RATIO = 3;// 手指移动距离与头部露出距离之比

	private int state = DONE;
	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	TextView lastUpdatedTextView;
	private int headContentHeight;
	/**
	 * Y where the pull began, or -1 while no pull is tracked because the list is not at its top.
	 */
	private int startY = -1;
	private View mView;
	PullDownView.OnPullDownListener mOnPullDownListener;

	public ScrollOverListView(Context context) {
		super(context);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_down_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// measure(0, 0) uses unspecified specs, so the header's natural height is known before
		// layout; that height is what hides it.
		headView.measure(0, 0);
		headContentHeight = headView.getMeasuredHeight();
		// Added in the constructor, before any adapter is set, and not selectable.
		addHeaderView(headView, null, false);
		// state is DONE here, so the header starts hidden.
		changeHeaderViewByState();
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 按当前状态显示头部：刷新中完全露出，完成时收起
	 */
	public void changeHeaderViewByState() {
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		// The arrow is flipped 180 degrees only when releasing would start a refresh.
		arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		switch (state) {
		case RELEASE_TO_REFRESH:
			tipsTextview.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			tipsTextview.setText(R.string.pull_to_refresh_refreshing_label);
			headView.setPadding(0, 0, 0, 0);
			break;
		// PULL_TO_REFRESH keeps the padding that onTouchEvent set; only DONE hides the header.
		default:
			tipsTextview.setText(R.string.pull_to_refresh_pull_label);
			if (state == DONE) {
				headView.setPadding(0, -headContentHeight, 0, 0);
			}
		}
	}

	/**
	 * 列表滑动时收起mView所在窗口的软键盘
	 */
	public void setmView(View mView) {
		this.mView = mView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only while the first item, the header, is at position 0.
			startY = getFirstVisiblePosition() == 0 ? y : -1;
			if (mView != null) {
				((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(mView.getWindowToken(), 0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list was scrolled down at touch-down, tracking starts once it has scrolled
			// back to the top.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = y;
			}
			if (startY >= 0 && state != REFRESHING) {
				// The pulled distance is one third of the finger's travel. With a 60 px header,
				// moving 240 px gives 80 px, which passes 60, so the state is RELEASE_TO_REFRESH
				// and the top padding is 80 - 60 = 20.
				int pulled = (y - startY) / RATIO;
				if (pulled > 0) {
					state = pulled >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					changeHeaderViewByState();
					headView.setPadding(0, pulled - headContentHeight, 0, 0);
				} else if (state != DONE) {
					state = DONE;
					changeHeaderViewByState();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// Cancel is handled like a lift, so an interrupted pull can still start a refresh.
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeaderViewByState();
				mOnPullDownListener.onRefresh();
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			}
			break;
		}
		// Always passed to ListView, so the list still scrolls while the header is being pulled.
		return super.onTouchEvent(event);
	}
}
