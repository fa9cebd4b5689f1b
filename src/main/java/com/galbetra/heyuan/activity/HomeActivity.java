/*
 * Runs the home screen. initViews picks a location provider, fills the menu grid from the icon
 * cache (or from a default nine-slot menu when the cache list is empty), and starts the weather
 * and version-check tasks. Between onResume and onPause the activity listens for location updates
 * from the network and GPS providers. The first fix is saved to preferences, then updates are
 * removed and the manager field is dropped, so later resumes register nothing. One Handler runs a
 * rotating-text task on resume and a stop task on pause, and releaseResources removes the resume
 * task from it.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.Menu;

import java.util.List;

import unnamed.ConfigPrefs;
import unnamed.HomeMenuAdapter;
import unnamed.IconCacheDbHelper;
import unnamed.StopRotateRunnable;
import unnamed.TaskTextRotator;
import unnamed.VersionCheckTask;
import unnamed.WeatherTask;

/**
 * 应用首页 
 */
public class HomeActivity extends BaseActivity implements LocationListener {

	private GridView menuGrid;
	private TextView weatherText;
	private ImageView weatherImage;
	private LinearLayout weatherLayout;

	// 存储数据库对象
	private IconCacheDbHelper menuStore;

	// 时间框架
	private Handler handler = new Handler();
	/**
	 * Both runnables receive this activity and are posted to handler; getHandler and getResumeTask
	 * expose handler and resumeTask through static accessors.
	 */
	private Runnable resumeTask = new TaskTextRotator(this);
	private Runnable pauseTask = new StopRotateRunnable(this);

	// GPS定位的服务对象
	private LocationManager locationManager;
	// 当前定位提供者
	private String provider;

	// 当前页下标
	public int noticeIndex;

	/** 获取Handler */
	public static Handler getHandler(HomeActivity act) {
		return act.handler;
	}

	/**
	 * android 启动Activity框架，加载完成时，指定页布局
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 注册当前位置监听器 实时更新 用户当前坐标
		if (locationManager != null && provider != null) {
			// Updates are requested only when initViews found a best provider. Registration then
			// goes to each of the network and GPS providers that is enabled, whichever one was
			// chosen. A minimum time and distance of 0 ask for every update.
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
			}
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			}
		}
		// Posted rather than run directly, so the rotating-text task runs from the handler's queue
		// after onResume returns.
		handler.post(resumeTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationManager != null) {
			// Stops location updates while paused. This is skipped once onLocationChanged has set
			// locationManager to null.
			locationManager.removeUpdates(this);
		}
		// Posted to the same handler, so it runs after any message already queued there, including
		// a pending resumeTask.
		handler.post(pauseTask);
	}

	/**
	 * 加载各个控件 重写基类的同名方法
	 */
	@Override
	protected final void initViews() {
		// 取得定位服务对象
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 创建一个标准对象
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);// 高精度
		criteria.setSpeedRequired(false);// 不要求速度
		criteria.setCostAllowed(false);// 不允许产生资费
		criteria.setBearingRequired(false);// 不要求方位信息
		criteria.setAltitudeRequired(false);// 不要求海拔信息
		criteria.setPowerRequirement(Criteria.POWER_LOW);// 使用低电量模式

		// 得到最佳的定位提供者
		provider = locationManager.getBestProvider(criteria, true);

		doubleBackExit = true;
		setTitleRes(R.string.app_name, true, false);
		// 应用首页选项菜单
		menuGrid = (GridView) findViewById(R.id.main_gridview);
		// 右上角 系统配置按钮
		if (rightButton != null) {
			// The settings button is set up only if the base title bar provides rightButton; its
			// clicks go to onClick below.
			rightButton.setImageResource(R.xml.button_set);
			rightButton.setOnClickListener(this);
		}
		// 天气显示
		weatherImage = (ImageView) findViewById(R.id.weather_img);
		weatherLayout = (LinearLayout) findViewById(R.id.weather);
		// Both weather views send clicks to onClick, but only weather_img has a case there, so a
		// click on the layout reaches only the base handler.
		weatherImage.setOnClickListener(this);
		weatherLayout.setOnClickListener(this);
		weatherText = (TextView) findViewById(R.id.weather_tv);

		menuStore = new IconCacheDbHelper(context);
		List<Menu> menuList = menuStore.getMenus();
		// 加载菜单
		if (menuList != null && menuList.size() > 0) {
			HomeMenuAdapter adapter = new HomeMenuAdapter(context, menuList , menuGrid);
			menuGrid.setAdapter(adapter);
		} else {
			// 显示第一次图标
			for (int i = 0; i < 9; i++) {
				// Fallback when the cache gave an empty list. It builds nine entries: the first
				// two carry menu codes and labels for real-time bus and long-distance coach, and
				// the other seven are blank. The adapter is rebuilt and set on each pass, so the
				// grid ends up holding all nine.
				if (i == 0) {
					// 设置第一个 实时公交lableid
					menuList.add(new Menu(null, 0, "MenuCode-Android-Function1", null, null, "实时公交"));
				} else if (i == 1) {
					// 设置第二个 长途客运lableid
					menuList.add(new Menu(null, 0, "MenuCode-Android-Function2", null, null, "长途客运"));
				} else {					
					menuList.add(new Menu(null, 0, null, null, null, ""));
				}
				HomeMenuAdapter adapter = new HomeMenuAdapter(context, menuList , menuGrid);
				menuGrid.setAdapter(adapter);

			}
		}
		// 启动天气 异步任务
		new WeatherTask().execute(context, weatherImage, weatherText);
		// 启动新版本 异步检查任务
		String state = Environment.getExternalStorageState();

		// Passed to VersionCheckTask together with the flag true. The task starts only when
		// external storage is mounted.
		String counter = "1";

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			new VersionCheckTask(context, true).execute(context, counter);
		}

	}

	/**
	 * 应用首页功能图标，点击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The title-bar button opens the settings page and the weather image opens the weather
		// page. Any other id does nothing beyond the base onClick.
		switch (view.getId()) {
		case R.id.common_title_right_button:
			Intent intent_more = new Intent(context, SystemMoreActivity.class);
			context.startActivity(intent_more);
			break;
		case R.id.weather_img: // 点击天气图标图片 处理效果
			Intent weatherActivity = new Intent(context, WeatherActivity.class);
			context.startActivity(weatherActivity);
			break;

		}
	}

	/** 获取恢复时执行的任务 */
	public static Runnable getResumeTask(HomeActivity act) {
		return act.resumeTask;
	}

	/**
	 * 释放当前 资源
	 */
	@Override
	protected final void releaseResources() {
		// Removes pending resumeTask messages so the rotating task does not run after release.
		handler.removeCallbacks(resumeTask);
	}

	@Override
	public void onLocationChanged(Location location) {
		// 根据提供的位置信息，获得当前用户坐标GPS
		String lat = Double.toString(location.getLatitude());
		// Coordinates are stored as decimal strings, for example 23.5 becomes "23.5", under the
		// keys sha_lat and sha_lon.
		String lon = Double.toString(location.getLongitude());

		// 保存当前用户定位坐标信息
		ConfigPrefs.writeString(context, "sha_lat", lat);
		ConfigPrefs.writeString(context, "sha_lon", lon);
		// 默认移除GPS位置更新
		locationManager.removeUpdates(this);
		// After one fix, updates stop and the field is cleared, so onResume and onPause skip
		// location work for the rest of this instance's life.
		locationManager = null;
	}

	/**
	 * Provider state changes are ignored; only the location fix itself is used.
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
