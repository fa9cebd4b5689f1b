/*
 * Once init has installed it as the default handler, records any uncaught exception and then ends
 * the app. The stack trace and each readable Build field are gathered in a text buffer, which is
 * appended to a per-day log file on external storage and printed. exitApp then finishes all
 * tracked activities and kills the process, and ExitTask on a timer calls exitApp again as a
 * fallback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.galbetra.androidapi.GalbetraBaseActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * General exception handling unit
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler INSTANCE;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	/**
	 * Grows with each crash because the singleton is never reset; each crash appends its trace and
	 * device fields.
	 */
	private String showInfo = "";

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (INSTANCE == null)
			INSTANCE = new CrashHandler();
		return INSTANCE;
	}

	/**
	 * Initialize the data
	 */
	public final void init(Context context) {
		this.context = context;
		// The previous handler is saved before this one replaces it; here it only decides whether
		// the log file is written.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			showInfo += formatStackTrace(ex);
			collectDeviceInfo();
			// Exit after 40 seconds if the process has not ended by then
			Timer timer = new Timer();
			timer.schedule(new ExitTask(this), 40000);
			if (defaultHandler != null&& getDefaultSdcardState()) {
				// Save log file
				String path = getDefaultPath();
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
					if (dir.exists()) {
						System.out.println("mk success!");
					} else
						System.out.println("mk fail!");
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
				String fullTime = sdf.format(new Date(System
						.currentTimeMillis()));
				System.out.println("local full time = " + fullTime);

				// The writer opens in append mode, so each crash on the same day adds another
				// block, headed by the device brand and the day, to one yyyy_MM_dd.log file.
				File saveFile = new File(path + "/" + fullTime + ".log");
				String info = "\n****"+Build.BRAND+"****\n"+fullTime + "-->[\n" + showInfo + "\n]";
				try {
					FileWriter fw = new FileWriter(saveFile, true);
					fw.write(info);
					fw.flush();
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			System.out.println(showInfo);

		}
		exitApp();

	}

	/**
	 * Exit the application
	 */
	synchronized void exitApp() {
		ToastUtil.cancelToast();

		for (int i = 0; i < GalbetraBaseActivity.activities.size(); i++) {
			GalbetraBaseActivity.activities.get(i).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Test the SD card status
	 */
	private boolean getDefaultSdcardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Get log file path
	 */
	private String getDefaultPath() {
		String path = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory().toString() : null;

		// When storage is not mounted the prefix would be the text null, which is why
		// uncaughtException checks getDefaultSdcardState before calling this.
		return path + "/" + context.getPackageName();
	}

	/**
	 * Collect device information
	 */
	private void collectDeviceInfo() {
		// Reads each declared field of Build reflectively as a static value and appends it as
		// [NAME:value]; a field that cannot be read is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				showInfo += "[" + field.getName() + ":" + field.get(null) + "]";
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "Error while collect crash info", e);
			}
		}
	}

	private String errorSummary = "";

	/**
	 * Convert exceptions to string
	 */
	private String formatStackTrace(Throwable ex) {
		String ret = "";
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// Writes the full trace first, then walks the cause chain and prints each cause again into
		// the same writer.
		ex.printStackTrace(printWriter);

		Throwable cause = ex.getCause();// 找到产生本次exception的原因.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			errorSummary = cause.toString();
			System.out.println("FIND_ERROR_COUSE cause = " + errorSummary
					+ "\\\\\\\\\\end--cause");

			cause = cause.getCause();
		}

		ret = writer.toString();
		printWriter.close();

		int i;
		for (i = 0; i < ret.length(); i++) {
			if (ret.charAt(i) == ':') {
				System.out.println("i = " + i);
				break;
			}
		}
		// No colon found: the summary stays empty
		if (i >= ret.length()) {
			i = 0;
		}
		// Keeps the text before the first colon, e.g. "java.lang.NullPointerException: x" gives
		// "java.lang.NullPointerException".
		errorSummary = ret.substring(0, i);

		return ret;
	}
}
