/*
 * Caches announcements in table_notice of NOTICE_db and reads them back newest first by _id,
 * either all of them or only the first few. Each method opens the writable database and closes it
 * before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbetra.heyuan.model.AnnoucementList;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告数据库
 */
public final class NoticeDbHelper extends SQLiteOpenHelper{

	public NoticeDbHelper(Context context) {
		super(context, "NOTICE_db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// SQLite does not enforce varchar lengths, so longer titles or contents are stored whole.
		String create_sql = "Create table table_notice(_id integer,title varchar(10),content varchar(100),time varchar(25));";
		db.execSQL(create_sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and every cached notice with it.
		db.execSQL(" DROP TABLE IF EXISTS table_notice");
		onCreate(db);
	}

	public final List<AnnoucementList> getAllNotices() {
		List<AnnoucementList> notices = new ArrayList<AnnoucementList>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("select * from table_notice ORDER BY _id DESC", null);
		if (cur != null) {
			while (cur.moveToNext()) {
				AnnoucementList notice = new AnnoucementList(cur.getString(0), cur.getString(1),  cur.getString(2),  cur.getString(3));
				notices.add(notice);
			}
		}

		cur.close();
		db.close();
		return notices;
	}
	
	public final List<AnnoucementList> getNotices(int length) {
		List<AnnoucementList> notices = new ArrayList<AnnoucementList>();
		SQLiteDatabase db = getWritableDatabase();
		// 0 * length is always 0, so the clause reads LIMIT 0,length: length 5 returns the five
		// rows with the largest _id.
		Cursor cur = db.rawQuery("select * from table_notice ORDER BY _id DESC LIMIT " + 0 * length + "," + length, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				AnnoucementList notice = new AnnoucementList(cur.getString(0), cur.getString(1) ,cur.getString(2),  cur.getString(3));
				notices.add(notice);
			}
		}

		cur.close();
		db.close();
		return notices;
	}

	public final void saveNotices(List<AnnoucementList> notices) {
		SQLiteDatabase db = getWritableDatabase();
		// One ContentValues is reused; each put overwrites the previous notice's value for the
		// same key before the insert.
		ContentValues cv = new ContentValues();
			for (AnnoucementList notice : notices) {
				cv.put("_id", notice.getAnnoucementId());
						
				cv.put("title", notice.getTitle());
				cv.put("content", notice.getContent());
				cv.put("time", notice.getRecordTime());
				// Rows are appended; _id has no key constraint, so saving the same notice twice
				// stores it twice.
				db.insert("table_notice", null, cv);
			}
		db.close();
	}
}
