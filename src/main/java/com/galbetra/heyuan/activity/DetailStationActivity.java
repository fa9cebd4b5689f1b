/*
 * Shows the lines passing a station named by the query_station intent extra, loaded by a
 * StationDetailTask that is given the activity and that name. Outside code can store the result
 * through setStationDetail and reach the list view through getStationList; the share and collect
 * buttons then read the stored detail. Collecting toggles on the collected flag, adding or
 * removing a station record through StationCollectionDao's static methods. showStationChoice
 * offers a dialog, which cannot be cancelled, listing candidate stations to pick from.
 */
package com.galbetra.heyuan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.bus.Station;
import com.galbetra.heyuan.model.bus.StationDetail;
import com.galbetra.heyuan.model.coll.StationCollection;

import java.util.List;

import unnamed.StationCollectionDao;
import unnamed.StationDetailTask;
import unnamed.StationChoiceClickListener;
import unnamed.ToastUtil;

public class DetailStationActivity extends BaseActivity {
    private ImageView shareButton;
    private ImageView collButton;
    private ImageView errorButton;
    private ListView stationList;

    private String queryStation;
    private StationDetail stationDetail;
    /**
     * Created lazily by ensureCollectionManager.
     */
    private StationCollectionDao collectionManager;
    /**
     * True while the shown station is stored as a collection; it picks add or remove when the
     * collect button is tapped.
     */
    private boolean collected = false;

    public static Context getContext(DetailStationActivity activity) {
        return activity.context;
    }

    public static void setQueryStation(DetailStationActivity activity, String queryStation) {
        activity.queryStation = queryStation;
    }

    public static String getQueryStation(DetailStationActivity activity) {
        return activity.queryStation;
    }

    public static void setStationDetail(DetailStationActivity activity, StationDetail detail) {
        activity.stationDetail = detail;
    }

    public static StationDetail getStationDetail(DetailStationActivity activity) {
        return activity.stationDetail;
    }

    public static ListView getStationList(DetailStationActivity activity) {
        return activity.stationList;
    }

    public static ImageView getCollButton(DetailStationActivity activity) {
        return activity.collButton;
    }

    public static void setCollected(DetailStationActivity activity, boolean collected) {
        activity.collected = collected;
    }

    public static StationCollectionDao getCollectionManager(DetailStationActivity activity) {
        return activity.collectionManager;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.station_detail);
        super.onCreate(savedInstanceState);
    }

    /**
     * Static wrapper so outside code can trigger the lazy creation of the collection manager.
     */
    public static void ensureCollectionManager(DetailStationActivity activity) {
        activity.ensureCollectionManager();
    }

    private void ensureCollectionManager() {
        if (collectionManager == null) {
            this.collectionManager = new StationCollectionDao(context);
        }
    }

    @Override
    protected final void initViews() {
        stationList = (ListView) findViewById(R.id.station_detail_lv);
        shareButton = (ImageView) findViewById(R.id.button_share);
        collButton = (ImageView) findViewById(R.id.button_coll);
        errorButton = (ImageView) findViewById(R.id.button_error);
        shareButton.setOnClickListener(this);
        collButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);
        setTitleRes(R.string.app_name, false, true);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        queryStation = getIntent().getStringExtra("query_station");
        // The station name goes to the task's constructor; the empty string is the only argument
        // passed to execute.
        new StationDetailTask(this, queryStation)
                .execute("");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_share: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String content = buildShareText(stationDetail);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                break;
            }
            case R.id.button_coll: {
                // detail stays null until outside code calls setStationDetail; adding in that
                // state reports R.string.error.
                StationDetail detail = stationDetail;
                int result = 0;
                boolean success = false;
                ensureCollectionManager();
                // When not collected, the station's id and name are stored with the current time
                // in milliseconds as a string.
                if (!collected) {
                    if (detail != null && detail.getSta() != null) {
                        success = StationCollectionDao.addCollection(
                                new StationCollection(detail.getSta().getId(),
                                        detail.getSta().getName(),
                                        System.currentTimeMillis() + "",
                                        1));
                        result = updateCollectionState(true, success);
                    } else {
                        result = R.string.error;
                    }
                } else {
                    // Removal matches on the station id alone.
                    success = StationCollectionDao.removeCollection(detail.getSta().getId());
                    result = updateCollectionState(false, success);
                }
                if (result != 0) {
                    ToastUtil.showToast(context, result);
                }
                break;
            }
            case R.id.button_error: {
                Intent ret = new Intent(context,
                        SystemRetActivity.class);
                startActivity(ret);
                break;
            }
        }
    }

    /**
     * isChange true means an add was attempted and collected becomes its outcome; false means a
     * removal was attempted and collected stays true if it failed. The icon and the returned
     * message follow the same outcome.
     */
    private int updateCollectionState(boolean isChange, boolean success) {
        int result = 0;
        if (isChange) {
            collected = success;
            collButton.setImageResource(success ? R.drawable.buttom_colled : R.drawable.buttom_coll);
            result = success ? R.string.coll_success : R.string.coll_failed;
        } else {
            collButton.setImageResource(success ? R.drawable.buttom_coll : R.drawable.buttom_colled);
            collected = !success;
            result = success ? R.string.cancle_coll_success : R.string.cancle_coll_failed;
        }
        return result;
    }

    /**
     * The text joins the tag, the station name, the joined line names and share_url; it is empty
     * when the detail, its station or its line list is null, and an exception gives share_url
     * alone.
     */
    private String buildShareText(StationDetail detail) {
        String result = "";
        try {
            StringBuffer s = new StringBuffer();
            if (detail != null && detail.getSta() != null && detail.getLine() != null) {
                s.append("#河源交通#-")
                        .append(detail.getSta().getName() + "站,途径:")
                        .append(joinLineNames(detail.getLine()))
                        .append(getString(R.string.share_url));
                result = s.toString();
            } else {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = getString(R.string.share_url);
        }
        return result;
    }

    /**
     * Appends the lines' full names with commas; a null list gives an empty string, and an
     * exception is printed and also gives an empty string.
     */
    private static String joinLineNames(final List<Line> lines) {
        String result = "";
        try {
            StringBuffer buffer = new StringBuffer();
            if (lines != null) {
                for (int i = 0; i < lines.size(); i++) {
                    buffer.append(lines.get(i).getName());
                    if (i < lines.size()) {
                        buffer.append(",");
                    }
                }
                return buffer.toString();
            } else {
                return buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the dialog items from the stations' names in list order, with the first one checked;
     * setCancelable(false) stops back presses from dismissing it, so it closes through the
     * listener, which receives the same list.
     */
    public static void showStationChoice(DetailStationActivity act,
                                         final List<Station> items) {
        String[] strings = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            strings[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(act.context)
                .setCancelable(false)
                .setTitle("是否查询以下站点:")
                .setSingleChoiceItems(strings, 0,
                        new StationChoiceClickListener(act,
                                items)).show();

    }
}
