/*
 * Receives broadcasts for the bus detail screen and acts on the action string through static
 * accessors on the held activity. A settings refresh reloads the activity's settings. A next-stop
 * refresh starts a StationArrivalTask over the stations of the current direction. The arrive and
 * notice actions both play the alert.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.bus.Station;

import java.util.List;

public final class BusActionReceiver extends BroadcastReceiver {
    final DetailBusActivity activity;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("refresh_set".equals(intent.getAction())) {
            DetailBusActivity.reloadSettings(activity);
        } else if ("action_refresh_next".equals(intent.getAction())) {
            List<Station> stas;
            // The reversed flag picks the direction: down stations when reversed, up stations
            // otherwise.
            if (!DetailBusActivity.isReversed(activity)) {
                stas = DetailBusActivity.getUpStations(activity);
            } else {
                stas = DetailBusActivity.getDownStations(activity);
            }
            new StationArrivalTask(context, DetailBusActivity.getNextOneText(activity), DetailBusActivity.getNextTwoText(activity), stas, DetailBusActivity.getArrivePos(activity)).execute();
        } else if ("action_arrive".equals(intent.getAction())) {
            DetailBusActivity.playAlert(activity);
        } else if ("action_notice".equals(intent.getAction())) {
            DetailBusActivity.playAlert(activity);
        }
    }

    public BusActionReceiver(final DetailBusActivity activity) {
        super();
        this.activity = activity;
    }
}
