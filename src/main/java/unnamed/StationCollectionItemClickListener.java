/*
 * Opens DetailStationActivity for a tapped station collection, passing its station name under
 * query_station. With no network it shows a toast, opens nothing and does not read the item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.CollectionTabActivity;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.coll.StationCollection;

public final class StationCollectionItemClickListener implements AdapterView.OnItemClickListener {
  final CollectionTabActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    if (SystemUtils.isNetworkAvailable(CollectionTabActivity.getContext(activity))) {
      StationCollection collection = (StationCollection) parent.getAdapter().getItem(position);
      Intent intent = new Intent(CollectionTabActivity.getContext(activity), DetailStationActivity.class);
      // Only the name is passed, not the station id, so any reader of this extra must look the
      // station up by its name.
      intent.putExtra("query_station", collection.getStation_name());
      this.activity.startActivity(intent);
    } else {
      ToastUtil.showToast(CollectionTabActivity.getContext(activity), R.string.not_net);
    }
  }

  /**
   * Package-private; built by CollectionLoadTask when it binds the station list.
   */
  StationCollectionItemClickListener(CollectionTabActivity activity) {
    this.activity = activity;
  }

}
