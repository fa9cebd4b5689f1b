/*
 * Lists coach routes between two cities taken from the launching intent. initViews fills the city
 * labels and starts CoachSearchTask. Its results come back through fillLines, which adds one
 * expandable row per order line, or through showCoachDialog, which offers the results as a
 * single-choice list. Picking a row calls onLineSelected, which starts CoachLineQueryTask for that
 * line and its row view.
 */
package com.galbetra.heyuan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;
import com.galbetra.heyuan.model.CoachSearch;
import com.galbetra.heyuan.model.order_line;
import com.galbetra.heyuan.widget.myexpanableListView.ExpanableListViewGroup;
import com.galbetra.heyuan.widget.myexpanableListView.MyExpanableListView;

import java.util.List;

import unnamed.CoachLineQueryTask;
import unnamed.CoachLineSelectListener;
import unnamed.CoachSearchTask;
import unnamed.LineSelectListener;

public class CoachBusReferActivity extends BaseActivity implements LineSelectListener {
	private String fromCity;
	private String toCity;

	public ExpanableListViewGroup listGroup;
	private TextView startText;
	private TextView endText;
	public List<order_line> orderLines;

	public static Context getContext(CoachBusReferActivity activity) {
		return activity.context;
	}

	public static String getFromCity(CoachBusReferActivity activity) {
		return activity.fromCity;
	}

	public static String getToCity(CoachBusReferActivity activity) {
		return activity.toCity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cocach);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		setTitleRes(R.string.act_cocach, false, true);

		// Requires the launching intent to carry extras holding fromCity and toCity.
		Bundle b = getIntent().getExtras();
		fromCity = b.getString("fromCity");
		toCity = b.getString("toCity");

		startText = ((TextView)findViewById(R.id.tv_sta));
		endText = ((TextView)findViewById(R.id.tv_end));
		startText.setText(fromCity);
		endText.setText(toCity);
		listGroup = (ExpanableListViewGroup) findViewById(R.id.list_group);

		new CoachSearchTask(this).execute("");
	}

	public static void fillLines(CoachBusReferActivity ctx, List results) {
		// Only the first result's order lines are turned into rows.
		ctx.orderLines = ((CoachSearch) results.get(0)).getOrder_line();
		for (int i = 0; i < ctx.orderLines.size(); i++) {
			order_line cb = ctx.orderLines.get(i);

			MyExpanableListView mv = new MyExpanableListView(ctx.context);
			// Each row gets its list index as id and is appended in order, so child i of listGroup
			// matches orderLines[i]; onLineSelected relies on this, which holds only while
			// listGroup starts empty.
			mv.setId(i);

			mv.getStartText().setText(cb.getS_point());
			mv.getEndText().setText(cb.getD_point());

			ctx.listGroup.addView(mv);
			mv.setOnLineSelectListener(ctx);
		}
	}

	public static void showCoachDialog(CoachBusReferActivity ctx, List results) {
		String[] items =new String[results.size()];
		
		for (int i = 0; i < results.size(); i++) {
			items[i] = ((CoachSearch)results.get(i)).getName();
		}
		new AlertDialog.Builder(ctx.context)
				.setTitle("是否查询以下客运:")
				.setSingleChoiceItems(items, 0,
						new CoachLineSelectListener(ctx, results)).show();
	}

	@Override
	public final void onLineSelected(int pos) {
		new CoachLineQueryTask(this, orderLines.get(pos).getLid(),
				orderLines.get(pos).getSid(), orderLines.get(pos).getD_point())
				.execute(((MyExpanableListView) listGroup.getChildAt(pos)));
	}
}
