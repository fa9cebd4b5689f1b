/*
 * Stores bus favourites in the bus_collection table, using the database reached through the
 * inherited instance. Rows are written from a BusCollection. Removal and lookup match on line id
 * together with station id. Reads return rows newest first by _id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galbetra.heyuan.model.coll.BusCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交收藏（location.db 的 bus_collection 表），以线路 id 和登车站点 id 区分
 */
public final class BusCollectionDao extends LocationDbHolder {

	public BusCollectionDao(Context context) {
		super(context);
	}

	/**
	 * 收藏线路，成功返回 true
	 */
	public final boolean addCollection(BusCollection bc) {
		ContentValues values = new ContentValues();
		values.put("line_id", bc.getLine_id());
		values.put("line_first", bc.getLine_first());
		values.put("line_last", bc.getLine_last());
		values.put("line_name", bc.getLine_name());
		values.put("station_id", bc.getStation_id());
		values.put("station_name", bc.getStation_name());
		values.put("save_time", bc.getSave_time());
		values.put("type", bc.getType());
		// insert returns -1 when the row is not stored, and then this returns false. Nothing here
		// checks for an existing row with the same line and station.
		return instance.getWritableDatabase().insert("bus_collection", null, values) != -1;
	}

	/**
	 * 取消收藏，删除了记录返回 true
	 */
	public static boolean removeCollection(int lineId, int stationId) {
		// Deletes every row that matches the pair. The ids are bound as text, for example 12 and
		// 305 become "12" and "305".
		return instance.getWritableDatabase().delete("bus_collection",
				"line_id=? and station_id=?",
				new String[] { lineId + "", stationId + "" }) > 0;
	}

	public static boolean isCollected(int lineId, int stationId) {
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id from bus_collection where line_id=? and station_id=?",
				new String[] { lineId + "", stationId + "" });
		try {
			// True as soon as one matching row exists. The cursor is closed in finally even if
			// moveToFirst throws.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 所有收藏，最新的在前
	 */
	public static List<BusCollection> getCollections() {
		List<BusCollection> list = new ArrayList<BusCollection>();
		// Descending _id puts the most recently inserted row first.
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id, line_id, line_first, line_last, line_name, station_id, station_name, save_time, type from bus_collection order by _id desc",
				null);
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the select list, 0 _id through 8 type, in the order the
				// BusCollection constructor takes them.
				list.add(new BusCollection(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4),
						cursor.getInt(5), cursor.getString(6), cursor.getString(7),
						cursor.getInt(8)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
