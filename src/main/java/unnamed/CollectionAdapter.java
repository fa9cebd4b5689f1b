/*
 * Rows come from coll_bus_item; the first inflation of a row caches its two TextViews in a
 * CollectionViewHolder kept as the view's tag, and later calls reuse them. The list is stored by
 * reference and drives both getCount and getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.coll.BusCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each saved bus collection as "line(first→last)" over "current station". A null entry
 * blanks the row.
 */
public final class CollectionAdapter extends BaseAdapter implements StoragePaths {

    private Context context;
    /**
     * Replaced by the constructor's list, so the empty initial list is never read.
     */
    private List<BusCollection> collections = new ArrayList<BusCollection>();

    public CollectionAdapter(Context context,
            List<BusCollection> collections) {
        this.context = context;
        this.collections = collections;
    }

    public final int getCount() {
        return collections.size();
    }

    public final Object getItem(int position) {

        return collections.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public final long getItemId(int position) {

        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CollectionViewHolder viewHolder = null;
        // Inflate and look up both TextViews only when no recycled view is supplied; otherwise the
        // holder comes back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.coll_bus_item, null);

            viewHolder = new CollectionViewHolder(this);

            viewHolder.lineName = (TextView) convertView
                    .findViewById(R.id.coll_bus_lname);
            viewHolder.stationName = (TextView) convertView
                    .findViewById(R.id.coll_bus_sname);

            convertView.setTag(viewHolder);
        }else
            viewHolder = (CollectionViewHolder)convertView.getTag();

        // A null entry clears both texts of a recycled view.
        BusCollection collection = collections.get(position);
        if (collection != null) {
            // E.g. line "1", first "A", last "B" gives "1(A→B)"; a null part prints as "null"
            // through string concatenation.
            viewHolder.lineName.setText(collection.getLine_name() + "("
                    + collection.getLine_first() + "→"
                    + collection.getLine_last() + ")");
            viewHolder.stationName.setText("当前站:"
                    + collection.getStation_name());
        } else {
            viewHolder.lineName.setText("");
            viewHolder.stationName.setText("");
        }

        return convertView;
    }

}
