/*
 * Opens DetailChangeActivity for a tapped change collection, passing its start name, stop name and
 * section id as extras. With no network it shows a toast instead, opens nothing and does not read
 * the item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.CollectionTabActivity;
import com.galbetra.heyuan.activity.DetailChangeActivity;
import com.galbetra.heyuan.model.coll.ChangeCollection;

public final class ChangeCollectionItemClickListener implements AdapterView.OnItemClickListener {
  final CollectionTabActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    if (SystemUtils.isNetworkAvailable(CollectionTabActivity.getContext(activity))) {
      ChangeCollection collection = (ChangeCollection) parent.getAdapter().getItem(position);
      Intent intent = new Intent(CollectionTabActivity.getContext(activity), DetailChangeActivity.class);
      // Extras are matched by these key strings, so any reader must use the same change_start,
      // change_stop and change_id keys.
      intent.putExtra("change_start", collection.getFrom_name());
      intent.putExtra("change_stop", collection.getTo_name());
      intent.putExtra("change_id", collection.getSection_id());
      this.activity.startActivity(intent);
    } else {
      // Offline taps stop here, before the adapter is read.
      ToastUtil.showToast(CollectionTabActivity.getContext(activity), R.string.not_net);
    }
  }

  ChangeCollectionItemClickListener(CollectionTabActivity activity) {
    this.activity = activity;
  }

}
