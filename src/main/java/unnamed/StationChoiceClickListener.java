/*
 * Handles a pick from a dialog listing stations. With a network, it records the chosen name as
 * "his_station", broadcasts "refresh", starts a StationDetailTask for that name and dismisses the
 * dialog. Without a network it only toasts a network error and leaves the dialog open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.bus.Station;

import java.util.List;

/**
 * 站点的点击监听
 */
public final class StationChoiceClickListener implements
	DialogInterface.OnClickListener {

    public StationChoiceClickListener(DetailStationActivity activity,
	    List list) {
	this.activity = activity;
	stations = list;
    }

    public final void onClick(DialogInterface dialog, int position) {
	if (SystemUtils.isNetworkAvailable(DetailStationActivity
		.getContext(activity))) {
	    // position indexes the stations list directly, so the dialog's items must be in the same
	    // order as that list.
	    Station station = (Station) stations.get(position);

	    // The name is written before the broadcast, so any receiver that reads "his_station" sees
	    // the new value.
	    ConfigPrefs.writeString(DetailStationActivity
		    .getContext(activity), "his_station", station
		    .getName());
	    DetailStationActivity
		    .getContext(activity).sendBroadcast(
			    new Intent("refresh"));

	    StationDetailTask task = new StationDetailTask(activity,
		    station.getName());
	    task.execute("");
	    // A null dialog is tolerated; the task still runs.
	    if (dialog != null) {
		dialog.dismiss();
	    }
	} else {
	    ToastUtil.showToast(DetailStationActivity.getContext(activity),
		    R.string.net_err);
	}
    }

    private final List stations;
    final DetailStationActivity activity;
}
