/*
 * Static helpers for network state and screen metrics.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

public final class SystemUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetWorkAvailable = false;
		// With no active network the result is false; otherwise the active network's isAvailable
		// decides.
		if (cm.getActiveNetworkInfo() != null) {
			isNetWorkAvailable = cm.getActiveNetworkInfo()
					.isAvailable();
		}
		return isNetWorkAvailable;
	}


	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The value returned is the display metrics held by the activity's resources.
		return activity.getResources().getDisplayMetrics();
	}
}
