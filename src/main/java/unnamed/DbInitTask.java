/*
 * Runs in the background with a Context as its first parameter. It starts the database update
 * service at most once per seven days, imports T_db only while the is_first flag is unset, and
 * imports heyuan.db on every run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galbetra.heyuan.service.UpdataDBService;

public final class DbInitTask extends AsyncTask implements StoragePaths{
	
	private Context context;
	
	@Override
	protected final Object doInBackground(Object... params) {
		context = (Context) params[0];
		long currentTime = System.currentTimeMillis();
		long lastCheckTime = Long.valueOf(ConfigPrefs
				.readString(context, "sha_updata_time", "0"));
		// On a first run the stored time is 0, so the test passes, the current time is recorded,
		// and the service is skipped because lastCheckTime is 0.
		if (currentTime - lastCheckTime > (long)7 * 24 * 60 * 60 * 1000) {//7个24小时周期 进行一次检测
			String timeStr = Long.toString(currentTime);
			ConfigPrefs.writeString(context, "sha_updata_time", timeStr);
			if(lastCheckTime!=0){
				Intent intent = new Intent(context, UpdataDBService.class);			
				context.startService(intent);
			}
		}
		ConfigPrefs.getPreferences(context);
		boolean isFirst = ConfigPrefs.preferences.getBoolean("is_first", true);
		if (isFirst) {
			DbImporter dbImporter = new DbImporter(context,"T_db");

			dbImporter.importDatabase();
			ConfigPrefs.getPreferences(context);
			ConfigPrefs.editor.putBoolean("is_first", false);
			ConfigPrefs.editor.commit();
		}
	
		new DbImporter(context,"heyuan.db").importDatabase();
		return null;
	}

}
