/*
 * Keeps the icon and label of one history_item row so HistoryAdapter looks them up once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder{
    final HistoryAdapter adapter;

    ImageView icon;
    TextView label;

    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
