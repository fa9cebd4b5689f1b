/*
 * Shows one bus transfer plan between a start and a stop station, with three expandable lists for
 * the starting lines, the transfer lines and the lines at the stop, plus share, collect and
 * error-report buttons. loadData reads the station names, change id and type from the launching
 * intent, derives the refresh interval from the stored setting and starts a ChangeDetailTask with
 * those values. The many static getters and setters let outside code that holds the activity read
 * and replace its private state, including the line lists, adapters, load task and the current and
 * selected solution. Share and collect both act on selectedSolution, and the collected flag
 * decides whether the collect button adds or removes. A Handler carries the refresh and pause
 * runnables: pause is posted from onPause and releaseResources, refresh from onRestart.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.ChangeSolution;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.coll.ChangeCollection;
import com.galbetra.heyuan.widget.myexpanableListView.ExpanableListViewGroup;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

import java.util.List;

import unnamed.AppVersionUtil;
import unnamed.ChangeAutoRefresh;
import unnamed.ChangeBackgroundListener;
import unnamed.ChangeCollectionDao;
import unnamed.ChangeDetailAdapter;
import unnamed.ChangeDetailTask;
import unnamed.ChangeStopRefresh;
import unnamed.ConfigPrefs;
import unnamed.SolutionLineClickListener;
import unnamed.SolutionSectionClickListener;
import unnamed.ToastUtil;

/**
 * 换乘详情页
 */
public class DetailChangeActivity extends BaseActivity {
    private ImageView shareButton;
    private ImageView collButton;
    private ImageView errorButton;

    private int fromIndex;
    private int toIndex;
    private int refreshPos;
    private int changeType;
    private String startName;
    private String stopName;
    private String lineNameA;
    private String lineNameB;
    /**
     * Milliseconds between refreshes, set in loadData; being a boxed Long, it reads as null
     * through getRefreshInterval before loadData has run.
     */
    private Long refreshInterval;

    private int changeId;
    private ChangeSolution solution;
    /**
     * The solution that sharing and collecting act on; it is only written through
     * setSelectedSolution and stays null until then, in which case sharing produces an empty text.
     */
    private ChangeSolution selectedSolution;
    /**
     * True while the selected solution is stored as a collection; saveCollection removes when true
     * and adds when false, and updateCollectionState keeps it in step with each outcome.
     */
    private boolean collected = false;
    private ChangeDetailTask loadTask;
    /**
     * Starts true and only turns false through clearFirstLoad.
     */
    private boolean firstLoad = true;

    /**
     * Created while the activity is constructed, so it posts to the thread that built the
     * activity; the refresh and pause runnables run there.
     */
    private Handler handler = new Handler();
    /**
     * While true, saveCollection neither adds nor removes and reports the coll_load message.
     */
    private boolean busy = false;
    private boolean resumed = false;
    private ChangeDetailAdapter fromAdapter;
    private ChangeDetailAdapter changeAdapter;
    private List<Line> fromLines;
    private List<Line> changeLines;
    private List<Line> stopLines;

    private ExpanableListViewGroup lvGroup;
    private MyExpanableListView fromListView;
    private MyExpanableListView changeListView;
    private MyExpanableListView stopListView;
    private ImageView leftArrow;

    /**
     * Both runnables receive this activity; refreshTask is posted in onRestart and pauseTask in
     * onPause and releaseResources.
     */
    private Runnable refreshTask = new ChangeAutoRefresh(
            this);
    private Runnable pauseTask = new ChangeStopRefresh(
            this);

    /**
     * Click handlers for the starting-line list and the transfer-line list; outside code fetches
     * them through the static getters further down.
     */
    private AdapterView.OnItemClickListener fromItemClick = new SolutionLineClickListener(this);
    private AdapterView.OnItemClickListener changeItemClick = new SolutionSectionClickListener(this);

    /**
     * Static accessors such as this one give code outside the class, which is handed the activity,
     * access to its private fields.
     */
    public static Context getContext(DetailChangeActivity activity) {
        return activity.context;
    }

    public static void setFromIndex(DetailChangeActivity activity, int fromIndex) {
        activity.fromIndex = fromIndex;
    }

    public static void setToIndex(DetailChangeActivity activity, int toIndex) {
        activity.toIndex = toIndex;
    }

    public static int getChangeType(DetailChangeActivity activity) {
        return activity.changeType;
    }

