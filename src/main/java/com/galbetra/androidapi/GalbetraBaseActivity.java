/*
 * Keeps a static registry of every live activity built on this base and fixes the startup order:
 * onCreate records the instance, then init runs initViews, loadData and, when managed is set, the
 * crash handler. onDestroy calls releaseResources and removes the instance from the registry. With
 * doubleBackExit on, two Back presses within 2000 ms finish every registered activity and call
 * clearCache, while a single press only shows a prompt.
 */
package com.galbetra.androidapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.CrashHandler;
import unnamed.ToastUtil;

public abstract class GalbetraBaseActivity extends Activity {
	/** 保存所有 activity */
	public static List<Activity> activities = new ArrayList<Activity>();

	/** 是否双击Back键退出 */
	protected boolean doubleBackExit = false;
	/** 最后一次点击 Back 键的时间 */
	private long lastBackPress = 0;

	/** Context */
	protected Context context;
	/** 是否启用异常处理 */
	protected boolean managed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context is assigned before init so that subclasses' initViews and loadData can already
		// use it.
		context = this;
		activities.add(this);

		init();
	}

	/** 初始化 */
	public void init() {
		initViews();
		loadData();

		if (managed) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(context);
		}
	}

	/** 初始化视图 */
	protected abstract void initViews();

	/** 加载/初始化数据 */
	protected abstract void loadData();

	/** 释放资源 */
	protected abstract void releaseResources();

	/** 子类在退出时清除缓存资源 */
	protected abstract void clearCache();

	/**
	 * 每一个 activity 在被销毁时，首先在这里回收资源，并将当前 activity 从 activity
	 * 列表移除
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseResources();

		activities.remove(this);
	}

	/** 屏蔽 back 健 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果按的是 back 键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 如果开启了双击退出
			if (doubleBackExit) {
				// 在2秒内再次进入，则退出
				if (System.currentTimeMillis() - lastBackPress <= 2000) {
					// This path ends every activity in the shared registry, not only this one, and
					// then runs clearCache on this instance.
					ToastUtil.cancelToast();
					for (int i = 0; i < activities.size(); i++) {
						activities.get(i).finish();
					}

					clearCache();
				}
				// 如果两次时间间隔大于 2 秒
				else {
					ToastUtil.showText(context, "再按一次退出");
					// Example: lastBackPress starts at 0, so the first press always lands here; a
					// press at 5000 ms stores 5000, a press at 6500 ms (1500 ≤ 2000) then exits,
					// and one at 7600 ms would prompt again and store 7600.
					lastBackPress = System.currentTimeMillis();
				}

				// 总是返回 true
				return true;
			}
		}

		// 如果是其他键，则正常调用
		return super.onKeyDown(keyCode, event);
	}
}
