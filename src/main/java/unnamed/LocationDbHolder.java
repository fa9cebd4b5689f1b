/*
 * Fetches the shared location.db helper into a static field that all holders share.
 */
package unnamed;

import android.content.Context;

public class LocationDbHolder implements StoragePaths {

	protected static LocationDbHelper instance;

	public LocationDbHolder(Context context) {
		instance = LocationDbHelper.getInstance("location.db", context);
	}

}