    public static String getStartName(DetailChangeActivity activity) {
        return activity.startName;
    }

    public static String getStopName(DetailChangeActivity activity) {
        return activity.stopName;
    }

    public static int getChangeId(DetailChangeActivity activity) {
        return activity.changeId;
    }

    public static void setLineNameA(DetailChangeActivity activity, String lineNameA) {
        activity.lineNameA = lineNameA;
    }

    public static String getLineNameA(DetailChangeActivity activity) {
        return activity.lineNameA;
    }

    public static void setLineNameB(DetailChangeActivity activity, String lineNameB) {
        activity.lineNameB = lineNameB;
    }

    public static ImageView getCollButton(DetailChangeActivity activity) {
        return activity.collButton;
    }

    public static void setCollected(DetailChangeActivity activity, boolean collected) {
        activity.collected = collected;
    }

    public static Long getRefreshInterval(DetailChangeActivity activity) {
        return activity.refreshInterval;
    }

    public static void setFromLines(DetailChangeActivity activity, List<Line> lines) {
        activity.fromLines = lines;
    }

    public static List<Line> getFromLines(DetailChangeActivity activity) {
        return activity.fromLines;
    }

    public static void setChangeLines(DetailChangeActivity activity, List<Line> lines) {
        activity.changeLines = lines;
    }

    public static List<Line> getChangeLines(DetailChangeActivity activity) {
        return activity.changeLines;
    }

    public static void setStopLines(DetailChangeActivity activity, List<Line> lines) {
        activity.stopLines = lines;
    }

    public static List<Line> getStopLines(DetailChangeActivity activity) {
        return activity.stopLines;
    }

    public static boolean isFirstLoad(DetailChangeActivity activity) {
        return activity.firstLoad;
    }

    public static void clearFirstLoad(DetailChangeActivity activity) {
        activity.firstLoad = false;
    }

    public static void setFromAdapter(DetailChangeActivity activity, ChangeDetailAdapter adapter) {
        activity.fromAdapter = adapter;
    }

    public static ChangeDetailAdapter getFromAdapter(DetailChangeActivity activity) {
        return activity.fromAdapter;
    }

    public static void setChangeAdapter(DetailChangeActivity activity, ChangeDetailAdapter adapter) {
        activity.changeAdapter = adapter;
    }

    public static ChangeDetailAdapter getChangeAdapter(DetailChangeActivity activity) {
        return activity.changeAdapter;
    }

    public static ImageView getLeftArrow(DetailChangeActivity activity) {
        return activity.leftArrow;
    }

    public static void setLoadTask(DetailChangeActivity activity, ChangeDetailTask task) {
        activity.loadTask = task;
    }

    public static ChangeDetailTask getLoadTask(DetailChangeActivity activity) {
        return activity.loadTask;
    }

    public static Handler getHandler(DetailChangeActivity activity) {
        return activity.handler;
    }

    public static void setSolution(DetailChangeActivity activity, ChangeSolution solution) {
        activity.solution = solution;
    }

    public static ChangeSolution getSolution(DetailChangeActivity activity) {
        return activity.solution;
    }

    public static void setSelectedSolution(DetailChangeActivity activity, ChangeSolution solution) {
        activity.selectedSolution = solution;
    }

    public static ChangeSolution getSelectedSolution(DetailChangeActivity activity) {
        return activity.selectedSolution;
    }

    public static void setBusy(DetailChangeActivity activity, boolean busy) {
        activity.busy = busy;
    }

    public static MyExpanableListView getChangeListView(DetailChangeActivity activity) {
        return activity.changeListView;
    }

    public static MyExpanableListView getFromListView(DetailChangeActivity activity) {
        return activity.fromListView;
    }

    public static MyExpanableListView getStopListView(DetailChangeActivity activity) {
        return activity.stopListView;
    }

    public static boolean isResumed(DetailChangeActivity activity) {
        return activity.resumed;
    }

