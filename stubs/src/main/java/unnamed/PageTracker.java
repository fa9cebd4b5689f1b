package unnamed;

import android.app.Activity;

/**
 * Stand-in for the analytics service the screens report to: it is not rebuilt here, so this only
 * records which page is shown.
 */
public final class PageTracker {
	/** The page on screen now, or null when none is. */
	public static String currentPage;

	public static void track(Activity activity) {
		currentPage = activity.getClass().getSimpleName();
	}

	public static void onResume(Activity activity) {
		currentPage = activity.getClass().getSimpleName();
	}

	public static void onPause(Activity activity) {
		currentPage = null;
	}
}
