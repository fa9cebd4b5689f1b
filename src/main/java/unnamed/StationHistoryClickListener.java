/*
 * Handles a tap on a station history entry. With network available it saves the station name under
 * the owner's historyKey and sends a "refresh" broadcast; only when that key is "his_station" does
 * it open DetailStationActivity for the station. In every network-available case the current
 * Activity is finished, so for other keys the saved preference is the only result. Without network
 * it shows an error toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.history.StationHistory;

final class StationHistoryClickListener implements AdapterView.OnItemClickListener {

    final StationHistoryTask owner;

    StationHistoryClickListener(
            StationHistoryTask owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        if( SystemUtils.isNetworkAvailable(this.owner.context) ) {
            StationHistory item = ((StationHistory) adapterView
                .getAdapter().getItem(position));

            ConfigPrefs.writeString(this.owner.context, this.owner.historyKey, item.getStation_name());
            this.owner.context.sendBroadcast(new Intent("refresh"));
            // The constant comes first in equals, so a null historyKey just skips the detail
            // screen.
            if ("his_station".equals(this.owner.historyKey)) {
                Intent intent = new Intent(this.owner.context,
                        DetailStationActivity.class);
                intent.putExtra("query_station", item.getStation_name());
                this.owner.context.startActivity(intent);
            }
            ((Activity) this.owner.context).finish();
        } else {
            ToastUtil.showToast(this.owner.context, R.string.net_err);
        }
    }
}
