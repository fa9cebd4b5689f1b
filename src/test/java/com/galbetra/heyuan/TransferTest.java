/*
 * Robolectric tests run the station detail, transfer solution list and transfer detail screens
 * against the stub server, with its clock fixed at 06:40. They also check
 * DetailChangeActivity.joinLineNames and SolutionAdapter directly. The open helpers build a screen
 * from string extras and idle so its loaded data is shown. detail builds the transfer detail
 * screen without making it visible, and its refresh is then driven by moving the server clock and
 * advancing the main looper. assertOpensLine, shared and icon read the line intent, the share text
 * and the favourite icon that the screens produce.
 */
package com.galbetra.heyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.ChangeSolutionActivity;
import com.galbetra.heyuan.activity.DetailBusActivity;
import com.galbetra.heyuan.activity.DetailChangeActivity;
import com.galbetra.heyuan.activity.DetailStationActivity;
import com.galbetra.heyuan.model.bus.Line;
import com.galbetra.heyuan.model.bus.Solution;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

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

import unnamed.ChangeCollectionDao;
import unnamed.ConfigPrefs;
import unnamed.SolutionAdapter;
import unnamed.StationCollectionDao;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
	/**
	 * Every route queried here starts at this stop, and it appears in the expected titles and
	 * share texts.
	 */
	private static final String START = "河源汽车总站";
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		app = RuntimeEnvironment.getApplication();
		// Must follow TestSupport.setUp, which puts the server back on the system clock.
		TestSupport.at(6, 40); // 1路(101) 06:40 的车停在首站；2路(202) 06:35 的车刚离开高新区
	}

	/**
	 * Extras come in key, value pairs: ("query_station", "文化广场") gives one extra; an odd count
	 * would index past the array.
	 */
	private <T extends Activity> ActivityController<T> open(Class<T> type, String... extras) {
		Intent intent = new Intent(app, type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(intent, type);
	}

	/**
	 * After setup, idle delivers the results the screen posted to the main looper, since
	 * TestSupport makes AsyncTasks run in line and only their onPostExecute waits on the looper.
	 */
	private <T extends Activity> ActivityController<T> open(Intent intent, Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		TestSupport.idle();
		return controller;
	}

	private ActivityController<DetailChangeActivity> detail(String to, int id, int type) {
		// change_id and type are int extras, unlike the string pairs that open takes.
		Intent intent = new Intent(app, DetailChangeActivity.class).putExtra("change_start", START)
				.putExtra("change_stop", to).putExtra("change_id", id).putExtra("type", type);
		// not made visible: the arrow's pre-draw listener sets a new background on every pass, so
		// the test looper would draw forever
		ActivityController<DetailChangeActivity> controller = Robolectric
				.buildActivity(DetailChangeActivity.class, intent).create().start().postCreate(null).resume();
		TestSupport.idle();
		return controller;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a new row from the adapter, so it works whether or not the list has laid out its
	 * children.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The list under a MyExpanableListView row. */
	private static ListView listOf(MyExpanableListView row) {
		// Returns the first ListView child and fails the test if there is none.
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof ListView) {
				return (ListView) row.getChildAt(i);
			}
		}
		throw new AssertionError("no list");
	}

	/**
	 * The share button starts a chooser; the send intent inside it as EXTRA_INTENT carries the
	 * text.
	 */
	private static String shared(Activity a) {
		a.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Gives the resource id the favourite button's drawable was created from, for comparison with
	 * buttom_colled and buttom_coll.
	 */
	private static int icon(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.button_coll)).getDrawable()).getCreatedFromResId();
	}

	private static void assertOpensLine(Activity a, int lineId, int stationId) {
		// Takes the next started intent, so each call checks a different click.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailBusActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("lid_sid", intent.getStringExtra("enter_busdetail_type"));
		assertEquals(lineId, intent.getIntExtra("line_id", 0));
		assertEquals(stationId, intent.getIntExtra("station_id", 0));
	}

	@Test
	public void stationDetailListsLinesOpensLineCollectsAndShares() {
		DetailStationActivity a = open(DetailStationActivity.class, "query_station", "文化广场").get();
		assertEquals("文化广场", text(a.getWindow().getDecorView(), R.id.common_title_textview));
		ListView list = (ListView) a.findViewById(R.id.station_detail_lv);
		// Two lines pass 文化广场; each row shows the line with its ends and each end's first and last
		// times.
		assertEquals(2, list.getCount());
		View first = row(list, 0);
		assertEquals("1路(河源汽车总站--河源火车站)", text(first, R.id.item_line_name));
		assertEquals("河源汽车总站:06:30--21:30", text(first, R.id.item_from_time));
		assertEquals("河源火车站:06:40--21:40", text(first, R.id.item_to_time));
		assertEquals("2路(客家文化公园--东源县城)", text(row(list, 1), R.id.item_line_name));

		list.performItemClick(null, 1, 0);
		assertOpensLine(a, 201, 4);

		// The button toggles: the first click stores the favourite and shows buttom_colled, the
		// second removes it and shows buttom_coll again.
		a.findViewById(R.id.button_coll).performClick();
		assertEquals(a.getString(R.string.coll_success), ShadowToast.getTextOfLatestToast());
		assertTrue(StationCollectionDao.isCollected("文化广场", 4));
		assertEquals(R.drawable.buttom_colled, icon(a));
		a.findViewById(R.id.button_coll).performClick();
		assertEquals(a.getString(R.string.cancle_coll_success), ShadowToast.getTextOfLatestToast());
		assertFalse(StationCollectionDao.isCollected("文化广场", 4));
		assertEquals(R.drawable.buttom_coll, icon(a));

		assertEquals("#河源交通#-文化广场站,途径:1路,2路," + a.getString(R.string.share_url), shared(a));
	}

	@Test
	public void stationNamePartOfSeveralOffersChoiceAndUnknownCloses() {
		// A partial name that matches several stations opens a choice dialog; picking item 1
		// stores his_station and reloads the screen for 河源火车站, which has one line.
		DetailStationActivity a = open(DetailStationActivity.class, "query_station", "河源").get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否查询以下站点:", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new CharSequence[] { "河源汽车总站", "河源火车站", "河源中学", "河源职业技术学院" },
				shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(1);
		TestSupport.idle();
		assertEquals("河源火车站", ConfigPrefs.readString(app, "his_station", ""));
		assertEquals("河源火车站", text(a.getWindow().getDecorView(), R.id.common_title_textview));
		assertEquals(1, ((ListView) a.findViewById(R.id.station_detail_lv)).getCount());

		// An unknown station toasts no_station and closes the screen.
		a = open(DetailStationActivity.class, "query_station", "火星站").get();
		assertEquals(a.getString(R.string.no_station), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void solutionsListDirectOrTransferWaysAndOpensDetail() {
		ChangeSolutionActivity a = open(ChangeSolutionActivity.class, "change_start", START, "change_stop", "文化广场").get();
		assertEquals(START + "→文化广场", text(a.getWindow().getDecorView(), R.id.common_title_textview));
		ListView list = (ListView) a.findViewById(R.id.change_solution_lv);
		// A direct route gives a single solution, labelled 方案1, and its row shows the direct
		// layout.
		assertEquals(1, list.getCount());
		assertEquals("方案1", ((Solution) list.getAdapter().getItem(0)).getSectionSort());
		assertEquals("直达:1路", text(row(list, 0), R.id.type1_tv));

		a = open(ChangeSolutionActivity.class, "change_start", START, "change_stop", "东埔新区").get();
		list = (ListView) a.findViewById(R.id.change_solution_lv);
		// Labels follow 1-based position, so index 3 is 方案4.
		assertEquals(4, list.getCount()); // 经市人民医院、文化广场、源城区政府、客家文化公园换乘
		View way = row(list, 1);
		assertEquals(View.VISIBLE, way.findViewById(R.id.type2).getVisibility());
		assertEquals("乘坐:1路", text(way, R.id.type2_from_tv));
		assertEquals("文化广场", text(way, R.id.type2_switch_tv));
		assertEquals("转乘:2路", text(way, R.id.type2_to_tv));
		assertEquals("方案4", ((Solution) list.getAdapter().getItem(3)).getSectionSort());

		// Clicking row 1 passes change_id 2 and type 2 to the detail screen.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailChangeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("change_id", 0));
		assertEquals(2, intent.getIntExtra("type", 0));

		// A stop with no route toasts no_change and closes the screen.
		a = open(ChangeSolutionActivity.class, "change_start", START, "change_stop", "火星站").get();
		assertEquals(a.getString(R.string.no_change), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void transferDetailShowsSectionsRefreshesOpensLinesCollectsAndShares() {
		// Transfer case (id 2, type 2). At 06:40 the 1路 bus is at the first stop, so the first
		// section shows 入站 and 3 stops; the second section shows 2路 one stop away.
		ActivityController<DetailChangeActivity> c = detail("东埔新区", 2, 2);
		DetailChangeActivity a = c.get();
		assertEquals(START + "→东埔新区", text(a.getWindow().getDecorView(), R.id.common_title_textview));
		ListView from = listOf(DetailChangeActivity.getFromListView(a));
		ListView change = listOf(DetailChangeActivity.getChangeListView(a));
		assertEquals(View.VISIBLE, from.getVisibility());
		View ride = row(from, 0);
		assertEquals("1路", text(ride, R.id.tv_line_name));
		assertEquals("(途径3站)", text(ride, R.id.tv_line_num));
		assertEquals("入站", text(ride, R.id.tv_line_status));
		assertEquals("2路", text(row(change, 0), R.id.tv_line_name));
		assertEquals("(途径1站)", text(row(change, 0), R.id.tv_line_num));
		assertEquals("1站", text(row(change, 0), R.id.tv_line_status));
		assertTrue(texts(DetailChangeActivity.getChangeListView(a)).contains("文化广场"));
		assertTrue(texts(DetailChangeActivity.getStopListView(a)).contains("东埔新区"));

		TestSupport.at(6, 41); // 06:40 的车已离开首站，下一班 06:50
		// Five looper seconds let the periodic refresh run. With the clock at 06:41 the status
		// turns 未发车.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("未发车", text(row(from, 0), R.id.tv_line_status));
		c.pause();
		TestSupport.idle();
		TestSupport.at(6, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// After pause, the clock reaches the next departure and ten more seconds pass, yet the
		// status is unchanged, so refreshing stops while the screen is paused.
		assertEquals("未发车", text(row(from, 0), R.id.tv_line_status));

		from.performItemClick(null, 0, 0);
		assertOpensLine(a, 101, 1);
		change.performItemClick(null, 0, 0);
		assertOpensLine(a, 202, 4);

		a.findViewById(R.id.button_coll).performClick();
		assertEquals(a.getString(R.string.coll_success), ShadowToast.getTextOfLatestToast());
		assertTrue(ChangeCollectionDao.isCollected(2, START, "东埔新区"));
		// The stored favourite keeps the first section's line name, 1路.
		assertEquals("1路", ChangeCollectionDao.getCollections().get(0).getSection1());
		a.findViewById(R.id.button_coll).performClick();
		assertEquals(a.getString(R.string.cancle_coll_success), ShadowToast.getTextOfLatestToast());
		assertFalse(ChangeCollectionDao.isCollected(2, START, "东埔新区"));
		assertEquals(R.drawable.buttom_coll, icon(a));

		assertEquals("#河源交通#-[" + START + "站]-到-[东埔新区站],换乘方案1.乘坐1路到[文化广场]2.转乘:2路."
				+ a.getString(R.string.share_url), shared(a));
	}

	/**
	 * Collects the text of every TextView in the tree, depth first, so the tests can look for a
	 * stop name anywhere in a section.
	 */
	private static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		if (v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void directDetailHidesTransferSectionAndSharesDirectText() {
		DetailChangeActivity a = detail("文化广场", 1, 1).get();
		// For a direct route the transfer section is GONE and the share text uses the direct
		// wording.
		assertEquals(View.GONE, DetailChangeActivity.getChangeListView(a).getVisibility());
		assertTrue(texts(DetailChangeActivity.getStopListView(a)).contains("文化广场"));
		assertEquals("#河源交通#-[" + START + "站]-到-[文化广场站],直达方案乘坐1路." + a.getString(R.string.share_url),
				shared(a));
		listOf(DetailChangeActivity.getFromListView(a)).performItemClick(null, 0, 0);
		assertOpensLine(a, 101, 1);
	}

	@Test
	public void joinLineNamesKeepsNumbersBeforeLu() {
		// Names lose their 路 and are joined with "/" before one 路 is added, so 1路 and 10路 give
		// 1/10路; an empty list gives "", and a name without 路 throws
		// StringIndexOutOfBoundsException, which the test pins down.
		assertEquals("1/10路", DetailChangeActivity.joinLineNames(Arrays.asList(line("1路"), line("10路"))));
		assertEquals("", DetailChangeActivity.joinLineNames(new ArrayList<Line>()));
		try {
			DetailChangeActivity.joinLineNames(Arrays.asList(line("环线")));
			fail();
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void solutionRowsSwitchBetweenDirectAndTransferLayouts() {
		// Type 1 uses the line list; type 2 uses two sections and the switch station.
		Solution direct = new Solution();
		direct.setType(1);
		direct.setLine(Arrays.asList(line("1路"), line("10路")));
		Solution way = new Solution();
		way.setType(2);
		way.setSection1(Arrays.asList(line("3路")));
		way.setSection2(Arrays.asList(line("2路")));
		way.setSwitch_name("市人民医院");
		SolutionAdapter adapter = new SolutionAdapter(app, Arrays.asList(direct, way));
		// The adapter labels solutions by position when it is built: the second one becomes 方案2.
		assertEquals("方案2", way.getSectionSort());

		ListView parent = new ListView(app);
		View view = adapter.getView(1, null, parent);
		assertEquals("乘坐:3路", text(view, R.id.type2_from_tv));
		// Passing the transfer row as convertView checks that a reused row switches back: type1
		// visible, type2 gone, and the lines joined as 1/10路.
		view = adapter.getView(0, view, parent); // 复用的行换回直达
		assertEquals(View.VISIBLE, view.findViewById(R.id.type1).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.type2).getVisibility());
		assertEquals("直达:1/10路", text(view, R.id.type1_tv));
	}

	private static Line line(String name) {
		Line line = new Line();
		line.setName(name);
		return line;
	}
}
