/*
 * Lays out every adapter row once, top to bottom, in a vertical LinearLayout, and keeps the row
 * views in a list so a row can later be removed by its adapter position.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 以LinearLayout逐行排出适配器各项（可放进ScrollView里的“列表”）
 */
public class LinearLayoutForListView extends LinearLayout {

	private ArrayList<View> rows = new ArrayList<View>();// setAdapter排出的各行，按适配器位置

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Both the children and the row list are cleared first, so calling setAdapter again
		// replaces the rows instead of appending to them.
		removeAllViews();
		rows.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is null, so the adapter builds a fresh view for each position and
			// nothing is recycled.
			rows.add(adapter.getView(i, null, this));
			addView(rows.get(i));
		}
	}

	/**
	 * 移除setAdapter为第position项排出的那一行
	 */
	public void remove(int position) {
		// The entry stays in rows, so positions keep referring to the original adapter order after
		// a removal.
		removeView(rows.get(position));
	}
}
