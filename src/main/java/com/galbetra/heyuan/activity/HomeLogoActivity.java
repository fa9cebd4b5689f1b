/*
 * Splash screen shown without a title bar. It schedules SplashTimerTask on a Timer to fire after
 * splashDelay milliseconds (3000) and starts HomePageTask when views are set up. It also runs
 * DbInitTask on every resume, so returning to this screen starts that task again.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.os.Bundle;

import com.bcvbcbui.heyuan.R;

import java.util.Timer;

import unnamed.DbInitTask;
import unnamed.HomePageTask;
import unnamed.PageTracker;
import unnamed.SplashTimerTask;

/**
 * 过渡 Activity
 */
public class HomeLogoActivity extends BaseActivity {

	/**
	 * 定义 Logo延迟时间 3s
	 */
	private int splashDelay = 3000; // 3 seconds延迟

	/** 获取上下文 */
	public static Context getActivityContext(HomeLogoActivity act) {
		return act.context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 无Activity 标题控制
		this.noTitle = true;
		// 启用异常处理
		this.managed = true;
		setContentView(R.layout.main_logo);
		super.onCreate(savedInstanceState);

		PageTracker.track(this);
	}

	@Override
	protected final void initViews() {
		// 建立一个任务
		SplashTimerTask st = new SplashTimerTask(this);
		// 延迟在调度运行
		new Timer().schedule(st, this.splashDelay);

		new HomePageTask().execute(context);
	}

	@Override
	protected void onResume() {
		super.onResume();

		new DbInitTask().execute(context);

	}

	@Override
	protected final void releaseResources() {
	}

}
