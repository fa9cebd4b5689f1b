/*
 * Restarts notice loading: it reads the stored "newer_noticeid" ("-1" when none is stored), stores
 * a fresh NoticeLoadTask on the activity and executes it with that id.
 */
package unnamed;

import com.galbetra.heyuan.activity.SystemNoticeActivity;

public final class NoticeLoadCallback implements NoticeLoadListener {

    public NoticeLoadCallback(SystemNoticeActivity activity) {
	this.activity = activity;
    }

    /**
     * 从最新的公告id起重新加载公告
     */
    public final void loadNotices() {
	String id = ConfigPrefs.readString(SystemNoticeActivity
		.getActivityContext(this.activity), "newer_noticeid",
		"-1");
	// A new task is built each time because an AsyncTask instance can be executed only once.
	SystemNoticeActivity.setLoadTask(this.activity, new NoticeLoadTask(
		this.activity));
	SystemNoticeActivity.getLoadTask(this.activity).execute(id);
    }

    final SystemNoticeActivity activity;
}
