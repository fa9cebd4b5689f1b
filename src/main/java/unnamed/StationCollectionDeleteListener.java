/*
 * Deletes one station collection once the user confirms. It reads the item at the saved position
 * from the list's adapter and removes it from storage by station id. On success it removes the
 * same index from the activity's list and refreshes the pager adapter.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.galbetra.heyuan.activity.CollectionTabActivity;
import com.galbetra.heyuan.model.coll.StationCollection;

public final class StationCollectionDeleteListener implements DialogInterface.OnClickListener {
  final CollectionTabActivity activity;
  private AdapterView<?> adapterView;
  /**
   * Index taken at long-press time; it must still point at the same row in both the adapter and
   * the activity's list on confirm.
   */
  private int position;

  public StationCollectionDeleteListener(CollectionTabActivity activity, AdapterView adapterView, int position) {
    this.activity = activity;
    this.adapterView = adapterView;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CollectionTabActivity.initStores(activity);
    StationCollection collection = (StationCollection) adapterView.getAdapter().getItem(position);
    CollectionTabActivity.getStationDao(activity);
    // The activity's list changes only when storage reports success, so a failed delete leaves the
    // row shown.
    if (StationCollectionDao.removeCollection(collection.getStation_id())) {
      CollectionTabActivity.getStationCollections(activity).remove(position);
      CollectionTabActivity.getPagerAdapter(activity).notifyDataSetChanged();
    }
    // Cancelled whether or not the delete succeeded.
    dialog.cancel();
  }
}
