package com.galbetra.heyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;

import heyuan.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ConfigPrefs;

/**
 * The start: does the host's part and no more. It starts the server stand-in on 127.0.0.1,
 * points the app's server setting at it, gives the phone a connected network and mounted
 * storage, launches the manifest's launcher activity under Robolectric, lets the splash open the
 * home screen and prints what that screen shows. Run by `mvn test -Dtest=StartApp`; the default
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started first, because the app must find the stub's address in its settings before the
		// launcher activity starts.
		StubServer server = StubServer.start();
		Context context = RuntimeEnvironment.getApplication();
		ConfigPrefs.writeString(context, "server_url", server.url());
		TestSupport.connectNetwork(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// The launcher class is read from the manifest's launch intent, so this test names no
		// activity class.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		Intent next = null;
		// Polls up to 100 times, 100 ms apart (about 10 s), for the splash to start the next
		// screen. If it never does, next stays null and building the home activity below throws.
		for (int i = 0; i < 100 && next == null; i++) {
			run(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		TextView weather = (TextView) home.findViewById(R.id.weather_tv);
		// Waits at most 50 × 100 ms = 5 s for the weather text, then prints whatever is there,
		// even if it is empty.
		for (int i = 0; i < 50 && weather.getText().length() == 0; i++) {
			run(100);
		}

		System.out.println("== " + ((TextView) home.findViewById(R.id.common_title_textview)).getText() + " ==");
		GridView grid = (GridView) home.findViewById(R.id.main_gridview);
		ListAdapter menus = grid.getAdapter();
		for (int i = 0; i < menus.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each menu.
			TextView name = (TextView) menus.getView(i, null, grid).findViewById(R.id.home_gridview_item_name);
			System.out.println("menu: " + name.getText());
		}
		System.out.println("weather: " + weather.getText());
		server.stop();
	}

	/** Lets background work go on for a while, then runs what it posted to the main thread. */
	private static void run(long millis) throws InterruptedException {
		// The sleep comes first so background threads can post their results; idle then runs those
		// posts on the main thread.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
