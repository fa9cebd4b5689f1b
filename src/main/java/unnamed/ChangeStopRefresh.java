/*
 * Cancels the transfer screen's pending refresh by removing the activity's refresh task from its
 * handler.
 */
package unnamed;

import com.galbetra.heyuan.activity.DetailChangeActivity;

public final class ChangeStopRefresh implements Runnable {
    final DetailChangeActivity activity;

    @Override
    public final void run() {
        DetailChangeActivity.getHandler(activity).removeCallbacks(DetailChangeActivity.getRefreshTask(activity));
    }

    public ChangeStopRefresh(final DetailChangeActivity activity) {
        super();
        this.activity = activity;
    }
}
