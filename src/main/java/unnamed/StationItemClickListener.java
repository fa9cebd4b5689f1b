/*
 * Handles a tap on a station row of the bus detail screen by reloading the line with that station
 * selected. After checking the network it stops the running line query and picks the up or down
 * station list by the reversed flag. It then stores the tapped station's id as the current or
 * opposite station id and starts a new id-based BusDetailTask with true, which enables the scroll
 * to that station. The held task is used only for its activity reference.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.bus.Station;

final class StationItemClickListener implements AdapterView.OnItemClickListener {
    final BusDetailTask task;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (!SystemUtils.isNetworkAvailable(DetailBusActivity.getAppContext(task.activity))) {
            ToastUtil.showToast(DetailBusActivity.getAppContext(task.activity), R.string.net_err);
        } else {
            DetailBusActivity.stopLineQuery(task.activity);
            if (!DetailBusActivity.isReversed(task.activity)) {
                if (DetailBusActivity.getUpStations(task.activity) != null
                    && DetailBusActivity.getUpStations(task.activity).size() > position) {
                    final Station sta = (Station) DetailBusActivity.getUpStations(task.activity).get(position);
                    DetailBusActivity.setStationId(task.activity, sta.getId());
                    // The entry type from the earlier load, "lid_sid" after any successful one,
                    // and the current line id are reused, so only the station changes.
                    DetailBusActivity.setLineTask(task.activity, new BusDetailTask(task.activity, DetailBusActivity.getEnterType(task.activity), DetailBusActivity.getLineId(task.activity), DetailBusActivity.getStationId(task.activity), true));
                    DetailBusActivity.getLineTask(task.activity).execute();
                } else {
                    ToastUtil.showToast(DetailBusActivity.getAppContext(task.activity), R.string.net_err);
                }
            } else {
                if (DetailBusActivity.getDownStations(task.activity) == null
                    || DetailBusActivity.getDownStations(task.activity).size() <= position) {
                    ToastUtil.showToast(DetailBusActivity.getAppContext(task.activity), R.string.net_err);
                    return;
                } else {
                    final Station sta = (Station) DetailBusActivity.getDownStations(task.activity).get(position);
                    DetailBusActivity.setOppositeStationId(task.activity, sta.getId());
                    DetailBusActivity.setLineTask(task.activity, new BusDetailTask(task.activity, DetailBusActivity.getEnterType(task.activity), DetailBusActivity.getOppositeLineId(task.activity), DetailBusActivity.getOppositeStationId(task.activity), true));
                    DetailBusActivity.getLineTask(task.activity).execute();
                }
            }
        }
    }

    StationItemClickListener(final BusDetailTask task) {
        super();
        this.task = task;
    }
}
