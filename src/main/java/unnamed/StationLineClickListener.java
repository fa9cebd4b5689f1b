/*
 * Opens DetailBusActivity for a tapped line in the station detail list. It passes the entry type
 * "lid_sid" and the line and station ids of the line's first direction. With no network it only
 * toasts a network error.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.bus.Line;

/**
 * 线路列表点击 监听
 */
final class StationLineClickListener implements
	AdapterView.OnItemClickListener {

    /**
     * The task is held only to reach its activity.
     */
    StationLineClickListener(StationDetailTask task) {
	this.task = task;
    }

    public final void onItemClick(AdapterView parent, View view,
	    int position, long id) {
	if (!SystemUtils.isNetworkAvailable(DetailStationActivity
		.getContext(this.task.activity))) {
	    ToastUtil.showToast(DetailStationActivity
		    .getContext(this.task.activity), R.string.net_err);
	} else {
	    // Adapter items must be Line objects, and getDire() must have at least one entry, or
	    // get(0) throws.
	    Line line = (Line) parent.getAdapter()
		    .getItem(position);
	    Intent intent = new Intent(
		    DetailStationActivity.getContext(this.task.activity),
		    DetailBusActivity.class);
	    // "lid_sid" tells the detail screen that the ids below are the ones to read.
	    intent.putExtra("enter_busdetail_type", "lid_sid");
	    intent.putExtra("line_id", line.getDire().get(0).getLid());
	    intent.putExtra("station_id", line.getDire().get(0).getSid());
	    this.task.activity.startActivity(intent);
	}
    }

    final StationDetailTask task;
}
