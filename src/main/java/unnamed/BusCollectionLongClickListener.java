/*
 * Handles a long press on a row of the bus collection list by opening the activity's delete
 * dialog, wired to a CollectionDeleteListener for that row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.galbetra.heyuan.activity.CollectionTabActivity;

final class BusCollectionLongClickListener implements AdapterView.OnItemLongClickListener {
  /**
   * Used only to reach the task's activity, which both the dialog and the delete listener need.
   */
  final CollectionLoadTask task;

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    CollectionTabActivity.showDeleteDialog(task.activity, new CollectionDeleteListener(task.activity, parent, position));
    // Returning true consumes the long click, so no item click follows.
    return true;
  }

  BusCollectionLongClickListener(CollectionLoadTask task) {
    this.task = task;
  }

}
