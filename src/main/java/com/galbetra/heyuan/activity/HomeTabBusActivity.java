/*
 * Bus query screen with three ViewPager pages, for line, station and transfer search, kept in step
 * with a three-button RadioGroup in both directions. Tapping an input field opens
 * CommonInputActivity with a title resource. Each search button checks the network and the input,
 * then starts the matching detail activity. Field text is restored from preferences in initViews
 * and again through the static refreshHistory entry. The "refresh" receiver is registered in
 * onCreate and unregistered in releaseResources.
 */
package com.galbetra.heyuan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBanner;
import unnamed.AppVersionUtil;
import unnamed.ConfigPrefs;
import unnamed.RefreshBusReceiver;
import unnamed.SystemUtils;
import unnamed.ToastUtil;

/**
 * 公交查询的视图选项页
 * 
 */
public class HomeTabBusActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	// 定义页布局参数
	private LayoutInflater inflater;
	/**
	 * Holds the three pages in the order line, station, transfer. Indexes 0, 1 and 2 must match
	 * onCheckedChanged and onPageSelected.
	 */
	private List<View> pageViews;

	// 定义页容器
	private ViewPager viewPager;

	// 三个布局文件
	private View linePage;
	private View stationPage;
	private View changePage;

	// 各个页面的控件
	private EditText lineEdit;
	private EditText stationEdit;
	private EditText changeStartEdit;
	private EditText changeStopEdit;
	private Button lineSearchButton;
	private Button stationSearchButton;
	private Button changeSearchButton;

	// 单选组
	private RadioGroup radioGroup;

	/**
	 * The transfer endpoints as read on the last transfer search click; both start empty.
	 */
	private String changeStartText = "";
	private String changeStopText = "";

	// 单选按钮
	RadioButton lineRadio;
	RadioButton stationRadio;
	RadioButton changeRadio;

	private RefreshBusReceiver receiver;

	// 创建activity方法框架
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bus_tab);
		super.onCreate(savedInstanceState);
		// 注册一个监听器
		receiver = new RefreshBusReceiver(this);
		// 添加广播接收器
		IntentFilter filter = new IntentFilter();
		// 添加刷新按钮行为
		filter.addAction("refresh");
		// Every "refresh" broadcast goes to RefreshBusReceiver, which holds this activity until
		// releaseResources unregisters it.
		context.registerReceiver(receiver, filter);

	}

	@Override
	protected final void initViews() {
		// 统一设置当前页布局头信息
		setTitleRes(R.string.act_bus_Tab, true, true);
		// 取得当前组件对象
		viewPager = (ViewPager) findViewById(R.id.vp_tab);
		// 用来存放不同的布局文件
		pageViews = new ArrayList<View>();

		// 统一设置当前页面的收藏
		rightButton.setImageResource(R.xml.button_coll);
		// rightButton is used directly here, so this screen relies on the base title bar having
		// created it. Its clicks open the collection page.
		rightButton.setOnClickListener(this);

		// 加载页面布局文件
		inflater = getLayoutInflater();
		// The pages are inflated with no parent, and their inputs and buttons are looked up on
		// each page view below, not on the activity.
		linePage = inflater.inflate(R.layout.bus_line, null);
		stationPage = inflater.inflate(R.layout.bus_station, null);
		changePage = inflater.inflate(R.layout.bus_change, null);

		// 将当前的资源对象，存放到页容器
		pageViews.add(linePage);
		pageViews.add(stationPage);
		pageViews.add(changePage);

		// 处理单选框事件参数 begin
		radioGroup = (RadioGroup) findViewById(R.id.radio_layout);
		radioGroup.setOnCheckedChangeListener(this);

		lineRadio = (RadioButton) findViewById(R.id.rdoBtn_line);
		stationRadio = (RadioButton) findViewById(R.id.rdoBtn_station);
		changeRadio = (RadioButton) findViewById(R.id.rdoBtn_change);
	
		// 得到当前布局文件，组件对象
		// 查询布局 对象文件
		lineEdit = (EditText) linePage.findViewById(R.id.edt_line);
		stationEdit = (EditText) stationPage.findViewById(R.id.edt_station);
		changeStartEdit = (EditText) changePage.findViewById(R.id.edt_change_start);
		changeStopEdit = (EditText) changePage.findViewById(R.id.edt_change_stop);

		// 查询按钮控件对象
		lineSearchButton = (Button) linePage.findViewById(R.id.btn_line_sea);
		stationSearchButton = (Button) stationPage.findViewById(R.id.btn_station_sea);
		changeSearchButton = (Button) changePage.findViewById(R.id.btn_change_sea);
		// 监听按钮
		stationEdit.setOnClickListener(this);
		// Every edit text and search button sends clicks to onClick, which dispatches on the view
		// id.
		changeStartEdit.setOnClickListener(this);
		changeStopEdit.setOnClickListener(this);
		lineEdit.setOnClickListener(this);
		lineSearchButton.setOnClickListener(this);
		stationSearchButton.setOnClickListener(this);
		changeSearchButton.setOnClickListener(this);

		// 初始化页容器
		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		// 设置当前默认主显示页
		viewPager.setCurrentItem(0);
		// 添加一个监听器
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		// 恢复历史记录
		restoreHistory();
		// 广告控件加载
		new AdBanner(context);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.edt_change_start:
			// 启动选择输入框组件输入组件
			startActivityWithIntExtra("intent_title", R.string.hint_change_start, CommonInputActivity.class);
			break;
		case R.id.edt_change_stop:
			// 启动选择输入框组件输入组件
			startActivityWithIntExtra("intent_title", R.string.hint_change_stop, CommonInputActivity.class);
			break;
		// 点击换乘搜索按钮，跳转到公交路线方案组件
		case R.id.btn_change_sea:
			// 判断当前网络是否可用
			boolean netState = SystemUtils.isNetworkAvailable(context);
			if (netState == true) {
				// 获取当前起始站点和终点站点值
				changeStartText = changeStartEdit.getText().toString();
				changeStopText = changeStopEdit.getText().toString();
				// 起点与终点不能相同
				if (changeStartText.equals(changeStopText)) {
					ToastUtil.showToast(context, R.string.no_input);
					break;
				}
				// 判断输入不能为空
				if (!AppVersionUtil.isNotEmpty(changeStartText) || !AppVersionUtil.isNotEmpty(changeStopText)) {
					ToastUtil.showToast(context, R.string.no_input);
					break;
				}
				// 启动公交线路方案组件
				Intent intent = new Intent(context, ChangeSolutionActivity.class);
				// The extras change_start and change_stop carry the untrimmed field text.
				intent.putExtra("change_start", changeStartText);
				intent.putExtra("change_stop", changeStopText);
				context.startActivity(intent);

			} else {
				ToastUtil.showToast(context, R.string.net_err);
			}
			break;
		// 点击收藏按钮，跳转到收藏夹列表
		case R.id.common_title_right_button:
			Intent intent_coll = new Intent(context, CollectionTabActivity.class);
			startActivity(intent_coll);
			break;
		case R.id.edt_line:
			// 启动选择输入框组件输入组件
			startActivityWithIntExtra("intent_title", R.string.hint_line, CommonInputActivity.class);
			break;

		// 线路查询按钮，跳转到明细组件
		case R.id.btn_line_sea:
			// 判断当前网络是否可用
			netState = SystemUtils.isNetworkAvailable(context);
			if (netState == true) {
				// 判断输入不能为空
				if (AppVersionUtil.isNotEmpty(lineEdit.getText().toString())) {
					// 当前明细组件参数
					Intent intent = new Intent(context, DetailBusActivity.class);
					// DetailBusActivity gets the type value lname_pos, with the line name under
					// line_name.
					intent.putExtra("enter_busdetail_type", "lname_pos");
					// 传入线路编码
					intent.putExtra("line_name", lineEdit.getText().toString());
					context.startActivity(intent);
				} else {
					ToastUtil.showToast(context, R.string.no_input);
				}
			} else {
				ToastUtil.showToast(context, R.string.net_err);

			}
			break;
		case R.id.edt_station:
			// 启动选择输入框组件输入组件
			startActivityWithIntExtra("intent_title", R.string.hint_station, CommonInputActivity.class);

			break;
		// 站点查询按钮，跳转到公交站点明细组件
		case R.id.btn_station_sea:
			// 判断当前网络是否可用
			netState = SystemUtils.isNetworkAvailable(context);
			if (netState == true) {
				// 判断输入不能为空
				if (AppVersionUtil.isNotEmpty(stationEdit.getText().toString())) {
					// 1. 初始化intent
					Intent intent = new Intent(context, DetailStationActivity.class);
					// 2. 传参数值
					intent.putExtra("query_station", stationEdit.getText().toString());
					// 3. 启动组件
					startActivity(intent);
				} else {
					ToastUtil.showToast(context, R.string.no_input);

				}

			} else {
				ToastUtil.showToast(context, R.string.net_err);
			}
			break;
		}
	}

	/**
	 * 根据传递intent携带的信息，初始化跳转组件
	 * 
	 * @param intentParamText
	 *            参数文本
	 * @param intentParamValue
	 *            参数值
	 * @param nextActivityClass
	 *            后续组件类
	 */
	private void startActivityWithIntExtra(String intentParamText, int intentParamValue, Class<?> nextActivityClass) {
		// 初始化跳转组件
		Intent intentEnterLine = new Intent(context, nextActivityClass);
		// 跳转组件携带参数
		intentEnterLine.putExtra(intentParamText, intentParamValue);
		// 组件启动
		context.startActivity(intentEnterLine);
	}

	/**
	 * 单选框事件 处理
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any checked id other than line or station selects page 2, the transfer page. The page
		// change then has onPageSelected set the radios to the states they already have.
		if (checkedId == R.id.rdoBtn_line) {
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.rdoBtn_station) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(2);
		}

	}

	/**
	 * 历史记录方法框架
	 * 
	 * @param act
	 */
	public static void refreshHistory(HomeTabBusActivity act) {
		// Static entry point that reloads the saved fields into an existing activity's inputs.
		act.restoreHistory();
	}

	/**
	 * 恢复历史记录
	 */
	private void restoreHistory() {
		// The null checks skip fields that initViews has not looked up yet. The keys his_line,
		// his_change_start, his_change_stop and his_station each default to empty text.
		if (lineEdit != null) {
			lineEdit.setText(ConfigPrefs.readString(context, "his_line", ""));
		}
		if (changeStartEdit != null) {
			changeStopEdit.setText(ConfigPrefs.readString(context, "his_change_stop", ""));
		}
		if (changeStopEdit != null) {
			changeStartEdit.setText(ConfigPrefs.readString(context, "his_change_start", ""));
		}
		if (stationEdit != null) {
			stationEdit.setText(ConfigPrefs.readString(context, "his_station", ""));
		}
	}

	@Override
	protected final void releaseResources() {
		// Pairs with the registration in onCreate. Unregistering a receiver that is not registered
		// throws IllegalArgumentException, so this must run once per registration.
		context.unregisterReceiver(receiver);
	}

	/**
	 * 页选择  监听器
	 */
	static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Holds the activity so page changes can reach its radio buttons from this static nested
		 * class.
		 */
		final HomeTabBusActivity activity;

		MyOnPageChangeListener(HomeTabBusActivity homeTabBusActivity) {
			this.activity = homeTabBusActivity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * 选中页面时同步单选按钮
		 */
		@Override
		public void onPageSelected(int position) {
			// Positions 0, 1 and 2 match the order the pages were added in initViews; any other
			// position leaves the radios unchanged.
			switch (position) {
			case 0:
				activity.lineRadio.setChecked(true);
				activity.stationRadio.setChecked(false);
				activity.changeRadio.setChecked(false);
				break;
			case 1:
				activity.lineRadio.setChecked(false);
				activity.stationRadio.setChecked(true);
				activity.changeRadio.setChecked(false);
				break;
			case 2:
				activity.lineRadio.setChecked(false);
				activity.stationRadio.setChecked(false);
				activity.changeRadio.setChecked(true);
				break;
			}
		}

	}
}
