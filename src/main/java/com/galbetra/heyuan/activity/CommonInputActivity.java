/*
 * Search input screen shared by line, station and transfer searches. The caller passes a title
 * string resource as "intent_title", and loadData uses it both for the title bar and to pick which
 * history list to load into historyListView. SearchInputWatcher reacts to typing in the input box.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;

import unnamed.LineHistoryTask;
import unnamed.SearchInputWatcher;
import unnamed.StationHistoryTask;

public class CommonInputActivity extends BaseActivity {
	private ListView autoListView;
	private ListView historyListView;
	private EditText inputEdit;

	/** 历史记录类型（公交/公交站/换乘） */
	private String historyType;
	/** 标题资源ID */
	private int titleRes;

	/** 输入框的监听器 */
	private TextWatcher textWatcher = new SearchInputWatcher(this);

	public static Context getContext(CommonInputActivity activity) {
		return activity.context;
	}

	public static ListView getAutoListView(CommonInputActivity activity) {
		return activity.autoListView;
	}

	public static ListView getHistoryListView(CommonInputActivity activity) {
		return activity.historyListView;
	}

	public static EditText getInputEdit(CommonInputActivity activity) {
		return activity.inputEdit;
	}

	public static int getTitleRes(CommonInputActivity activity) {
		return activity.titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_input);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		// titleText may be absent from the layout, hence the check.
		if (titleText != null) {
			titleText.setFocusable(false);
		}

		autoListView = (ListView) findViewById(R.id.lv_auto);
		historyListView = (ListView) findViewById(R.id.lv_history);
		inputEdit = (EditText) findViewById(R.id.common_edt_input);
		// textWatcher was built at field initialization with this activity and is only attached
		// here.
		inputEdit.addTextChangedListener(textWatcher);
	}

	@Override
	protected final void loadData() {
		super.loadData();

		// 初始化标题栏
		titleRes = getIntent().getIntExtra("intent_title", -1);
		// -1 marks a missing extra and falls back to the generic input title.
		setTitleRes(titleRes == -1 ? R.string.act_input : titleRes, false, true);

		// 历史记录
		switch (titleRes) {
		case R.string.hint_line:
			historyType = "line";
			new LineHistoryTask(context, historyListView, "his_line")
					.execute(historyType);
			break;

		case R.string.hint_station:
			historyType = "station";
			new StationHistoryTask(context, historyListView, "his_station")
					.execute(historyType);
			break;

		// Both transfer ends share the "change" type but keep separate history keys,
		// his_change_start and his_change_stop.
		case R.string.hint_change_start:
			historyType = "change";
			new StationHistoryTask(context, historyListView, "his_change_start")
					.execute(historyType);
			break;

		case R.string.hint_change_stop:
			historyType = "change";
			new StationHistoryTask(context, historyListView, "his_change_stop")
					.execute(historyType);
			break;

		// An unknown id, -1 included, loads no history and leaves historyType null.
		default:
			break;
		}
	}
}
