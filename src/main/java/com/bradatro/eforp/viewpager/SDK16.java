/*
 * Runs a Runnable on the view's next animation frame through View.postOnAnimation, an API 16 call.
 */
package com.bradatro.eforp.viewpager;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
