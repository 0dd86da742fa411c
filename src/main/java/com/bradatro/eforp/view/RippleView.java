/*
 * On a click, it records the touch point (or the center when rv_centered is set), can play a scale
 * zoom that reverses once, and draws a fading ripple over its children. startTime marks a running
 * ripple. draw works out the elapsed fraction from it and invalidates again every frameRate
 * milliseconds. The complete runnable, posted for rippleDuration, resets startTime to -1 and
 * notifies the listener. A click while a ripple runs still performs the click but starts no new
 * ripple.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.dranolio.baby.bename.R;

/**
 * 点击时从触点（或中心）扩散水波纹的布局；波纹结束（rv_rippleDuration毫秒）后回调onComplete
 */
public class RippleView extends RelativeLayout {

	public interface OnRippleCompleteListener {
		void onComplete(RippleView rippleView);
	}

	private static final int SIMPLE_RIPPLE = 0, DOUBLE_RIPPLE = 1;// rv_type，2为矩形

	private int rippleAlpha, frameRate, rippleDuration, zoomDuration, rippleType, ripplePadding;
	private boolean isCentered, hasToZoom;
	private float zoomScale;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The last touch point in view coordinates, updated on every event so that performClick draws
	 * from where the finger was.
	 */
	private float x, y;
	/**
	 * -1 means no ripple is running; otherwise it is the uptime in milliseconds when the ripple
	 * started.
	 */
	private long startTime = -1;
	private OnRippleCompleteListener onCompletionListener;

	private final Runnable complete = new Runnable() {
		@Override
		public void run() {
			startTime = -1;
			invalidate();
			if (onCompletionListener != null) {
				onCompletionListener.onComplete(RippleView.this);
			}
		}
	};

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
		rippleAlpha = a.getInt(R.styleable.RippleView_rv_alpha, 90);
		frameRate = a.getInt(R.styleable.RippleView_rv_framerate, 10);
		rippleDuration = a.getInt(R.styleable.RippleView_rv_rippleDuration, 400);
		zoomDuration = a.getInt(R.styleable.RippleView_rv_zoomDuration, 200);
		paint.setColor(a.getColor(R.styleable.RippleView_rv_color, Color.WHITE));
		isCentered = a.getBoolean(R.styleable.RippleView_rv_centered, false);
		rippleType = a.getInt(R.styleable.RippleView_rv_type, SIMPLE_RIPPLE);
		ripplePadding = a.getDimensionPixelSize(R.styleable.RippleView_rv_ripplePadding, 0);
		hasToZoom = a.getBoolean(R.styleable.RippleView_rv_zoom, false);
		zoomScale = a.getFloat(R.styleable.RippleView_rv_zoomScale, 1.03f);
		a.recycle();
		// Lets draw() run for this layout; a ViewGroup that will not draw can have its own drawing
		// skipped.
		setWillNotDraw(false);
		// Clickable so that a tap reaches performClick even with no click listener set.
		setClickable(true);
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
		onCompletionListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Interception sees touches aimed at children too, so the origin is recorded; returning
		// super leaves those touches routed as before.
		x = event.getX();
		y = event.getY();
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// Ignored while a ripple runs, so quick repeated taps do not restart it.
		if (startTime < 0) {
			if (isCentered) {
				x = getWidth() / 2f;
				y = getHeight() / 2f;
			}
			if (hasToZoom) {
				ScaleAnimation zoom = new ScaleAnimation(1, zoomScale, 1, zoomScale, getWidth() / 2f, getHeight() / 2f);
				zoom.setDuration(zoomDuration);
				zoom.setRepeatMode(Animation.REVERSE);
				// REVERSE with one repeat: it grows to zoomScale over zoomDuration, then shrinks
				// back over the same time.
				zoom.setRepeatCount(1);
				startAnimation(zoom);
			}
			startTime = SystemClock.uptimeMillis();
			// Ends the ripple after rippleDuration, while draw keeps asking for frames until then.
			postDelayed(complete, rippleDuration);
			invalidate();
		}
		return super.performClick();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (startTime < 0) {
			return;
		}
		// Progress runs from 0 to 1. For example, 200 ms into a 400 ms ripple gives f = 0.5, alpha
		// 90 * 0.5 = 45, and a radius of half the longer side.
		float f = Math.min(1, (SystemClock.uptimeMillis() - startTime) / (float) rippleDuration);
		paint.setAlpha((int) (rippleAlpha * (1 - f)));
		canvas.save();
		// Keeps the ripple inside the view, inset by ripplePadding on each side.
		canvas.clipRect(ripplePadding, ripplePadding, getWidth() - ripplePadding, getHeight() - ripplePadding);
		float radius = Math.max(getWidth(), getHeight()) * f;
		if (rippleType == SIMPLE_RIPPLE || rippleType == DOUBLE_RIPPLE) {
			canvas.drawCircle(x, y, radius, paint);
			if (rippleType == DOUBLE_RIPPLE) {
				canvas.drawCircle(x, y, radius / 2, paint);
			}
		} else {
			// Any other rv_type fills the whole view, fading without growing.
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		}
		canvas.restore();
		// Schedules the next frame; this repeats until complete sets startTime back to -1.
		postInvalidateDelayed(frameRate);
	}
}
