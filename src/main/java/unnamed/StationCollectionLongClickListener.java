/*
 * Handles a long press on a row of the station collection list by opening the activity's delete
 * dialog, wired to a StationCollectionDeleteListener for that row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.galbetra.heyuan.activity.CollectionTabActivity;

final class StationCollectionLongClickListener implements AdapterView.OnItemLongClickListener {
  /**
   * Used only to reach the task's activity for the dialog and the delete listener.
   */
  final CollectionLoadTask task;

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    CollectionTabActivity.showDeleteDialog(task.activity, new StationCollectionDeleteListener(task.activity, parent, position));
    // Returning true consumes the long click, so no item click follows.
    return true;
  }

  StationCollectionLongClickListener(CollectionLoadTask task) {
    this.task = task;
  }

}
