/*
 * Stops periodic bus refresh for a DetailBusActivity by removing the pending refresh callback from
 * its handler, then clears its stored line task.
 */
package unnamed;

import com.galbetra.heyuan.activity.DetailBusActivity;

public final class BusQueryCancelRunnable implements Runnable {
  final DetailBusActivity activity;

  @Override
  public final void run() {
    DetailBusActivity.getHandler(activity).removeCallbacks(DetailBusActivity.getRefreshTask(activity));
    // Only the activity's stored reference is set to null here.
    if (DetailBusActivity.getLineTask(activity) != null)
      DetailBusActivity.setLineTask(activity, null);
  }

  public BusQueryCancelRunnable(DetailBusActivity activity) {
    this.activity = activity;
  }

}
