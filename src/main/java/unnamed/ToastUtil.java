/*
 * Keeps one shared Toast. The first call creates it from the given context, later calls replace
 * its text and show it again, and cancelToast hides it, as CrashHandler.exitApp does during
 * shutdown.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	private static Toast toast = null;
	private static int duration = 500;

	public static void showToast(Context context, int strId) {
		if (toast != null) {
			toast.setText(strId);
		} else {
			toast = Toast.makeText(context, strId, duration);
		}
		toast.show();
	}

	public static void showText(Context context, String text) {
		if (toast != null) {
			toast.setText(text);
		} else {
			toast = Toast.makeText(context, text, duration);
		}
		toast.show();
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

}
