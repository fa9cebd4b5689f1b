/*
 * Stores transfer favourites in the change_collection table, using the database reached through
 * the inherited instance. Rows are written from a ChangeCollection. Removal and lookup match on
 * section id together with both stop names. Reads return rows newest first by _id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galbetra.heyuan.model.coll.ChangeCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘收藏（location.db 的 change_collection 表），以方案 id、起点和终点区分
 */
public final class ChangeCollectionDao extends LocationDbHolder {

	public ChangeCollectionDao(Context context) {
		super(context);
	}

	/**
	 * 收藏换乘方案，成功返回 true
	 */
	public static boolean addCollection(ChangeCollection cc) {
		ContentValues values = new ContentValues();
		values.put("section_id", cc.getSection_id());
		values.put("from_name", cc.getFrom_name());
		values.put("to_name", cc.getTo_name());
		values.put("switch_name", cc.getSwitch_name());
		values.put("section1", cc.getSection1());
		values.put("section2", cc.getSection2());
		values.put("save_time", cc.getSave_time());
		values.put("type", cc.getType());
		// insert returns -1 when the row is not stored, and then this returns false. Nothing here
		// checks for an existing row with the same section and stops.
		return instance.getWritableDatabase().insert("change_collection", null, values) != -1;
	}

	/**
	 * 取消收藏，删除了记录返回 true
	 */
	public static boolean removeCollection(int sectionId, String from, String to) {
		// All three values must match, so the same section saved for other stops stays. Every
		// matching row is deleted.
		return instance.getWritableDatabase().delete("change_collection",
				"section_id=? and from_name=? and to_name=?",
				new String[] { sectionId + "", from, to }) > 0;
	}

	public static boolean isCollected(int sectionId, String from, String to) {
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id from change_collection where section_id=? and from_name=? and to_name=?",
				new String[] { sectionId + "", from, to });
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
	public static List<ChangeCollection> getCollections() {
		List<ChangeCollection> list = new ArrayList<ChangeCollection>();
		// Descending _id puts the most recently inserted row first.
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select _id, section_id, from_name, to_name, switch_name, section1, section2, save_time, type from change_collection order by _id desc",
				null);
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the select list, 0 _id through 8 type, in the order the
				// ChangeCollection constructor takes them.
				list.add(new ChangeCollection(cursor.getInt(0), cursor.getInt(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getString(6), cursor.getString(7),
						cursor.getInt(8)));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

}
