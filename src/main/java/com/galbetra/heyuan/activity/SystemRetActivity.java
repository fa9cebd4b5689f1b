/*
 * Collects feedback text and submits it when the title bar's right button is tapped. The submit
 * path first checks for a network connection and rejects empty text. It then builds four form
 * parameters and hands them to FeedbackSubmitTask.
 */
package com.galbetra.heyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bcvbcbui.heyuan.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AppVersionUtil;
import unnamed.FeedbackSubmitTask;
import unnamed.SystemUtils;
import unnamed.ToastUtil;

/**
 * 意见反馈(留言板)
 */
public class SystemRetActivity extends BaseActivity {

	//ui
	private EditText feedbackInput;
	
	//model
	private String platformType = "PlatformType-Android";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ret);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {

		// 标题
		setTitleRes(R.string.mor_ret, true, true);
		// 提交反馈
		if (this.rightButton != null) {
			this.rightButton.setOnClickListener(this);
			this.rightButton.setImageResource(R.xml.button_submit);
		}
		feedbackInput = (EditText) findViewById(R.id.my_more_feedback_edt);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_title_right_button:
			// Without a network the user sees a toast, and the text is never read.
			if(!SystemUtils.isNetworkAvailable(context)) {
				ToastUtil.showToast(context, R.string.net_err);
				return;
			}
			
			String feedBack = feedbackInput.getText().toString();

			boolean flag = true;
			// Whitespace-only text still passes.
			if (feedbackInput.getText().toString().length() <= 0|| "".equals(feedBack)) {
                flag = false;
            }
			
			if (flag) {
				try {
					String versionNo = AppVersionUtil.getVersionName(this);
					// The form fields are the area id fixed at 1, the Android platform tag, the
					// text exactly as typed, and the app's version name.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add( new BasicNameValuePair("areaId","1") );
					params.add( new BasicNameValuePair("platformId",platformType) );
					params.add( new BasicNameValuePair("content",feedBack) );
					params.add( new BasicNameValuePair("versionNo",versionNo) );
					
					new FeedbackSubmitTask(this).execute(params);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				ToastUtil.showToast(context, R.string.my_more_feedback_error_toast);
			}

			break;
		}
	}
	
}
