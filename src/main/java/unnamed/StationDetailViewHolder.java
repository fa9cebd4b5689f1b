/*
 * Caches the line name and the two direction time views of one station-detail row, plus its
 * adapter.
 */
package unnamed;

import android.widget.TextView;

final class StationDetailViewHolder {
	final StationDetailAdapter adapter;
	
	StationDetailViewHolder(StationDetailAdapter stationDetailAdapter) {
		this.adapter = stationDetailAdapter;
	}
	
	TextView nameView;
	TextView fromTimeView;
	TextView toTimeView;
}
