/*
 * Keeps line query history in the line_history table. addHistory writes one row per line name,
 * getHistory reads the rows back newest first by descending _id, and clearHistory empties the
 * table. The static methods use the inherited instance directly and need no object of this class.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galbetra.heyuan.model.history.LineHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路查询历史（location.db 的 line_history 表）
 */
public final class LineHistoryDao extends LocationDbHolder {

	public LineHistoryDao(Context context) {
		super(context);
	}

	/**
	 * 记录一次查询；同名的旧记录先删除，使它排到最前
	 */
	public final void addHistory(LineHistory history) {
		// Deleting by name before the insert means a repeated name ends up as one new row, with a
		// new row id that the descending sort puts first.
		instance.getWritableDatabase().delete("line_history", "line_name=?",
				new String[] { history.getLine_name() });
		ContentValues values = new ContentValues();
		values.put("line_name", history.getLine_name());
		values.put("save_time", history.getSave_time());
		values.put("type", history.getType());
		instance.getWritableDatabase().insert("line_history", null, values);
	}

	/**
	 * 历史记录，最新的在前
	 */
	public static List<LineHistory> getHistory() {
		List<LineHistory> list = new ArrayList<LineHistory>();
		// The type column is stored by addHistory but not selected here, so each entry is rebuilt
		// from its name and save time only.
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select line_name, save_time from line_history order by _id desc", null);
		try {
			while (cursor.moveToNext()) {
				list.add(new LineHistory(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			// Closing in finally releases the cursor even when reading a row throws.
			cursor.close();
		}
		return list;
	}

	public static void clearHistory() {
		instance.getWritableDatabase().delete("line_history", null, null);
	}

}
