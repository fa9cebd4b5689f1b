/*
 * Shows the next cached "task" string in the home notice switcher and then reposts the resume task
 * after 5000 ms, cycling through the list.
 */
package unnamed;

import com.galbetra.heyuan.activity.HomeActivity;

import java.util.List;

public final class TaskTextRotator implements Runnable {

    public TaskTextRotator(HomeActivity activity) {
	this.activity = activity;
    }

    public final void run() {
	try {
	    List<String> list = AppCache.getList("task");
	    this.activity.noticeSwitcher.setText(list.get(activity.noticeIndex));
	    // 循环向下滚动
	    activity.noticeIndex = (1 + activity.noticeIndex);
	    // The index wraps to 0 at the end; with 3 items it runs 0, 1, 2, 0.
	    if (activity.noticeIndex >= list.size())
		activity.noticeIndex = 0;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// The repost happens even when the list is missing or empty, because the exception is caught
	// first, so the cycle keeps going.
	HomeActivity.getHandler(activity).postDelayed(
		HomeActivity.getResumeTask(activity), 5000L);
    }

    final HomeActivity activity;
}
