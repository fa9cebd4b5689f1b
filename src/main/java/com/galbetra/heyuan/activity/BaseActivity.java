/*
 * Shared base for the app's screens that binds the common title bar (back and right buttons, title
 * text, progress bar) and an optional notice TextSwitcher. It then hands on to the parent init, so
 * subclasses' initViews and loadData run with those views ready. Page tracking is reported on
 * resume and pause, and clearCache empties the AppCache fields when the parent's double-Back exit
 * fires. The buttons and switcher are null-checked when bound and later uses of title and progress
 * views are checked too, so a layout may leave any of them out.
 */
package com.galbetra.heyuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bcvbcbui.heyuan.R;
import com.galbetra.androidapi.GalbetraBaseActivity;

import unnamed.AppCache;
import unnamed.PageTracker;
import unnamed.StoragePaths;
import unnamed.ToastUtil;

public abstract class BaseActivity extends GalbetraBaseActivity implements View.OnClickListener,ViewSwitcher.ViewFactory,StoragePaths {
	protected boolean titleEnabled = false;
	protected boolean noTitle = false;// 无标题
	/**
	 * Stored by setTitleText and read there to show or hide backButton.
	 */
	protected boolean backVisible = false;// 返回图标是不是显示，默认不显示
	protected ImageView rightButton,// 标题栏右侧按钮
			backButton;// 标题栏返回按钮
	protected ProgressBar progressBar;// 活动进度条
	public TextView titleText;// 标题文字
	
	public TextSwitcher noticeSwitcher;

	@Override
	protected void releaseResources() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected final void clearCache() {
		AppCache.noticeCache = null;
		AppCache.lineCache = null;
		AppCache.stationCache = null;
		AppCache.changeCache = null;
		AppCache.noticeCache = null;
		AppCache.cityCache = null;
	}

	/**
	 * init is final and runs from onCreate, so subclasses must call setContentView before
	 * super.onCreate; otherwise every findViewById here returns null and the title bar stays
	 * unbound.
	 */
	@Override
	public final void init() {
		try {
			rightButton = (ImageView) findViewById(R.id.common_title_right_button);
			if (rightButton != null) {
				rightButton.setOnClickListener(this);
			}
			backButton = (ImageView) findViewById(R.id.common_title_back);
			if (backButton != null) {
				backButton.setOnClickListener(this);
			}
			titleText = (TextView) findViewById(R.id.common_title_textview);
			progressBar = (ProgressBar) findViewById(R.id.common_title_progress);
			noticeSwitcher = (TextSwitcher) findViewById(R.id.main_text_switcher);
			if (noticeSwitcher != null) {
				noticeSwitcher.setOnClickListener(this);
			}
			// 注意：以下代码用来使用ViewSwitcher
			if (noticeSwitcher != null) {
				noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_enter));
				noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_exit));
				noticeSwitcher.setFactory(this);
			}
		} catch (Exception e) {
			// A failure while binding is printed and swallowed, so super.init below still runs
			// initViews and loadData.
			String msg = e.toString();
			System.out.println(msg);
			e.printStackTrace();
		}
		super.init();
	}

	/**
	 * 设置Title Text 及右侧按钮可视性
	 * 
	 * @param title
	 *            Title,如果为空或为无此项字符，则不显示
	 * @param rightBtnVisible
	 *            true为显示右侧按钮，反之不显示
	 */
	public final void setTitleText(String title, boolean rightBtnVisible, boolean backButtonVisible) {
		// A null or empty title keeps the text already shown, while both button flags always
		// apply; e.g. (null, false, true) leaves the title, hides the right button and shows the
		// back button.
		if ((title != null) && !"".equals(title) && (titleText != null)) {
			titleText.setText(title);
		}
		if (rightButton != null) {
			if (rightBtnVisible) {
				rightButton.setVisibility(View.VISIBLE);
			} else {
				rightButton.setVisibility(View.GONE);
			}
		}
		backVisible = backButtonVisible;
		if (backButton != null) {
			if (backVisible) {
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置Title Text 及右侧按钮可视性
	 * 
	 * @param titleRes
	 *            Title的资源ID
	 * @param rightBtnVisible
	 *            true为显示右侧按钮，反之不显示
	 */
	public final void setTitleRes(int titleRes, boolean rightBtnVisible, boolean backButtonVisible) {
		String title = getString(titleRes);
		this.setTitleText(title, rightBtnVisible, backButtonVisible);
	}

	/** 进度条显示 */
	public final void showProgress(String msg) {
		// Only an empty string skips the toast; the bar is then shown if it is not already
		// visible.
		if (!"".equals(msg)) {
			ToastUtil.showText(context, msg);
		}
		if ((progressBar != null) && (progressBar.getVisibility() != View.VISIBLE)) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/** 隐藏进度条 */
	public final void hideProgress() {
		// Any state other than GONE, VISIBLE included, becomes INVISIBLE, so the bar keeps its
		// space in the title bar.
		if ((progressBar != null) && (progressBar.getVisibility() != View.GONE)) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Builds each line shown by noticeSwitcher, which init registers this activity as the factory
	 * for: single-line, vertically centred, size 10 text in grey rgb(66, 66, 66).
	 */
	@Override
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setTextSize(10);
		t.setTextColor(Color.rgb(66, 66, 66));
		t.setSingleLine(true);
		return t;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back:
			// With double-Back exit on, the title back button is ignored and Back has to go
			// through the two-press path in onKeyDown.
			if (!doubleBackExit) {
				finish();
			}
			break;
		case R.id.main_text_switcher:
			// Any screen whose layout holds the notice switcher opens SystemNoticeActivity when it
			// is tapped.
			context.startActivity(new Intent(context, SystemNoticeActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 关闭正在显示的Dialog
	 */
	public static void dismissDialog(Dialog dialog) {
		// A null dialog or one already hidden is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
