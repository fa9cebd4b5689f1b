/*
 * Opens location.db, which holds five tables for saved lines, stations and transfers and for line
 * and station history, through one shared helper. The tables are created in onOpen with IF NOT
 * EXISTS rather than in onCreate, so every open makes sure all five exist. getInstance builds a
 * new helper only when the requested name differs from the last one built.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LocationDbHelper extends SQLiteOpenHelper implements StoragePaths {

	private Context context;
	private static String dbName = "";

	private static int version = 3;// 数据库版本
	private static LocationDbHelper instance;

	private LocationDbHelper(Context context, String name) {
		super(context, name, null, version);
		this.context = context;
		dbName = name;
		instance = this;
	}

	public static LocationDbHelper getInstance(String name, Context context) {
		// dbName starts empty, so the first call constructs a helper, which sets dbName and
		// instance and ends the loop; later calls with the same name return that instance.
		while (dbName == null || !dbName.equals(name)) {
			new LocationDbHelper(context, name);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// If one statement fails, the rest of the block is skipped and the error is only printed,
		// so later tables stay missing until a later open gets through.
		try {
			// 公交收藏
			db.execSQL("CREATE TABLE if not exists bus_collection(_id integer primary key autoincrement, line_id integer, line_first varchar(40),line_last varchar(40),line_name varchar(40),station_id integer, station_name varchar(40), save_time varchar(25),type integer);");
			// 站点收藏
			db.execSQL("CREATE TABLE if not exists station_collection(_id integer primary key autoincrement, station_id integer, station_name varchar(40), save_time varchar(25),type integer);");
			// 公交历史
			db.execSQL("CREATE TABLE if not exists line_history(_id integer primary key autoincrement, line_id integer, line_name varchar(40), save_time varchar(25),type integer);");
			// 站点历史
			db.execSQL("CREATE TABLE if not exists station_history(_id integer primary key autoincrement, station_name varchar(40), station_id integer, save_time varchar(25),type integer);");
			// 换乘收藏
			db.execSQL("CREATE TABLE if not exists change_collection (_id integer primary key autoincrement, section_id integer,from_name varchar(25), to_name varchar(25),switch_name varchar(25),section1 varchar(40),section2 varchar(40), save_time varchar(25),type integer);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Version changes alter no tables here; onOpen's IF NOT EXISTS statements add missing tables
	 * but never change existing ones.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
