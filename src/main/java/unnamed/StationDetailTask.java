/*
 * Loads one station's details by name and shows them in DetailStationActivity. A
 * StationDetailLoader is built in the background and its load() is read in onPostExecute. A
 * missing result, or one with neither a single station nor a station list, toasts "no station" and
 * finishes the activity. A non-empty station list opens a choice dialog instead. Otherwise the
 * station's lines fill the list, and the collect button shows whether the station is already
 * saved.
 */
package unnamed;

import android.os.AsyncTask;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.bus.StationDetail;

/**
 * 异步任务
 */
public final class StationDetailTask extends AsyncTask {

    public StationDetailTask(DetailStationActivity activity,
	    String stationName) {
	this.activity = activity;
	this.stationName = stationName;
    }

    protected final void onPreExecute() {
	super.onPreExecute();
	this.activity.showProgress("");
	DetailStationActivity.ensureCollectionManager(this.activity);
    }

    protected final Object doInBackground(Object... params) {
	// Only the loader is created here; load() is called later, in onPostExecute.
	return new StationDetailLoader(
		DetailStationActivity.getContext(this.activity),
		this.stationName);
    }

    protected final void onPostExecute(Object result) {
	StationDetailLoader loader = (StationDetailLoader) result;
	super.onPostExecute(loader);
	// load() is called again below, so it must return the same detail on each call.
	if ((loader == null) || (loader.load() == null)) {
	    showNoStation();
	} else {
	    this.stationDetail = loader.load();
	    DetailStationActivity.setStationDetail(this.activity,
		    stationDetail);
	    // Neither a single station nor a station list leaves nothing to show.
	    if ((DetailStationActivity.getStationDetail(this.activity).getSta() == null)
		    && (DetailStationActivity.getStationDetail(this.activity)
			    .getStas() == null)) {
		showNoStation();
	    } else {
		if (stationDetail != null) {
		    // Several matching stations take priority: the choice dialog opens, and the line list
		    // and collect button are left untouched.
		    if ((stationDetail.getStas() != null)
			    && (stationDetail.getStas().size() > 0)) {
			DetailStationActivity.showStationChoice(activity,
				stationDetail.getStas());
		    } else {
			// Without lines, the title and list stay unset, but the collect state below is still
			// updated when a station exists.
			if (this.stationDetail.getLine() != null) {
			    DetailStationActivity
				    .setQueryStation(
					    this.activity,
					    this.stationDetail
						    .getSta().getName());
			    // 查询站点
			    this.activity.setTitleText(
				    DetailStationActivity
					    .getQueryStation(this.activity),
				    false, true);
			    // 设置适配器 获取线路及适配器
			    DetailStationActivity.getStationList(this.activity)
				    .setAdapter(
					    new StationDetailAdapter(
						    DetailStationActivity
							    .getContext(this.activity),
						    stationDetail.getLine()));
			    // The listener gets this task and reaches the activity through it.
			    DetailStationActivity
				    .getStationList(this.activity)
				    .setOnItemClickListener(
					    new StationLineClickListener(this));
			}
			DetailStationActivity.ensureCollectionManager(this.activity);
			if (this.stationDetail.getSta() != null) {
			    DetailStationActivity
				    .getCollectionManager(this.activity);
			    // Collection status is looked up by station name and id, and both the flag and the
			    // button image follow it so they stay in step.
			    boolean isFav = StationCollectionDao
				    .isCollected(
					    this.stationDetail.getSta().getName(),
					    this.stationDetail
						    .getSta().getId());
			    if (isFav) {
				DetailStationActivity.setCollected(
					this.activity, true);
				DetailStationActivity.getCollButton(
					this.activity).setImageResource(
					R.drawable.buttom_colled);
			    } else {
				DetailStationActivity.setCollected(
					this.activity, false);
				DetailStationActivity.getCollButton(
					this.activity).setImageResource(
					R.drawable.buttom_coll);
			    }
			}
		    }
		} else {
		    showNoStation();
		}
	    }
	}
	// hideProgress runs on every path, including after showNoStation has finished the activity.
	this.activity.hideProgress();
    }

    /**
     * Toasts that no station was found and finishes the activity, ending the screen.
     */
    private void showNoStation() {
	ToastUtil.showToast(
		DetailStationActivity.getContext(this.activity),
		R.string.no_station);
	this.activity.finish();
    }

    private StationDetail stationDetail;
    private String stationName;
    final DetailStationActivity activity;
}
