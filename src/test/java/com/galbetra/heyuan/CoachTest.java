/*
 * Robolectric tests for the long-distance coach screens. They run against the stub server that
 * TestSupport.setUp starts, with the time set to 10:15. routes opens the route screen for a
 * destination, rows reads the route rows as text, and tapRow expands a row. The tests cover the
 * search form's checks, the cases of no, one or several routes, the departure list from the
 * current time onward, and the ticket detail screen reached from a departure.
 */
package com.galbetra.heyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.CoachBusReferActivity;
import com.galbetra.heyuan.activity.DetailsCoachBusActivity;
import com.galbetra.heyuan.activity.HomeCoachBusActivity;
import com.galbetra.heyuan.model.Ticket;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

import heyuan.server.StubServer;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigPrefs;
import unnamed.TicketAdapter;

@RunWith(RobolectricTestRunner.class)
public class CoachTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		app = RuntimeEnvironment.getApplication();
		// 10:15: 河源—东莞 (07:30 13:30 17:30) 今天还有 13:30、17:30，另有明天三班
		TestSupport.at(10, 15);
	}

	/**
	 * Starts the route screen from 河源 to toCity through the same fromCity and toCity extras the
	 * search screen sends. It then calls TestSupport.idle, which the tests rely on so the route
	 * answer is shown before they read the screen.
	 */
	private CoachBusReferActivity routes(String toCity) {
		Intent intent = new Intent(app, CoachBusReferActivity.class);
		intent.putExtra("fromCity", "河源");
		intent.putExtra("toCity", toCity);
		CoachBusReferActivity activity = Robolectric.buildActivity(CoachBusReferActivity.class, intent)
				.setup().get();
		TestSupport.idle();
		return activity;
	}

	/**
	 * Example row: 河源汽车总站→广州省汽车客运站, that is start text, an arrow, then end text, in list order.
	 */
	private static String[] rows(CoachBusReferActivity activity) {
		String[] rows = new String[activity.listGroup.getChildCount()];
		for (int i = 0; i < rows.length; i++) {
			MyExpanableListView row = (MyExpanableListView) activity.listGroup.getChildAt(i);
			rows[i] = row.getStartText().getText() + "→" + row.getEndText().getText();
		}
		return rows;
	}

	/** Taps the head of row i; its departures (if any) are the list under it. */
	private static ListView tapRow(CoachBusReferActivity activity, int i) {
		MyExpanableListView row = (MyExpanableListView) activity.listGroup.getChildAt(i);
		// Child 0 of a row is its head and child 1 its departure list. A second click on the head
		// collapses it, which the unreachable-server step in the departures test uses.
		row.getChildAt(0).performClick();
		TestSupport.idle();
		return (ListView) row.getChildAt(1);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Three clicks. An empty destination gives a toast and starts nothing. A destination without
	 * network gives the net_err toast. With network, the route screen starts.
	 */
	@Test
	public void coachSearchNeedsDestinationAndNetworkThenOpensRoutes() {
		HomeCoachBusActivity home = Robolectric.buildActivity(HomeCoachBusActivity.class).setup().get();
		EditText fromCity = (EditText) home.findViewById(R.id.edt_cit);
		assertEquals("河源", fromCity.getText().toString());
		// The departure city is fixed at 河源 and cannot take focus.
		assertFalse(fromCity.isFocusable());
		View search = home.findViewById(R.id.btn_cocach_sea);

		search.performClick();
		assertEquals("目的城市不为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		((EditText) home.findViewById(R.id.edt_city)).setText(" 广州 ");
		TestSupport.connectNetwork(false);
		search.performClick();
		assertEquals(app.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		TestSupport.connectNetwork(true);
		search.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CoachBusReferActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("河源", next.getStringExtra("fromCity"));
		// The destination was typed as " 广州 " with spaces, so the extra arrives trimmed.
		assertEquals("广州", next.getStringExtra("toCity"));
	}

	/**
	 * 北京 has no route, so the screen toasts and finishes. 广州 has two rows shown directly. 深圳 first
	 * needs a choice of departure station.
	 */
	@Test
	public void routesScreenHandlesNoneOneOrSeveralRoutes() {
		CoachBusReferActivity none = routes("北京");
		assertEquals("没有符合条件的记录", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		CoachBusReferActivity one = routes("广州");
		assertEquals("河源", text(one.getWindow().getDecorView(), R.id.tv_sta));
		assertEquals("广州", text(one.getWindow().getDecorView(), R.id.tv_end));
		assertArrayEquals(new String[] { "河源汽车总站→广州省汽车客运站", "河源客运东站→广州天河客运站" }, rows(one));

		CoachBusReferActivity several = routes("深圳");
		// With several routes nothing is listed until an item of the chooser dialog is clicked.
		assertEquals(0, several.listGroup.getChildCount());
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否查询以下客运:", shadowOf(chooser).getTitle().toString());
		assertArrayEquals(new CharSequence[] { "河源汽车总站—深圳", "河源客运东站—深圳" }, shadowOf(chooser).getItems());
		// Item 1 is 河源客运东站—深圳; clicking it closes the dialog and lists only that station's two
		// routes.
		shadowOf(chooser).clickOnItem(1);
		assertFalse(chooser.isShowing());
		assertArrayEquals(new String[] { "河源客运东站→深圳福田汽车站", "河源客运东站→深圳宝安汽车站" }, rows(several));
	}

	/**
	 * The row at index 0 is 河源汽车总站→东莞汽车总站. Its departures are checked for order, fields, and the
	 * toast when the server cannot be reached.
	 */
	@Test
	public void rowTapListsDeparturesFromNowOrSaysNoData() {
		CoachBusReferActivity activity = routes("东莞");
		ListView departures = tapRow(activity, 0);
		assertEquals(View.VISIBLE, departures.getVisibility());
		// At 10:15 the 07:30 run has left, so 2 runs remain today plus 3 tomorrow: 2 + 3 = 5.
		assertEquals(5, departures.getAdapter().getCount());
		View first = departures.getAdapter().getView(0, null, departures);
		assertEquals("13:30", text(first, R.id.tv_time));
		// The date column holds today's date in ISO form, the same text LocalDate.toString gives.
		assertEquals(LocalDate.now().toString(), text(first, R.id.tv_data));
		assertEquals("河源汽车总站", text(first, R.id.tv_zsta));
		assertEquals("东莞汽车总站", text(first, R.id.tv_zto));
		assertEquals("45", text(first, R.id.tv_ticket));
		int left = Integer.parseInt(text(first, R.id.tv_sticket));
		int tomorrowLeft = Integer.parseInt(text(departures.getAdapter().getView(4, null, departures), R.id.tv_sticket));
		// Tickets left are compared as numbers: today's 13:30 must have fewer left than row 4,
		// tomorrow's last run, and neither may go below 0 or above 45.
		assertTrue(left + " < " + tomorrowLeft, 0 <= left && left < tomorrowLeft && tomorrowLeft <= 45);
		// a row recycled for a ticket with missing fields keeps nothing of the last ticket
		TicketAdapter tickets = new TicketAdapter(app, Arrays.asList((Ticket) departures.getAdapter().getItem(0), new Ticket()));
		// getView(0) builds the row for the real ticket and is passed back as convertView for the
		// empty Ticket, so an empty tv_zsta proves the old text was cleared.
		assertEquals("", text(tickets.getView(1, tickets.getView(0, null, departures), departures), R.id.tv_zsta));

		// 服务器不可达：行头收起后再点，提示查不到
		tapRow(activity, 0);
		// Pointing server_url at a port with nothing listening makes the next row tap's query
		// fail.
		ConfigPrefs.writeString(app, "server_url", "http://127.0.0.1:1");
		tapRow(activity, 0);
		assertEquals("查询不到相关数据", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Row 1 of the departures is today's 17:30 run. Its left-ticket text is kept so the detail
	 * screen can be compared with it.
	 */
	@Test
	public void ticketTapOpensItsDetail() {
		CoachBusReferActivity activity = routes("东莞");
		ListView departures = tapRow(activity, 0);
		View ticket = departures.getAdapter().getView(1, null, departures);
		String left = text(ticket, R.id.tv_sticket);
		ticket.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsCoachBusActivity.class.getName(), intent.getComponent().getClassName());

		// The detail screen is built from the intent the tap started, so it sees the same extras.
		DetailsCoachBusActivity detail = Robolectric.buildActivity(DetailsCoachBusActivity.class, intent)
				.setup().get();
		View screen = detail.getWindow().getDecorView();
		assertEquals("河源汽车总站", text(screen, R.id.tv_sta));
		assertEquals("东莞汽车总站", text(screen, R.id.tv_end));
		assertEquals("17:30", text(screen, R.id.tv_time));
		assertEquals("大型高一", text(screen, R.id.tv_sort));
		// The detail shows the same ticket count with 张 added, and the price with 元.
		assertEquals(left + "张", text(screen, R.id.tv_ticket));
		assertEquals("65元", text(screen, R.id.tv_price));
	}
}
