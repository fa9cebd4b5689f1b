/*
 * Caches the four TextViews of one change_detail_item row for ChangeDetailAdapter.
 */
package unnamed;

import android.widget.TextView;

final class ChangeDetailViewHolder {
    final ChangeDetailAdapter adapter;

    TextView nameView;
    TextView statusView;
    TextView scheduleView;
    TextView numView;

    ChangeDetailViewHolder(ChangeDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
