package com.bradatro.eforp.system;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The manifest's Application: keeps the shared instance, the name font and the screen width.
 */
public class EforpApplication extends Application {

	public static EforpApplication application;
	public static Typeface mTypeface;
	public static int screenWidth;

	public static EforpApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		mTypeface = Typeface.DEFAULT;
	}
}
