/*
 * Shows one bus line's stations in either direction. It lets the user switch direction, save or
 * remove the line as a favourite and share a text summary, and it plays an alert sound, ringtone
 * or vibration chosen in settings. loadData reads the intent extras and starts a BusDetailTask.
 * Inside this class, loading, busDetail and the opposite-direction ids are assigned only through
 * the static setters at the end, which code outside the class uses to reach the activity's private
 * state. A Handler posts refreshTask on restart and stopTask on pause, cancel and release.
 * reversed records the direction shown and chooses which ids and station list collecting and
 * sharing use.
 */
package com.galbetra.heyuan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.bus.BusDetail;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.bus.Station;
import com.galbetra.heyuan.model.coll.BusCollection;
import com.galbetra.heyuan.widget.ListView.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusActionReceiver;
import unnamed.BusCollectionDao;
import unnamed.BusDetailTask;
import unnamed.BusQueryCancelRunnable;
import unnamed.BusRefreshRunnable;
import unnamed.BusStopDialogClickListener;
import unnamed.ConfigPrefs;
import unnamed.LineChooseDialogClickListener;
import unnamed.LineItemClickListener;
import unnamed.LinePassAdapter;
import unnamed.StationAdapter;
import unnamed.StoragePaths;
import unnamed.ToastUtil;

/**
 * 线路详情
 * 
 */
public class DetailBusActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, StoragePaths {
	private RadioButton  upRadio,  downRadio;
	private RadioGroup directionGroup;
	private HorizontialListView stationList;
	private ImageView arrowImage;
	/**
	 * Starts true and is cleared the first time the ringtone alert plays, so that alert plays at
	 * most once per activity instance.
	 */
	boolean ringtonePlayed = true;
	private ImageView shareButton, collectButton, errorButton , titleArrow;
	private TextView scheduleText, nextOneText, nextTwoText; // 首末班，下一班次提醒
	private BusDetailTask lineTask;// 线路查询任务
	private StationAdapter stationAdapter; // 站点列表控制器
	private String enterType, lineName;
	private PopupWindow popupWindow;// 同条线路的分支线路PopupWindow
	private ListView lineListView;
	private BusCollectionDao collectionManager; // 收藏数据库列

