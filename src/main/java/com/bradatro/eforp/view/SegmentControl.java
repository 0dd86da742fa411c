/*
 * Builds one TextView per text, taken from a '|'-separated texts attribute or from setText. Each
 * segment gets equal weight along the orientation, and every segment but the first gets a gap
 * margin before it. refresh restyles all segments: a GradientDrawable with a 2 px stroke in the
 * default color of mColors, filled with that color when selected and with mColor otherwise, and
 * rounded only at the outer ends. A click on an unselected segment updates mSelectedIndex,
 * refreshes, then notifies the listener; a click on the selected one does nothing.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranolio.baby.bename.R;

/**
 * 分段选择控件（如 女孩|男孩）：每段一个TextView（segmentcontrol），选中段以边框色填充，其余段以背景色填充
 */
public class SegmentControl extends LinearLayout {

	public interface OnSegmentControlClickListener {
		void onSegmentControlClick(int index);
	}

	private ColorStateList mColors;// 文字颜色；默认色也用作边框和选中段的填充
	private int mColor;// 未选中段的填充色
	private float mTextSize;
	private float mCornerRadius;
	private int mGaps, mHorizonGap, mVerticalGap;
	private int mSelectedIndex;
	private OnSegmentControlClickListener mOnSegmentControlClickListener;

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
		// 0 when unset, in which case setText leaves the layout's own text size.
		mTextSize = a.getDimension(R.styleable.SegmentControl_android_textSize, 0);
		mCornerRadius = a.getDimension(R.styleable.SegmentControl_cornerRadius, 0);
		mColors = a.getColorStateList(R.styleable.SegmentControl_colors);
		if (mColors == null) {
			mColors = ColorStateList.valueOf(Color.WHITE);
		}
		// The raw attribute value goes to setOrientation, so it must be HORIZONTAL or VERTICAL.
		setOrientation(a.getInt(R.styleable.SegmentControl_direction, HORIZONTAL));
		mGaps = a.getDimensionPixelSize(R.styleable.SegmentControl_gaps, 0);
		float density = getResources().getDisplayMetrics().density;
		// The defaults are 12 dp and 4 dp in pixels; density 2, for example, gives 24 px and 8 px.
		mHorizonGap = a.getDimensionPixelSize(R.styleable.SegmentControl_horizonGap, (int) (12 * density));
		mVerticalGap = a.getDimensionPixelSize(R.styleable.SegmentControl_verticalGap, (int) (4 * density));
		mSelectedIndex = a.getInt(R.styleable.SegmentControl_selectedIndex, 0);
		String texts = a.getString(R.styleable.SegmentControl_texts);
		a.recycle();
		if (texts != null) {
			// Splits on a literal '|', escaped because split takes a regex: "A|B" gives two
			// segments.
			setText(texts.split("\\|"));
		}
	}

	public void setText(String[] texts) {
		// Replaces every segment while keeping mSelectedIndex; if that index is out of range for
		// the new texts, no segment shows as selected.
		removeAllViews();
		for (int i = 0; i < texts.length; i++) {
			TextView segment = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.segmentcontrol, this, false);
			segment.setText(texts[i]);
			if (mTextSize > 0) {
				segment.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			}
			segment.setPadding(mHorizonGap, mVerticalGap, mHorizonGap, mVerticalGap);
			// Zero size plus weight 1 along the orientation shares the space evenly among the
			// segments.
			LayoutParams lp = getOrientation() == HORIZONTAL ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
			if (i > 0) {
				lp.setMargins(getOrientation() == HORIZONTAL ? mGaps : 0, getOrientation() == HORIZONTAL ? 0 : mGaps, 0, 0);
			}
			// A final copy of i for the listener to capture.
			final int index = i;
			segment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index != mSelectedIndex) {
						mSelectedIndex = index;
						refresh();
						if (mOnSegmentControlClickListener != null) {
							mOnSegmentControlClickListener.onSegmentControlClick(index);
						}
					}
				}
			});
			addView(segment, lp);
		}
		// New segments have no background or text color until refresh styles them.
		refresh();
	}

	public void setColors(ColorStateList colors, int color) {
		mColors = colors;
		mColor = color;
		refresh();
	}

	public void setvisibility(int visibility) {
		setVisibility(visibility);
	}

	public void setmOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
		mOnSegmentControlClickListener = listener;
	}

	private void refresh() {
		int count = getChildCount();
		float r = mCornerRadius;
		boolean horizontal = getOrientation() == HORIZONTAL;
		for (int i = 0; i < count; i++) {
			TextView segment = (TextView) getChildAt(i);
			segment.setTextColor(mColors);
			segment.setSelected(i == mSelectedIndex);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(i == mSelectedIndex ? mColors.getDefaultColor() : mColor);
			// The stroke width is 2 pixels, not scaled by density.
			bg.setStroke(2, mColors.getDefaultColor());
			// 首段圆角在左（上），末段在右（下）
			float first = i == 0 ? r : 0;
			float last = i == count - 1 ? r : 0;
			// Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left.
			// Horizontal rounds the left corners of the first segment and the right corners of the
			// last; vertical rounds the top of the first and the bottom of the last. A single
			// segment gets r on all four corners.
			bg.setCornerRadii(horizontal ? new float[] { first, first, last, last, last, last, first, first }
					: new float[] { first, first, first, first, last, last, last, last });
			// A new drawable for each segment on every refresh, since corners and fill differ
			// between segments.
			segment.setBackgroundDrawable(bg);
		}
	}
}
