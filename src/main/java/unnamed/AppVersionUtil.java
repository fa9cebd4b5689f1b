package unnamed;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Version of the installed package, and the empty-text checks the screens share.
 */
public final class AppVersionUtil {

	/** True when every string is neither null nor empty. */
	public static boolean isNotEmpty(String... values) {
		// With no arguments the result is true. A null array, as opposed to a null element, throws
		// NullPointerException.
		for (String value : values) {
			if (value == null || value.length() == 0) {
				return false;
			}
		}
		return true;
	}

	/** True when both strings are neither null nor empty. */
	public static boolean areNotEmpty(String first, String second) {
		return isNotEmpty(first, second);
	}

	/** A route needs a start and a stop, both given and not the same. */
	public static boolean isValidRoute(String start, String stop) {
		// The emptiness check runs first, so equals is never called on null. The comparison is
		// exact, so case and spaces count.
		return areNotEmpty(start, stop) && !start.equals(stop);
	}

	/** The package's versionName, or "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 means only the basic package info is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/** The package's versionCode, or 0 when it can't be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}
}
