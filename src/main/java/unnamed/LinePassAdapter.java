/*
 * Lists the lines passing a station as buttons under a header row, colouring the selected line's
 * name red and the rest white. The header is a blank Line inserted at index 0 of the given list
 * whenever that list is non-empty, both on construction and in updateLines.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * 经过此站点的所有线路列表
 */
public final class LinePassAdapter extends BaseAdapter implements StoragePaths {

	private List<Line> lines = new ArrayList<Line>();
	private Context context;
	private String selectedName;

	public LinePassAdapter(Context context, List<Line> lines, String selectedName) {
		this.context = context;
		this.selectedName = selectedName;
		this.lines = lines;
		addHeaderLine();
	}

	public final void updateLines(List<Line> lines, String selectedName) {
		this.lines = lines;
		this.selectedName = selectedName;
		addHeaderLine();
	}

	/**
	 * Inserts into the caller's own list, so it holds one more element afterwards; an empty list
	 * gets no header and shows no rows.
	 */
	private void addHeaderLine() {
		if (lines.size() > 0) {
			Line line = new Line();
			lines.add(0, line);
		}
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

		LinePassViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.line_pass_item, null);
			holder = new LinePassViewHolder(this);
			holder.button = (Button) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (LinePassViewHolder) convertView.getTag();
		}
		Line line = lines.get(position);
		if (line != null) {
			// Position 0 is the inserted blank Line and gets the fixed header text instead of a
			// name.
			if (position == 0) {
				holder.button.setText("经过本站的所有线路:");
			} else {
				holder.button.setText(line.getName() + "");
			}

		}

		// Example: lines "2" and "5" with selectedName "5" become [header, "2", "5"]; position 2
		// turns red, positions 0 and 1 white. Both colours are set on every bind, so a recycled
		// button drops its old colour.
		if (selectedName.equals(line.getName())) {
			holder.button.setTextColor(Color.RED);
		} else {
			holder.button.setTextColor(Color.WHITE);
		}

		return convertView;
	}

}
