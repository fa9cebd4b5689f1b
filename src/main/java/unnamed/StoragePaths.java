package unnamed;

import android.app.ActivityThread;
import android.os.Environment;

/**
 * Folders the app writes to.
 */
public interface StoragePaths {
	/** 应用数据库目录：下载的 heyuan.db 保存在这里 */
	String databasesDir = ActivityThread.currentApplication().getDatabasePath("heyuan.db").getParent();
	/** 外部存储上的应用目录：升级安装包保存在这里 */
	String appDataDir = Environment.getExternalStorageDirectory() + "/heyuan/";
}
