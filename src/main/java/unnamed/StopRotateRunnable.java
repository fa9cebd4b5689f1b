/*
 * Removes pending posts of the activity's resume task from its handler, which stops the 5000 ms
 * reposting that TaskTextRotator does.
 */
package unnamed;

import com.galbetra.heyuan.activity.HomeActivity;

public final class StopRotateRunnable implements Runnable {

    public StopRotateRunnable(HomeActivity activity) {
	this.activity = activity;
    }

    public final void run() {
	HomeActivity.getHandler(activity).removeCallbacks(
		HomeActivity.getResumeTask(activity));
    }

    final HomeActivity activity;
}
