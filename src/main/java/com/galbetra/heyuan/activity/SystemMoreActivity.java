/*
 * Gives the "more" menu screen five buttons, and all of them are routed through the one onClick
 * handler registered in initViews. Update starts a version check only when external storage is
 * mounted and no UpgradeService is running. Share opens a plain-text send chooser. Clear wipes the
 * station and line history and four history preference keys. Feedback and about open their own
 * screens. Any exception inside a button action is printed and swallowed, so a failed action
 * leaves the screen unchanged.
 */
package com.galbetra.heyuan.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.bcvbcbui.heyuan.R;

import java.util.List;

import unnamed.ConfigPrefs;
import unnamed.LineHistoryDao;
import unnamed.StationHistoryDao;
import unnamed.ToastUtil;
import unnamed.VersionCheckTask;

public class SystemMoreActivity extends BaseActivity {
	
	//ui
	public Button updateButton;
	public Button tellButton;
	public Button clearButton;
	public Button retButton;
	public Button aboutButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		setContentView(R.layout.more);
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	protected final void initViews() {
		// 标题
		setTitleRes(R.string.act_more, false, true);
		
		updateButton = (Button) findViewById(R.id.mor_update);
		tellButton = (Button) findViewById(R.id.mor_tell);
		clearButton = (Button) findViewById(R.id.mor_clear);
		retButton = (Button) findViewById(R.id.mor_ret);
		aboutButton = (Button) findViewById(R.id.mor_about);
		updateButton.setOnClickListener(this);
		tellButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		retButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		try {
			int btnId = v.getId();
			Intent intent;
			switch (btnId) {
			case R.id.mor_update://检查更新
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					// 检查当前是否已经有版本更新任务开启
                    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    //判断服务是否运行
                    boolean isRun = false;
                    // At most 30 running services are examined. If UpgradeService is not among
                    // them, including when the list is empty, isRun stays false and a new version
                    // check is started.
                    List<ActivityManager.RunningServiceInfo> serList =manager.getRunningServices(30);
                    if (serList.size() > 0) {
                    	for (int i = 0; i < serList.size(); i++) {							
							if (serList.get(i).service.getClassName().equals("com.galbetra.heyuan.service.UpgradeService")) {
								isRun=true;
								break;
							}
						}
                    }
                    if (!isRun) {
                        new VersionCheckTask(context, false).execute(context,"1");
                    }                    
                } else {
                	ToastUtil.showToast(this, R.string.more_nosdcard);
                }
				break;
			case R.id.mor_tell://告诉朋友
				intent = new Intent(Intent.ACTION_SEND); 
		        intent.setType("text/plain"); // 纯文本
		        intent.putExtra(Intent.EXTRA_TEXT, "我正在使用河源交通..."); 
		        // The chooser uses this screen's title as its heading.
		        startActivity(Intent.createChooser(intent, getTitle()));
				break;
			case R.id.mor_clear://清除历史记录				
				// Each DAO is built with the context just before its static clearHistory is
				// called.
				new StationHistoryDao(context);
				StationHistoryDao.clearHistory();
				new LineHistoryDao(context);
				LineHistoryDao.clearHistory();
				// Resets the four stored history keys to the empty string rather than removing
				// them.
				ConfigPrefs.writeString(context, "his_change_start", "");
				ConfigPrefs.writeString(context, "his_change_stop", "");
				ConfigPrefs.writeString(context, "his_line", "");
				ConfigPrefs.writeString(context, "his_station", "");
				ToastUtil.showText(context, "清除完成");
				// Blocks further taps on Clear until the screen is created again. The other
				// buttons stay active.
				clearButton.setClickable(false);
				
				break;
			case R.id.mor_ret://意见反馈
				context.startActivity(new Intent(context, SystemRetActivity.class));
				break;
			case R.id.mor_about://关于
				context.startActivity(new Intent(context, SystemAboutActivity.class));
				break;

			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
