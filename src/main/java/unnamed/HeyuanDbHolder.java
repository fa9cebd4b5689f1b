/*
 * Fetches the shared heyuan.db helper into a static field that every holder object and subclass
 * shares.
 */
package unnamed;

import android.content.Context;

/**
 * 数据库访问基类
 */
public class HeyuanDbHolder implements StoragePaths {

	protected static HeyuanDbHelper instance;

	public HeyuanDbHolder(Context context) {
		instance = HeyuanDbHelper.getInstance("heyuan.db", context);
	}

}
