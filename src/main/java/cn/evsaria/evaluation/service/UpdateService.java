/*
 * Started service that downloads the file named by the "apkUrl" extra into the app's private files
 * directory and reports progress in a notification. onStartCommand creates the notification
 * channel on API 26 and above, builds the notification with custom RemoteViews, shows 0%, and then
 * runs Download on a new thread. Download streams the body in 4 KB chunks and refreshes the same
 * notification as progress grows. It marks the notification done at 100% and stops the service
 * whether or not the download succeeded. The builder and views are fields, so each new start
 * replaces them.
 */
package cn.evsaria.evaluation.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.evsaria.evaluation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，通知栏显示下载进度
 */
public class UpdateService extends Service {

	/**
	 * Every update reuses this id, so the notification is replaced rather than stacked.
	 */
	private static final int NOTIFY_ID = 1;
	private static final String CHANNEL_ID = "update";
	private NotificationManager mNotificationManager;
	private Notification.Builder mBuilder;
	private RemoteViews mViews;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String apkUrl = intent.getStringExtra("apkUrl");
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist from API 26, and there a notification has to name a channel
		// to be shown.
		if (Build.VERSION.SDK_INT >= 26) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.notification_doing), NotificationManager.IMPORTANCE_LOW));
			mBuilder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			mBuilder = new Notification.Builder(this);
		}
		mViews = new RemoteViews(getPackageName(), R.layout.notification);
		mViews.setTextViewText(R.id.notify_text_title, getString(R.string.notification_doing));
		mBuilder.setSmallIcon(R.drawable.ic_launcher).setContent(mViews);
		ShowProgress(0);
		// 后台线程下载
		new Thread(new Runnable() {
			public void run() {
				Download(apkUrl);
			}
		}).start();
		// If the process is killed, the service is not restarted and the download is not resumed.
		return START_NOT_STICKY;
	}

	/**
	 * 通知栏显示下载进度
	 */
	private void ShowProgress(int percent) {
		mViews.setProgressBar(R.id.notify_ProgressBar, 100, percent, false);
		mViews.setTextViewText(R.id.text_percent, percent + "%");
		mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
	}

	/**
	 * 下载到应用程序目录，文件名取url的最后一段
	 */
	private void Download(String apkUrl) {
		// The file name is the text after the last slash; for example, x/y/app.apk is saved as
		// app.apk in getFilesDir().
		File file = new File(getFilesDir(), apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// This is -1 when the server sends no length; in that case the guard below skips every
			// intermediate update and the bar goes from 0 straight to 100.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			int count = 0;
			int percent = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				count += len;
				// 每增加5%更新一次通知
				if (total > 0 && count * 100L / total >= percent + 5) {
					percent = (int) (count * 100L / total);
					ShowProgress(percent);
				}
			}
			in.close();
			out.close();
			mViews.setTextViewText(R.id.notify_text_title, getString(R.string.notification_done));
			ShowProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after both success and failure, so the service ends once this thread finishes.
		stopSelf();
	}
}
