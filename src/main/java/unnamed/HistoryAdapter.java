/*
 * Lists LabelEntry items in history_item rows, each showing the entry's title beside one icon
 * resource shared by all rows. Views are cached in a HistoryViewHolder on first inflation and
 * reused through the tag. The final row is relabelled so its title appears inside "仍然查询[...]".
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

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends BaseAdapter implements StoragePaths {

    private Context context;
    private List<LabelEntry> items = new ArrayList<LabelEntry>();
    /**
     * Drawable resource id set as the background of every row's icon.
     */
    private int imgRes;

    public HistoryAdapter(Context context, List<LabelEntry> items, int imgRes) {
        super();
        this.context = context;
        this.items = items;
        this.imgRes = imgRes;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {

        return items.get(position);
    }

    public final long getItemId(int position) {

        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.history_item, null);
            viewHolder = new HistoryViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.history_item_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.history_item_tv);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (HistoryViewHolder)convertView.getTag();

        if (items.get(position) != null) {
            viewHolder.label.setText(items.get(position).title);
            viewHolder.icon.setBackgroundResource(imgRes);
        }
        // Runs after the title is set, so it overrides it for the last position only; e.g. with
        // three items titled X, Y, Z, row 2 shows "仍然查询[Z]".
        if (position == items.size() - 1) {
            viewHolder.label.setText("仍然查询[" + items.get(position).title + "]");
        }
        return convertView;
    }

}
