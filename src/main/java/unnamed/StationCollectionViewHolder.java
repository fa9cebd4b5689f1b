/*
 * Caches the station name view of one saved-station row, plus the adapter that created it.
 */
package unnamed;

import android.widget.TextView;

final class StationCollectionViewHolder {
	final StationCollectionAdapter adapter;
	
	StationCollectionViewHolder(StationCollectionAdapter stationCollectionAdapter) {
		this.adapter = stationCollectionAdapter;
	}
	
	TextView nameView;
}
