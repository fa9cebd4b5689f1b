/*
 * Binds a list of Line entries to change_detail_item rows showing each line's name, a status label
 * and how many stops it passes. Row views are cached in a ChangeDetailViewHolder on first
 * inflation and reused through the view tag. setLines swaps the backing list, and statusText turns
 * a Line's Status into the label text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.bus.Status;

import java.util.ArrayList;
import java.util.List;

public final class ChangeDetailAdapter extends BaseAdapter implements StoragePaths {

    private Context context;
    private List<Line> lines = new ArrayList<>();

    public ChangeDetailAdapter(Context context, List<Line> lines){
        this.context = context;
        this.lines = lines;
    }

    /**
     * Only replaces the reference; the list shows the new lines once the adapter is notified of a
     * change, e.g. through notifyDataSetChanged.
     */
    public final void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public final int getCount() {
        return lines.size();
    }

    public final Object getItem(int position) {
        return lines.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ChangeDetailViewHolder holder;
        // First inflation looks up all four TextViews once and stores the holder as the tag for
        // reuse.
        if(convertView == null){
            holder = new ChangeDetailViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.change_detail_item, null);

            holder.nameView = (TextView)convertView.findViewById(R.id.tv_line_name);
            holder.statusView = (TextView)convertView.findViewById(R.id.tv_line_status);
            holder.scheduleView = (TextView)convertView.findViewById(R.id.tv_line_schedule);
            holder.numView = (TextView)convertView.findViewById(R.id.tv_line_num);
            convertView.setTag(holder);
        }else
            holder = (ChangeDetailViewHolder)convertView.getTag();

        if (lines.get(position) != null) {
            holder.nameView.setText(lines.get(position).getName() + "");

            holder.statusView.setText(statusText(lines.get(position).getStatus()));
        } else {
            holder.nameView.setText("");
            holder.statusView.setText("");
        }

        Line line = lines.get(position);
        // A null entry blanks name, stop count and status so a recycled row keeps nothing of its
        // previous line.
        if (line != null) {
            holder.nameView.setText(line.getName());
            holder.statusView.setText(statusText(lines.get(position).getStatus()));
            // E.g. an interval of 5 shows as "(途径5站)".
            holder.numView.setText("(途径"+line.getInterval()+"站)");
        } else {
            holder.nameView.setText("");
            holder.numView.setText("");
            holder.statusView.setText("");
        }

        return convertView;
    }

    /**
     * Maps a status to a label: null gives "未发车"; num 0 with a nonzero stop gives "入站"; a positive
     * num n gives n followed by "站", e.g. num 3 gives "3站"; num 0 with stop 0, or a negative num,
     * falls through to "未发车".
     */
    private static String statusText(Status status){

        if(status == null)
            return "未发车";

        int num = status.getNum();
        int stop = status.getStop();

        if(num == 0 && stop != 0)
            return "入站";
        if(num > 0)
            return num + "站";

        return "未发车";
    }
}
