/*
 * Holds the child views of one change_collection_item row so getView finds them once; type1 fields
 * belong to the one-section layout and type2 fields to the two-section layout.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChangeCollectionViewHolder {
    final ChangeCollectionAdapter adapter;

    LinearLayout type1Layout;
    TextView type1Text;
    TextView type1From;
    TextView type1To;

    LinearLayout type2Layout;
    TextView type2From;
    TextView type2To;
    TextView type2FromText;
    TextView type2ToText;
    TextView type2SwitchText;

    ChangeCollectionViewHolder(ChangeCollectionAdapter adapter) {
        this.adapter = adapter;
    }
}
