/*
 * Displays one announcement's title, content and time, which loadData reads from an
 * AnnoucementList passed in the starting intent.
 */
package com.galbetra.heyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.AnnoucementList;

/**
 * 公告详情界面
 */
public class SystemNoticeDetailActivity extends BaseActivity {
	
	//ui
	private TextView titleView;
	private TextView contentView;
	private TextView timeView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		setContentView(R.layout.notice_detail);
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	protected final void initViews() {
		// 标题
		setTitleRes(R.string.mor_box, false, true);
		
		titleView = (TextView) findViewById(R.id.tev_detail_title);
		contentView = (TextView) findViewById(R.id.tev_detail_content);
		timeView = (TextView) findViewById(R.id.tev_detail_time);
	}
	
	@Override
	protected final void loadData() {
		super.loadData();
		
		Intent intent = this.getIntent();
		// The starting intent must carry the notice under this key, because the notice object is
		// used below without a null check.
		AnnoucementList notice = (AnnoucementList) intent.getSerializableExtra("intent_model_notice");
		// A null field leaves that view showing whatever text the layout gave it.
		if (notice.getTitle() != null) {
			titleView.setText(notice.getTitle());
		}
		if (notice.getContent() != null) {
			contentView.setText(notice.getContent());
		}
		if(notice.getRecordTime() != null) {
			
			timeView.setText(notice.getRecordTime());
		}
				
	}

}
