/*
 * An ExpandableListView that, after drawing its rows, draws a copy of the current group's header
 * at the top. It gets the header from the wrapper adapter, measures and lays it out, then draws it
 * clipped to the padded area. As the next group's header scrolls up it pushes the floating one
 * out. Floating works only after the wrapper `setAdapter` overload has stored `mAdapter`.
 */
package com.bradatro.eforp.headgroupexpand.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * 组头浮动的ExpandableListView：顶部始终画出第一个可见项所属组的组头，下一组的组头到来时把它顶上去
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

	private WrapperExpandableListAdapter mAdapter;
	/**
	 * Reused as convertView on every frame, so the header is not inflated each time.
	 */
	private View mFloatingGroupView;

	public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WrapperExpandableListAdapter adapter) {
		mAdapter = adapter;
		// Dropped so a header view from the previous adapter is not passed to the new one.
		mFloatingGroupView = null;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		// The group is negative when the first visible position is not a group or child row, and
		// then nothing floats.
		int group = getPackedPositionGroup(getExpandableListPosition(first));
		// 第一项本身是完全露出的组头时不必浮动
		if (group < 0 || getPackedPositionType(getExpandableListPosition(first)) == PACKED_POSITION_TYPE_GROUP
				&& getChildAt(0).getTop() >= getPaddingTop()) {
			return;
		}
		mFloatingGroupView = mAdapter.getGroupView(group, isGroupExpanded(group), mFloatingGroupView, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// 按组头布局自身的高度量，没有定高时才由内容决定
		ViewGroup.LayoutParams params = mFloatingGroupView.getLayoutParams();
		// Width is exactly the inner width. Height follows a positive layout height, and otherwise
		// the content.
		mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mFloatingGroupView.getMeasuredHeight();
		mFloatingGroupView.layout(0, 0, width, height);
		int top = getPaddingTop();
		// 下一组的组头已可见且顶到浮动组头时上移
		if (group + 1 < mAdapter.getGroupCount()) {
			// Converted to a child index: first = 10 and next group at flat 13 give child 3.
			int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
			if (next < getChildCount()) {
				// If that header's top is 30 and the header is 50 high, top = min(padding, −20),
				// so the header is drawn 20 px above.
				top = Math.min(top, getChildAt(next).getTop() - height);
			}
		}
		canvas.save();
		// The clip starts at the top padding, so a pushed-up header does not paint over it.
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight());
		canvas.translate(getPaddingLeft(), top);
		mFloatingGroupView.draw(canvas);
		canvas.restore();
	}
}
