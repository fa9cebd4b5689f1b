/*
 * Caches the title, content and time views of one notice row, plus its adapter.
 */
package unnamed;

import android.widget.TextView;

final class NoticeViewHolder {
	final NoticeAdapter adapter;
	
	NoticeViewHolder(NoticeAdapter noticeAdapter) {
		this.adapter = noticeAdapter;
	}
	
	TextView titleView;
	TextView contentView;
	TextView timeView;
}
