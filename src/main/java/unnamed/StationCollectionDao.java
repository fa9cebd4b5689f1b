/*
 * Stores favourite stations in the station_collection table through static methods on the
 * inherited instance. addCollection inserts a row, removeCollection deletes by station id,
 * isCollected looks for a name-and-id pair, and getCollections lists the rows newest first by
 * descending _id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galbetra.heyuan.model.coll.StationCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点收藏（location.db 的 station_collection 表）
 */
public final class StationCollectionDao extends LocationDbHolder {

	public StationCollectionDao(Context context) {
		super(context);
	}

	/**
	 * 收藏站点，成功返回 true
	 */
	public static boolean addCollection(StationCollection sc) {
		ContentValues values = new ContentValues();
		values.put("station_id", sc.getStation_id());
		values.put("station_name", sc.getStation_name());
		values.put("save_time", sc.getSave_time());
		values.put("type", sc.getType());
		// SQLiteDatabase.insert returns -1 on failure, so a failed insert gives false instead of
		// throwing.
		return instance.getWritableDatabase().insert("station_collection", null, values) != -1;
	}

	/**
	 * 取消收藏，删除了记录返回 true
	 */
	public static boolean removeCollection(int stationId) {
		// The id is bound as a string argument, and every row with that station id is removed;
		// true means at least one row was deleted.
		return instance.getWritableDatabase().delete("station_collection",
				"station_id=?", new String[] { stationId + "" }) > 0;
	}

	/**
	 * A station counts as collected only when a single row matches both the name and the id, so
	 * the same id saved under another name is not found.
	 */
	public static boolean isCollected(String stationName, int stationId) {
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id from station_collection where station_name=? and station_id=?",
				new String[] { stationName, stationId + "" });
		try {
			// moveToFirst is true exactly when the query returned a row.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 所有收藏，最新的在前
	 */
	public static List<StationCollection> getCollections() {
		List<StationCollection> list = new ArrayList<StationCollection>();
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id, station_id, station_name, save_time, type from station_collection order by _id desc",
				null);
		try {
			while (cursor.moveToNext()) {
				// Columns are read by position in the order of the select list: row _id, station
				// id, name, save time, type. Reordering the select means changing these indexes
				// too.
				list.add(new StationCollection(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
