/*
 * Lazily opens the private "myConfig" preferences once per process. It keeps them and a single
 * editor in public static fields, which the typed helpers below and other classes share.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigPrefs {
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;

	
	public static SharedPreferences getPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("myConfig",
					Context.MODE_PRIVATE);
			// The editor is created only here, together with the preferences, so code that uses
			// editor directly must call getPreferences first.
			editor = preferences.edit();
		}
		return preferences;
	}

	public static int readInt(Context context, String name) {
		getPreferences(context);
		return preferences.getInt(name, 0);
	}

	public static void writeString(Context context, String key, String value) {
		getPreferences(context);
		editor.putString(key, value);
		editor.commit();
	}


	public static String readString(Context context, String name,
			String defaultValue) {
		getPreferences(context);
		return preferences.getString(name, defaultValue);

	}
}
