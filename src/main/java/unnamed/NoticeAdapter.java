/*
 * Shows announcements as list rows with title, content and record time, reusing rows through a
 * NoticeViewHolder kept in the view tag. getCount reads the given list directly, so it must be
 * non-null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.AnnoucementList;

import java.util.List;

public final class NoticeAdapter extends BaseAdapter {

	private List<AnnoucementList> notices;
	private Context context;

	public NoticeAdapter(Context context, List<AnnoucementList> notices) {
		this.context = context;
		this.notices = notices;
	}

	@Override
	public final int getCount() {
		return notices.size();
	}

	@Override
	public final Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {


		AnnoucementList notice = notices.get(position);
		NoticeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_listitem, null);
			// findViewById runs only for a newly inflated row; recycled rows reuse the three views
			// cached in the tag.
			holder = new NoticeViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		// Null fields are shown empty, so a recycled row keeps none of the previous notice's text.
		String titleStr = notice.getTitle();
		if (titleStr != null) {
			holder.titleView.setText(titleStr);
		} else {
			holder.titleView.setText("");
		}
		String contentStr = notice.getContent();
		if (contentStr != null) {
			holder.contentView.setText(contentStr);
		} else {
			holder.contentView.setText("");
		}
		String timeStr = notice.getRecordTime();
		if (timeStr != null) {
			holder.timeView.setText(timeStr);
		} else {
			holder.timeView.setText("");
		}
		return convertView;
	}

}
