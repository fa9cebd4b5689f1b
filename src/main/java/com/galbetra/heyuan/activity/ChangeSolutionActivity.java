/*
 * Shows transfer solutions between two stations passed in the launching intent. loadData reads the
 * start and stop names, checks them with AppVersionUtil.isValidRoute, and either shows the
 * network-error toast or starts ChangeSolutionTask. The static getters give that task access to
 * the private fields.
 */
package com.galbetra.heyuan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bcvbcbui.heyuan.R;

import unnamed.AppVersionUtil;
import unnamed.ChangeSolutionTask;
import unnamed.ToastUtil;

public class ChangeSolutionActivity extends BaseActivity {
	private String startStation;
	private String stopStation;
	private ListView solutionList;

	public static Context getContext(ChangeSolutionActivity activity) {
		return activity.context;
	}

	public static String getStartStation(ChangeSolutionActivity activity) {
		return activity.startStation;
	}

	public static String getStopStation(ChangeSolutionActivity activity) {
		return activity.stopStation;
	}

	public static ListView getSolutionList(ChangeSolutionActivity activity) {
		return activity.solutionList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because the inherited init looks up the title
		// bar and then calls initViews straight away.
		setContentView(R.layout.change_solution);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setTitleRes(R.string.act_change_detail, false, true);
		// Bound in initViews, which runs before loadData, so the list exists by the time the task
		// starts.
		solutionList = (ListView) findViewById(R.id.change_solution_lv);
	}

	@Override
	protected final void loadData() {
		super.loadData();

		startStation = getIntent().getStringExtra("change_start");
		stopStation = getIntent().getStringExtra("change_stop");

		if (!AppVersionUtil.isValidRoute(startStation, stopStation))
			ToastUtil.showToast(context, R.string.net_err);
		else {
			new ChangeSolutionTask(this).execute(startStation, stopStation);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
