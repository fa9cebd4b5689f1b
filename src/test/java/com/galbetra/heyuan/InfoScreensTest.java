/*
 * Drives the More, upgrade, About, notice, feedback, weather, web page and launch screens under
 * Robolectric, with every network call answered by the local server that TestSupport.setUp
 * returns. Most tests build an activity through open, which runs the whole lifecycle and then
 * TestSupport.idle, so posted work and server replies land before any assertion. Server behaviour
 * is steered per test through its url, ranges and clock fields and through stored preferences.
 * Toast and dialog checks read only the latest one shown, so each assertion must come right after
 * the click that caused it.
 */
package com.galbetra.heyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.activity.HomeLogoActivity;
import com.galbetra.heyuan.activity.HomeWebActivity;
import com.galbetra.heyuan.activity.SystemAboutActivity;
import com.galbetra.heyuan.activity.SystemMoreActivity;
import com.galbetra.heyuan.activity.SystemNoticeActivity;
import com.galbetra.heyuan.activity.SystemNoticeDetailActivity;
import com.galbetra.heyuan.activity.SystemRetActivity;
import com.galbetra.heyuan.activity.WeatherActivity;
import com.galbetra.heyuan.model.AnnoucementList;
import com.galbetra.heyuan.service.UpgradeService;
import com.galbetra.heyuan.widget.pullToRefresh.PullToRefreshListView;

import heyuan.server.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigPrefs;
import unnamed.NoticeDbHelper;
import unnamed.ServerApi;
import unnamed.StoragePaths;

