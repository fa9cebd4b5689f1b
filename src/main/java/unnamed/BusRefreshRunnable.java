/*
 * Re-runs the bus detail query for a DetailBusActivity that is still alive: it stops the current
 * line query, builds a new BusDetailTask for the current or opposite direction, stores it on the
 * activity and executes it.
 */
package unnamed;

import com.galbetra.heyuan.activity.DetailBusActivity;

public final class BusRefreshRunnable implements Runnable {
  final DetailBusActivity activity;

  @Override
  public final void run() {
    // Once the activity is destroyed a late run starts no query.
    if (!DetailBusActivity.isDestroyed(activity)) {
      DetailBusActivity.stopLineQuery(activity);
      // The reversed flag picks the opposite line and station ids; the last argument is false
      // here, where LineItemClickListener passes true.
      if (!DetailBusActivity.isReversed(activity))
        DetailBusActivity.setLineTask(activity, new BusDetailTask(this.activity, DetailBusActivity
            .getEnterType(this.activity), DetailBusActivity.getLineId(this.activity), DetailBusActivity
            .getStationId(this.activity),

            false));
      else {
        DetailBusActivity.setLineTask(activity, new BusDetailTask(this.activity, DetailBusActivity
            .getEnterType(this.activity), DetailBusActivity.getOppositeLineId(this.activity), DetailBusActivity
            .getOppositeStationId(this.activity),

            false));
      }
      DetailBusActivity.getLineTask(activity).execute();
    }
  }

  public BusRefreshRunnable(DetailBusActivity activity) {
    this.activity = activity;
  }

}
