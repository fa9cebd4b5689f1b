/*
 * Lists the lines that stop at a station, one row per line with its name and end points and a
 * timetable text for up to two directions. Each direction's text comes from formatDirection, which
 * falls back to a no-information text when AppVersionUtil.isNotEmpty rejects the direction's
 * fields.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.Direction;
import com.galbetra.heyuan.model.bus.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点经过的线路的信息列表
 * 
 */
public final class StationDetailAdapter extends BaseAdapter implements StoragePaths {

	private List<Line> lines = new ArrayList<Line>();
	private Context context;

	public StationDetailAdapter(Context context, List<Line> lines) {
		this.context = context;
		this.lines = lines;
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

		StationDetailViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.station_detail_item, null);
			holder = new StationDetailViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_line_name);
			holder.fromTimeView = (TextView) convertView.findViewById(R.id.item_from_time);
			holder.toTimeView = (TextView) convertView.findViewById(R.id.item_to_time);
			convertView.setTag(holder);
		} else {
			holder = (StationDetailViewHolder) convertView.getTag();
		}
		if (lines == null || lines.get(position) == null) {
			return convertView;
		}
		Line line = lines.get(position);
		// Needs at least one direction. Example: line "3" whose first direction runs from "A" to
		// "B" shows "3(A--B)".
		String lineStr = line.getName() + "(" + line.getDire().get(0).getFrom() + "--" + line.getDire().get(0).getTo() + ")";
		holder.nameView.setText(lineStr);
		// With two or more directions only the first two are shown; with one, the second view is
		// cleared so a recycled row keeps no old times.
		if (line.getDire().size() > 1) {
			String fromTimeStr = formatDirection(line.getDire().get(0));
			String toTimeStr = formatDirection(line.getDire().get(1));
			holder.fromTimeView.setText(fromTimeStr);
			holder.toTimeView.setText(toTimeStr);
		} else {
			String fromTimeStr = formatDirection(line.getDire().get(0));
			holder.fromTimeView.setText(fromTimeStr);
			holder.toTimeView.setText("");
		}
		return convertView;
	}

	/**
	 * Example: from "A", first time "06:30", last time "21:00" gives "A:06:30--21:00". The last
	 * time is not part of the check.
	 */
	private static String formatDirection(Direction dir) {
		if (!AppVersionUtil.isNotEmpty(dir.getFrom(), dir.getFirst_time(), dir.getTo())) {
			return dir.getFrom() + ":" + "暂无信息";
		} else {
			return dir.getFrom() + ":" + dir.getFirst_time() + "--" + dir.getLast_time();
		}
	}

}
