package com.galbetra.heyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.ChangeSolutionActivity;
import com.galbetra.heyuan.activity.CollectionTabActivity;
import com.galbetra.heyuan.activity.CommonInputActivity;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.activity.DetailChangeActivity;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.activity.HomeTabBusActivity;
import com.galbetra.heyuan.activity.SystemMoreActivity;
import com.galbetra.heyuan.adapter.MyPagerAdapter;
import com.galbetra.heyuan.model.coll.BusCollection;
import com.galbetra.heyuan.model.coll.ChangeCollection;
import com.galbetra.heyuan.model.coll.StationCollection;
import com.galbetra.heyuan.model.history.LineHistory;
import com.galbetra.heyuan.model.history.StationHistory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BusCollectionDao;
import unnamed.ChangeCollectionDao;
import unnamed.ConfigPrefs;
import unnamed.DbImporter;
import unnamed.LineHistoryDao;
import unnamed.StationCollectionDao;
import unnamed.StationHistoryDao;

/** Local data: bus search tabs, search input, favourites, clear history and the DAO rules. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
	/**
	 * The Robolectric application, read after TestSupport.setUp so every ConfigPrefs call and DAO
	 * here works on the same sandboxed app.
	 */
	private Context context;

	/**
	 * Runs before each test; without the static reset, favourites and history rows added in one
	 * test would still be there in the next, and counts such as the single history row would
	 * break.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void busSearchTabs() {
		// The controller is kept, not just the activity, so the end of the test can destroy the
		// screen and check its receiver.
		ActivityController<HomeTabBusActivity> controller = Robolectric.buildActivity(HomeTabBusActivity.class).setup();
		HomeTabBusActivity activity = controller.get();
		// Pager and radio group stay in sync both ways: moving the pager to page 1 checks the
		// station button, and clicking the change button moves the pager to page 2.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_tab);
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) activity.findViewById(R.id.rdoBtn_station)).isChecked());
		activity.findViewById(R.id.rdoBtn_change).performClick();
		assertEquals(2, pager.getCurrentItem());

		// The transfer start field does not take typing; tapping it opens CommonInputActivity,
		// with the field's hint string id as "intent_title", the same contract that openInput
		// uses.
		click(activity, R.id.edt_change_start);
		Intent input = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonInputActivity.class.getName(), input.getComponent().getClassName());
		assertEquals(R.string.hint_change_start, input.getIntExtra("intent_title", 0));

		// With every field empty, line search shows no_input; then the same station is set as
		// start and stop, and transfer search also answers no_input, so identical ends count as
		// missing input.
		click(activity, R.id.btn_line_sea);
		assertEquals(context.getString(R.string.no_input), ShadowToast.getTextOfLatestToast());
		setText(activity, R.id.edt_change_start, "河源中学");
		setText(activity, R.id.edt_change_stop, "河源中学");
		// Clears the earlier no_input toast so the next assertion cannot pass on the stale one.
		ShadowToast.reset();
		click(activity, R.id.btn_change_sea);
		assertEquals(context.getString(R.string.no_input), ShadowToast.getTextOfLatestToast());

		setText(activity, R.id.edt_line, "1路");
		// Offline, line search toasts net_err and starts nothing, which the null next intent
		// confirms; the network is restored for the remaining searches.
		TestSupport.connectNetwork(false);
		click(activity, R.id.btn_line_sea);
		assertEquals(context.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		TestSupport.connectNetwork(true);

		// A search by name is marked "lname_pos" and carries the typed name; favourites later open
		// the same screen by ids under "lid_sid".
		Intent line = clickAndGetStarted(activity, R.id.btn_line_sea, DetailBusActivity.class);
		assertEquals("lname_pos", line.getStringExtra("enter_busdetail_type"));
		assertEquals("1路", line.getStringExtra("line_name"));
		setText(activity, R.id.edt_station, "文化广场");
		Intent station = clickAndGetStarted(activity, R.id.btn_station_sea, DetailStationActivity.class);
		assertEquals("文化广场", station.getStringExtra("query_station"));
		// Only the stop changes; the start still holds 河源中学 from the earlier setText, so the
		// intent shows both ends are read from the fields at click time.
		setText(activity, R.id.edt_change_stop, "东源县城");
		Intent change = clickAndGetStarted(activity, R.id.btn_change_sea, ChangeSolutionActivity.class);
		assertEquals("河源中学", change.getStringExtra("change_start"));
		assertEquals("东源县城", change.getStringExtra("change_stop"));
		clickAndGetStarted(activity, R.id.common_title_right_button, CollectionTabActivity.class);

		// the input screen stores the picks and sends "refresh": the tabs show them again
		ConfigPrefs.writeString(context, "his_line", "2路");
		ConfigPrefs.writeString(context, "his_station", "高新区");
		ConfigPrefs.writeString(context, "his_change_start", "市人民医院");
		ConfigPrefs.writeString(context, "his_change_stop", "越王山公园");
		// The receiver runs on the main looper, so idle is needed before the fields hold the
		// stored picks.
		context.sendBroadcast(new Intent("refresh"));
		TestSupport.idle();
		assertEquals("2路", text(activity, R.id.edt_line));
		assertEquals("高新区", text(activity, R.id.edt_station));
		assertEquals("市人民医院", text(activity, R.id.edt_change_start));
		assertEquals("越王山公园", text(activity, R.id.edt_change_stop));

		// leaving the screen takes its receiver away
		controller.pause().stop().destroy();
		// The check goes through the application's shadow, which lists receivers registered from
		// any context, so an empty list means none is left listening.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("refresh")).isEmpty());
	}

	@Test
	public void searchInputSuggestsAndStoresPicks() {
		// A history row is seeded before the screen opens; with no text typed yet, the history
		// list shows it as its only row.
		new LineHistoryDao(context).addHistory(new LineHistory("3路", "1"));
		CommonInputActivity lineInput = openInput(R.string.hint_line);
		ListView history = (ListView) lineInput.findViewById(R.id.lv_history);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("3路", rowText(history, 0));

		// Typing "1" lists 1路 and 10路, then a last row that echoes the typed text, so three rows
		// in all.
		ListView auto = type(lineInput, "1");
		assertEquals(3, auto.getAdapter().getCount());
		assertEquals("1路", rowText(auto, 0));
		assertEquals("10路", rowText(auto, 1));
		assertEquals("仍然查询[1]", rowText(auto, 2));
		// Picking row 1 puts 10路 at the top of line history, writes his_line, opens the line
		// screen, finishes the input screen and sends "refresh"; index 0 of the broadcasts works
		// because it is the first broadcast in this test.
		pick(auto, 1);
		assertEquals("10路", LineHistoryDao.getHistory().get(0).getLine_name());
		assertEquals("10路", ConfigPrefs.readString(context, "his_line", ""));
		Intent bus = shadowOf(lineInput).getNextStartedActivity();
		assertEquals(DetailBusActivity.class.getName(), bus.getComponent().getClassName());
		assertEquals("10路", bus.getStringExtra("line_name"));
		assertTrue(lineInput.isFinishing());
		assertEquals("refresh", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		// For "河源" there are four matching stations at rows 0 to 3 and the typed-text row at 4,
		// five rows in all; row 2 is 河源中学.
		CommonInputActivity stationInput = openInput(R.string.hint_station);
		ListView stations = type(stationInput, "河源");
		assertEquals("河源汽车总站", rowText(stations, 0));
		assertEquals(5, stations.getAdapter().getCount());
		pick(stations, 2);
		assertEquals("河源中学", StationHistoryDao.getHistory().get(0).getStation_name());
		Intent detail = shadowOf(stationInput).getNextStartedActivity();
		assertEquals(DetailStationActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("河源中学", detail.getStringExtra("query_station"));

		// the typed-text row: stored as the transfer start only, no history, back to the tabs
		CommonInputActivity startInput = openInput(R.string.hint_change_start);
		// The transfer start input reads the same station history, so the pick made on the station
		// input shows here first.
		assertEquals("河源中学", rowText((ListView) startInput.findViewById(R.id.lv_history), 0));
		ListView starts = type(startInput, "河源");
		pick(starts, 4);
		assertEquals("河源", ConfigPrefs.readString(context, "his_change_start", ""));
		// Still one entry: the typed-text pick stored his_change_start but added no history row.
		assertEquals(1, StationHistoryDao.getHistory().size());
		assertNull(shadowOf(startInput).getNextStartedActivity());
		assertTrue(startInput.isFinishing());
	}

	@Test
	public void favouritesTabs() {
		// One favourite of each kind is stored before the activity is built, so its lists load
		// them at start; line id 101 and station id 3 reappear in the intent checked below.
		new BusCollectionDao(context).addCollection(new BusCollection(0, 101, "河源汽车总站", "河源火车站", "1路", 3, "新丰江大桥", "1", 0));
		StationCollectionDao.addCollection(new StationCollection(8, "河源中学", "1", 1));
		ChangeCollectionDao.addCollection(new ChangeCollection(5, "河源汽车总站", "河源中学", "", "1路", "", "1", 1));
		ActivityController<CollectionTabActivity> controller = Robolectric.buildActivity(CollectionTabActivity.class).setup();
		CollectionTabActivity activity = controller.get();
		// Lets the list loading posted to the main looper finish before the adapters are read.
		TestSupport.idle();
		ListView buses = CollectionTabActivity.getBusListView(activity);
		ListView stations = CollectionTabActivity.getStationListView(activity);
		ListView changes = CollectionTabActivity.getChangeListView(activity);
		// A bus row shows the line name followed by its two end stations, joined by an arrow.
		assertEquals("1路(河源汽车总站→河源火车站)", ((TextView) buses.getAdapter().getView(0, null, buses).findViewById(R.id.coll_bus_lname)).getText().toString());
		assertEquals(1, stations.getAdapter().getCount());
		assertEquals(1, changes.getAdapter().getCount());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.coll_tab);
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) activity.findViewById(R.id.rdoBtn_station)).isChecked());
		activity.findViewById(R.id.rdoBtn_change).performClick();
		assertEquals(2, pager.getCurrentItem());

		pick(buses, 0);
		Intent bus = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailBusActivity.class.getName(), bus.getComponent().getClassName());
		assertEquals("lid_sid", bus.getStringExtra("enter_busdetail_type"));
		assertEquals(101, bus.getIntExtra("line_id", 0));
		assertEquals(3, bus.getIntExtra("station_id", 0));
		pick(stations, 0);
		assertEquals("河源中学", shadowOf(activity).getNextStartedActivity().getStringExtra("query_station"));
		pick(changes, 0);
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailChangeActivity.class.getName(), change.getComponent().getClassName());
		assertEquals(5, change.getIntExtra("change_id", 0));
		// Offline, tapping a bus favourite toasts not_net, a different string from the net_err of
		// the search tabs, and starts nothing.
		TestSupport.connectNetwork(false);
		pick(buses, 0);
		assertEquals(context.getString(R.string.not_net), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// long press (taken, so no item click follows), then the dialog's 确定: gone from the
		// database and the list
		pager.setCurrentItem(0);
		// Both long presses return true. The latest dialog therefore belongs to the second press,
		// the bus one, so only the bus favourite is removed; the station favourite survives, as
		// the count of 2 further down confirms.
		assertTrue(stations.getOnItemLongClickListener().onItemLongClick(stations, null, 0, 0));
		assertTrue(buses.getOnItemLongClickListener().onItemLongClick(buses, null, 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		// The row is gone from the DAO, the adapter and the ListView's own count, so the list was
		// notified of the change.
		assertFalse(BusCollectionDao.isCollected(101, 3));
		assertEquals(0, buses.getAdapter().getCount());
		assertEquals(0, buses.getCount());

		// coming back reloads the lists
		StationCollectionDao.addCollection(new StationCollection(11, "高新区", "2", 1));
		// Going through restart and resume reloads the lists: the original 河源中学 plus the newly
		// added 高新区 gives 2.
		controller.pause().stop().restart().start().resume();
		TestSupport.idle();
		assertEquals(2, CollectionTabActivity.getStationListView(activity).getAdapter().getCount());
	}

	@Test
	public void clearHistoryEmptiesTablesAndPicks() {
		// History rows and stored picks are seeded so the clear action has something to empty in
		// both places.
		new LineHistoryDao(context).addHistory(new LineHistory("1路", "1"));
		new StationHistoryDao(context).addHistory(new StationHistory("高新区", "1"));
		ConfigPrefs.writeString(context, "his_line", "1路");
		ConfigPrefs.writeString(context, "his_change_stop", "高新区");
		SystemMoreActivity activity = Robolectric.buildActivity(SystemMoreActivity.class).setup().get();
		activity.findViewById(R.id.mor_clear).performClick();
		assertTrue(LineHistoryDao.getHistory().isEmpty());
		assertTrue(StationHistoryDao.getHistory().isEmpty());
		// The picks read back as "" rather than the null default, so clearing writes empty strings
		// instead of removing the keys.
		assertEquals("", ConfigPrefs.readString(context, "his_line", null));
		assertEquals("", ConfigPrefs.readString(context, "his_change_stop", null));
	}

	@Test
	public void collectionKeysAndHistoryRules() {
		// Only line and station ids are set, yet the add succeeds. The key is the (line, station)
		// pair: (201, 8) is not collected, and a second remove of (201, 7) returns false.
		BusCollectionDao buses = new BusCollectionDao(context);
		BusCollection bc = new BusCollection();
		bc.setLine_id(201);
		bc.setStation_id(7);
		assertTrue(buses.addCollection(bc));
		assertTrue(BusCollectionDao.isCollected(201, 7));
		assertFalse(BusCollectionDao.isCollected(201, 8));
		assertTrue(BusCollectionDao.removeCollection(201, 7));
		assertFalse(BusCollectionDao.isCollected(201, 7));
		assertFalse(BusCollectionDao.removeCollection(201, 7));

		// A station favourite matches on name and id together, so 文化广场 with id 5 is not found.
		// Removal takes only the id.
		assertTrue(StationCollectionDao.addCollection(new StationCollection(4, "文化广场", "1", 1)));
		assertTrue(StationCollectionDao.isCollected("文化广场", 4));
		assertFalse(StationCollectionDao.isCollected("文化广场", 5));
		assertTrue(StationCollectionDao.removeCollection(4));
		assertFalse(StationCollectionDao.isCollected("文化广场", 4));

		// A transfer favourite matches on id plus ordered start and stop; swapping the ends finds
		// nothing.
		assertTrue(ChangeCollectionDao.addCollection(new ChangeCollection(9, "高新区", "东埔新区", "文化广场", "2路", "3路", "1", 2)));
		assertTrue(ChangeCollectionDao.isCollected(9, "高新区", "东埔新区"));
		assertFalse(ChangeCollectionDao.isCollected(9, "东埔新区", "高新区"));
		assertTrue(ChangeCollectionDao.removeCollection(9, "高新区", "东埔新区"));
		assertTrue(ChangeCollectionDao.getCollections().isEmpty());

		// history: newest first, a repeated pick moves up instead of doubling; clearing empties it
		StationHistoryDao history = new StationHistoryDao(context);
		// Three adds of two names: the repeated 高新区 replaces its old row and moves to index 0,
		// leaving 2 rows.
		history.addHistory(new StationHistory("高新区", "1"));
		history.addHistory(new StationHistory("东源县城", "2"));
		history.addHistory(new StationHistory("高新区", "3"));
		assertEquals(2, StationHistoryDao.getHistory().size());
		assertEquals("高新区", StationHistoryDao.getHistory().get(0).getStation_name());
		StationHistoryDao.clearHistory();
		assertTrue(StationHistoryDao.getHistory().isEmpty());
	}

	@Test
	public void importerKeepsADownloadedDatabase() throws Exception {
		// The first import writes a non-empty file at the app's database path. After that file is
		// overwritten with 3 bytes, a second import leaves it at length 3, so an existing file is
		// kept as it is.
		File db = context.getDatabasePath("heyuan.db");
		new DbImporter(context, "heyuan.db").importDatabase();
		assertTrue(db.length() > 0);
		FileOutputStream out = new FileOutputStream(db);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		new DbImporter(context, "heyuan.db").importDatabase();
		assertEquals(3, db.length());
	}

	/**
	 * Builds the input screen with a title resource, idles so its loading finishes, and checks
	 * that the title bar shows that string.
	 */
	private CommonInputActivity openInput(int titleRes) {
		Intent intent = new Intent(context, CommonInputActivity.class).putExtra("intent_title", titleRes);
		CommonInputActivity activity = Robolectric.buildActivity(CommonInputActivity.class, intent).setup().get();
		TestSupport.idle();
		assertEquals(context.getString(titleRes), text(activity, R.id.common_title_textview));
		return activity;
	}

	/**
	 * Types into the input and idles so the filtering result is delivered, then checks that the
	 * suggestion list is shown, not the history list.
	 */
	private static ListView type(CommonInputActivity activity, String text) {
		setText(activity, R.id.common_edt_input, text);
		TestSupport.idle();
		ListView auto = (ListView) activity.findViewById(R.id.lv_auto);
		assertTrue(auto.isShown());
		return auto;
	}

	/**
	 * Clicks with a freshly built row as the view and 0 as the id, so the handler must rely on
	 * position and adapter rather than on an attached child.
	 */
	private static void pick(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/**
	 * Builds a new row view and reads history_item_tv; the history and suggestion lists share this
	 * row layout.
	 */
	private static String rowText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.history_item_tv)).getText().toString();
	}

	/** A view of the screen, or of one of the bus search pages (the pager holds only some). */
	private static View find(Activity activity, int id) {
		// A view found in the activity wins.
		View view = activity.findViewById(id);
		View pager = activity.findViewById(R.id.vp_tab);
		if (view == null && pager != null) {
			// Otherwise each page kept by the pager adapter is searched; the ternary keeps the
			// first hit so later pages cannot overwrite it, and null comes back if no page has the
			// id.
			for (View page : ((MyPagerAdapter) ((ViewPager) pager).getAdapter()).views) {
				view = view != null ? view : page.findViewById(id);
			}
		}
		return view;
	}

	private static void setText(Activity activity, int id, String text) {
		((EditText) find(activity, id)).setText(text);
	}

	/**
	 * Reads through find, so it works for fields on any tab page.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) find(activity, id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		find(activity, id).performClick();
	}

	/**
	 * Asserts which screen the click started and returns the intent for extra checks; if nothing
	 * was started, getComponent fails on the null intent.
	 */
	private static Intent clickAndGetStarted(Activity activity, int id, Class<?> screen) {
		click(activity, id);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
