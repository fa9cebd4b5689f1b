/*
 * Downloads an APK from the URL passed in the "intent_updata" extra into appDataDir, reporting
 * progress in a status-bar notification and finally opening the package installer. onHandleIntent
 * posts the first notification, then reads the byte count saved under "download" to pick a fresh
 * download or a ranged resume. Both download methods save progress to preferences as they write
 * and post codes to the handler: 1 for progress (arg1 bytes so far, arg2 total), 2 for done, and
 * 3, 5 or 6 for failures. The static showProgress and showDownloadComplete take a service instance
 * and rebuild its notification, sharing its notification, notificationManager and apkName fields.
 */
package com.galbetra.heyuan.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.HomeActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.ConfigPrefs;
import unnamed.StoragePaths;
import unnamed.UpgradeHandler;

public class UpgradeService extends IntentService implements StoragePaths {
	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * Byte offset where a resumed download continues writing; it is set from the "download"
	 * preference and reset to 0 when the server ignores the range.
	 */
	private int downloadedBytes;

	private String downloadUrl = "";
	private String apkName = "";

	/**
	 * UpgradeHandler is given this service so that it can act on the message codes posted by the
	 * download methods.
	 */
	public Handler handler = new UpgradeHandler(this);

	public UpgradeService() {
		this("doudou_upgrade");
	}

	public UpgradeService(String name) {
		super(name);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notification = null;
		notificationManager = null;
	}

	public final void cancelAndStop() {
		// Removes every notification this app has posted, including the progress one, before
		// stopping the service.
		notificationManager.cancelAll();
		stopSelf();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The manager is fetched here so that it is ready before onHandleIntent runs on the worker
		// thread; onDestroy sets it back to null.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		try {
			downloadUrl = intent.getStringExtra("intent_updata");
			// The saved file takes the URL's last path segment as its name, so a URL ending in
			// /files/bus.apk is saved as bus.apk.
			apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
			if (downloadUrl == null || "".equals(downloadUrl)) {
				handler.sendEmptyMessage(5);
				return;
			}

			notification = new Notification(R.drawable.logo2, "正在升级",
					System.currentTimeMillis());
			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.notify_upgrade);
			contentView.setTextViewText(R.id.textprogress, "0%");
			contentView.setTextViewText(R.id.download_complete, "");
			contentView.setProgressBar(R.id.progressBar1, 100, 0, false);

