/*
 * Stacks a hidden "refreshing" header above a frame that holds the ListView and an optional empty
 * view. dispatchTouchEvent watches each gesture and still passes it to the children. A gesture
 * that starts with the list at its top and ends more than pullDistance lower calls loadNotices.
 * The refreshing flag then blocks further calls until the owner calls finishRefresh.
 */
package com.galbetra.heyuan.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.NoticeLoadListener;

/**
 * 下拉刷新列表：列表在顶端时向下拉过一段距离再松手，就调用监听器，并显示"正在刷新"直到 finishRefresh。
 */
public class PullToRefreshListView extends LinearLayout {
	private final LinearLayout header;
	private final FrameLayout frame;
	private final ListView listView;
	private NoticeLoadListener listener;
	private boolean refreshing;
	private boolean pulling;
	private float startY;
	/** 下拉多远才算刷新 */
	private final float pullDistance;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// This is 60dp in pixels, for example 120 px at density 2.
		pullDistance = 60 * getResources().getDisplayMetrics().density;

		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("正在刷新…");
		header.addView(text);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		frame = new FrameLayout(context);
		listView = new ListView(context);
		frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 gives the frame all the space left under the header, so the list
		// shrinks while the header shows.
		addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** 真正显示内容的列表 */
	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(NoticeLoadListener listener) {
		this.listener = listener;
	}

	/** 列表没有内容时显示的视图 */
	public void setEmptyView(View emptyView) {
		// Added to the same frame so it covers the list's area. ListView switches between the list
		// and this view depending on whether its adapter is empty.
		frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setEmptyView(emptyView);
	}

	/** 刷新结束，收起"正在刷新" */
	public void finishRefresh() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			// The at-top check happens only at touch down, so a pull that starts mid-list never
			// refreshes, even after scrolling to the top.
			pulling = isAtTop();
			break;
		case MotionEvent.ACTION_UP:
			// Only downward distance counts. For example, down at y 100 and up at y 250 with a 120
			// px threshold gives 150 > 120 and refreshes. An upward swipe gives a negative
			// difference.
			if (pulling && !refreshing && ev.getY() - startY > pullDistance) {
				refreshing = true;
				header.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.loadNotices();
				}
			}
			pulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		// Every event still reaches the children, so the list scrolls and clicks as usual.
		// Returning true for each event keeps the rest of each gesture coming to this view.
		super.dispatchTouchEvent(ev);
		return true;
	}

	private boolean isAtTop() {
		// An empty list counts as at the top. Otherwise the first row must be position 0 and its
		// top must not be above the edge.
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}
}
