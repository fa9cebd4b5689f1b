/*
 * Caches the name text view and icon of one history row, plus the adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryLineViewHolder {
	final HistoryLineAdapter adapter;
	
	HistoryLineViewHolder(HistoryLineAdapter historyLineAdapter) {
		this.adapter = historyLineAdapter;
	}
	
	TextView nameView;
	ImageView icon;
}
