/*
 * Search form for long-distance coach trips. Clicking search checks connectivity and the telephony
 * data state, then reads the destination. If both are usable, it starts CoachBusReferActivity with
 * fromCity and toCity extras. The origin field is made non-focusable, and an ad banner is created
 * on the activity's context.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bcvbcbui.heyuan.R;

import unnamed.AdBanner;
import unnamed.ToastUtil;

public class HomeCoachBusActivity extends BaseActivity {
	/**
	 * 目的城市输入框Widget
	 */
	public EditText cityInput;
	/**
	 * 查询按钮Widget
	 */
	public Button searchButton;

	/**
	 * 源城市- 默认值
	 */
	private final String defaultCity = "河源";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cocach_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		/**
		 * 加载标题
		 */
		setTitleRes(R.string.act_cocach, false, true);

		searchButton = (Button) findViewById(R.id.btn_cocach_sea);
		cityInput = (EditText) findViewById(R.id.edt_cit);
		// Non-focusable, so the origin cannot be typed into; its text is what gets sent as
		// fromCity.
		cityInput.setFocusable(false);
		// 加载广告部件
		new AdBanner(context);

		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_cocach_sea:
			// 判断当前网络条件，当前网络是否可用
			ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, which leaves netState
			// false.
			NetworkInfo networkInfo = conMan != null ? conMan.getActiveNetworkInfo() : null;
			// 取得当前组件是否支持网络
			boolean netState = networkInfo != null;

			// 取得当前电话配置信息对象，是否使用全网
			TelephonyManager phoneMan = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// With no telephony service, or in any other data state, the search is refused with a
			// network error.
			if (phoneMan != null && (phoneMan.getDataState() == TelephonyManager.DATA_CONNECTED
					|| phoneMan.getDataState() == TelephonyManager.DATA_DISCONNECTED) && netState) {
				// Once the telephony checks pass, the active network's availability decides. For
				// example, DATA_CONNECTED with an unavailable network is still refused.
				netState = networkInfo.isAvailable();
			} else {
				netState = false;
			}
			if (netState == true) {

				// 目的城市输入框获取值
				EditText editText = (EditText) findViewById(R.id.edt_city);
				String toCity = editText.getText().toString().trim();
				// The destination is trimmed first, so input made only of spaces counts as empty
				// and shows a toast.
				if ("".equals(toCity)) {
					Toast
							.makeText(
									getApplicationContext(),
									"目的城市不为空",
									Toast.LENGTH_SHORT).show();

				} else {
					/**
					 * Intent跳转到长途客运 方案展示页面
					 */
					Intent intent = new Intent(this,
							CoachBusReferActivity.class);
					// 起始城市(河源)
					if (cityInput.getText().toString() != null) {
						// fromCity is taken from the non-editable origin field's current text.
						intent.putExtra("fromCity", cityInput.getText()
								.toString());
					} else {
						intent.putExtra("fromCity", defaultCity);
					}
					// 目的城市
					intent.putExtra("toCity", toCity);
					startActivity(intent);

				}
			} else {
				ToastUtil.showToast(context, R.string.net_err);
			}
			break;
		}
	}

}
