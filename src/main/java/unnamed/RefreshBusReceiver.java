/*
 * Refreshes HomeTabBusActivity's history whenever a broadcast reaches it. It ignores the intent's
 * contents; which actions arrive depends on how it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galbetra.heyuan.activity.HomeTabBusActivity;

public final class RefreshBusReceiver extends BroadcastReceiver {

    public RefreshBusReceiver(HomeTabBusActivity activity) {
	this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
	HomeTabBusActivity.refreshHistory(activity);
    }

    final HomeTabBusActivity activity;
}
