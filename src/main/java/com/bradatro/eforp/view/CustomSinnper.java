/*
 * Text view acting as a spinner. A click opens a list popup anchored to it that shows the
 * adapter's items. Picking an item writes that item's string form into the view, closes the popup
 * and reports the choice to the listener.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * 下拉选择框：点击时在下方列出适配器各项，选中后显示该项文字并回调onItemSeleted
 */
public class CustomSinnper extends TextView {

	public interface OnItemSeletedListener {
		void onItemSeleted(AdapterView<?> parent, View view, int position, long id);
	}

	private final ListPopupWindow mPopup;
	private OnItemSeletedListener mOnItemSeletedListener;

	public CustomSinnper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPopup = new ListPopupWindow(context);
		mPopup.setAnchorView(this);
		// A modal popup takes focus while it is shown.
		mPopup.setModal(true);
		mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// String.valueOf shows the item's toString, or "null" for a null item.
				setText(String.valueOf(parent.getItemAtPosition(position)));
				mPopup.dismiss();
				mOnItemSeletedListener.onItemSeleted(parent, view, position, id);
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopup.show();
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		mPopup.setAdapter(adapter);
	}

	public void setOnItemSeletedListener(OnItemSeletedListener listener) {
		mOnItemSeletedListener = listener;
	}
}
