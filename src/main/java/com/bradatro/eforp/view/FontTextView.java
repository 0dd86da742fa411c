/*
 * Applies the app-wide typeface held in EforpApplication.mTypeface to each instance as it is
 * built, so layouts need no per-view font setup.
 */
package com.bradatro.eforp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bradatro.eforp.system.EforpApplication;

/**
 * 使用应用字体（EforpApplication.mTypeface）的TextView
 */
public class FontTextView extends TextView {

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after super so it replaces any typeface the XML attributes applied.
		setTypeface(EforpApplication.mTypeface);
	}
}
