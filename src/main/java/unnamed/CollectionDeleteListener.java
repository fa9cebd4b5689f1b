/*
 * Confirm handler of a delete dialog for one saved bus collection. It reads the item at the stored
 * position from the list's adapter and asks BusCollectionDao to remove it by line and station id.
 * The same index is dropped from the activity's in-memory list only when the removal reports
 * success, then the pager adapter is refreshed and the dialog cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.galbetra.heyuan.activity.CollectionTabActivity;
import com.galbetra.heyuan.model.coll.BusCollection;

public final class CollectionDeleteListener implements
	DialogInterface.OnClickListener {
	final CollectionTabActivity activity;
	private AdapterView<?> adapterView;
	/**
	 * Captured when the dialog was built; it must still point at the same item when the user
	 * confirms.
	 */
	private int position;

	public CollectionDeleteListener(final CollectionTabActivity activity,
			final AdapterView adapterView, final int position) {
		this.activity = activity;
		this.adapterView = adapterView;
		this.position = position;
	}

	public final void onClick(final DialogInterface dialogInterface,
			final int which) {
		CollectionTabActivity.initStores(activity);
		final BusCollection collection = ((BusCollection) this.adapterView
				.getAdapter().getItem(this.position));

		CollectionTabActivity.getBusDao(activity);
		if (BusCollectionDao.removeCollection(collection
				.getLine_id(), collection.getStation_id())) {
			CollectionTabActivity.getBusCollections(activity).remove(
					this.position);
		}
		// The pager is refreshed whether or not the delete succeeded.
		CollectionTabActivity.getPagerAdapter(activity)
		                                    .notifyDataSetChanged();
		dialogInterface.cancel();
	}
}
