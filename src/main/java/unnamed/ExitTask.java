package unnamed;

import java.util.TimerTask;

/**
 * Exits the application when the timer fires
 */
final class ExitTask extends TimerTask {
	/**
	 * Handler whose exitApp is called when the timer fires.
	 */
	final CrashHandler crashHandler;

	ExitTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		// Runs only if the crash handler did not kill the process within the timeout.
		System.out.println("！！！！！！！错误信息未发送成功");
		crashHandler.exitApp();
	}
}
