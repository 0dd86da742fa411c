/*
 * FrameLayout that opens and closes by animating a fraction from 0 to 1 and shrinking its measured
 * height, or its width when horizontal, to that share of its full size. Each animation frame
 * stores the fraction and requests layout. onMeasure then measures the children at full size, cuts
 * its own size and scrolls the content to pick which part shows.
 */
package com.bradatro.eforp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dranolio.baby.bename.R;

/**
 * 可展开/收起的布局：open、close以动画改变高度（或宽度），结束时通知CollapseListener。
 * collapseMode为pullout时内容随边缘拉出，laydown时内容不动、逐渐露出
 */
public class CollapseLayout extends FrameLayout {

	public enum State {
		Open, Close
	}

	public interface CollapseListener {
		void onOpenComplete();

		void onCloseComplete();
	}

	/**
	 * Set to the target as soon as open or close is called, before the animation finishes.
	 */
	public State state;
	private boolean mVertical;
	private boolean mPullOut;
	private int mDuration;
	private float mFraction;// 0 收起，1 展开
	private ValueAnimator mAnimator;
	private CollapseListener mCollapseListener;

	public CollapseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapseLayout);
		// Attribute encodings: orientation 1 is vertical, mode 0 is pullout and state 0 is open;
		// duration defaults to 300 ms.
		mVertical = a.getInt(R.styleable.CollapseLayout_collapseOrientation, 1) == 1;
		mPullOut = a.getInt(R.styleable.CollapseLayout_collapseMode, 0) == 0;
		state = a.getInt(R.styleable.CollapseLayout_state, 0) == 0 ? State.Open : State.Close;
		mDuration = a.getInt(R.styleable.CollapseLayout_collapseDuration, 300);
		a.recycle();
		// Starting from the attribute state lets the first layout show that state without
		// animating.
		mFraction = state == State.Open ? 1 : 0;
	}

	public void setCollapseListener(CollapseListener listener) {
		mCollapseListener = listener;
	}

	public void open() {
		animateTo(State.Open);
	}

	public void close() {
		animateTo(State.Close);
	}

	private void animateTo(final State target) {
		state = target;
		// Cancelling stops the old animator from writing the fraction. The old listener's canceled
		// flag then suppresses the completion callback its onAnimationEnd would otherwise fire.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// Starting at the current fraction means a reversal midway continues from where the layout
		// already is.
		mAnimator = ValueAnimator.ofFloat(mFraction, target == State.Open ? 1 : 0);
		mAnimator.setDuration(mDuration);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mFraction = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (canceled || mCollapseListener == null) {
					return;
				}
				if (target == State.Open) {
					mCollapseListener.onOpenComplete();
				} else {
					mCollapseListener.onCloseComplete();
				}
			}
		});
		mAnimator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int full = mVertical ? getMeasuredHeight() : getMeasuredWidth();
		int shown = (int) (full * mFraction);
		int hidden = mPullOut ? full - shown : 0;
		// Example: full 200 and fraction 0.25 give shown 50. Pullout scrolls by 150, so the last
		// 50 pixels of the content show; laydown shows the first 50.
		scrollTo(mVertical ? 0 : hidden, mVertical ? hidden : 0);
		if (mVertical) {
			setMeasuredDimension(getMeasuredWidth(), shown);
		} else {
			setMeasuredDimension(shown, getMeasuredHeight());
		}
	}
}