    /**
     * The layout is set before super.onCreate, so its views already exist for anything the base
     * class does during creation.
     */
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.change_detail);
        super.onCreate(savedInstanceState);
    }

    public static Runnable getRefreshTask(DetailChangeActivity activity) {
        return activity.refreshTask;
    }

    @Override
    protected final void initViews() {
        setTitleRes(R.string.act_detail_change, false, true);
        shareButton = (ImageView) findViewById(R.id.button_share);
        collButton = (ImageView) findViewById(R.id.button_coll);
        errorButton = (ImageView) findViewById(R.id.button_error);
        shareButton.setOnClickListener(this);
        collButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);
        lvGroup = (ExpanableListViewGroup) findViewById(R.id.change_lv_group);
        lvGroup.init();
        fromListView = (MyExpanableListView) findViewById(R.id.change_from_lv);
        fromListView.setIcon(R.drawable.icon_change_start);
        changeListView = (MyExpanableListView) findViewById(R.id.change_change_lv);
        changeListView.setIcon(R.drawable.icon_change_change);
        stopListView = (MyExpanableListView) findViewById(R.id.change_stop_lv);
        stopListView.setIcon(R.drawable.icon_change_stop);
        stopListView.setLast();

        leftArrow = (ImageView) findViewById(R.id.myeLv_left);
        // A pre-draw listener fires after layout and before drawing, when the arrow's size has
        // already been measured.
        leftArrow.getViewTreeObserver().addOnPreDrawListener(
                new ChangeBackgroundListener(this));
    }

    // Tiles the source bitmap vertically until the given height is filled
    public static Bitmap repeatBitmapVertically(int height, Bitmap src) {
        // Bitmap.createBitmap rejects a zero height, so zero is raised to one pixel; src must have
        // a positive height or the division below throws ArithmeticException.
        int newHeight = height == 0 ? 1 : height;
        // Ceiling division gives the tile count: for height 250 and a 100-pixel source, (250 + 99)
        // / 100 = 3 tiles, the third clipped at the bottom edge.
        int count = (newHeight + src.getHeight() - 1) / src.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), newHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < count; ++i) {
            // Each tile is drawn at x 0 directly below the previous one; anything past the
            // bitmap's bottom is clipped by the canvas.
            canvas.drawBitmap(src, 0, i * src.getHeight(), null);
        }
        return bitmap;
    }

    @Override
    protected final void loadData() {
        super.loadData();
        startName = getIntent().getStringExtra("change_start");
        stopName = getIntent().getStringExtra("change_stop");
        // A missing change_id extra reads as 0, which passes the -1 check below; a missing type
        // reads as 1.
        changeId = getIntent().getIntExtra("change_id", 0);
        changeType = getIntent().getIntExtra("type", 1);
        refreshPos = ConfigPrefs.readInt(context, "sp_refresh_pos");
        // The stored position indexes the same set_refresh array the settings screen offers; a
        // position outside the array throws ArrayIndexOutOfBoundsException.
        String refrTime = getResources().getStringArray(R.array.set_refresh)[refreshPos];
        // The entry's last character is a unit suffix and is cut off before parsing, so an entry
        // such as 5秒 yields 5, then 5000 ms below; any other non-numeric text throws
        // NumberFormatException.
        refreshInterval = Long.valueOf(refrTime.substring(0, refrTime.length() - 1));
        // Zero is not scaled; it is replaced by 5000 ms.
        if (refreshInterval != 0l) {
            refreshInterval = refreshInterval * 1000l;
        } else {
            refreshInterval = 5000L;
        }

        // The task only starts when both station names are non-empty and the id is not -1;
        // otherwise a network-error toast is shown.
        if (AppVersionUtil.areNotEmpty(startName, stopName) && changeId != -1) {
            loadTask = new ChangeDetailTask(this);
            // The task stays referenced in loadTask, so outside code can reach it through
            // getLoadTask.
            loadTask.execute(startName, stopName, changeId);
        } else {
            ToastUtil.showToast(context, R.string.net_err);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_share: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The text is empty when no solution is selected or it holds no plans.
                String content = buildShareText(selectedSolution);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                break;
            }
            case R.id.button_coll: {
                // The returned value is a string resource id for the toast; while busy it is
                // coll_load.
                int result = saveCollection(selectedSolution);
                if (result != 0) {
                    ToastUtil.showToast(context, result);
                }
                break;
            }
            case R.id.button_error: {
                Intent ret = new Intent(context, SystemRetActivity.class);
                startActivity(ret);
                break;
            }
        }
    }

    /**
     * Only the first plan in the solution's list is described: type 1 is worded as a direct ride
     * on the joined line names, any other type as a ride on section1 to the switch station
     * followed by a transfer to section2. share_url is appended at the end, and any exception
     * while building, such as a line name lacking 路 inside joinLineNames, replaces the whole text
     * with share_url alone.
     */
    private String buildShareText(final ChangeSolution solution) {
        String result = "";
        try {
            StringBuffer s = new StringBuffer();
            if (solution != null && solution.getSolution() != null && solution.getSolution().size() > 0) {
                s.append("#河源交通#-[" + solution.getFrom() + "站]-到-[" + solution.getTo() + "站],");
                if (solution.getSolution().get(0).getType() == 1) {
                    s.append("直达方案");
                    s.append("乘坐" + joinLineNames(solution.getSolution().get(0).getLine()));
                } else {
                    s.append("换乘方案");
                    s.append("1.乘坐" + joinLineNames(solution.getSolution().get(0).getSection1()) + "到[" + solution.getSolution().get(0).getSwitch_name() + "]");
                    s.append("2.转乘:" + joinLineNames(solution.getSolution().get(0).getSection2()));
                }
                s.append("." + getString(R.string.share_url));
                result = s.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = getString(R.string.share_url);
        }
        return result;
    }

    /**
     * Toggles the stored collection for the first plan of the solution and returns the string
     * resource id to toast. Any exception, including one from a null solution, gives
     * R.string.error; if the plan list is null when adding, nothing is stored and coll_load is
     * returned.
     */
    private int saveCollection(final ChangeSolution solution) {
        int result = R.string.coll_load;
        try {
            if (!busy) {
                new ChangeCollectionDao(context);
                boolean success = false;
                if (!collected) {
                    String changeA = "";
                    String changeB = "";
                    if (solution.getSolution() != null) {
                        // A direct plan is saved under the full name of its first line only, while
                        // a transfer plan saves the joined names of both sections; changeB stays
                        // empty for direct plans.
                        if (solution.getSolution().get(0).getType() == 1) {
                            changeA = solution.getSolution().get(0).getLine().get(0).getName();
                        } else {
                            changeA = joinLineNames(solution.getSolution().get(0).getSection1());
                            changeB = joinLineNames(solution.getSolution().get(0).getSection2());
                        }
                        // The current time in milliseconds, as a string, is stored with the
                        // record; the id, from and to stations are also the keys used for removal.
                        success = ChangeCollectionDao.addCollection(
                                new ChangeCollection(solution.getSolution().get(0).getId(),
                                        solution.getFrom(),
                                        solution.getTo(),
                                        solution.getSolution().get(0).getSwitch_name(),
                                        changeA,
                                        changeB,
                                        System.currentTimeMillis() + "",
                                        solution.getSolution().get(0).getType()));
                        result = updateCollectionState(true, success);
                    }
                } else {
                    // Removal matches the first plan's id together with the from and to stations.
                    success = ChangeCollectionDao.removeCollection(
                            solution.getSolution().get(0).getId(),
                            solution.getFrom(),
                            solution.getTo());
                    result = updateCollectionState(false, success);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = R.string.error;
        }
        return result;
    }

    /**
     * isChange true means an add was attempted, and collected becomes its outcome; false means a
     * removal was attempted, and collected stays true if it failed. The icon and returned message
     * follow the same outcome, e.g. a failed removal keeps the buttom_colled icon and returns
     * cancle_coll_failed.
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
     * Each name is cut just before its first 路 and the pieces are joined with / and one 路 at the
     * end, so names 1路 and 5路 give 1/5路. An empty list yields an empty string; a name without 路
     * makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
     */
    public static String joinLineNames(List<Line> lines) {
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < lines.size(); i++) {
            String tmp = lines.get(i).getName();
            buffer.append(tmp.substring(0, tmp.indexOf("路")));
            if (i < lines.size() - 1)
                buffer.append("/");
            else
                buffer.append("路");
        }
        return buffer.toString();
    }

    public static AdapterView.OnItemClickListener getFromItemClick(DetailChangeActivity activity) {
        return activity.fromItemClick;
    }

    public static AdapterView.OnItemClickListener getChangeItemClick(DetailChangeActivity activity) {
        return activity.changeItemClick;
    }

    @Override
    protected final void releaseResources() {
        super.releaseResources();
        // The pause runnable is posted rather than run directly, so it executes on the handler's
        // thread after the current message.
        handler.post(pauseTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground posts the same pause runnable as releaseResources.
        handler.post(pauseTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshing resumes only under the same condition that started the initial load in
        // loadData.
        if (AppVersionUtil.areNotEmpty(startName, stopName) && changeId != -1) {
            handler.post(refreshTask);
        }
    }
}
