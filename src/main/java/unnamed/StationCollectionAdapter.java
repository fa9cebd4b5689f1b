/*
 * Shows saved stations as rows of coll_station_item, each showing only the station name, and
 * reuses rows through a StationCollectionViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.coll.StationCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的站点适配器
 * 
 */
public final class StationCollectionAdapter extends BaseAdapter implements StoragePaths {

	/**
	 * The default empty list is replaced by the constructor argument, which is kept as given and
	 * not copied.
	 */
	private List<StationCollection> collections = new ArrayList<StationCollection>();
	private Context context;

	public StationCollectionAdapter(Context context, List<StationCollection> collections) {
		this.context = context;
		this.collections = collections;
	}

	@Override
	public final int getCount() {
		return collections.size();
	}

	@Override
	public final Object getItem(int position) {
		return collections.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		StationCollectionViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coll_station_item, null);
			holder = new StationCollectionViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.coll_station_lname);
			convertView.setTag(holder);
		} else {
			holder = (StationCollectionViewHolder) convertView.getTag();
		}
		StationCollection collection = collections.get(position);
		// There is no null check here, so every entry must be non-null.
		holder.nameView.setText(collection.getStation_name());
		return convertView;
	}

}
