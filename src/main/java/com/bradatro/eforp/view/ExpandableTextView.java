/*
 * Text with a toggle button that collapses it to maxCollapsedLines lines, built for list rows that
 * are reused for different positions. setText takes the text, a shared state array, the row
 * position and a callback, then flags a relayout. The next onMeasure counts the full text's lines
 * to decide whether the button appears and how many lines to show. A click flips the state, writes
 * it back to the array, changes the line limit, fades the text in and reports the new state.
 * setText must run before any click, because onClick uses the array and callback it supplies.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

/**
 * 可展开的文字（expandabletextview）：超过maxCollapsedLines行时显示展开/收起按钮；
 * 列表中每个位置的展开状态记在调用者给的SparseBooleanArray里（true为收起）
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	public interface TextViewClickCallBack {
		void isOpen(boolean isopen);
	}

	private TextView mTv;
	private ImageButton mButton;
	private boolean mRelayout;
	/**
	 * True means collapsed, which is also the state for positions without a record.
	 */
	private boolean mCollapsed = true;
	private int mMaxCollapsedLines;
	private int mAnimationDuration;
	private float mAnimAlphaStart;
	private Drawable mExpandDrawable;
	private Drawable mCollapseDrawable;
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;
	private TextViewClickCallBack mCallBack;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.expandabletextview, this);
		mTv = (TextView) findViewById(R.id.expandable_text);
		mButton = (ImageButton) findViewById(R.id.expand_collapse);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		mMaxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 3);
		mAnimationDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, 300);
		// The alpha the text fades in from on each toggle, 0.7 by default.
		mAnimAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
		mExpandDrawable = a.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		mCollapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
		a.recycle();
		if (mExpandDrawable == null) {
			mExpandDrawable = getResources().getDrawable(R.drawable.book_detail_arrow_down);
		}
		if (mCollapseDrawable == null) {
			mCollapseDrawable = getResources().getDrawable(R.drawable.book_detail_arrow_up);
		}
		mButton.setOnClickListener(this);
	}

	/**
	 * @param collapsedStatus 各位置的收起状态，没有记录的位置为收起
	 */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position, TextViewClickCallBack callBack) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		mCallBack = callBack;
		// Positions with no record read as collapsed, so new rows start short.
		mCollapsed = collapsedStatus.get(position, true);
		mButton.setImageDrawable(mCollapsed ? mExpandDrawable : mCollapseDrawable);
		mRelayout = true;
		mTv.setText(text);
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		// The array outlives this view, so a recycled row later bound to the same position shows
		// the same state.
		mCollapsedStatus.put(mPosition, mCollapsed);
		mButton.setImageDrawable(mCollapsed ? mExpandDrawable : mCollapseDrawable);
		mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
		mTv.setAlpha(mAnimAlphaStart);
		mTv.animate().alpha(1).setDuration(mAnimationDuration);
		// Reports whether the text is now expanded.
		mCallBack.isOpen(!mCollapsed);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the first measure after setText redoes the line count; later passes keep whatever
		// line limit onClick set.
		if (!mRelayout) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mRelayout = false;
		// 先不限行数量出全文行数，超过时才需要按钮
		mButton.setVisibility(View.GONE);
		mTv.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: with a limit of 3, a 5-line text gets the button and shows 3 lines while
		// collapsed; a 3-line text gets no button.
		if (mTv.getLineCount() <= mMaxCollapsedLines) {
			return;
		}
		if (mCollapsed) {
			mTv.setMaxLines(mMaxCollapsedLines);
		}
		mButton.setVisibility(View.VISIBLE);
		// Measured again because both the line limit and the button's visibility may have changed.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
