/*
 * Caches the name text view and icon of one station-history row, plus the adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class StationHistoryViewHolder {
	final StationHistoryAdapter adapter;
	
	StationHistoryViewHolder(StationHistoryAdapter stationHistoryAdapter) {
		this.adapter = stationHistoryAdapter;
	}
	
	TextView nameView;
	ImageView icon;
}
