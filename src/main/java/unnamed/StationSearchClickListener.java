/*
 * Reacts to a tap on a station search result. When the network is up it saves the tapped title
 * under the owner's historyKey, adds it to the station history unless it is the final raw-query
 * entry, sends a "refresh" broadcast, opens DetailStationActivity only for the "his_station" key
 * and finishes the owner's Activity. Without network only an error toast is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.history.StationHistory;

import java.util.List;

/**
 * Click handler for StationSearchTask results; historyKey decides whether a station detail screen
 * opens.
 */
final class StationSearchClickListener implements
		AdapterView.OnItemClickListener {
	
	final StationSearchTask owner;

	/**
	 * The list passed to the adapter; its size marks which index is the raw query.
	 */
	private final List results;
	
	StationSearchClickListener(StationSearchTask owner,
			List results) {
		this.owner = owner;
		this.results = results;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
        if( SystemUtils.isNetworkAvailable(this.owner.context) ) {
            LabelEntry item = (LabelEntry) adapterView.getAdapter()
                    .getItem(index);

            // The preference is written for every tapped entry, raw query included, before the
            // history check.
            ConfigPrefs.writeString(this.owner.context, this.owner.historyKey, item.title);

            // the last entry is the typed query itself and is not stored in the history
            if (index != this.results.size() - 1 && this.owner.getHistoryManager() != null) {
                this.owner.historyManager
                        .addHistory(new StationHistory(item.title,
                                System.currentTimeMillis() + ""));
            }
            this.owner.context.sendBroadcast(new Intent("refresh"));

            if ("his_station".equals(this.owner.historyKey)) {
                Intent intent = new Intent(this.owner.context, DetailStationActivity.class);
                intent.putExtra("query_station",
                        ((LabelEntry) adapterView.getAdapter()
                                .getItem(index)).title);
                this.owner.context.startActivity(intent);
            }

            ((Activity) this.owner.context).finish();
        } else {
            ToastUtil.showToast(this.owner.context, R.string.net_err);
        }
	}
}
