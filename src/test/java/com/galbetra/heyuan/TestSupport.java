package com.galbetra.heyuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.galbetra.androidapi.GalbetraBaseActivity;

import heyuan.server.StubServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.ConfigPrefs;

/**
 * What every test starts from: the server stand-in on loopback with the app pointed at it, a
 * phone with a connected network and mounted storage, AsyncTasks run in line, and the app's
 * static state (settings, shared database helpers, caches) fresh for this test's sandbox.
 */
public final class TestSupport {
	/**
	 * Started once and then reused by later setUp calls; only the clock and ranges are reset each
	 * time.
	 */
	private static StubServer server;

	public static StubServer setUp() throws Exception {
		if (server == null) {
			server = StubServer.start();
		}
		server.clock = Clock.systemDefaultZone();
		server.ranges = true;
		// These static fields are nulled by reflection so that no settings, database helper or
		// cache from an earlier test's application survives. Each class and field named here must
		// exist, or setUp throws.
		for (String[] field : new String[][] { { "unnamed.ConfigPrefs", "preferences" },
				{ "unnamed.ConfigPrefs", "editor" }, { "unnamed.ToastUtil", "toast" },
				{ "unnamed.LocationDbHelper", "instance" }, { "unnamed.HeyuanDbHelper", "instance" },
				{ "unnamed.LocationDbHolder", "instance" }, { "unnamed.HeyuanDbHolder", "instance" },
				{ "unnamed.AppCache", "noticeCache" }, { "unnamed.AppCache", "lineCache" },
				{ "unnamed.AppCache", "labelCache" }, { "unnamed.AppCache", "stationCache" },
				{ "unnamed.AppCache", "changeCache" }, { "unnamed.AppCache", "cityCache" },
				{ "unnamed.AppCache", "changedStations" }, { "unnamed.AppCache", "announcement" } }) {
			set(field[0], field[1], null);
		}
		set("unnamed.LocationDbHelper", "dbName", "");
		set("unnamed.HeyuanDbHelper", "dbName", "");
		// Drops activity references that were kept from earlier tests.
		GalbetraBaseActivity.activities.clear();

		Context context = RuntimeEnvironment.getApplication();
		// This runs after the reflection reset, which nulled ConfigPrefs' own fields.
		ConfigPrefs.writeString(context, "server_url", server.url());
		connectNetwork(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// doInBackground now runs on the calling thread at once, but onPostExecute is still posted
		// to the main looper, so tests call idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	/** Fixes the server's clock at that time of today. */
	public static void at(int hour, int minute) {
		// This needs setUp first, or server is null. It keeps today's date and the default zone;
		// for example, at(6, 40) is today at 06:40 local time.
		server.clock = Clock.fixed(LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault())
				.toInstant(), ZoneId.systemDefault());
	}

	/** A phone with (true) or without (false) a connected network. */
	public static void connectNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is how the shadow reports that there is no network.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Answers one request on a free loopback port with the raw head of an answer once go is
	 * counted down, then drops the connection; gives the address. waited is set when go was not
	 * counted down within 3 s.
	 */
	public static String dropOnce(final CountDownLatch go, final AtomicBoolean waited, final String head)
			throws IOException {
		// Port 0 picks a free port. The backlog is 1 and the socket listens on loopback only. It
		// is already bound here, so the address returned below works before the thread calls
		// accept.
		final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (ServerSocket s = socket; Socket c = s.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
				// Reads the request head up to the blank line; any body is left unread.
				for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				}
				// Even after a timeout the head is still written; waited only records that the
				// timeout happened.
				waited.set(!go.await(3, TimeUnit.SECONDS));
				c.getOutputStream().write(head.getBytes("UTF-8"));
				c.getOutputStream().flush();
				// A linger of 0 makes the close at the end of the try send a reset instead of a
				// normal close.
				c.setSoLinger(true, 0); // close with a reset
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	/** Runs what is posted to the main looper, onPostExecute among it. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets only static fields, since the target is null. A missing class or field throws.
	 */
	private static void set(String className, String fieldName, Object value) throws Exception {
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(null, value);
	}
}
