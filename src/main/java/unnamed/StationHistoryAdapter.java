/*
 * Shows StationHistory entries as rows of the shared history_item layout, each with the station
 * name and one icon resource used for every row, reusing rows through a StationHistoryViewHolder
 * kept in the view tag.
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
import com.galbetra.heyuan.model.history.StationHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史站点列表适配器
 *
 */
public final class StationHistoryAdapter extends BaseAdapter implements StoragePaths {

	private List<StationHistory> histories = new ArrayList<StationHistory>();
	private Context context;
	/**
	 * Drawable resource set as the background of every row's icon; the same value for all rows.
	 */
	private int iconRes;

	public StationHistoryAdapter(Context context, List<StationHistory> histories, int iconRes) {
		this.context = context;
		this.histories = histories;
		this.iconRes=iconRes;
	}

	@Override
	public final int getCount() {
		return histories.size();
	}

	@Override
	public final Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		StationHistoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_item, null);
			holder = new StationHistoryViewHolder(this);
			holder.icon=(ImageView) convertView.findViewById(R.id.history_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.history_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (StationHistoryViewHolder) convertView.getTag();
		}

		// A null entry returns the row without rebinding, so it keeps the text and icon last set
		// on it.
		if (histories.get(position) == null) {
			return convertView;
		}
		holder.nameView.setText(histories.get(position).getStation_name());
		holder.icon.setBackgroundResource(iconRes);
		return convertView;
	}

}
