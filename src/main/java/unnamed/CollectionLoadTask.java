/*
 * Loads the three collection lists for a CollectionTabActivity on a background thread and then
 * binds them to its list views. onPreExecute sets up the stores and shows progress. doInBackground
 * fills the activity's bus, station and change lists from their DAOs. onPostExecute gives each
 * non-null list an adapter plus click and long-click listeners, then hides progress. The
 * long-click listeners keep this task to reach the activity.
 */
package unnamed;

import android.os.AsyncTask;

import com.galbetra.heyuan.activity.CollectionTabActivity;

/**
 * Raw AsyncTask: parameters and result are Object, and the result carries nothing.
 */
public final class CollectionLoadTask extends AsyncTask {
  final CollectionTabActivity activity;

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    CollectionTabActivity.initStores(activity);
    activity.showProgress("");
  }

  @Override
  protected final Object doInBackground(Object... params) {
    // The loaded lists reach onPostExecute through the activity's fields, not through this return
    // value, which is null.
    return loadCollections();
  }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    CollectionAdapter busAdapter;
    // A null list gets no adapter or listeners, for example when loading threw before that list
    // was assigned and it was still null.
    if (CollectionTabActivity.getBusCollections(activity) != null) {
      busAdapter =
          new CollectionAdapter(CollectionTabActivity.getContext(activity), CollectionTabActivity.getBusCollections(activity));
      CollectionTabActivity.getBusListView(activity).setAdapter(busAdapter);
      CollectionTabActivity.getBusListView(activity).setOnItemClickListener(
          new CollectionItemClickListener(activity));
      CollectionTabActivity.getBusListView(activity).setOnItemLongClickListener(
          new BusCollectionLongClickListener(this));
    }
    // The same binding steps repeat for the station list and the change list, each with its own
    // adapter and listener types.
    StationCollectionAdapter stationAdapter;
    if (CollectionTabActivity.getStationCollections(activity) != null) {
      stationAdapter =
          new StationCollectionAdapter(
              CollectionTabActivity.getContext(activity), CollectionTabActivity.getStationCollections(activity));
      CollectionTabActivity.getStationListView(activity).setAdapter(stationAdapter);
      CollectionTabActivity.getStationListView(activity).setOnItemClickListener(
          new StationCollectionItemClickListener(activity));
      CollectionTabActivity.getStationListView(activity).setOnItemLongClickListener(
          new StationCollectionLongClickListener(this));
    }
    ChangeCollectionAdapter changeAdapter;
    if (CollectionTabActivity.getChangeCollections(activity) != null) {
      changeAdapter =
          new ChangeCollectionAdapter(CollectionTabActivity.getContext(activity), CollectionTabActivity.getChangeCollections(activity));
      CollectionTabActivity.getChangeListView(activity).setAdapter(changeAdapter);
      CollectionTabActivity.getChangeListView(activity).setOnItemClickListener(
          new ChangeCollectionItemClickListener(activity));
      CollectionTabActivity.getChangeListView(activity).setOnItemLongClickListener(
          new ChangeCollectionLongClickListener(this));
    }
    // Progress is hidden even when some or all lists were skipped.
    this.activity.hideProgress();
  }


  public CollectionLoadTask(CollectionTabActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * One try block covers all three loads, so an exception stops the loads after it while lists
   * already set stay set; the result is always null.
   */
  private String loadCollections() {
    try {
      // The getter's return value is discarded; the collections come from the static
      // getCollections on the DAO class.
      CollectionTabActivity.getBusDao(activity);
      CollectionTabActivity.setBusCollections(activity, BusCollectionDao.getCollections());
      CollectionTabActivity.getStationDao(activity);
      CollectionTabActivity.setStationCollections(activity, StationCollectionDao.getCollections());
      CollectionTabActivity.getChangeDao(activity);
      CollectionTabActivity.setChangeCollections(activity, ChangeCollectionDao.getCollections());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
