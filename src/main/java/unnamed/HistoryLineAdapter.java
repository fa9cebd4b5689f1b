/*
 * Shows LineHistory entries as rows of the history_item layout, each with the line name and one
 * icon resource shared by all rows. Rows are reused through a HistoryLineViewHolder stored in the
 * view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.history.LineHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史线路列表适配器
 *
 */
public final class HistoryLineAdapter extends  BaseAdapter implements StoragePaths{

	private List<LineHistory> lines = new ArrayList<LineHistory>();
	private Context context;
	private int iconRes;	// 每一行的图标样式
	public HistoryLineAdapter(Context context, List<LineHistory> lines,int iconRes) {
		this.context = context;
		// The list is kept as given, not copied, so later changes by the caller show up on the
		// next count or bind.
		this.lines = lines;
		this.iconRes=iconRes;
	}
	@Override
	public final int getCount() {
		return lines.size();
	}

	@Override
	public final Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		HistoryLineViewHolder holder;
		// Views are looked up once per inflated row; a recycled row gets its holder back from the
		// tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_item, null);
			holder = new HistoryLineViewHolder(this);
			holder.icon=(ImageView) convertView.findViewById(R.id.history_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.history_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (HistoryLineViewHolder) convertView.getTag();
		}

		// A null entry returns the row without rebinding, so it shows whatever text and icon were
		// last set on it.
		if (lines.get(position) == null) {
			return convertView;
		}

		holder.nameView.setText(lines.get(position).getLine_name());
		holder.icon.setBackgroundResource(iconRes);
		return convertView;
	}

}