			notification.contentView = contentView;
			Intent in = new Intent(Intent.ACTION_MAIN);
			in.addCategory(Intent.CATEGORY_LAUNCHER);
			in.setClass(this, HomeActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					in, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.contentIntent = contentIntent;
			notificationManager.notify(R.drawable.logo2, notification);
			// A stored count of zero or below, -1 included, starts a fresh download; any positive
			// count resumes from that offset.
			downloadedBytes = ConfigPrefs.readInt(this, "download");
			if (downloadedBytes == -1 || downloadedBytes <= 0) {
				downloadFromStart();
			} else {
				downloadResumable();
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * Treats an existing file whose length equals the expected size as already downloaded and
	 * posts code 2 so that completion is shown without fetching. An unknown size of -1 never
	 * matches.
	 */
	private boolean isDownloadComplete(int size) {
		File file = new File(appDataDir + apkName);
		if (file.exists()) {
			if (size == file.length()) {
				handler.sendEmptyMessage(2);
				return true;
			}
		}
		return false;
	}

	private void downloadResumable() {
		InputStream inputStream = null;
		RandomAccessFile fileOut = null;
		try {
			URL url = new URL(downloadUrl);
			int totalBytes = 0;
			// The total size is saved under "NEWSIZE" by downloadFromStart; without it, a separate
			// connection's Content-Length is used, which may be -1.
			int fileBytes = ConfigPrefs.readInt(this, "NEWSIZE");// 取得下载文件大小
			if (fileBytes == -1 || fileBytes <= 0) {
				URLConnection conn = url.openConnection();
				fileBytes = conn.getContentLength();
			}
			if (isDownloadComplete(fileBytes))
				return;
			HttpURLConnection resumeRequest = (HttpURLConnection) url
					.openConnection();
			// Asks only for the bytes after the saved offset; an offset of 5000 sends
			// "bytes=5000-".
			resumeRequest.addRequestProperty("range", "bytes="
					+ downloadedBytes + "-");
			resumeRequest.addRequestProperty("user-agent", "netfox");
			// A server that ignores the range sends the whole file: write it from the start.
			if (resumeRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
				downloadedBytes = 0;
			}
			fileOut = new RandomAccessFile(appDataDir + apkName, "rw");
			// The "rw" mode keeps the existing bytes, and the seek places the new data right after
			// the saved offset.
			fileOut.seek(downloadedBytes);
			inputStream = new BufferedInputStream(resumeRequest.getInputStream());
			byte[] buffer = new byte[1024];
			int offset = 0;
			int percentProgress = 0;
			while ((offset = inputStream.read(buffer)) != -1) {
				totalBytes += offset;
				Message m;
				// Progress is posted on reads 0, 100, 200 and so on, not on every read; arg1 is
				// the absolute position, the resume offset plus the bytes read in this run.
				if (percentProgress % 100 == 0) {
					m = handler.obtainMessage(1, downloadedBytes
							+ totalBytes, fileBytes);
					handler.sendMessage(m);
				}
				percentProgress++;
				fileOut.write(buffer, 0, offset);
				// The count is saved after every chunk, so an interrupted run can resume from the
				// last byte written.
				saveIntPref("download", downloadedBytes + totalBytes);
			}
			Message m = handler.obtainMessage(2, fileBytes, fileBytes);
			handler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(5);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException ee) {
					ee.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ee) {
					ee.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}
	}

	private void downloadFromStart() {
		InputStream inputStream = null;
		FileOutputStream fileOut = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(downloadUrl);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			int totalBytes = 0;
			// HttpEntity reports a long that is -1 when the length is unknown; it is cast to int
			// and saved for later resumes.
			int fileBytes = (int) entity.getContentLength();
			saveIntPref("NEWSIZE", fileBytes);
			if (isDownloadComplete(fileBytes))
				return;
			if (entity != null) {
				inputStream = entity.getContent();
				// A non-200 status posts code 6 and writes nothing.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					handler.sendEmptyMessage(6);
					return;
				}
			}
			File file = new File(appDataDir + apkName);
			File parent = file.getParentFile();
			try {
				if (!parent.exists()) {
					parent.mkdirs();
					file.createNewFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(5);
				return;
			}
			// FileOutputStream truncates any partial file, so a fresh download rewrites it from
			// byte 0.
			fileOut = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int offset = 0;
			int percent = 0;
			while ((offset = inputStream.read(buffer)) != -1) {
				totalBytes += offset;
				Message m;
				if (percent % 100 == 0) {
					m = handler.obtainMessage(1, totalBytes, fileBytes);
					handler.sendMessage(m);
				}
				percent++;
				fileOut.write(buffer, 0, offset);
				saveIntPref("download", totalBytes);
			}
			Message m = handler.obtainMessage(2, fileBytes, fileBytes);
			handler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
			// Failures on this path post code 3, while the resume path posts code 5.
			handler.sendEmptyMessage(3);
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException ee) {
					ee.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ee) {
					ee.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}
	}

	public final void saveIntPref(String key, int value) {
		// getPreferences is called before the static ConfigPrefs.editor is used; each call commits
		// straight away.
		ConfigPrefs.getPreferences(this);
		ConfigPrefs.editor.putInt(key, value);
		ConfigPrefs.editor.commit();
	}

	/**
	 * Replaces the progress notification with a finished one whose tap opens the APK as a package
	 * archive, and also launches the installer right away.
	 */
	public static void showDownloadComplete(UpgradeService service) {
		service.notification = new Notification(R.drawable.logo2, "下载完成",
				System.currentTimeMillis());
		RemoteViews contentView = new RemoteViews(service.getPackageName(),
				R.layout.notify_upgrade);
		contentView.setTextViewText(R.id.textprogress, "河源公交");
		contentView.setViewVisibility(R.id.progressBar1, View.INVISIBLE);
		contentView.setTextViewText(R.id.download_complete, "下载完成,点击安装.");
		contentView.setProgressBar(R.id.progressBar1, 100, 100, false);
		service.notification.contentView = contentView;
		Intent in = new Intent(Intent.ACTION_VIEW);
		in.setDataAndType(Uri.fromFile(new File(appDataDir + service.apkName)),
				"application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, in,
				PendingIntent.FLAG_UPDATE_CURRENT);
		service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		service.notification.contentIntent = contentIntent;
		service.notificationManager.notify(R.drawable.logo2,
				service.notification);
		File apkfile = new File(appDataDir + service.apkName);
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
		// context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		service.startActivity(intent);
	}

	public static void showProgress(UpgradeService service, int totalBytes,
			int fileBytes) {
		RemoteViews rv;
		// If onDestroy has cleared the notification or none exists yet, a new one is built;
		// otherwise its existing content view is updated in place.
		if (service.notification == null) {
			service.notification = new Notification(R.drawable.logo2, "正在升级",
					System.currentTimeMillis());
			rv = new RemoteViews(service.getPackageName(),
					R.layout.notify_upgrade);
			service.notification.contentView = rv;
		} else {
			rv = service.notification.contentView;
		}
		rv.setTextViewText(R.id.download_complete, "");
		// The percentage uses float division and then truncates, so 51200 of 204800 bytes shows
		// 25%.
		rv.setTextViewText(R.id.textprogress, "河源公交("
				+ (int) (totalBytes * 100.0F / fileBytes) + "%)"); // 顯示提示進度
		// The bar's maximum is the total byte count rather than 100, so the raw byte counts are
		// passed in directly.
		rv.setProgressBar(R.id.progressBar1, fileBytes, totalBytes, false);
		service.notificationManager
				.notify(R.drawable.logo2, service.notification); // 在通知欄上顯示通知
	}
}
