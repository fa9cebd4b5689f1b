/*
 * Robolectric tests of the splash screen, the home screen, the ad banner, the update dialog and
 * the periodic database download, each run against the stub server from TestSupport.setUp.
 * Background jobs such as HomePageTask, TipsFetchTask and DbInitTask are run directly, and the
 * tests call TestSupport.idle before checking results. openHome builds HomeActivity the same way.
 * Tests choose a case by writing or reading ConfigPrefs keys such as menu_code, AD_URL, server_url
 * and sha_updata_time. Helpers at the end read grid names, switcher texts and started intents.
 */
package com.galbetra.heyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.HomeActivity;
import com.galbetra.heyuan.activity.HomeCoachBusActivity;
import com.galbetra.heyuan.activity.HomeLogoActivity;
import com.galbetra.heyuan.activity.HomeTabBusActivity;
import com.galbetra.heyuan.activity.HomeWebActivity;
import com.galbetra.heyuan.activity.SystemMoreActivity;
import com.galbetra.heyuan.activity.SystemNoticeActivity;
import com.galbetra.heyuan.activity.WeatherActivity;
import com.galbetra.heyuan.model.Menu;
import com.galbetra.heyuan.service.UpdataDBService;

import heyuan.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AdUrlLoadThread;
import unnamed.AppCache;
import unnamed.ConfigPrefs;
import unnamed.DbInitTask;
import unnamed.HomeMenuAdapter;
import unnamed.HomePageTask;
import unnamed.IconCacheDbHelper;
import unnamed.ServerApi;
import unnamed.StoragePaths;
import unnamed.TipsFetchTask;

