/*
 * Fetches notices in the background, starting from the stored "newer_noticeid". On the UI thread
 * it saves the id of the last notice received, stores the notices, and rebuilds the visible list
 * from the store up to pageIndex * pageSize entries. While the activity is flagged as having no
 * data, the first non-empty load also records "latest_noticeid" and clears that flag. The
 * pull-to-refresh list is finished on every outcome, so the refresh indicator stops on empty
 * results too.
 */
package unnamed;

import android.os.AsyncTask;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.SystemNoticeActivity;
import com.galbetra.heyuan.model.AnnoucementList;

import java.util.List;

public final class NoticeLoadTask extends AsyncTask {

	public NoticeLoadTask(SystemNoticeActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		this.activity.showProgress("");
	}

	/**
	 * 加载 公告信息加载
	 */
	protected final Object doInBackground(Object[] params) {
		// The id sent to the loader is re-read from preferences, with "" as the default; the
		// params given to execute are not read.
		SystemNoticeActivity.setExtraParam(this.activity, ConfigPrefs
				.readString(SystemNoticeActivity.getActivityContext(this.activity),
						"newer_noticeid", ""));
		// The value of getResult becomes onPostExecute's argument; it is cast to a List there.
		return new AnnouncementLoader(SystemNoticeActivity
				.getActivityContext(this.activity), "1", SystemNoticeActivity
				.getPlatformType(this.activity), SystemNoticeActivity
				.getExtraParam(this.activity)).getResult();
	}

	/**
	 * 更新列表
	 */
	protected final void onPostExecute(Object result) {
		List<AnnoucementList> notices = (List<AnnoucementList>) result;
		this.activity.hideProgress();
		// Both a null and an empty result take the no-new-notice toast path.
		if ((notices != null) && (notices.size() > 0)) {
			// The id of the last notice in the list becomes the starting point of the next load.
			ConfigPrefs.writeString(SystemNoticeActivity
					.getActivityContext(this.activity), "newer_noticeid",
					notices.get(notices.size() - 1)
							.getAnnoucementId());

			if (SystemNoticeActivity.isNoData(this.activity)) {
				ConfigPrefs.writeString(SystemNoticeActivity
						.getActivityContext(this.activity), "latest_noticeid",
						notices.get(notices.size() - 1)
								.getAnnoucementId());
				SystemNoticeActivity.clearNoData(this.activity);
			}
			// The notices are saved before the list is read back, so the rebuilt page includes
			// them.
			SystemNoticeActivity.getNoticeStore(this.activity).saveNotices(notices);
			List<AnnoucementList> annoucementLists = SystemNoticeActivity
					.getNoticeStore(this.activity)
					.getNotices(
							SystemNoticeActivity.getPageIndex(this.activity)
									* SystemNoticeActivity
											.getPageSize(this.activity));
			// The activity's list is cleared and refilled in place rather than replaced, and then
			// the adapter is notified.
			SystemNoticeActivity.getNotices(this.activity).clear();
			SystemNoticeActivity.getNotices(this.activity).addAll(
					annoucementLists);
			if (!SystemNoticeActivity.isFooterAdded(this.activity)) {
				SystemNoticeActivity.getPullRefreshList(
						this.activity).getRefreshableView()
						.addFooterView(SystemNoticeActivity
								.getFooterView(this.activity));
			}
			SystemNoticeActivity.getAdapter(this.activity)
					.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(SystemNoticeActivity
					.getActivityContext(this.activity), R.string.no_new_notice);
		}
		// This runs after either branch, so the pull-to-refresh state always ends.
		SystemNoticeActivity.getPullRefreshList(this.activity)
				.finishRefresh();
	}

	final SystemNoticeActivity activity;
}
