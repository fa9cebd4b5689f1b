/*
 * Loads a bus line's detail and applies it to the detail screen's views and state. The background
 * step only builds a BusDetailRequest, either by line name plus a stored longitude and latitude
 * pair or by line id, station id and direction. onPostExecute then reads the result on the UI
 * thread. onPreExecute shows progress, marks loading and detaches the direction group's listener,
 * and finishLoading undoes all three. A successful load ends by scheduling the activity's refresh
 * task, and station rows get a click listener that starts a new task of this type.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.model.bus.BusDetail;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.bus.LineDetail;
import com.galbetra.heyuan.model.bus.Station;

import java.util.ArrayList;
import java.util.List;

public final class BusDetailTask extends AsyncTask {
    final DetailBusActivity activity;
    private String lineName;
    private boolean reverse;
    private int lineId;
    private int stationId;
    private BusDetail busDetail;
    /**
     * Selects how doInBackground builds the request: "lname_pos" looks the line up by name near
     * the stored position, and any other value uses line id, station id and direction.
     */
    private String mode;

    @Override
    protected final Object doInBackground(final Object[] params) {
        BusDetailRequest request = null;
        if (mode.equals("lname_pos")) {
            // Look the line up by name near the stored position
            final String lon = ConfigPrefs.readString(DetailBusActivity.getAppContext(activity), "sha_lon", "114.68");
            // When no position has been saved, the defaults are used and the request receives them
            // joined as "lon,lat", for example "114.68,23.73".
            final String lat = ConfigPrefs.readString(DetailBusActivity.getAppContext(activity), "sha_lat", "23.73");
            request = new BusDetailRequest(DetailBusActivity.getAppContext(activity), lineName, lon + "," + lat);
        } else {
            request = new BusDetailRequest(DetailBusActivity.getAppContext(activity), lineId, stationId, reverse);
        }
        // The request object is handed to onPostExecute, which reads getResult() on the UI thread.
        return request;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final BusDetailRequest request = (BusDetailRequest) result;
        super.onPostExecute(request);
        // With no network the stop task is posted and loading ends, so the screen stays usable.
        if (!SystemUtils.isNetworkAvailable(DetailBusActivity.getAppContext(activity))) {
            ToastUtil.showToast(DetailBusActivity.getAppContext(activity), R.string.net_err);
            DetailBusActivity.getHandler(activity).post(DetailBusActivity.getStopTask(activity));
            finishLoading();
            return;
        } else {
            try {
                // A missing request or result shows the no-line message, posts the stop task and
                // closes the activity through showNoLineAndFinish.
                if (request == null || request.getResult() == null) {
                    showNoLineAndFinish();
                    return;
                } else {
                    busDetail = request.getResult();
                    // From here on the entry type is "lid_sid", so later station taps reload by
                    // line and station id even when this load began by name.
                    DetailBusActivity.setEnterType(activity, "lid_sid");
                    // A non-empty line list goes to the chooser instead: progress is hidden,
                    // loading is cleared, and the method returns before any station view is
                    // touched.
                    if (busDetail.getLine() != null && busDetail.getLine().size() > 0) {
                        DetailBusActivity.showLineChooser(activity, busDetail.getLine());
                        activity.hideProgress();
                        DetailBusActivity.setLoading(activity, false);
                        return;
                    } else {
                        if (DetailBusActivity.getArrowImage(activity) != null) {
                            DetailBusActivity.getArrowImage(activity).setVisibility(View.VISIBLE);
                        }
                        // An empty type string is treated the same as no line found.
                        if (!AppVersionUtil.isNotEmpty(busDetail.getType())) {
                            showNoLineAndFinish();
                            return;
                        } else {
                            if ("simple".equals(busDetail.getType())) {
                                // A simple answer carries no stations; reuse the ones already loaded
                                if (DetailBusActivity.getBusDetail(activity) != null
                                    && busDetail.getLine_home().getSta() == null) {
                                    final List<Station> stas = new ArrayList<Station>();
                                    if (!DetailBusActivity.isReversed(activity)) {
                                        stas.addAll(DetailBusActivity.getUpStations(activity));
                                    } else {
                                        stas.addAll(DetailBusActivity.getDownStations(activity));
                                    }
                                    final LineDetail lineDetail = busDetail.getLine_home();
                                    lineDetail.setSta(stas);
                                    busDetail.setLine_home(lineDetail);
                                }
                            } else if ("full".equals(busDetail.getType())) {
                                // A full answer clears and refills the stored station list of the
                                // current direction in place, rather than replacing the list
                                // object, and then becomes the activity's stored detail.
                                if (busDetail.getLine_home() != null
                                    && busDetail.getLine_home().getSta() != null) {
                                    if (!DetailBusActivity.isReversed(activity)) {
                                        DetailBusActivity.getUpStations(activity).clear();
                                        DetailBusActivity.getUpStations(activity).addAll(busDetail.getLine_home().getSta());
                                    } else {
                                        DetailBusActivity.getDownStations(activity).clear();
                                        DetailBusActivity.getDownStations(activity).addAll(busDetail.getLine_home().getSta());
                                    }
                                }
                                DetailBusActivity.setBusDetail(activity, busDetail);
                            }
                            // Line info drives the ids, the collected state, the title and the
                            // direction labels.
                            if (busDetail.getLine_home() != null
                                && busDetail.getLine_home().getLine() != null) {
                                DetailBusActivity.prepareCollectionManager(activity);
                                // In the forward direction the returned line id and the requested
                                // station id are stored and checked for collection; in the
                                // reversed direction the opposite ids recorded earlier are
                                // checked.
                                if (!DetailBusActivity.isReversed(activity)) {
                                    DetailBusActivity.setLineId(activity, busDetail.getLine_home().getLine().getId());
                                    DetailBusActivity.setStationId(activity, busDetail.getReq_sta_id());
                                    updateCollectState(DetailBusActivity.getLineId(activity), DetailBusActivity.getStationId(activity));
                                } else {
                                    updateOppositeDirection();
                                    updateCollectState(DetailBusActivity.getOppositeLineId(activity), DetailBusActivity.getOppositeStationId(activity));
                                }
                                // Records the opposite direction's line and station ids from the
                                // answer, which updateOppositeDirection does only while not
                                // reversed.
                                updateOppositeDirection();
                                if (AppVersionUtil.isNotEmpty(busDetail.getLine_home().getLine().getName())) {
                                    DetailBusActivity.setLineName(activity, busDetail.getLine_home().getLine().getName());
                                    activity.setTitleText(DetailBusActivity.getLineName(activity), true, true);
                                } else {
                                    activity.setTitleRes(R.string.app_name, true, true);
                                }
                                if (busDetail.getLine_home().getSta() != null && busDetail.getLine_home().getSta().size() > 0) {
                                    final List<Station> stas = busDetail.getLine_home().getSta();
                                    try {
                                        // The radio labels are set only while the forward flag is
                                        // set, and clearing it stops later loads from relabelling
                                        // them. The down radio names the first station and the up
                                        // radio the last, so stations A to F give "开往 A" and "开往
                                        // F".
                                        if (DetailBusActivity.isForward(activity)) {
                                            DetailBusActivity.getDownRadio(activity).setText("开往 " + stas.get(0).getName());
                                            DetailBusActivity.getUpRadio(activity).setText("开往 " + stas.get(stas.size() - 1).getName());
                                            DetailBusActivity.setForward(activity, false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (busDetail.getLine_pass() != null) {
                                activity.showLinePopup(busDetail.getLine_pass(), busDetail.getLine_home().getLine().getName());
                            }
                            // Simple answers leave the schedule untouched. Otherwise it shows
                            // "first--last", for example "06:30--21:00", or the no-time string
                            // when either time is empty.
                            if (!"simple".equals(busDetail.getType())
                                && busDetail.getLine_home() != null && busDetail.getLine_home().getLine() != null) {
                                final TextView scheduleText = DetailBusActivity.getScheduleText(activity);
                                final Line line = busDetail.getLine_home().getLine();
                                scheduleText.setText((AppVersionUtil.areNotEmpty(line.getFirst_time(), line.getLast_time())) ? line.getFirst_time() + "--" + line.getLast_time() : activity.getString(R.string.no_time));
                            }
                            if (busDetail.getLine_home() != null && busDetail.getLine_home().getSta() != null) {
                                // The first load creates the adapter and the row click listener;
                                // later loads only swap in the new detail and notify the adapter.
                                if (DetailBusActivity.getStationAdapter(activity) == null) {
                                    DetailBusActivity.setStationAdapter(activity, new StationAdapter(DetailBusActivity.getAppContext(activity), busDetail, busDetail.getReq_sta_id()));
                                    DetailBusActivity.getStationList(activity).setListAdapter(DetailBusActivity.getStationAdapter(activity));
                                    DetailBusActivity.getStationList(activity).setOnItemClickListener(new StationItemClickListener(this));
                                } else {
                                    DetailBusActivity.getStationAdapter(activity).setBusDetail(busDetail);
                                    DetailBusActivity.getStationAdapter(activity).notifyDataSetChanged();
                                }
                            }
                            // The refresh flag is set from the id constructor's reverse argument,
                            // so only loads started with true scroll. scrollToSelectedStation then
                            // clears the flag, so the next load does not scroll unless it is
                            // enabled again.
                            if (DetailBusActivity.isRefreshEnabled(activity)) {
                                scrollToSelectedStation();
                            }
                            // The refresh runnable is posted after the activity's refresh
                            // interval, read in milliseconds, once for each successful load.
                            DetailBusActivity.getHandler(activity).postDelayed(DetailBusActivity.getRefreshTask(activity), DetailBusActivity.getRefreshInterval(activity).longValue());
                            finishLoading();
                        }
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                finishLoading();
            }
        }
    }

    /**
     * Name lookup constructor: reverse is fixed to true and the activity's refresh flag is left
     * untouched.
     */
    public BusDetailTask(final DetailBusActivity activity, final String mode, final String lineName) {
        super();
        this.activity = activity;
        this.lineName = lineName;
        this.mode = mode;
        reverse = true;
        busDetail = new BusDetail();
    }

    /**
     * Id lookup constructor; the reverse argument is also written to the activity's refresh flag,
     * which decides whether onPostExecute scrolls to the selected station.
     */
    public BusDetailTask(final DetailBusActivity activity, final String mode, final int lineId, final int stationId, final boolean reverse) {
        super();
        DetailBusActivity.setRefreshEnabled(activity, reverse);
        this.activity = activity;
        this.mode = mode;
        this.lineId = lineId;
        this.stationId = stationId;
        this.reverse = reverse;
        busDetail = new BusDetail();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgress("");
        DetailBusActivity.setLoading(activity, true);
        // The direction listener is detached so that radio changes made during the update do not
        // reach the activity; finishLoading reattaches it.
        DetailBusActivity.getDirectionGroup(activity).setOnCheckedChangeListener(null);
    }

    private void updateOppositeDirection() {
        // Only an answer loaded in the forward direction supplies the opposite ids; in reversed
        // mode the stored ones are kept.
        if (!DetailBusActivity.isReversed(activity) && busDetail.getOpposite_dire() != null) {
            DetailBusActivity.setOppositeLineId(activity, busDetail.getOpposite_dire().getLid());
            DetailBusActivity.setOppositeStationId(activity, busDetail.getOpposite_dire().getSid());
        }
    }

    private void finishLoading() {
        activity.hideProgress();
        DetailBusActivity.setLoading(activity, false);
        DetailBusActivity.getDirectionGroup(activity).setOnCheckedChangeListener(activity);
    }

    private void updateCollectState(final int lineId, final int stationId) {
        // If either id is zero, the collect button and the collected flag are left unchanged.
        if (lineId == 0 || stationId == 0) {
            return;
        }
        DetailBusActivity.getCollectionManager(activity);
        if (BusCollectionDao.isCollected(lineId, stationId)) {
            DetailBusActivity.getCollectButton(activity).setImageResource(R.drawable.buttom_colled);
            DetailBusActivity.setCollected(activity, true);
        } else {
            DetailBusActivity.getCollectButton(activity).setImageResource(R.drawable.buttom_coll);
            DetailBusActivity.setCollected(activity, false);
        }
    }

    // Scrolls to the current station, or to the first row when it is not in the list
    private void scrollToSelectedStation() {
        final List<Station> stas = new ArrayList<Station>();
        int target = 0;
        if (!DetailBusActivity.isReversed(activity)) {
            stas.addAll(DetailBusActivity.getUpStations(activity));
            target = DetailBusActivity.getStationId(activity);
        } else {
            stas.addAll(DetailBusActivity.getDownStations(activity));
            target = DetailBusActivity.getOppositeStationId(activity);
        }
        // j stays 0 when no station matches, so target 7 among ids 3, 5 and 9 selects row 0; when
        // there are matches, the first one wins.
        int j = 0;
        int i = 0;
        while (i < stas.size()) {
            if (stas.get(i).getId() == target) {
                j = i;
                break;
            }
            i++;
        }
        DetailBusActivity.getStationList(activity).setSelection(j);
        // Clearing the flag limits the scroll to this one load.
        DetailBusActivity.setRefreshEnabled(activity, false);
    }

    private void showNoLineAndFinish() {
        ToastUtil.showToast(DetailBusActivity.getAppContext(activity), R.string.no_line);
        DetailBusActivity.getHandler(activity).post(DetailBusActivity.getStopTask(activity));
        finishLoading();
        activity.finish();
    }
}
