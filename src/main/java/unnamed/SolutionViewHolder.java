/*
 * Holds one change_solution_item row's views: the typeOne fields show a direct solution, the
 * typeTwo fields a solution with a transfer, and SolutionAdapter toggles the two layouts.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SolutionViewHolder {
    final SolutionAdapter adapter;

    TextView typeOneText;

    TextView typeTwoFromText;
    TextView typeTwoToText;
    TextView typeTwoSwitchText;
    LinearLayout typeOneLayout;
    LinearLayout typeTwoLayout;

    SolutionViewHolder(SolutionAdapter adapter) {
        this.adapter = adapter;
    }
}
