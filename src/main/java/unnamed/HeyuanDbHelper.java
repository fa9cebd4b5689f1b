/*
 * Opens the app database through one shared helper and, on construction, creation and every open,
 * asks DbImporter to import heyuan.db, printing and swallowing any failure so opening goes on.
 * getInstance builds a new helper only when the requested name differs from the last one built.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库
 */
public final class HeyuanDbHelper extends SQLiteOpenHelper implements StoragePaths {

	private Context context;
	private static String dbName = "";

	private static int version = 3;
	private static HeyuanDbHelper instance;

	private HeyuanDbHelper(Context context, String name) {
		super(context, name, null, version);
		this.context = context;
		dbName = name;
		instance = this;
		importData();
	}

	public static HeyuanDbHelper getInstance(String name, Context context) {
		// dbName starts empty, so the first call with "heyuan.db" constructs once, the constructor
		// sets dbName to that name and the loop ends; later calls with the same name return the
		// same instance.
		while (dbName == null || !dbName.equals(name)) {
			new HeyuanDbHelper(context, name);
		}
		return instance;
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// 启动数据迁移功能
		importData();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 启动数据迁移功能
		importData();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 导入 heyuan.db 数据库文件
	 */
	private void importData() {
		try {
			DbImporter dbImporter = new DbImporter(context, "heyuan.db");
			dbImporter.importDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
