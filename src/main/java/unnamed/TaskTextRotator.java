package unnamed;

import com.galbetra.heyuan.activity.HomeActivity;

import java.util.List;

public final class TaskTextRotator implements Runnable {

    public TaskTextRotator(HomeActivity paramHomeActivity) {
	this.activity = paramHomeActivity;
    }

    /**
     * Shows the current entry and advances the index, wrapping to 0 at the end. It always reposts
     * the resume task after 5 s, even when an error was caught.
     */
    public final void run() {
	try {
	    List list = AppCache.getList("task");
	    this.activity.noticeSwitcher.setText((CharSequence) list
		    .get(activity.pageIndex));
	    // 循环向下滚动
	    activity.pageIndex = (1 + activity.pageIndex);
	    if (activity.pageIndex >= list.size())
		activity.pageIndex = 0;
	} catch (Exception localException) {
	    localException.printStackTrace();
	}
	HomeActivity.getHandler(activity).postDelayed(
		HomeActivity.getResumeTask(activity), 5000L);
    }

    final HomeActivity activity;
}
