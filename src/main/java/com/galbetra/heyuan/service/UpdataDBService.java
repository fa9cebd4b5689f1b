/*
 * Android service that, once created, downloads heyuan.db from the server on a background thread
 * into the databases directory and then stops itself. The stream is written into heyuan.db.part
 * first, and that file is renamed over heyuan.db only after the whole stream has been written.
 * Binding is not supported.
 */
package com.galbetra.heyuan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import unnamed.ServerApi;
import unnamed.StoragePaths;

/**
 * 本地数据库更新-----用于后台更新本地数据库
 */
public class UpdataDBService extends Service implements StoragePaths {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	/**
	 * 在单独的线程中下载 heyuan.db，不在主线程上访问网络
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		new Thread() {
			@Override
			public void run() {
				InputStream is = null;
				OutputStream os = null;
				try {

					is= new URL(ServerApi.serverUrl(UpdataDBService.this) + "/db/heyuan.db").openConnection()
							.getInputStream();
					File dir = new File(databasesDir);
					if (!dir.exists()) {
						dir.mkdir();
					}
					File file = new File(dir+"/heyuan.db");
					// 先写入临时文件，下载完整后才替换原数据库；中途断开时原数据库保持不变
					File part = new File(dir+"/heyuan.db.part");
					if (!part.exists()) {
						part.createNewFile();
					}
					os = new FileOutputStream(part);
					byte[] buffer = new byte[1024];// 缓冲区
					int len;
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
					os.close();
					part.renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try{
						// stopSelf runs in the finally block, after success or failure alike, so
						// the service ends after a single download attempt.
						stopSelf();
						if (os != null) {
							os.close();
						}
						if (is != null) {
							is.close();
						}
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
