/*
 * Caches the line and station TextViews of one coll_bus_item row for CollectionAdapter.
 */
package unnamed;

import android.widget.TextView;

final class CollectionViewHolder {

    final CollectionAdapter adapter;

    TextView lineName;
    TextView stationName;

    CollectionViewHolder(CollectionAdapter adapter) {
        this.adapter = adapter;
    }
}
