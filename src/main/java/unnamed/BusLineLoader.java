/*
 * Both lookups share readNames, which turns each id and name row from heyuan.db into a LabelEntry,
 * in id order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 heyuan.db 读取线路名称和站点名称，作为搜索提示
 */
public final class BusLineLoader extends HeyuanDbHolder {

	public BusLineLoader(Context context) {
		super(context);
	}

	/**
	 * 所有线路名称
	 */
	public static List<LabelEntry> getLines() {
		// It is static like readNames, so it reads through the holder's instance without needing
		// an object of this class.
		return readNames("select id, name from line order by id");
	}

	/**
	 * 所有站点名称
	 */
	public final List<LabelEntry> load() {
		return readNames("select id, name from station order by id");
	}

	private static List<LabelEntry> readNames(String sql) {
		List<LabelEntry> entries = new ArrayList<LabelEntry>();
		Cursor cursor = instance.getReadableDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				// The id is read as text, and the third LabelEntry value is always an empty string
				// here.
				entries.add(new LabelEntry(cursor.getString(0), cursor.getString(1), ""));
			}
		} finally {
			cursor.close();
		}
		return entries;
	}

}
