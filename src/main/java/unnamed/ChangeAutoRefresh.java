/*
 * Restarts the transfer detail load with a new ChangeDetailTask given the start name, stop name
 * and change id. It runs only when the activity's isResumed accessor returns false, the current
 * load task is not running, both names are non-empty and the id is nonzero.
 */
package unnamed;

import android.os.AsyncTask;

import com.galbetra.heyuan.activity.DetailChangeActivity;

public final class ChangeAutoRefresh implements Runnable {
    final DetailChangeActivity activity;

    @Override
    public final void run() {
        if (!DetailChangeActivity.isResumed(activity)
                && DetailChangeActivity.getLoadTask(activity).getStatus() != AsyncTask.Status.RUNNING
                && AppVersionUtil.areNotEmpty(DetailChangeActivity.getStartName(activity), DetailChangeActivity.getStopName(activity))
                && DetailChangeActivity.getChangeId(activity) != 0) {
            DetailChangeActivity.setLoadTask(activity, new ChangeDetailTask(activity));
            DetailChangeActivity.getLoadTask(activity).execute(DetailChangeActivity.getStartName(activity), DetailChangeActivity.getStopName(activity), DetailChangeActivity.getChangeId(activity));
        }
    }

    public ChangeAutoRefresh(final DetailChangeActivity activity) {
        super();
        this.activity = activity;
    }
}
