/*
 * ViewPager that loops by showing the caller's adapter through a wrapper with an extra copy page
 * at each end. Once scrolling stops on a copy, it jumps without animation to the real page that
 * copy mirrors. The internal page-change listener records the scroll state, forwards every
 * callback to the caller's listener and posts the jump. setOnPageChangeListener only stores the
 * caller's listener, so the internal one stays attached.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可循环的ViewPager：把调用者的n页包成n+2页，第0页是最后一页的副本，第n+1页是第一页的副本；
 * 停在副本上时无动画跳到对应的真实页（第n页或第1页），监听器收到的是包装后的页码
 */
public class CycleViewPager extends ViewPager {

	private PagerAdapter mAdapter;
	private OnPageChangeListener mListener;
	private int mScrollState = SCROLL_STATE_IDLE;

	/**
	 * Posted rather than run at once, so the jump happens after the pager has finished the
	 * callback in progress.
	 */
	private final Runnable mJump = new Runnable() {
		@Override
		public void run() {
			int n = mAdapter.getCount();
			if (getCurrentItem() == 0) {
				setCurrentItem(n, false);
			} else if (getCurrentItem() == n + 1) {
				setCurrentItem(1, false);
			}
		}
	};

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mListener != null) {
					mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (mListener != null) {
					mListener.onPageSelected(position);
				}
				// 没有滚动动画时（如setCurrentItem(i, false)）不会再有IDLE，直接跳
				if (mScrollState == SCROLL_STATE_IDLE) {
					post(mJump);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mScrollState = state;
				if (state == SCROLL_STATE_IDLE) {
					post(mJump);
				}
				if (mListener != null) {
					mListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mAdapter.getCount() + 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return mAdapter.isViewFromObject(view, object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The wrapped adapter can be asked for the same real position for two pages at
				// once. With n 2, pages 0 and 2 both map to real page 1, so each call has to
				// create its own view.
				return mAdapter.instantiateItem(container, toRealPosition(position));
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				mAdapter.destroyItem(container, toRealPosition(position), object);
			}
		});
		// Starts on page 1, the first real page, so there is a copy page to swipe back onto.
		setCurrentItem(1, false);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	private int toRealPosition(int position) {
		int n = mAdapter.getCount();
		// With n 3, wrapped 0 gives 2, 1 gives 0, 3 gives 2 and 4 gives 0. Adding n before the
		// modulo keeps position 0 from producing a negative result.
		return (position - 1 + n) % n;
	}
}