/** Issue 3: splash, home, ad banner and the weekly database update, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	private StubServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void splashFetchesHomePageThenOpensHomeWithTheServersMenus() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(context, HomeLogoActivity.class);
		HomeLogoActivity splash = Robolectric.buildActivity(HomeLogoActivity.class, launch).setup().get();
		TestSupport.idle();
		assertEquals("3", ConfigPrefs.readString(context, "menu_code", "0"));
		assertEquals(server.url() + "/ad", ConfigPrefs.readString(context, "AD_URL", ""));

		// the splash's java.util.Timer fires after 3 s of real time
		long end = System.currentTimeMillis() + 6000;
		// Polls for up to 6 s, twice the 3 s timer, so a slow run still sees the switch and a
		// broken one fails instead of hanging.
		while (!splash.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// Idles again so work the timer posted to the main looper runs before the started activity
		// is checked.
		TestSupport.idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The splash also fills AppCache.announcement, and its first title comes from the server.
		assertEquals("河源公交客户端上线", AppCache.announcement.get(0).getTitle());

		GridView grid = openHome(next).findViewById(R.id.main_gridview);
		assertEquals("[实时公交, 长途客运, 出行指南]", names(grid).toString());
		ImageView icon = grid.getChildAt(2).findViewById(R.id.home_gridview_item_icon);
		// Child 2 is 出行指南, a menu only the server sends; a BitmapDrawable background shows a
		// bitmap icon was set for it.
		assertTrue(icon.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void homeShowsWeatherRotatesNoticesAndOpensEachScreen() throws Exception {
		// a Wednesday: home.json's third day
		server.clock = Clock.fixed(Instant.parse("2026-12-16T02:00:00Z"), ZoneId.of("Asia/Shanghai"));
		// Running the home-page and tips jobs first lets HomeActivity find the weather and the
		// notices ready when it opens.
		new HomePageTask().execute(context);
		new TipsFetchTask().execute(context);
		TestSupport.idle();
		HomeActivity home = openHome(new Intent(context, HomeActivity.class));

		assertEquals("17℃~23℃", ((TextView) home.findViewById(R.id.weather_tv)).getText().toString());
		// Checked by resource id, because the background is a drawable created from that resource.
		assertEquals(R.drawable.weather_day_2,
				shadowOf(home.findViewById(R.id.weather_img).getBackground()).getCreatedFromResId());

		TextSwitcher switcher = home.findViewById(R.id.main_text_switcher);
		assertTrue(texts(switcher).contains("河源公交客户端上线"));
		// Advancing the main looper by 5 s lets the switcher rotate to the second notice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(texts(switcher).contains("2路临时改道通知"));

		GridView grid = home.findViewById(R.id.main_gridview);
		assertEquals(HomeTabBusActivity.class.getName(), clickOpens(home, grid.getChildAt(0)).getComponent().getClassName());
		assertEquals(HomeCoachBusActivity.class.getName(), clickOpens(home, grid.getChildAt(1)).getComponent().getClassName());
		// Menu 2 opens a web page whose title and URL come from the menu entry; the URL is the
		// server address plus /menu/3.html.
		Intent web = clickOpens(home, grid.getChildAt(2));
		assertEquals(HomeWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("出行指南", web.getStringExtra("intent_title"));
		assertEquals(server.url() + "/menu/3.html", web.getStringExtra("intent_url"));
		assertEquals(SystemMoreActivity.class.getName(),
				clickOpens(home, home.findViewById(R.id.common_title_right_button)).getComponent().getClassName());
		assertEquals(WeatherActivity.class.getName(), clickOpens(home, home.findViewById(R.id.weather_img)).getComponent().getClassName());
		assertEquals(SystemNoticeActivity.class.getName(), clickOpens(home, switcher).getComponent().getClassName());

		// The location is saved as text: 23.74 and 114.7 come back exactly as Double.toString
		// writes them.
		home.onLocationChanged(location(23.74, 114.7));
		assertEquals("23.74", ConfigPrefs.readString(context, "sha_lat", ""));
		assertEquals("114.7", ConfigPrefs.readString(context, "sha_lon", ""));

		// The first back press only shows a toast; a second press finishes the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	/**
	 * With an empty menu cache the grid shows the built-in menus. The adapter holds 9 of them,
	 * starting with 实时公交 and 长途客运.
	 */
	@Test
	public void builtInMenusWhileTheCacheIsEmptyAndMenusKeptWhenTheServerSendsNone() throws Exception {
		GridView grid = openHome(new Intent(context, HomeActivity.class)).findViewById(R.id.main_gridview);
		assertEquals("[实时公交, 长途客运]", names(grid).subList(0, 2).toString());
		assertEquals(9, grid.getAdapter().getCount());

		// the cache holds other menus under the server's menu version: the answer has none, the cache stays
		IconCacheDbHelper cache = new IconCacheDbHelper(context);
		cache.saveMenus(Arrays.asList(new Menu("7", 1, "MenuCode-Android-Function1", "", "", "公交")));
		ConfigPrefs.writeString(context, "menu_code", "3");
		new HomePageTask().execute(context);
		TestSupport.idle();
		// One entry titled 公交 is still cached, so an answer without menus leaves the cache as it
		// was.
		assertEquals("公交", cache.getMenus().get(0).getTitle());
		assertEquals(1, cache.getMenus().size());

		// an older menu code brings the server's menus and their icons
		ConfigPrefs.writeString(context, "menu_code", "2");
		new HomePageTask().execute(context);
		TestSupport.idle();
		// With code 2 the answer carries three menus. They replace the cached one, the icon for
		// menu 3 is stored, and menu_code is raised to 3.
		assertEquals(3, cache.getMenus().size());
		assertNotNull(cache.getIcon("3"));
		assertEquals("3", ConfigPrefs.readString(context, "menu_code", "0"));

		// a row recycled for a menu without a cached icon shows no other menu's icon
		HomeMenuAdapter adapter = new HomeMenuAdapter(context, Arrays.asList(cache.getMenus().get(2),
				new Menu("9", 4, null, null, null, "无图标")), null);
		View row = adapter.getView(0, null, null);
		// Menu 3 has a cached icon, so row 0 gets a background. Passing that row back for menu 9,
		// which has no icon, must clear the background to null.
		assertNotNull(row.findViewById(R.id.home_gridview_item_icon).getBackground());
		assertNull(adapter.getView(1, row, null).findViewById(R.id.home_gridview_item_icon).getBackground());
	}

	/**
	 * With the package's default versionCode, opening home shows the update dialog. After
	 * versionCode is set to 2, neither a dialog nor a toast appears.
	 */
	@Test
	public void updateDialogOnlyWhenTheServerHasANewerVersion() throws Exception {
		openHome(new Intent(context, HomeActivity.class));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(context.getString(R.string.more_user_updata), shadowOf(dialog).getTitle().toString());

		// reset forgets the first dialog, so the null check sees only dialogs from the second home
		// screen.
		ShadowAlertDialog.reset();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
		openHome(new Intent(context, HomeActivity.class));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Records the thread that loads a URL into a WebView. */
	@Implements(WebView.class)
	public static class ThreadRecordingWebView extends ShadowWebView {
		/**
		 * Thread of the last loadUrl call; it is static so the test can read it without reaching
		 * the shadow object.
		 */
		static Thread loadedOn;

		@Implementation
		@Override
		protected void loadUrl(String url) {
			loadedOn = Thread.currentThread();
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = ThreadRecordingWebView.class)
	public void adBannerShowsTheAdPageAndRoutesItsLinks() throws Exception {
		// Running the home-page job stores AD_URL from the server's answer.
		new HomePageTask().execute(context);
		TestSupport.idle();
		String adUrl = ConfigPrefs.readString(context, "AD_URL", "");
		HomeCoachBusActivity coach = Robolectric.buildActivity(HomeCoachBusActivity.class).setup().get();
		WebView web = coach.findViewById(R.id.netView);
		// Joins every live AdUrlLoadThread, so its work has finished before the main looper is
		// idled.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof AdUrlLoadThread) {
				thread.join();
			}
		}
		TestSupport.idle();
		assertEquals(adUrl, shadowOf(web).getLastLoadedUrl());
		// The load itself must run on the main looper's thread, not on the thread joined above.
		assertSame(Looper.getMainLooper().getThread(), ThreadRecordingWebView.loadedOn);
		assertEquals(View.VISIBLE, coach.findViewById(R.id.ad_layout).getVisibility());

		List<String> links = new ArrayList<String>();
		// Fetches the ad page directly and collects its two href targets: the first is a tel: link
		// and the second an ordinary page.
		Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(ServerApi.download(adUrl), "UTF-8"));
		while (href.find()) {
			links.add(href.group(1));
		}
		assertEquals(2, links.size());
		// Calling the WebView client directly acts like tapping a link. A tel: link becomes
		// ACTION_DIAL with that number, and the other link opens HomeWebActivity with its URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0));
		Intent dial = shadowOf(coach).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0762-3388123", dial.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1));
		Intent page = shadowOf(coach).getNextStartedActivity();
		assertEquals(HomeWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(links.get(1), page.getStringExtra("intent_url"));

		// The shouqi button hides the whole banner.
		coach.findViewById(R.id.shouqi).performClick();
		assertEquals(View.GONE, coach.findViewById(R.id.ad_layout).getVisibility());
	}

	@Test
	public void adBannerHiddenWithoutAdUrlOrNetwork() throws Exception {
		Activity coach = Robolectric.buildActivity(HomeCoachBusActivity.class).setup().get();
		assertEquals(View.GONE, coach.findViewById(R.id.ad_layout).getVisibility());

		ConfigPrefs.writeString(context, "AD_URL", server.url() + "/ad");
		TestSupport.connectNetwork(false);
		coach = Robolectric.buildActivity(HomeCoachBusActivity.class).setup().get();
		assertEquals(View.GONE, coach.findViewById(R.id.ad_layout).getVisibility());
	}

	/**
	 * DbInitTask compares the current time with sha_updata_time in milliseconds. One day is
	 * 86400000 ms, so 6 days is under the seven-day interval and 8 days is over it.
	 */
	@Test
	public void weeklyUpdateDownloadsTheDatabaseAfterSevenDaysButNotOnTheFirstRun() throws Exception {
		// first run: the time is only recorded
		new DbInitTask().execute(context);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		long recorded = Long.parseLong(ConfigPrefs.readString(context, "sha_updata_time", "0"));
		// The recorded value is epoch milliseconds stored as text, and must be within a minute of
		// now.
		assertTrue(System.currentTimeMillis() - recorded < 60000);

		// six days later: nothing
		ConfigPrefs.writeString(context, "sha_updata_time", Long.toString(System.currentTimeMillis() - 6 * 86400000L));
		// 6 × 86400000 ms ago is still inside the interval, so again no service starts.
		new DbInitTask().execute(context);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// eight days later: the service is started, and it downloads heyuan.db
		ConfigPrefs.writeString(context, "sha_updata_time", Long.toString(System.currentTimeMillis() - 8 * 86400000L));
		// 8 × 86400000 ms ago has passed the interval, so the task starts UpdataDBService.
		new DbInitTask().execute(context);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdataDBService.class.getName(), service.getComponent().getClassName());
		// Deleting any old heyuan.db first means the file compared below can only have been
		// written by this service run.
		File db = new File(StoragePaths.databasesDir, "heyuan.db");
		db.delete();
		awaitStop(Robolectric.buildService(UpdataDBService.class, service).create().get());
		// The downloaded file must equal the packaged asset byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/heyuan.db")), Files.readAllBytes(db.toPath()));
	}

	/**
	 * The answer declares a 100000-byte body but holds only a short start of it. onCreate must not
	 * wait for the download, and the existing database must stay unchanged.
	 */
	@Test
	public void databaseDownloadLeavesTheMainThreadAndADroppedOneKeepsTheDatabase() throws Exception {
		File db = new File(StoragePaths.databasesDir, "heyuan.db");
		db.getParentFile().mkdirs();
		byte[] before = Files.readAllBytes(Paths.get("src/main/assets/heyuan.db"));
		// Seeds the database file with the packaged copy, so the final comparison can show it was
		// left as it was.
		Files.write(db.toPath(), before);
		CountDownLatch created = new CountDownLatch(1);
		AtomicBoolean waited = new AtomicBoolean();
		ConfigPrefs.writeString(context, "server_url", TestSupport.dropOnce(created, waited,
				"HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nSQLite format 3"));
		UpdataDBService service = Robolectric.buildService(UpdataDBService.class).create().get();
		// The latch is released only after create() has returned. The assertion on waited below
		// then shows whether onCreate had waited for the download.
		created.countDown();
		awaitStop(service);
		assertFalse("onCreate waited for the download", waited.get());
		assertArrayEquals(before, Files.readAllBytes(db.toPath()));
	}

	/**
	 * Polls every 20 ms for up to 10 s, then fails if the service has still not stopped itself.
	 */
	private static void awaitStop(Service service) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	private HomeActivity openHome(Intent intent) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		TestSupport.idle();
		return home;
	}

	/**
	 * Only child views the grid has created are read, unlike getAdapter().getCount(), which counts
	 * every menu.
	 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.home_gridview_item_name)).getText().toString());
		}
		return names;
	}

	/** The switcher's texts (Robolectric's ViewAnimator keeps its own displayed child). */
	private static String texts(TextSwitcher switcher) {
		// Joins both children's texts with |, so contains finds a notice on whichever child is
		// showing.
		return ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
	}

	private static Intent clickOpens(Activity activity, View view) {
		view.performClick();
		// Returns the next intent the activity started, or null if the click started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * A gps fix with only latitude and longitude set.
	 */
	private static android.location.Location location(double lat, double lon) {
		android.location.Location location = new android.location.Location("gps");
		location.setLatitude(lat);
		location.setLongitude(lon);
		return location;
	}
}
