/*
 * Builds each row in code: a clickable header with an optional icon and either a label or
 * start-arrow-end text, above a ListView hidden until an adapter is set. Setting an adapter
 * expands the row. A header click folds an open list. On a folded row it calls LineSelectListener
 * when one is set, or else reopens a list that already has an adapter. ExpanableListViewGroup
 * folds rows through the package-private fold.
 */
package com.galbetra.heyuan.widget.myexpanableListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bcvbcbui.heyuan.R;

import unnamed.LineSelectListener;

/**
 * 可展开的一行：行头(图标，标签或"起点→终点")，其下是展开的列表。
 * 换乘详情用它列出上车、换乘、下车各段的线路；长途客运用它显示一条线路，点行头查询后把班次列在其下。
 * 列表按全部行的高度展开，滚动交给外面的滚动视图。
 */
public class MyExpanableListView extends LinearLayout implements View.OnClickListener {
	private ImageView icon;
	private TextView label;
	private LinearLayout route;
	private TextView startText;
	private TextView endText;
	private ListView list;
	private LineSelectListener lineSelectListener;

	public MyExpanableListView(Context context) {
		this(context, null);
	}

	public MyExpanableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This is 8dp in pixels, for example 16 px at density 2. The icon below is four times
		// that, 32dp square.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setPadding(pad, pad, pad, pad);
		// Only the header listens for clicks, so taps on list rows go to the item click listener
		// instead.
		header.setOnClickListener(this);
		icon = new ImageView(context);
		icon.setVisibility(GONE);
		header.addView(icon, new LayoutParams(4 * pad, 4 * pad));
		label = new TextView(context);
		label.setTextSize(16);
		label.setPadding(pad, 0, pad, 0);
		// The label and icon start hidden, so a plain row shows only the route text.
		label.setVisibility(GONE);
		header.addView(label);
		route = new LinearLayout(context);
		startText = new TextView(context);
		endText = new TextView(context);
		TextView arrow = new TextView(context);
		arrow.setText(R.string.arrow);
		arrow.setPadding(pad, 0, pad, 0);
		route.addView(startText);
		route.addView(arrow);
		route.addView(endText);
		header.addView(route);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The ListView is measured with an AT_MOST height so large that all rows get laid out.
		// Shifting MAX_VALUE right by 2 keeps the size below the two top bits a MeasureSpec uses
		// for its mode.
		list = new ListView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// 高度按全部行算
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		list.setVisibility(GONE);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
		icon.setVisibility(VISIBLE);
	}

	/** 最后一行：底色不透明，组后面连接各行图标的竖线到此为止 */
	public void setLast() {
		setBackgroundColor(Color.WHITE);
	}

	/** 行头显示标签(代替"起点→终点")，颜色如 "#82b316" */
	public void setLabel(String text, String color) {
		label.setText(text);
		// Color.parseColor throws IllegalArgumentException on text it cannot parse, for example a
		// color without '#'.
		label.setTextColor(Color.parseColor(color));
		label.setVisibility(VISIBLE);
		// Hides the start-arrow-end text so the label takes its place.
		route.setVisibility(GONE);
	}

	/** 列表的内容，设上即展开 */
	public void setListAdapter(ListAdapter adapter) {
		list.setAdapter(adapter);
		// Making the list visible is what expands the row.
		list.setVisibility(VISIBLE);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public TextView getStartText() {
		return startText;
	}

	public TextView getEndText() {
		return endText;
	}

	/** 点收起着的行头时，以本行的 id 回调 */
	public void setOnLineSelectListener(LineSelectListener listener) {
		lineSelectListener = listener;
	}

	/** 查到的班次列在行下 */
	public void setTicketAdapter(ListAdapter adapter) {
		// Delegates to setListAdapter, so fetched schedules open the row at once.
		setListAdapter(adapter);
	}

	void fold() {
		list.setVisibility(GONE);
	}

	/** 行头：展开着就收起；收起着就选中本行(有监听时)，或再展开已有的列表 */
	@Override
	public void onClick(View v) {
		if (list.getVisibility() == VISIBLE) {
			fold();
		} else if (lineSelectListener != null) {
			// Reports the view id, so rows need distinct ids for the listener to tell them apart;
			// a row without one reports View.NO_ID.
			lineSelectListener.onLineSelected(getId());
		} else if (list.getAdapter() != null) {
			list.setVisibility(VISIBLE);
		}
	}
}
