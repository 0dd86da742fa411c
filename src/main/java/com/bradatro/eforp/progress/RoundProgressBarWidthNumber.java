/*
 * Reuses the horizontal bar's attributes and paint to draw a ring instead of a line. An unreached
 * full circle goes down first, then a reached arc over it starting at the top, then the percentage
 * centred inside. The radius comes from its own attribute, 30dp by default, and round stroke caps
 * give the arc rounded ends.
 */
package com.bradatro.eforp.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dranolio.baby.bename.R;

/**
 * 圆环进度条：未完成圆环上画出已完成的弧，中间显示百分比
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {

	private int mRadius;

	public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
		mRadius = a.getDimensionPixelSize(R.styleable.RoundProgressBarWidthNumber_radius,
				(int) (30 * getResources().getDisplayMetrics().density));
		a.recycle();
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The stroke is centred on the circle, so half of the thicker stroke extends past the
		// radius on each side; adding the full stroke width to the diameter keeps it inside the
		// view.
		int size = (int) (mRadius * 2 + Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight));
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mUnReachedBarColor);
		mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
		canvas.drawCircle(cx, cy, mRadius, mPaint);
		mPaint.setColor(mReachedBarColor);
		mPaint.setStrokeWidth(mReachedProgressBarHeight);
		// The arc begins at -90 degrees, the top of the circle, and sweeps clockwise in proportion
		// to progress: 25 of 100 gives 90 degrees.
		canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), -90,
				getProgress() * 360f / getMax(), false, mPaint);
		// The paint is shared, so it must go back to FILL before drawing the text, or the glyphs
		// would come out as outlines.
		mPaint.setStyle(Paint.Style.FILL);
		if (mIfDrawText) {
			String text = getProgress() * 100 / getMax() + "%";
			mPaint.setColor(mTextColor);
			canvas.drawText(text, cx - mPaint.measureText(text) / 2, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
	}
}
