/*
 * Binds a list of ChangeCollection entries to list rows, each built from change_collection_item
 * and holding two alternative layouts. getView inflates a row once, caches its child views in a
 * ChangeCollectionViewHolder stored as the view tag, and on every call fills the layout matching
 * the entry's type while hiding the other. Type 1 rows show from, to and one section; any other
 * type shows from, to, two sections and a switch name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.coll.ChangeCollection;

import java.util.ArrayList;
import java.util.List;

public final class ChangeCollectionAdapter extends BaseAdapter implements StoragePaths {

    private Context context;
    /**
     * Replaced by the constructor's list, which is stored by reference; getCount and getView read
     * it directly, so it must stay non-null.
     */
    private List<ChangeCollection> collections = new ArrayList<ChangeCollection>();

    public ChangeCollectionAdapter(Context context,
                                 List<ChangeCollection> collections) {
        this.context = context;
        this.collections = collections;
    }

    public final int getCount() {
        return collections.size();
    }

    public final Object getItem(final int position) {

        return collections.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(final int position) {

        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ChangeCollectionViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle: inflate and look up each child
        // once, then keep the holder as the tag so a recycled view skips the lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.change_collection_item, null);

            viewHolder = new ChangeCollectionViewHolder(this);

            viewHolder.type1Layout = (LinearLayout)convertView.findViewById(R.id.coll_type1);
            viewHolder.type1Text = (TextView)convertView.findViewById(R.id.coll_type1_tv);
            viewHolder.type1From = (TextView)convertView.findViewById(R.id.coll_type1_from);
            viewHolder.type1To = (TextView)convertView.findViewById(R.id.coll_type1_to);
            viewHolder.type2Layout = (LinearLayout)convertView.findViewById(R.id.coll_type2);
            viewHolder.type2From = (TextView)convertView.findViewById(R.id.coll_type2_from);
            viewHolder.type2To = (TextView)convertView.findViewById(R.id.coll_type2_to);
            viewHolder.type2FromText = (TextView)convertView.findViewById(R.id.coll_type2_from_tv);
            viewHolder.type2ToText = (TextView)convertView.findViewById(R.id.coll_type2_to_tv);
            viewHolder.type2SwitchText = (TextView)convertView.findViewById(R.id.coll_type2_switch_tv);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ChangeCollectionViewHolder)convertView.getTag();

        ChangeCollection collection = collections.get(position);

        // Both branches set visibility on both layouts because a recycled row may come from an
        // entry of the other type; e.g. a type 2 entry bound into a former type 1 row turns
        // type1Layout GONE and type2Layout VISIBLE. Texts in the hidden layout are left as they
        // were.
        if(collection.getType()==1){
            viewHolder.type1From.setText(collection.getFrom_name());
            viewHolder.type1To.setText(collection.getTo_name());
            viewHolder.type1Text.setText(collection.getSection1());

            viewHolder.type1Layout.setVisibility(View.VISIBLE);
            viewHolder.type2Layout.setVisibility(View.GONE);
        }else{
            viewHolder.type2From.setText(collection.getFrom_name());
            viewHolder.type2To.setText(collection.getTo_name());

            viewHolder.type2FromText.setText(collection.getSection1());
            viewHolder.type2ToText.setText(collection.getSection2());
            viewHolder.type2SwitchText.setText(collection.getSwitch_name());

            viewHolder.type1Layout.setVisibility(View.GONE);
            viewHolder.type2Layout.setVisibility(View.VISIBLE);

        }

        return convertView;
    }
}
