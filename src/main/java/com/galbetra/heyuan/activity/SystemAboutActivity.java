/*
 * About page that shows the app's version name after a label and opens the contact page in a
 * viewing app when the support text is tapped.
 */
package com.galbetra.heyuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;

import unnamed.AppVersionUtil;

/**
 *系统信息 -关于页面 
 */
public class SystemAboutActivity extends BaseActivity {

	public TextView supportText;
	public TextView versionText;
	
	/**
	 * Address opened by the support text through an ACTION_VIEW intent.
	 */
	String contactUrl = "http://m.transit-app.example/Contact.aspx";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.about);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		
		setTitleRes(R.string.mor_about, false, true);
		// 技术支持
		supportText = (TextView) findViewById(R.id.Tesupport_detailname);
		// 版本号
		versionText = (TextView) findViewById(R.id.about_version);
		// The version name comes from AppVersionUtil for this context and is shown after the
		// label.
		versionText.setText("版本号：" + AppVersionUtil.getVersionName(context));
		
		//注册监听事件
		supportText.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// The support text is the only view registered for clicks here, and its case sends
		// ACTION_VIEW with contactUrl as data.
		case R.id.Tesupport_detailname://技术支持
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(contactUrl));
			startActivity(intent);
			break;
		}
	}

}
