package com.bradatro.eforp.system;

import android.app.Application;
import android.graphics.Typeface;

import com.bradatro.eforp.db.DaoMaster;
import com.bradatro.eforp.db.DaoSession;
import com.bradatro.eforp.service.http.HttpUtil;

/**
 * The manifest's Application: keeps the shared instance, the name font, the screen width and the
 * greenDAO session of the local database, and creates the request queues and the image loader.
 */
public class EforpApplication extends Application {

	/**
	 * Set in onCreate; null until the Application has been created.
	 */
	public static EforpApplication application;
	public static Typeface mTypeface;
	public static int screenWidth;
	private static DaoSession daoSession;

	public static EforpApplication getInstance() {
		return application;
	}

	/**
	 * 本地数据库（姓氏、姓氏故事、搜索记录）的会话
	 */
	public static DaoSession getDaoSession() {
		return daoSession;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		mTypeface = Typeface.DEFAULT;
		// Opens bename.db on the main thread during startup; getDaoSession returns null before
		// this line runs.
		daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "bename.db", null).getWritableDatabase()).newSession();
		HttpUtil.init(this);
	}
}
