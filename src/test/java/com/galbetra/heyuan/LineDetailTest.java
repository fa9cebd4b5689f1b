/*
 * Tests the bus line detail screen: opening by line name or by line and station ids, the station
 * strip and next-bus texts, refresh tied to the lifecycle, the direction switch, station taps and
 * the line popup, the collect, share, error and settings buttons, arrival alerts, the settings
 * screen, and StationArrivalTask's texts and alert thresholds. Each test starts at
 * TestSupport.at(6, 36), the time from which the server places its buses. Tests move that time and
 * then idle the main looper to see the screen follow. open returns the controller so pause, stop
 * and resume can be driven.
 */
package com.galbetra.heyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.activity.DetailSetActivity;
import com.galbetra.heyuan.activity.SystemRetActivity;
import com.galbetra.heyuan.model.bus.Station;

import heyuan.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppCache;
import unnamed.BusCollectionDao;
import unnamed.ConfigPrefs;
import unnamed.StationArrivalTask;

@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		app = RuntimeEnvironment.getApplication();
		TestSupport.at(6, 36); // 1路(101) 06:30 的车正停在 3 新丰江大桥
	}

	/**
	 * A non-null name picks "lname_pos" lookup, where the ids are ignored; otherwise "lid_sid"
	 * uses lineId and stationId.
	 */
	private ActivityController<DetailBusActivity> open(String name, int lineId, int stationId) {
		Intent intent = new Intent(app, DetailBusActivity.class);
		intent.putExtra("enter_busdetail_type", name != null ? "lname_pos" : "lid_sid");
		intent.putExtra("line_name", name);
		intent.putExtra("line_id", lineId);
		intent.putExtra("station_id", stationId);
		ActivityController<DetailBusActivity> controller = Robolectric.buildActivity(DetailBusActivity.class, intent).setup();
		TestSupport.idle();
		return controller;
	}

	private static String text(DetailBusActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The strip's first child holds one view per station; index is 0-based, so index 2 is station
	 * 3.
	 */
	private static View stationView(DetailBusActivity a, int index) {
		return ((ViewGroup) DetailBusActivity.getStationList(a).getChildAt(0)).getChildAt(index);
	}

	/**
	 * Sees every broadcast sent since the last clearBroadcastIntents.
	 */
	private boolean broadcast(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void opensByNameNearestStationAndByIdsWithStripAndNextBuses() {
		DetailBusActivity a = open("1路", 0, 0).get();
		assertEquals("1路", text(a, R.id.common_title_textview));
		assertEquals("06:30--21:30", text(a, R.id.detail_schedule));
		assertEquals(101, DetailBusActivity.getLineId(a));
		assertEquals(1, DetailBusActivity.getStationId(a)); // 默认位置最近的站
		assertEquals("开往 河源火车站", text(a, R.id.rb_up));
		assertEquals("开往 河源汽车总站", text(a, R.id.rb_down));

		a = open(null, 101, 4).get();
		assertEquals(6, ((ViewGroup) DetailBusActivity.getStationList(a).getChildAt(0)).getChildCount());
		assertEquals(View.VISIBLE, stationView(a, 2).findViewById(R.id.detail_item_bus_arrive).getVisibility());
		assertEquals(View.INVISIBLE, stationView(a, 3).findViewById(R.id.detail_item_bus_arrive).getVisibility());
		assertEquals(Color.BLUE, ((TextView) stationView(a, 3).findViewById(R.id.detail_item_sta_name)).getCurrentTextColor());
		assertEquals("1站(到达:新丰江大桥)", text(a, R.id.detail_next_one));
		assertEquals("暂无信息", text(a, R.id.detail_next_two));
	}

	@Test
	public void refreshesEveryIntervalStopsOnPauseAndResumes() {
		ActivityController<DetailBusActivity> c = open(null, 101, 4);
		DetailBusActivity a = c.get();
		// A minute later, five seconds of looper time, the default interval, brings a refresh.
		TestSupport.at(6, 37); // 车离开 3 站驶向 4 站
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("即将抵达:文化广场", text(a, R.id.detail_next_one));
		assertEquals(View.VISIBLE, stationView(a, 2).findViewById(R.id.detail_item_bus_onway).getVisibility());

		// While stopped, a later time and ten seconds of looper time leave the text as it was;
		// only resuming reloads it.
		c.pause().stop();
		TestSupport.idle();
		TestSupport.at(6, 39); // 已到 4 站
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("即将抵达:文化广场", text(a, R.id.detail_next_one));
		c.restart().start().resume();
		TestSupport.idle();
		assertEquals("(到达:文化广场)", text(a, R.id.detail_next_one));

		// leaving the screen takes its receiver away
		c.pause().stop().destroy();
		// Destroy must unregister the "action_arrive" receiver.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("action_arrive")).isEmpty());
	}

	@Test
	public void severalMatchingLinesAreChosenFrom() {
		DetailBusActivity a = open("1", 0, 0).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "1路", "10路" }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(1);
		TestSupport.idle();
		assertEquals("10路", ConfigPrefs.readString(app, "his_line", ""));
		assertEquals("10路", text(a, R.id.common_title_textview));
		assertEquals(1001, DetailBusActivity.getLineId(a));
	}

	@Test
	public void directionSwitchLoadsOppositeLineOrSaysNone() {
		DetailBusActivity a = open(null, 101, 4).get();
		a.findViewById(R.id.rb_down).performClick();
		TestSupport.idle();
		assertTrue(DetailBusActivity.isReversed(a));
		assertEquals(102, DetailBusActivity.getOppositeLineId(a));
		assertEquals("06:40--21:40", text(a, R.id.detail_schedule));
		assertEquals("河源火车站", ((Station) DetailBusActivity.getDownStations(a).get(0)).getName());

		a = open(null, 1001, 9).get();
		a.findViewById(R.id.rb_down).performClick();
		TestSupport.idle();
		assertEquals("没有反向线路", ShadowToast.getTextOfLatestToast());
		assertFalse(DetailBusActivity.isReversed(a));
	}

	@Test
	public void stationTapReloadsAndLinePopupSwitchesLine() {
		DetailBusActivity a = open(null, 101, 4).get();
		// Tapping index 0 makes station 1 the chosen station.
		stationView(a, 0).performClick();
		TestSupport.idle();
		assertEquals(1, DetailBusActivity.getStationId(a));
		assertEquals("暂无信息", text(a, R.id.detail_next_one)); // 车已过 1 站

		a.findViewById(R.id.common_title_arrow).performClick();
		assertTrue(DetailBusActivity.getPopupWindow(a).isShowing());
		ListView lines = (ListView) DetailBusActivity.getPopupWindow(a).getContentView().findViewById(R.id.line_pass_lv);
		// The count includes a header row, so position 2 is the second line.
		assertEquals(3, lines.getCount()); // 标题行, 1路, 10路
		lines.performItemClick(null, 2, 0);
		TestSupport.idle();
		assertEquals("10路", text(a, R.id.common_title_textview));
		assertEquals(1001, DetailBusActivity.getLineId(a));
		assertFalse(DetailBusActivity.getPopupWindow(a).isShowing());
	}

	@Test
	public void collectShareErrorAndSettingsButtons() {
		DetailBusActivity a = open(null, 101, 4).get();
		a.findViewById(R.id.button_coll).performClick();
		assertEquals(a.getString(R.string.coll_success), ShadowToast.getTextOfLatestToast());
		assertTrue(BusCollectionDao.isCollected(101, 4));
		assertEquals("文化广场", BusCollectionDao.getCollections().get(0).getStation_name());
		a.findViewById(R.id.button_coll).performClick();
		assertEquals(a.getString(R.string.cancle_coll_success), ShadowToast.getTextOfLatestToast());
		assertFalse(BusCollectionDao.isCollected(101, 4));

		a.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text joins title, both directions, the next-bus text and the stations
		// numbered from 1.
		assertTrue(shared, shared.startsWith("#河源交通#1路(开往 河源火车站→开往 河源汽车总站)1站(到达:新丰江大桥),途径:1河源汽车总站,2市人民医院"));
		a.findViewById(R.id.button_error).performClick();
		assertEquals(SystemRetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.common_title_right_button).performClick();
		assertEquals(DetailSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void busAtOrNearStationAlertsWithChosenNotice() {
		// getPreferences is called first so the static editor used next is set.
		ConfigPrefs.getPreferences(app);
		ConfigPrefs.editor.putInt("sp_notice_pos", 2).commit(); // 振动
		// Station 3, where the bus stands, gives "action_arrive" and the vibration pattern.
		open(null, 101, 3);
		assertTrue(broadcast("action_arrive"));
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 800, 500, 400, 300, 800 }, shadowOf(vibrator).getPattern());

		shadowOf(app).clearBroadcastIntents();
		// Station 4, one stop ahead, gives only "action_notice".
		open(null, 101, 4);
		assertTrue(broadcast("action_notice"));
		assertFalse(broadcast("action_arrive"));
	}

	@Test
	public void withoutNetworkOrLineTheUserIsTold() {
		// Without network the screen stays open with its progress hidden, and the direction switch
		// still works.
		TestSupport.connectNetwork(false);
		DetailBusActivity a = open(null, 101, 4).get();
		assertEquals(a.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.common_title_progress).getVisibility());
		a.findViewById(R.id.rb_down).performClick(); // the direction switch answers again
		assertEquals("没有反向线路", ShadowToast.getTextOfLatestToast());

		TestSupport.connectNetwork(true);
		// An unknown line name toasts no_line and closes the screen.
		a = open("99路", 0, 0).get();
		assertEquals(a.getString(R.string.no_line), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsStorePicksAndReloadOpenDetail() {
		DetailBusActivity detail = open(null, 101, 4).get();
		// The detail screen stays open so it receives the "refresh_set" broadcast and rereads its
		// settings.
		DetailSetActivity set = Robolectric.buildActivity(DetailSetActivity.class).setup().get();
		int[] rows = { R.id.rl_refresh, R.id.rl_notice, R.id.rl_arrive };
		int[] texts = { R.id.tv_refresh, R.id.tv_notice, R.id.tv_arrive };
		String[] keys = { "sp_refresh", "sp_notice", "sp_arrive" };
		String[] picked = { "20秒", "振动", "3站" };
		// Each dialog opens on item 0; picking item 2 stores the text under the key and the index
		// under key + "_pos".
		for (int i = 0; i < 3; i++) {
			set.findViewById(rows[i]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(0, dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(2);
			TestSupport.idle();
			assertEquals(picked[i], ((TextView) set.findViewById(texts[i])).getText().toString());
			assertEquals(2, ConfigPrefs.readInt(app, keys[i] + "_pos"));
			assertEquals(picked[i], ConfigPrefs.readString(app, keys[i], ""));
		}
		assertTrue(broadcast("refresh_set"));
		// Index 2 of the refresh choices is 20000 ms.
		assertEquals(20000L, DetailBusActivity.getRefreshInterval(detail).longValue());
		assertEquals(2, DetailBusActivity.getArrivePos(detail));
	}

	@Test
	public void nextBusTextsAndAlertThresholds() {
		// Four stations with ids 1 to 4 and plain names, so the expected texts can be spelled out.
		List<Station> line = new ArrayList<Station>();
		for (int i = 1; i <= 4; i++) {
			Station s = new Station();
			s.setId(i);
			s.setName("站" + i);
			line.add(s);
		}
		TextView one = new TextView(app), two = new TextView(app);
		// Only stations listed in AppCache.changedStations are read for buses; the nearer bus
		// fills the first view.
		line.get(0).setStop(1);
		line.get(0).setNum(2);
		line.get(2).setStop(2);
		line.get(2).setNum(0);
		AppCache.changedStations = Arrays.asList(line.get(0), line.get(2));
		new StationArrivalTask(app, one, two, line, 0).execute();
		TestSupport.idle();
		assertEquals("即将抵达:站4", one.getText().toString()); // 最近的在前
		assertEquals("2站(到达:站1)", two.getText().toString());
		assertTrue(broadcast("action_arrive"));
		// With last argument 0 the bus two stations off raises no "action_notice"; with 1 it does.
		assertFalse(broadcast("action_notice")); // 2 站超出 1 站的提醒

		shadowOf(app).clearBroadcastIntents();
		AppCache.changedStations = Arrays.asList(line.get(0));
		new StationArrivalTask(app, one, two, line, 1).execute(); // 提醒 2 站
		TestSupport.idle();
		assertTrue(broadcast("action_notice"));
		// With only station 1's bus listed, the second view falls back to no information.
		assertEquals("暂无信息", two.getText().toString());

		// a bus leaving the last station
		line.get(3).setStop(2);
		line.get(3).setNum(0);
		AppCache.changedStations = Arrays.asList(line.get(3));
		new StationArrivalTask(app, one, two, line, 0).execute();
		TestSupport.idle();
		assertEquals("即将抵达:站4", one.getText().toString());

		// A null list leaves no bus, so the first view shows no information.
		AppCache.changedStations = null;
		new StationArrivalTask(app, one, two, line, 0).execute();
		TestSupport.idle();
		assertEquals("暂无信息", one.getText().toString());
	}

	@Test
	public void refreshIntervalIsReadFromTheArray() {
		// sp_refresh_pos indexes the interval choices: the default gives 5000 ms and index 3 gives
		// 30000 ms.
		assertEquals(5000L, DetailBusActivity.getRefreshInterval(open(null, 101, 4).get()).longValue());
		ConfigPrefs.editor.putInt("sp_refresh_pos", 3).commit();
		assertEquals(30000L, DetailBusActivity.getRefreshInterval(open(null, 101, 4).get()).longValue());
	}
}
