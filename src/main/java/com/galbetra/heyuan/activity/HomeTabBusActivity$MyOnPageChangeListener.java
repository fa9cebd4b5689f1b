package com.galbetra.heyuan.activity;

import android.support.v4.view.ViewPager;

/**
 * 页选择  监听器
 */
public class HomeTabBusActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeTabBusActivity activity;

	public HomeTabBusActivity$MyOnPageChangeListener(HomeTabBusActivity homeTabBusActivity) {
			this.activity = homeTabBusActivity;
	
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 选中页面时同步单选按钮
	 */
	@Override
	public void onPageSelected(int arg0) {
		// This keeps the radio buttons in step with swipes; indices outside 0 to 2 are ignored.
		// Checking a button also fires the group's listener, which selects the page already shown.
		switch (arg0) {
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
