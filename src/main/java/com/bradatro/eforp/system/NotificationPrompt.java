/*
 * Shows the download progress of an update package as one ongoing notification with a custom
 * layout. Repeated showNotification calls update it in place, and dismissNotification removes it.
 * It reaches the system through the application instance, so it can work only after the
 * application has been created.
 */
package com.bradatro.eforp.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.dranolio.baby.bename.R;

/**
 * 更新包下载进度的通知栏提示
 */
public class NotificationPrompt
{
	private static final int NOTIFICATION_ID = 1001;
	private static final String CHANNEL_ID = "app_update";

	private static NotificationManager getManager()
	{
		NotificationManager manager = (NotificationManager) EforpApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Creating a channel with an ID that already exists does not add a second one, so
		// repeating this on every call still leaves a single channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
		return manager;
	}

	/**
	 * 显示或刷新下载进度
	 * 
	 * @param progress 0-100
	 */
	public static void showNotification(int progress)
	{
		Context context = EforpApplication.getInstance();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_update_notification);
		views.setTextViewText(R.id.app_update_text, "正在下载新版本 " + progress + "%");
		// Max is fixed at 100, so progress is a percentage; false keeps the bar determinate.
		views.setProgressBar(R.id.app_update_progressBar, 100, progress, false);
		Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.logo)
				.setCustomContentView(views).setOngoing(true).setOnlyAlertOnce(true).build();
		// Reusing the same ID replaces the previous notification instead of stacking new ones.
		getManager().notify(NOTIFICATION_ID, notification);
	}

	/**
	 * 下载完成，去掉通知
	 */
	public static void dismissNotification()
	{
		getManager().cancel(NOTIFICATION_ID);
	}
}
