/*
 * Draws a horizontal progress bar as three pieces from left to right: a reached line, the
 * percentage text and an unreached line, with the text sitting on the boundary between them. The
 * constructor reads colours, bar heights, text size, gap and text visibility from styled
 * attributes, with dp-based defaults. It then sets the text size on the shared paint, which both
 * measuring and drawing rely on. Subclasses reuse these protected fields and the paint.
 */
package com.bradatro.eforp.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dranolio.baby.bename.R;

/**
 * 带百分比数字的水平进度条：已完成段、数字、未完成段依次排开
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	/**
	 * One paint serves lines and text alike, so each drawing step sets its own colour and stroke
	 * width before use.
	 */
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected int mTextColor, mReachedBarColor, mUnReachedBarColor;
	protected float mTextSize, mTextOffset, mReachedProgressBarHeight, mUnReachedProgressBarHeight;
	protected boolean mIfDrawText;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		// 水平样式：非不定进度，setProgress才生效
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
		mUnReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);
		mReachedBarColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, 0xFFE5534B);
		mReachedProgressBarHeight = a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, 2 * dp);
		mUnReachedProgressBarHeight = a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, 2 * dp);
		mTextSize = a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, 10 * dp);
		mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFE5534B);
		mTextOffset = a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, 10 * dp);
		// An attribute value of 0, also the default, means the text is drawn; any other value
		// hides it.
		mIfDrawText = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) == 0;
		a.recycle();
		mPaint.setTextSize(mTextSize);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the thickest of the two bar strokes, or the text height (descent minus ascent)
		// when text is shown, plus vertical padding. Width is taken straight from the parent spec.
		int height = (int) (Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight),
				mIfDrawText ? mPaint.descent() - mPaint.ascent() : 0) + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float y = getHeight() / 2f;
		// Integer division truncates, so progress 1 of max 3 shows 33%.
		String text = getProgress() * 100 / getMax() + "%";
		float textWidth = mIfDrawText ? mPaint.measureText(text) : 0;
		// Capping at width minus text width keeps the text inside the view: with width 200, text
		// width 20 and progress 100 of 100, reachedEnd is 180 rather than 200.
		float reachedEnd = Math.min(width * getProgress() / getMax(), width - textWidth);
		float x = getPaddingLeft();
		// The reached line stops half the gap before the text, so it is drawn only when that still
		// leaves a positive length.
		if (reachedEnd > mTextOffset / 2) {
			mPaint.setColor(mReachedBarColor);
			mPaint.setStrokeWidth(mReachedProgressBarHeight);
			canvas.drawLine(x, y, x + reachedEnd - mTextOffset / 2, y, mPaint);
		}
		if (mIfDrawText) {
			mPaint.setColor(mTextColor);
			// The baseline is moved by half of ascent plus descent so the text is centred
			// vertically on the line.
			canvas.drawText(text, x + reachedEnd, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
		// Example: width 200, progress 30 of 100, text width 20 and gap 10 give reachedEnd 60, a
		// reached line up to 55, text from 60 and an unreached line from 85 to 200.
		float unreachedStart = reachedEnd + textWidth + mTextOffset / 2;
		if (unreachedStart < width) {
			mPaint.setColor(mUnReachedBarColor);
			mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
			canvas.drawLine(x + unreachedStart, y, x + width, y, mPaint);
		}
	}
}
