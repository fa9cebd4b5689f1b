/*
 * Keeps the downloaded home menus and their icons in one table, down_Icon, in the T_db database.
 * saveMenus writes menus as rows without images; saveIcon later fills the bitmap column of the row
 * whose _id matches, and getIcon and getMenus read them back. saveIcon, saveMenus and getMenus
 * close the database when done.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbetra.heyuan.model.Menu;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图标缓存数据库
 * 
 */
public final class IconCacheDbHelper extends SQLiteOpenHelper implements StoragePaths {

	public IconCacheDbHelper(Context context) {
		super(context, "T_db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String create_sql = "Create table down_Icon(_id integer,Sequence integer,MenuCode varchar(100),iconUrl varchar(100),menuUrl varchar(100),name varchar(100),bitmap BLOB);";
		db.execSQL(create_sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table, so all cached menus and icons are lost and must be saved
		// again.
		db.execSQL(" DROP TABLE IF EXISTS down_Icon");
		onCreate(db);
	}

	public final void clearIcons() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM down_Icon");
	}

	public final List<Menu> getMenus() {
		List<Menu> menus = new ArrayList<Menu>();
		SQLiteDatabase db = getWritableDatabase();
		// Columns come back in create order: _id, Sequence, MenuCode, iconUrl, menuUrl, name,
		// bitmap; indices 0 to 5 feed the Menu constructor and the blob is not read.
		Cursor cur = db.rawQuery("select * from down_Icon order by Sequence", null);
		if (cur != null) {
			while (cur.moveToNext()) {
				Menu menu = new Menu(cur.getString(0), cur.getInt(1), cur.getString(2), cur.getString(3), cur.getString(4), cur.getString(5));
				menus.add(menu);
			}
		}

		cur.close();
		db.close();
		return menus;
	}

	public final void saveIcon(String iconId, Bitmap bitmap) {
		ContentValues values = new ContentValues();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect on the stored bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] image = baos.toByteArray();
		values.put("bitmap", image);

		SQLiteDatabase db = getWritableDatabase();
		// Only an existing row is changed; if no row has this _id, zero rows are updated and
		// nothing is stored, so getIcon keeps returning null.
		db.update("down_Icon", values, "_id=?", new String[] { iconId });
		db.close();

	}

	/**
	 * Returns null when no row or blob exists. The cursor is closed either way; the database only
	 * when a row was found.
	 */
	public final Bitmap getIcon(String iconId) {
		Bitmap bitmap = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("select bitmap from down_Icon where _id =?", new String[] { iconId });
		if (cur != null && cur.moveToFirst()) {
			try {
				byte[] image = cur.getBlob(0);
				bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cur.close();
				db.close();
			}
		} else if (cur != null) {
			cur.close();
		}
		return bitmap;
	}

	public final void saveMenus(List<Menu> menus) {
		SQLiteDatabase db = getWritableDatabase();
		// One ContentValues is reused; every put overwrites the same six keys, so each insert
		// carries only the current menu's values.
		ContentValues cv = new ContentValues();
		try {
			for (Menu menu : menus) {
				cv.put("_id", menu.getMenuId());
				cv.put("Sequence", menu.getSequence());
				cv.put("MenuCode", menu.getMenuCode());
				cv.put("iconUrl", menu.getIconUrl());
				cv.put("menuUrl", menu.getMenuUrl());
				cv.put("name", menu.getTitle());
				// The table declares no key, so each call appends rows; clearIcons empties it. An
				// exception stops the loop and is ignored, keeping the rows inserted so far.
				db.insert("down_Icon", null, cv);
			}
		} catch (Exception e) {
		}
		db.close();
	}
}