	// /////////////////////////////////////////
	private int arrivePos, noticePos, refreshPos,lineId,stationId,oppositeLineId,oppositeStationId; // 到站提醒,公交接近提醒,自动刷新设置选项的选中位置, 线路id，站点id
	/**
	 * Milliseconds between refreshes, worked out in loadSettings; it is never below 1000 and falls
	 * back to 5000 when the setting is zero.
	 */
	private Long refreshInterval;
	private List<Station> upStations = new ArrayList<Station>();// 上行站点
	private List<Station> downStations = new ArrayList<Station>();// 下行站点
	private BusDetail busDetail;
	/**
	 * Created with the activity, so runnables posted to it run on the thread that built the
	 * activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Passed to Vibrator.vibrate, which reads the array as alternating off and on times in
	 * milliseconds, starting with an off period.
	 */
	private long[] pattern = { 800, 500, 400, 300, 800 }; // OFF/ON/OFF/ON...
	private Vibrator vibrator;
	private MediaPlayer alarmPlayer ,ringtonePlayer ;
	// 标记变量
	private boolean alarmStopped ,destroyed=false, cancelled = false, reversed = false, 
			forward = true, collected = false, refreshEnabled = true, loading = false;
	/**
	 * Both runnables take this activity, and they are only ever posted through handler, never run
	 * directly.
	 */
	private Runnable refreshTask = new BusRefreshRunnable(this) , stopTask = new BusQueryCancelRunnable(this);
	private LinePassAdapter lineAdapter;
	private BusActionReceiver busReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place while the base
		// class's onCreate runs.
		setContentView(R.layout.bus_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (vibrator != null) {
			vibrator.cancel();
		}
		if (alarmPlayer != null) {
			alarmPlayer.stop();
			alarmStopped = true;
		}
		if (ringtonePlayer != null) {
			ringtonePlayer.stop();
		}
		// Posting stopTask on every pause means a later onRestart has to post refreshTask again.
		handler.post(stopTask);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Zero is the default for both intent extras, so a screen that never received real ids
		// does not start refreshing.
		if (handler != null && lineId != 0 && stationId != 0) {
			handler.post(refreshTask);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void loadData() {
		super.loadData();
		enterType = getIntent().getStringExtra("enter_busdetail_type");
		lineName = getIntent().getStringExtra("line_name");
		stationId = getIntent().getIntExtra("station_id", 0);
		lineId = getIntent().getIntExtra("line_id", 0);

		// Any query still running from an earlier call is stopped before lineTask is replaced.
		cancelLineTask();
		// The "lname_pos" entry type queries by line name alone; every other entry type queries by
		// the line and station ids.
		if ("lname_pos".equals(enterType)) {
			lineTask = new BusDetailTask(this, enterType, lineName);
		} else {
			lineTask = new BusDetailTask(this, enterType, lineId, stationId, true);
		}
		lineTask.execute();
	}

	public static void prepareCollectionManager(DetailBusActivity activity) {
		activity.ensureCollectionManager();
	}

	private void ensureCollectionManager() {
		if (collectionManager == null) {
			collectionManager = new BusCollectionDao(context);
		}
	}

	public static void stopLineQuery(DetailBusActivity activity) {
		activity.cancelLineTask();
	}

	private void cancelLineTask() {
		handler.post(stopTask); // 准备停止线路查询刷新操作
		// Cancel is only attempted while the loading flag is set and the task is still running, so
		// a finished or pending task is left alone.
		if (loading && lineTask != null && lineTask.getStatus() == AsyncTask.Status.RUNNING) {
			lineTask.cancel(true); // 取消上次未查询完的线路
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void initViews() {
		loadSettings();
		setTitleText("", true,true);
		forward = true;
		scheduleText = (TextView) findViewById(R.id.detail_schedule);
		nextOneText = (TextView) findViewById(R.id.detail_next_one);
		nextTwoText = (TextView) findViewById(R.id.detail_next_two);
		
		arrowImage = (ImageView)findViewById(R.id.detail_arrow);
		directionGroup = (RadioGroup) findViewById(R.id.radio);
		downRadio = (RadioButton) findViewById(R.id.rb_down);
		upRadio = (RadioButton) findViewById(R.id.rb_up);
		titleArrow = (ImageView) findViewById(R.id.common_title_arrow);
		shareButton = (ImageView) findViewById(R.id.button_share);
		collectButton = (ImageView) findViewById(R.id.button_coll);
		errorButton = (ImageView) findViewById(R.id.button_error);
		stationList = (HorizontialListView) findViewById(R.id.detail_listview);

		downRadio.setOnClickListener(this);
		upRadio.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		titleArrow.setOnClickListener(this);
		// 注册刷新及提醒广播
		busReceiver = new BusActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_set");
		filter.addAction("action_refresh_next");
		filter.addAction("action_notice");
		filter.addAction("action_arrive");
		// The receiver is registered on context with refresh, next-refresh, notice and arrive
		// actions; the same actions must be sent for refreshing and alerts to reach this screen.
		// releaseResources unregisters it.
		context.registerReceiver(busReceiver, filter);
	}
	public static void playAlert(DetailBusActivity activity) {
		try {
			// noticePos picks the alert kind: 0 plays the bundled sound, 1 plays the system
			// ringtone with a stop dialog, 2 vibrates, and any other value does nothing.
			switch (activity.noticePos) {
			case 0:// 开启，设置成响铃
				// A stopped MediaPlayer cannot start again without a new prepare, so after onPause
				// sets alarmStopped the stopped player is released and rebuilt from the raw
				// resource instead of restarted.
				if (activity.alarmPlayer == null || activity.alarmStopped) {
					if (activity.alarmPlayer != null) {
						activity.alarmPlayer.release();
					}
					activity.alarmPlayer = MediaPlayer.create(activity.context, R.raw.arrive2);
					activity.alarmStopped = false;
				}
				activity.alarmPlayer.start();
				break;
			case 1:// 开启，设置成播放铃音
				// Once the user has cancelled through setCancelled, or the ringtone has already
				// played once, this branch is skipped.
				if (!activity.cancelled&&activity.ringtonePlayed) {
					activity.ringtonePlayed=false;
					Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);// 播放系统铃声
					activity.ringtonePlayer = new MediaPlayer();
					activity.ringtonePlayer.setDataSource(activity.context, ringtoneUri);
					activity.ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
					activity.ringtonePlayer.setLooping(false);
					// A prepare or setDataSource failure throws here and is caught below, so
					// playAlert never passes the exception on.
					activity.ringtonePlayer.prepare();
					// The ringtone is prepared even without window focus, but it only starts, with
					// its dialog, when the window has focus.
					if (activity.hasWindowFocus()) {// 如果Activity活着才播放
						activity.ringtonePlayer.start();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity.context);
						builder.setMessage(R.string.paly_stop);
						builder.setTitle(R.string.dialog_tag);
						// The dialog cannot be dismissed by back or outside touch, so the positive
						// button's listener is the only way to close it.
						builder.setPositiveButton(R.string.ok,new BusStopDialogClickListener(activity));
						builder.setCancelable(false);
						builder.create().show();
					}
				}
				break;
			case 2:// 开启，设置成震动
				// A running pattern is cancelled first so a new alert restarts the pattern instead
				// of overlapping it.
				if (activity.vibrator != null) {
					activity.vibrator.cancel();
				} else {
					activity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
				}
				// A repeat index of -1 plays the pattern once: 800 ms off, 500 on, 400 off, 300
				// on, 800 off.
				activity.vibrator.vibrate(activity.pattern, -1);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// NEW_TASK is set on the send intent, but the chooser wrapping it is started from this
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_share));
			startActivity(Intent.createChooser(intent, getString(R.string.menu_share)));
			break;
		case R.id.button_coll:
			// Collecting needs a loaded line with a name and no query in progress, because
			// saveCollection reads the line name from busDetail.
			if (busDetail != null&&busDetail.getLine_home()!=null&&busDetail.getLine_home().getLine()!=null && !loading) {// 线路已加载
				// The shown direction decides the ids: the intent's ids with upStations, or the
				// opposite ids with downStations when reversed.
				if (!reversed) {
					ToastUtil.showToast(context,saveCollection(lineId, stationId, upStations));
				} else {
					ToastUtil.showToast(context,saveCollection(oppositeLineId, oppositeStationId, downStations));
				}
			} else {
				ToastUtil.showToast(context,R.string.coll_load);
			}
			break;
		case R.id.button_error:
			startActivity(new Intent(context, SystemRetActivity.class));
			break;
		case R.id.common_title_arrow:
		case R.id.common_title_textview:
			// popupWindow stays null until showLinePopup has run, and taps before then do nothing.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {// 显示
					popupWindow.showAsDropDown(titleText);
				}
			}
			break;
		case R.id.common_title_right_button:
			startActivity(new Intent(context, DetailSetActivity.class));
			break;
		default:
			break;
		}
	}
	

	/**
	 * 公交线路查询
	 * 
	 * @param up
	 */
	private void queryLine(boolean up, int lineID, int stationID) {
		if (loading) {
			ToastUtil.showToast(context,R.string.loding);
		} else {
			// A query runs only when the tapped direction differs from the shown one. For example,
			// reversed=false with up=false starts a query and sets reversed to true, while
			// reversed=false with up=true does nothing.
			if (!reversed && !up || reversed && up) {
				cancelLineTask();
				// reversed is flipped before the task finishes, so collect and share use the new
				// direction's list even while it is loading.
				reversed = !up;
				lineTask = new BusDetailTask(this,"lid_sid", lineID, stationID, true);
				lineTask.execute();
			}
		}
	}

	/**
	 * 收藏条目
	 * 
	 * @param lineID
	 * @param stationID
	 * @return 返回收藏结果
	 */
	private int saveCollection(int lineID, int stationID,List<Station> stations) {
		int msgId;
		try {
			ensureCollectionManager();
			// The same button both adds and removes, depending on the collected flag.
			if (!collected) {// 没有收藏的时候
				BusCollection bc = new BusCollection();
				// An empty list means the stations have not loaded yet, so the user gets the
				// "loading" message and nothing is stored.
				if (stations != null && stations.size() > 0
						) {
					bc.setLine_name(busDetail.getLine_home().getLine().getName());
					// The save time is stored as the millisecond count written as a string.
					bc.setSave_time(System.currentTimeMillis() + "");
					bc.setLine_id(lineID);
					bc.setStation_id(stationID);
					// The first and last stations of the list are saved as the line's two ends.
					bc.setLine_first(stations.get(0).getName());
					bc.setLine_last(stations.get(stations.size() - 1).getName());
					bc.setStation_name(findStationName(stations, stationID));
					msgId = updateCollectButton(collectionManager.addCollection(bc), collectButton, false);
				} else {
					msgId = R.string.coll_load;
				}

			} else {// 已经收藏
				msgId = updateCollectButton(collectionManager.removeCollection(lineID, stationID), collectButton, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from the DAO, turns into the generic error message
			// rather than a crash.
			msgId = R.string.error;
		}
		return msgId;
	}

	/**
	 * 根据收藏结果跟新按钮
	 * 
	 * @param result
	 * @param imageView
	 * @param cancel
	 *            是否是取消收藏 <br>
	 *            return 返回提示id
	 */
	private int updateCollectButton(boolean result, ImageView imageView,
			boolean cancel) {
		// On success, the icon and the collected flag show the new state. On failure they keep the
		// old one. For example, an add that fails (cancel=false, result=false) shows the empty
		// icon and leaves collected false.
		if (result) {
			imageView.setImageResource(!cancel ? R.drawable.buttom_colled: R.drawable.buttom_coll);
			collected = !cancel;
			return cancel ? R.string.cancle_coll_success : R.string.coll_success;
		} else {
			imageView.setImageResource(!cancel ? R.drawable.buttom_coll : R.drawable.buttom_colled);
			collected = cancel;
			return cancel ? R.string.cancle_coll_failed : R.string.coll_failed;
		}
	}

	/**
	 * 查找地点名称
	 * 
	 * @param stations
	 * @param stationID
	 */
	private static String findStationName( List<Station> stations,int stationID) {
		// The first station whose id matches wins. A null name or no match gives "", so the saved
		// station name is never null.
		for (Station station : stations) {
			if (station.getId() == stationID) {
				return station.getName() == null ? "" : station.getName();
			}
		}
		return "";
	}

	public static void reloadSettings(DetailBusActivity activity) {
		activity.loadSettings();
	}

	/**
	 * 读取存储的配置
	 */
	private void loadSettings() {
		arrivePos = ConfigPrefs.readInt(
				context, "sp_arrive_pos");
		noticePos = ConfigPrefs.readInt(
				context, "sp_notice_pos");
		refreshPos = ConfigPrefs.readInt(
				context, "sp_refresh_pos");
		// The chosen entry loses its last character and the rest is parsed as a whole number of
		// seconds. For example, an entry whose leading characters are "15" followed by one more
		// character gives 15000 ms.
		String[] array = getResources().getStringArray(R.array.set_refresh);
		// refreshPos must be a valid index into set_refresh, and the trimmed entry must be a
		// number, or this method throws.
		String refreshString = array[refreshPos];
		refreshInterval = Long.valueOf(refreshString.substring(0,
				refreshString.length() - 1));
		// A zero entry falls back to 5000 ms, so the interval is never zero.
		refreshInterval = refreshInterval != 0 ? refreshInterval * 1000
				: 5000L; // 默认5秒
	}

	/**
	 * 组装要分享的文字
	 */
	private String buildShareText() {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("#河源交通#"+titleText.getText());
			sb.append("("+upRadio.getText()+"→"+downRadio.getText()+")");
			// The next-bus text is left out while it still shows the "no time" placeholder.
			sb.append(getString(R.string.no_time).equals(nextOneText.getText()) ? "" : nextOneText.getText());
			if (!reversed) {
				sb.append(buildRouteText(upStations));
			} else {
				sb.append(buildRouteText(downStations));
			}
			sb.append(getString(R.string.share_url));
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If any part of building the text fails, only the share_url string is shared.
		return getString(R.string.share_url);
	}

	private static String buildRouteText(List<Station> stations) {
		StringBuffer sb = new StringBuffer();
		sb.append(",途径:");
		if (stations != null && stations.size() > 0
				) {
			// Each station is prefixed with its 1-based position and separated by commas. For
			// example, stations A and B give ",途径:1A,2B".
			for (int i = 0; i < stations.size(); i++) {
				sb.append(i + 1);
				sb.append(stations.get(i).getName());
				if (i < stations.size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 同站点有多条线路的时候显示
	 */
	public static void showLineChooser(DetailBusActivity activity,List lines) {
		// Every element must be a Line, or the cast throws ClassCastException.
		String[] names = new String[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			names[i] = ((Line) lines.get(i)).getName();
		}
		// The dialog opens with the first line pre-selected and cannot be cancelled, so the click
		// listener must close it.
		new AlertDialog.Builder(activity.context)
				.setCancelable(false)
				.setTitle(R.string.sea_line)
				.setSingleChoiceItems(names, 0,new LineChooseDialogClickListener(activity,lines))
				.show();
	}
	public final void showLinePopup(List<Line> lineInfoList,String lineName) {
		// The popup and its adapter are built once. Later calls only swap the data, so the
		// inflated view and the listeners are reused.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.line_pass, null);
			popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lineListView = (ListView) view.findViewById(R.id.line_pass_lv);
			lineAdapter = new LinePassAdapter(context, lineInfoList,lineName);
			lineListView.setAdapter(lineAdapter);
			lineListView.setOnItemClickListener(new LineItemClickListener(this));
			// 需要设置一下此参数，点击外边可消失
			popupWindow.setFocusable(true);
			// 设置点击窗口外边窗口消失
			popupWindow.setOutsideTouchable(true);
			// 必须要给调用setOutsideTouchable创建一个背景，才会有效果
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// titleText gets this activity as its click listener only when the popup is first
			// built, which is what lets onClick's title case toggle the popup.
			if (titleText != null) {
				titleText.setOnClickListener(this);
			}
		} else {
			lineAdapter.updateLines(lineInfoList, lineName);
			lineAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected final void releaseResources() {
		super.releaseResources();
		handler.post(stopTask); // 停止公交线路查询
		// Read through isDestroyed by code outside the class. Nothing here sets it back to false.
		destroyed = true;
		context.unregisterReceiver(busReceiver);
		if (vibrator != null) {
			vibrator.cancel();
			
		}
		if (alarmPlayer != null) {
			// Unlike onPause, which only stops the players, these are released here, and the
			// players must not be used after this.
			alarmPlayer.release();
		}
		if (ringtonePlayer != null) {
			ringtonePlayer.release();
		}
		// Only the loaded data and the direction are cleared. The ids and settings keep their
		// values.
		resetState();
	}

	public static void clearState(DetailBusActivity activity) {
		activity.resetState();
	}

	/**
	 * 清空状态
	 */
	private void resetState(){
		upStations.clear();
		downStations.clear();
		busDetail = null;
		reversed = false;
	}
	/**
	 * 上行，下行切换时候
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// While a query runs, direction changes are refused with a toast. The radio check itself
		// still changes, and the listener does nothing to undo it.
		if (loading) {
			ToastUtil.showToast(context,R.string.loading);
		} else if (group.getId() == R.id.radio) {
			switch (checkedId) {
			case R.id.rb_up:
				queryLine(true, lineId, stationId);
				break;
			case R.id.rb_down:
				// Switching to down needs a loaded busDetail whose opposite direction has a
				// non-zero lid. The ids actually queried, though, come from oppositeLineId and
				// oppositeStationId.
				if (busDetail != null&&busDetail.getOpposite_dire()!=null&&busDetail.getOpposite_dire().getLid()!=0) {
					queryLine(false, oppositeLineId, oppositeStationId);
				}
				else {
					ToastUtil.showText(context, "没有反向线路");
				}
				break;
			default:
				break;
			}
		}
	}



	/**
	 * The static accessors from here down read or assign the activity's private fields directly,
	 * with no checks, for code outside the class.
	 */
	public static Context getAppContext(DetailBusActivity activity) {
		return activity.context;
	}



	public static void setLineName(DetailBusActivity activity, String str) {
		activity.lineName = str;
	}



	public static String getLineName(DetailBusActivity activity) {
		return activity.lineName;
	}



	public static void setEnterType(DetailBusActivity activity, String str) {
		activity.enterType = str;
	}



	public static String getEnterType(DetailBusActivity activity) {
		return activity.enterType;
	}



	public static void setLineId(DetailBusActivity activity, int value) {
		activity.lineId = value;
	}



	public static int getLineId(DetailBusActivity activity) {
		return activity.lineId;
	}



	public static void setStationId(DetailBusActivity activity, int value) {
		activity.stationId = value;
	}



	public static int getStationId(DetailBusActivity activity) {
		return activity.stationId;
	}



	public static void setOppositeLineId(DetailBusActivity activity, int value) {
		activity.oppositeLineId = value;
	}



	public static int getOppositeLineId(DetailBusActivity activity) {
		return activity.oppositeLineId;
	}



	public static void setOppositeStationId(DetailBusActivity activity, int value) {
		activity.oppositeStationId = value;
	}



	public static int getOppositeStationId(DetailBusActivity activity) {
		return activity.oppositeStationId;
	}



	public static boolean isDestroyed(DetailBusActivity activity) {
		return activity.destroyed;
	}



	/**
	 * This only ever sets the flag. Once set, the ringtone alert in playAlert stays off for this
	 * activity.
	 */
	public static void setCancelled(DetailBusActivity activity) {
		activity.cancelled = true;
	}



	public static boolean isReversed(DetailBusActivity activity) {
		return activity.reversed;
	}



	public static boolean isForward(DetailBusActivity activity) {
		return activity.forward;
	}



	public static void setForward(DetailBusActivity activity, boolean ret) {
		activity.forward = ret;
	}



	public static void setCollected(DetailBusActivity activity, boolean ret) {
		activity.collected = ret;
	}



	public static boolean isRefreshEnabled(DetailBusActivity activity) {
		return activity.refreshEnabled;
	}



	public static void setRefreshEnabled(DetailBusActivity activity, boolean ret) {
		activity.refreshEnabled = ret;
	}



	/**
	 * loading is assigned only through this setter. It gates direction changes, collecting, new
	 * queries and task cancellation.
	 */
	public static void setLoading(DetailBusActivity activity, boolean ret) {
		activity.loading = ret;
	}



	public static Handler getHandler(DetailBusActivity activity) {
		return activity.handler;
	}



	public static StationAdapter getStationAdapter(DetailBusActivity activity) {
		return activity.stationAdapter;
	}



	public static void setStationAdapter(DetailBusActivity activity, StationAdapter adapter) {
		activity.stationAdapter = adapter;
	}



	public static void setBusDetail(DetailBusActivity activity, BusDetail ret) {
		activity.busDetail = ret;
	}



	public static BusDetail getBusDetail(DetailBusActivity activity) {
		return activity.busDetail;
	}



	public static PopupWindow getPopupWindow(DetailBusActivity activity) {
		return activity.popupWindow;
	}



	public static TextView getScheduleText(DetailBusActivity activity) {
		return activity.scheduleText;
	}



	public static TextView getNextOneText(DetailBusActivity activity) {
		return activity.nextOneText;
	}



	public static TextView getNextTwoText(DetailBusActivity activity) {
		return activity.nextTwoText;
	}



	public static ImageView getCollectButton(DetailBusActivity activity) {
		return activity.collectButton;
	}



	/**
	 * The value is in milliseconds, as worked out in loadSettings, and is null until loadSettings
	 * has run.
	 */
	public static Long getRefreshInterval(DetailBusActivity activity) {
		return activity.refreshInterval;
	}



	public static int getArrivePos(DetailBusActivity activity) {
		return activity.arrivePos;
	}



	public static MediaPlayer getRingtonePlayer(DetailBusActivity activity) {
		return activity.ringtonePlayer;
	}



	public static Runnable getRefreshTask(DetailBusActivity activity) {
		return activity.refreshTask;
	}



	public static Runnable getStopTask(DetailBusActivity activity) {
		return activity.stopTask;
	}



	/**
	 * This returns the activity's own list rather than a copy, so anything a caller adds shows up
	 * in upStations and is cleared by resetState.
	 */
	public static List getUpStations(DetailBusActivity activity) {
		return activity.upStations;
	}



	/**
	 * Like getUpStations, this hands out the live downStations list.
	 */
	public static List getDownStations(DetailBusActivity activity) {
		return activity.downStations;
	}




	/**
	 * Replacing lineTask here changes which task cancelLineTask will cancel.
	 */
	public static void setLineTask(DetailBusActivity activity, BusDetailTask ret) {
		activity.lineTask = ret;
	}



	public static BusDetailTask getLineTask(DetailBusActivity activity) {
		return activity.lineTask;
	}



	/**
	 * This stays null until prepareCollectionManager or saveCollection has created the DAO.
	 */
	public static BusCollectionDao getCollectionManager(DetailBusActivity activity) {
		return activity.collectionManager;
	}



	public static RadioButton getUpRadio(DetailBusActivity activity) {
		return activity.upRadio;
	}



	public static RadioButton getDownRadio(DetailBusActivity activity) {
		return activity.downRadio;
	}



	/**
	 * The RadioGroup is looked up in initViews, and no listener is attached to it here.
	 */
	public static RadioGroup getDirectionGroup(DetailBusActivity activity) {
		return activity.directionGroup;
	}



	public static HorizontialListView getStationList(DetailBusActivity activity) {
		return activity.stationList;
	}



	public static ImageView getArrowImage(DetailBusActivity activity) {
		return activity.arrowImage;
	}




}
