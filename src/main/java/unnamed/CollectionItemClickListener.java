/*
 * Opens DetailBusActivity for a tapped saved collection, passing its station and line ids with the
 * entry type "lid_sid". When no network is available it shows a not-net toast and starts nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.CollectionTabActivity;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.coll.BusCollection;

public final class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionTabActivity activity;

	 /**
	  * Package-private, so only classes in this package can create it.
	  */
	 CollectionItemClickListener(CollectionTabActivity activity) {
	    this.activity = activity;
	  }

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter item is only read once the network is known to be available.
		if (SystemUtils.isNetworkAvailable(CollectionTabActivity.getContext(activity)) ) {
			BusCollection collection = (BusCollection)adapterView.getAdapter().getItem(position);
			Intent intent = new Intent(CollectionTabActivity.getContext(activity), DetailBusActivity.class);
			// Paired with station_id and line_id below; the name-based entry used by the history
			// and search listeners is "lname_pos".
			intent.putExtra("enter_busdetail_type", "lid_sid");
			intent.putExtra("station_id", collection.getStation_id());
			intent.putExtra("line_id", collection.getLine_id());
			activity.startActivity(intent);
			return;
		} else {
			ToastUtil.showToast(CollectionTabActivity.getContext(activity), R.string.not_net);
	    }
	    return;

	}
}
