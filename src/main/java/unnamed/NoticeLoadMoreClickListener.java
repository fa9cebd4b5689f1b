/*
 * Shows one more page of notices from the activity's local notice store, or toasts that there are
 * no new notices when the store holds nothing beyond the pages already shown.
 */
package unnamed;

import android.view.View;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.SystemNoticeActivity;
import com.galbetra.heyuan.model.AnnoucementList;

import java.util.List;

public final class NoticeLoadMoreClickListener implements View.OnClickListener {

	public NoticeLoadMoreClickListener(SystemNoticeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Example: with pageIndex 2 and pageSize 10, the first 30 stored notices are requested.
		int pageIndex = 1 + SystemNoticeActivity.getPageIndex(this.activity);
		List<AnnoucementList> annoucementLists = SystemNoticeActivity
				.getNoticeStore(this.activity).getNotices(
						pageIndex * SystemNoticeActivity.getPageSize(this.activity));
		// In that example, more than 20 results means at least one notice not yet shown, so the
		// list is replaced and the page advances.
		if (annoucementLists.size() > SystemNoticeActivity
				.getPageIndex(this.activity)
				* SystemNoticeActivity.getPageSize(this.activity)) {
			SystemNoticeActivity.getNotices(this.activity).clear();
			SystemNoticeActivity.getNotices(this.activity).addAll(
					annoucementLists);
			// The footer is attached only while isFooterAdded reports false.
			if (!SystemNoticeActivity.isFooterAdded(this.activity)) {
				SystemNoticeActivity.getPullRefreshList(this.activity)
						.getRefreshableView().addFooterView(SystemNoticeActivity
						.getFooterView(this.activity));
			}
			SystemNoticeActivity.getAdapter(this.activity)
					.notifyDataSetChanged();
			// The index moves only after rows were added, so repeated taps with nothing new never
			// skip a page.
			SystemNoticeActivity.setPageIndex(this.activity, pageIndex);
			return;
		}
		ToastUtil.showToast(SystemNoticeActivity
				.getActivityContext(this.activity), R.string.no_new_notice);
	}

	final SystemNoticeActivity activity;
}
