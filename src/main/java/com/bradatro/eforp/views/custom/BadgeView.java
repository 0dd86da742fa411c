/*
 * Creates a white-on-red rounded TextView badge that stays hidden until made visible. The
 * constructor splices a FrameLayout into the target's parent at the target's index, using the
 * target's layout params, then adds the target and the badge to that frame. The target must
 * already have a ViewGroup parent when the badge is built. The position and margin setters each
 * rebuild the badge's FrameLayout params through applyLayoutParams.
 */
package com.bradatro.eforp.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：构造时把目标视图连同角标包进一个FrameLayout，放回目标原来的位置；角标默认在目标右上角
 */
public class BadgeView extends TextView {

	/**
	 * No constant has value 2. It, 0 and any other unlisted value fall to the top-right default.
	 */
	private static final int POSITION_TOP_LEFT = 1, POSITION_BOTTOM_LEFT = 3, POSITION_BOTTOM_RIGHT = 4, POSITION_CENTER = 5;

	private int badgePosition;
	private int badgeMargin;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFFE5534B);
		bg.setCornerRadius(100);
		setBackgroundDrawable(bg);
		setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		// The index is read before the target is removed, so the frame takes exactly the target's
		// slot and the siblings keep their order.
		int index = parent.indexOfChild(target);
		FrameLayout container = new FrameLayout(context);
		parent.removeView(target);
		parent.addView(container, index, target.getLayoutParams());
		container.addView(target);
		container.addView(this);
		// In the constructor, position and margin are still 0, so a new badge sits top-right with
		// no margin.
		applyLayoutParams();
	}

	public void setBadgePosition(int layoutPosition) {
		badgePosition = layoutPosition;
		applyLayoutParams();
	}

	public void setBadgeMargin(int badgeMargin) {
		this.badgeMargin = badgeMargin;
		applyLayoutParams();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
		}
		// The same margin is applied on all four sides, whatever the position.
		lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
		setLayoutParams(lp);
	}
}
