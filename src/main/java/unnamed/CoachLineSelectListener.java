/*
 * Handles a choice in the coach search dialog. The chosen search result's order lines are stored
 * on the activity, and one MyExpanableListView per line is added to the activity's listGroup,
 * labelled with its start and end points and wired to the activity as its line-select listener.
 * The dialog is dismissed once every line has been added.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbetra.heyuan.activity.CoachBusReferActivity;
import com.galbetra.heyuan.model.CoachSearch;
import com.galbetra.heyuan.model.order_line;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

import java.util.List;

public final class CoachLineSelectListener implements DialogInterface.OnClickListener {
    final CoachBusReferActivity activity;
    
    /**
     * The same list the dialog shows, so the clicked index which maps straight to an entry.
     */
    private final List searchResults;

    public CoachLineSelectListener(CoachBusReferActivity activity,
                                  List searchResults) {
        this.activity = activity;
        this.searchResults = searchResults;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        CoachSearch selectedItem = (CoachSearch) this.searchResults.get(which);
        activity.orderLines = selectedItem.getOrder_line();
        int j = 0 ;
        while (true) {
            if (j >= activity.orderLines.size() ) {
                // The null check lets the handler finish even when called without a dialog.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                return;
            }
            final order_line line = activity.orderLines.get(j);
            MyExpanableListView lineView = new MyExpanableListView(CoachBusReferActivity.getContext(activity));
            // The view id equals the line's index in activity.orderLines.
            lineView.setId(j);
            lineView.getStartText().setText(line.getS_point());
            lineView.getEndText().setText(line.getD_point());
            activity.listGroup.addView(lineView);
            lineView.setOnLineSelectListener(activity);
            j++;
        }
        
        
    }

}
