/*
 * Runs when the splash timer fires: it starts TipsFetchTask with the activity's context, then
 * opens HomeActivity and finishes the splash activity.
 */
package unnamed;

import android.content.Intent;

import com.galbetra.heyuan.activity.HomeActivity;
import com.galbetra.heyuan.activity.HomeLogoActivity;

import java.util.TimerTask;

/**
 * 闪屏页面的定时任务
 * 启动 {@link TipsFetchTask} 提示信息AsyncTask
 */
public final class SplashTimerTask extends TimerTask {
    final HomeLogoActivity activity;

    public SplashTimerTask(HomeLogoActivity activity) {
	this.activity = activity;
    }

    /**
     * 启动提示信息任务 及启动 主界面
     */
    public final void run() {
	// Any exception is printed and swallowed, so if a step here fails, the remaining steps do not
	// run and the splash screen stays up.
	try {
	    new TipsFetchTask().execute(HomeLogoActivity
		    .getActivityContext(this.activity));
	    Intent intent = new Intent(this.activity, HomeActivity.class);
	    activity.startActivity(intent);
	    activity.finish();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
