/*
 * Keeps station query history in the station_history table. addHistory replaces any row with the
 * same station name, getHistory returns every row newest first, and clearHistory removes them all.
 * Unlike the line history, each row is read back with its _id, station id and type.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galbetra.heyuan.model.history.StationHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点查询历史（location.db 的 station_history 表），站点查询和换乘的起终点共用
 */
public final class StationHistoryDao extends LocationDbHolder {

	public StationHistoryDao(Context context) {
		super(context);
	}

	/**
	 * 记录一次查询；同名的旧记录先删除，使它排到最前
	 */
	public final void addHistory(StationHistory history) {
		// Rows are matched by name only, so a new entry with the same name but a different station
		// id still replaces the old row.
		instance.getWritableDatabase().delete("station_history", "station_name=?",
				new String[] { history.getStation_name() });
		ContentValues values = new ContentValues();
		values.put("station_name", history.getStation_name());
		values.put("station_id", history.getStation_id());
		values.put("save_time", history.getSave_time());
		values.put("type", history.getType());
		instance.getWritableDatabase().insert("station_history", null, values);
	}

	/**
	 * 历史记录，最新的在前
	 */
	public static List<StationHistory> getHistory() {
		List<StationHistory> list = new ArrayList<StationHistory>();
		// The column order of this select fixes the getInt and getString positions in the loop
		// below; the two must change together.
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id, station_name, station_id, save_time, type from station_history order by _id desc",
				null);
		try {
			while (cursor.moveToNext()) {
				list.add(new StationHistory(cursor.getInt(0), cursor.getString(1),
						cursor.getInt(2), cursor.getString(3), cursor.getInt(4)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static void clearHistory() {
		// A null where clause deletes every row of the table.
		instance.getWritableDatabase().delete("station_history", null, null);
	}

}