/** Issue 8: More, upgrade, About, notices, feedback, weather, web page and crash log, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
	/**
	 * Set again before every test; tests build URLs from it and change its ranges and clock
	 * fields.
	 */
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * String.valueOf turns a missing toast into the text "null", so a caller such as the
	 * startsWith check in the feedback test fails an assertion instead of throwing.
	 */
	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * setup() runs create, start and resume; the idle after it lets server replies posted during
	 * startup reach the views. A null intent opens the screen with no extras.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		TestSupport.idle();
		return activity;
	}

	@Test
	public void moreChecksForUpdateSharesAndOpensFeedbackAndAbout() {
		SystemMoreActivity more = open(SystemMoreActivity.class, null);
		more.findViewById(R.id.mor_update).performClick();
		TestSupport.idle();
		// Confirming the update dialog must start UpgradeService with the APK URL from the server
		// in the extra "intent_updata".
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("公告列表支持下拉刷新"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
		TestSupport.idle();
		Intent upgrade = shadowOf(app).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), upgrade.getComponent().getClassName());
		assertEquals(server.url() + "/apk/heyuan_1.1.apk", upgrade.getStringExtra("intent_updata"));

		// Share starts a chooser, so the real ACTION_SEND intent is read from its EXTRA_INTENT.
		more.findViewById(R.id.mor_tell).performClick();
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		more.findViewById(R.id.mor_ret).performClick();
		assertEquals(SystemRetActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.mor_about).performClick();
		assertEquals(SystemAboutActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateCheckWhenUpToDateOrWithoutStorage() {
		// With the installed versionCode raised to 2 the check shows no dialog, only the
		// up-to-date toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SystemMoreActivity more = open(SystemMoreActivity.class, null);
		more.findViewById(R.id.mor_update).performClick();
		TestSupport.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(app.getString(R.string.more_updata), toast());

		// a check that fails is not told as up to date
		ConfigPrefs.writeString(app, "server_url", server.url() + "/none");
		more.findViewById(R.id.mor_update).performClick();
		TestSupport.idle();
		assertEquals(app.getString(R.string.error), toast());

		// This toast is checked with no idle, so the storage check happens before any request is
		// made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		more.findViewById(R.id.mor_update).performClick();
		assertEquals(app.getString(R.string.more_nosdcard), toast());
	}

	/**
	 * handleIntent runs the service's work on the test thread, so the file is complete on return.
	 * The path is fixed to heyuan_1.1.apk in the app data dir, whatever the URL.
	 */
	private File upgrade(String url) {
		Intent intent = new Intent(app, UpgradeService.class).putExtra("intent_updata", url);
		Robolectric.buildIntentService(UpgradeService.class, intent).create().handleIntent();
		TestSupport.idle();
		return new File(StoragePaths.appDataDir + "heyuan_1.1.apk");
	}

	@Test
	public void upgradeServiceDownloadsTheApkAndOffersToInstallIt() throws Exception {
		String url = server.url() + "/apk/heyuan_1.1.apk";
		// Removing the earlier file makes the download start from byte 0 instead of resuming.
		new File(StoragePaths.appDataDir + "heyuan_1.1.apk").delete();
		File apk = upgrade(url);
		// The expected bytes are fetched from the same URL through ServerApi.download.
		assertArrayEquals(ServerApi.download(url), Files.readAllBytes(apk.toPath()));
		// The service posts its notification under the id R.drawable.logo2, which is how it is
		// found here.
		assertEquals("下载完成", shadowOf(app.getSystemService(android.app.NotificationManager.class))
				.getNotification(R.drawable.logo2).tickerText.toString());
		// The install activity is started from the service, so it is read from the application,
		// not from an activity.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void resumedDownloadKeepsTheSavedPartAndFetchesTheRestFromItsSize() throws Exception {
		String url = server.url() + "/apk/heyuan_1.1.apk";
		byte[] full = ServerApi.download(url);
		// The file, the "download" count and NEWSIZE together describe a half-done download:
		// 100000 bytes saved out of full.length.
		int saved = 100000;
		File apk = new File(StoragePaths.appDataDir + "heyuan_1.1.apk");
		apk.getParentFile().mkdirs();
		// the part on disk (zeros here) is kept as it is: only the bytes from its size on are asked for
		Files.write(apk.toPath(), new byte[saved]);
		// Written straight into the myConfig preferences, which ConfigPrefs reads back below.
		app.getSharedPreferences("myConfig", 0).edit().putInt("download", saved).putInt("NEWSIZE", full.length).commit();

		upgrade(url);
		byte[] got = Files.readAllBytes(apk.toPath());
		// For a file of N bytes the result is N bytes: the first 100000 still zero, bytes 100000
		// to N-1 from the server.
		assertEquals(full.length, got.length);
		assertArrayEquals(new byte[saved], Arrays.copyOf(got, saved));
		assertArrayEquals(Arrays.copyOfRange(full, saved, full.length), Arrays.copyOfRange(got, saved, got.length));
		// The saved count ends at the full size once the rest is written.
		assertEquals(full.length, ConfigPrefs.readInt(app, "download"));

		// a server that ignores the range sends the whole file, which is written from the start
		server.ranges = false;
		// Only the file and "download" are reset; NEWSIZE keeps the full length from the first
		// run.
		Files.write(apk.toPath(), new byte[saved]);
		app.getSharedPreferences("myConfig", 0).edit().putInt("download", saved).commit();
		upgrade(url);
		assertArrayEquals(full, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void aboutShowsTheVersionNameAndOpensSupport() {
		SystemAboutActivity about = open(SystemAboutActivity.class, null);
		// The version name comes from the package info, shown after its label.
		assertEquals("版本号：1.0", text(about, R.id.about_version));
		about.findViewById(R.id.Tesupport_detailname).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
	}

	/**
	 * The day digit is id % 9 + 1, so ids 11 to 14 get days 3 to 6 and always stay one digit.
	 */
	private static AnnoucementList notice(int id) {
		return new AnnoucementList(String.valueOf(id), "公告" + id, "内容" + id, "2026-01-0" + (id % 9 + 1));
	}

	/**
	 * Reads the screen's notice list through the static getNotices accessor.
	 */
	private static List<String> titles(SystemNoticeActivity activity) {
		List<String> titles = new ArrayList<String>();
		for (Object notice : SystemNoticeActivity.getNotices(activity)) {
			titles.add(((AnnoucementList) notice).getTitle());
		}
		return titles;
	}

	/**
	 * One drag at x = 50 from y = from to y = to: a 10 to 400 drag refreshes, a 10 to 30 drag does
	 * not.
	 */
	private static void pull(PullToRefreshListView view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
	}

	@Test
	public void noticesShowStoredAndNewerOnesThenOpenDetailAndPullFindsNothingNew() {
		// notice 1 was fetched before; the server has 2 and 3 newer
		new NoticeDbHelper(app).saveNotices(Arrays.asList(new AnnoucementList("1", "河源公交客户端上线", "旧", "2026-10-08 09:00")));
		// "newer_noticeid" marks the newest notice already known; after loading it holds "3", the
		// newest the server sent.
		ConfigPrefs.writeString(app, "newer_noticeid", "1");
		SystemNoticeActivity activity = open(SystemNoticeActivity.class, null);
		assertEquals(Arrays.asList("10路末班车调整", "2路临时改道通知", "河源公交客户端上线"), titles(activity));
		assertEquals("3", ConfigPrefs.readString(app, "newer_noticeid", ""));
		PullToRefreshListView pull = activity.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		// The single footer is the load-more view.
		assertEquals(1, list.getFooterViewsCount());

		// Position 0 is the newest notice; the intent it starts is fed to open to build the detail
		// screen.
		list.performItemClick(null, 0, 0);
		SystemNoticeDetailActivity detail = open(SystemNoticeDetailActivity.class, shadowOf(activity).getNextStartedActivity());
		assertEquals("10路末班车调整", text(detail, R.id.tev_detail_title));
		assertEquals("10路末班车调整为 19:50 发车。", text(detail, R.id.tev_detail_content));
		assertEquals("2026-11-20 17:00", text(detail, R.id.tev_detail_time));

		// A full-length pull with nothing newer shows the no_new_notice toast and leaves the three
		// entries.
		pull(pull, 10, 400);
		TestSupport.idle();
		assertEquals(app.getString(R.string.no_new_notice), toast());
		assertEquals(3, titles(activity).size());
	}

	@Test
	public void noticesArePagedByFiveWithLoadMoreAndASmallPullDoesNotRefresh() {
		// four notices kept from before; the three of the server arrive with them: seven in all
		new NoticeDbHelper(app).saveNotices(Arrays.asList(notice(11), notice(12), notice(13), notice(14)));
		SystemNoticeActivity activity = open(SystemNoticeActivity.class, null);
		// Only the first page of five of the seven is shown.
		assertEquals(Arrays.asList("公告14", "公告13", "公告12", "公告11", "10路末班车调整"), titles(activity));
		// Load more appends the last two and moves the page index to 2; the footer stays.
		SystemNoticeActivity.getFooterView(activity).performClick(); // 加载更多
		assertEquals(7, titles(activity).size());
		assertEquals(2, SystemNoticeActivity.getPageIndex(activity));
		assertEquals(1, activity.<PullToRefreshListView>findViewById(R.id.pull_refresh_list).getRefreshableView()
				.getFooterViewsCount());
		// A second load more with nothing left only toasts, and the page index stays 2.
		SystemNoticeActivity.getFooterView(activity).performClick();
		assertEquals(app.getString(R.string.no_new_notice), toast());
		assertEquals(2, SystemNoticeActivity.getPageIndex(activity));

		// Clearing toasts lets assertNull prove the short pull showed none.
		ShadowToast.reset();
		pull(activity.<PullToRefreshListView>findViewById(R.id.pull_refresh_list), 10, 30);
		TestSupport.idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void feedbackChecksTextAndNetworkThenSubmitsAndCloses() {
		SystemRetActivity ret = open(SystemRetActivity.class, null);
		// The right title button submits; empty text is rejected before the network is checked.
		ret.findViewById(R.id.common_title_right_button).performClick();
		assertEquals(app.getString(R.string.my_more_feedback_error_toast), toast());

		((EditText) ret.findViewById(R.id.my_more_feedback_edt)).setText("希望增加夜班车");
		// Without network the screen toasts net_err and stays open.
		TestSupport.connectNetwork(false);
		ret.findViewById(R.id.common_title_right_button).performClick();
		assertEquals(app.getString(R.string.net_err), toast());
		assertFalse(ret.isFinishing());

		TestSupport.connectNetwork(true);
		ret.findViewById(R.id.common_title_right_button).performClick();
		TestSupport.idle();
		// The reply toast reports the typed text's length, 7 characters, with version name 1.0.
		assertTrue(toast(), toast().startsWith("感谢您的反馈") && toast().contains("7字，版本1.0"));
		assertTrue(ret.isFinishing());
	}

	/**
	 * Fixes the server clock at 10:00 local time on the given day; the weather reply and weekday
	 * labels follow from it.
	 */
	private void serverDate(int year, int month, int day) {
		ZoneId zone = ZoneId.systemDefault();
		server.clock = Clock.fixed(LocalDate.of(year, month, day).atTime(10, 0).atZone(zone).toInstant(), zone);
	}

	/**
	 * Labels t0 to t3 are the four days after the server's today.
	 */
	private static List<String> weekLabels(Activity activity) {
		return Arrays.asList(text(activity, R.id.t0), text(activity, R.id.t1), text(activity, R.id.t2), text(activity, R.id.t3));
	}

	@Test
	public void weatherShowsTodayAndFourDaysAndReloads() {
		serverDate(2026, 11, 18); // 星期三
		WeatherActivity weather = open(WeatherActivity.class, null);
		assertEquals("河源", text(weather, R.id.th_place));
		assertEquals("阴", text(weather, R.id.th_weather));
		assertEquals("17℃~23℃", text(weather, R.id.th_temp));
		assertEquals("东南风2级", text(weather, R.id.th_wind));
		assertEquals("70%", text(weather, R.id.th_humidity));
		// Fields for later days, including the image resource picked for the second day's weather.
		assertEquals("小雨", text(weather, R.id.tv_weather_two));
		assertEquals("14℃~25℃", text(weather, R.id.tv_temp_five));
		assertEquals(R.drawable.weather_day_7,
				shadowOf(weather.findViewById(R.id.tv_img_two).getBackground()).getCreatedFromResId());
		assertEquals(Arrays.asList("星期四", "星期五", "星期六", "星期日"), weekLabels(weather));

		// Moving the server one day on and reloading shifts every label by one day.
		serverDate(2026, 11, 19);
		weather.findViewById(R.id.common_title_right_button).performClick();
		TestSupport.idle();
		assertEquals("小雨", text(weather, R.id.th_weather));
		assertEquals(Arrays.asList("星期五", "星期六", "星期日", "星期一"), weekLabels(weather));
	}

	@Test
	public void weekdayLabelsStartTheDayAfterTheServersAndWrapAfterSunday() {
		// Each label is the weekday after the previous one, wrapping from Sunday to Monday.
		serverDate(2026, 11, 22); // 星期日
		assertEquals(Arrays.asList("星期一", "星期二", "星期三", "星期四"), weekLabels(open(WeatherActivity.class, null)));
		serverDate(2026, 11, 21); // 星期六
		assertEquals(Arrays.asList("星期日", "星期一", "星期二", "星期三"), weekLabels(open(WeatherActivity.class, null)));
	}

	@Test
	public void webPageLoadsTheUrlUnderItsTitleAndHandlesItsButtonsAndLinks() {
		// The page URL and title arrive through the extras "intent_url" and "intent_title".
		String url = server.url() + "/menu/3.html";
		HomeWebActivity web = open(HomeWebActivity.class, new Intent(app, HomeWebActivity.class)
				.putExtra("intent_url", url).putExtra("intent_title", "出行指南"));
		WebView view = web.findViewById(R.id.webView);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertEquals("出行指南", text(web, R.id.common_title_textview));
		// With no history, back and forward only toast.
		web.findViewById(R.id.menu_button_back).performClick();
		assertEquals("当前为第一页", toast());
		web.findViewById(R.id.menu_button_forward).performClick();
		assertEquals("当前为最后一页", toast());

		// tel: links are handed to the dialer.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:0762-3388123");
		assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
		// A download is passed on as an activity intent whose data is the download URL.
		shadowOf(view).getDownloadListener().onDownloadStart(url + "?f=a.zip", "", "", "application/zip", 1);
		assertEquals(url + "?f=a.zip", shadowOf(web).getNextStartedActivity().getDataString());
		web.findViewById(R.id.menu_button_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(web).getNextStartedActivity().getAction());

		// With no URL extra the screen toasts and loads nothing.
		HomeWebActivity empty = open(HomeWebActivity.class, new Intent(app, HomeWebActivity.class));
		assertEquals("建设中", toast());
		assertNull(shadowOf((WebView) empty.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void anUncaughtExceptionAfterLaunchIsLoggedOnStorage() throws Exception {
		// Kept so the JVM's own handler is put back in finally.
		Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { }); // Android always has one
		// Threads alive before launch are remembered so only timers started by this launch are
		// stopped.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		try {
			open(HomeLogoActivity.class, null);
			// The handler called here is the one installed by the launch, since open replaced the
			// no-op.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("测试崩溃"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(platform);
			// the splash timer and the handler's 40 s exit timer would otherwise act during later tests
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// java.util.Timer names its threads "Timer-" plus a number by default.
				if (!before.contains(t) && t.getName().startsWith("Timer-")) {
					t.stop();
				}
			}
		}
		// The log sits under external storage in a folder named after the package, in a file named
		// for today as yyyy_MM_dd.log.
		File log = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/"
				+ new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".log");
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text.contains("java.lang.IllegalStateException: 测试崩溃"));
	}
}
