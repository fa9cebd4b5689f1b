/*
 * Lays every adapter item side by side in one horizontal LinearLayout inside the scroll view.
 * setListAdapter moves the data-set observer to the new adapter and rebuilds the row. Later
 * adapter changes rebuild it through the observer's calls to fillViews. fillViews reuses existing
 * children as convertView and trims the extras. setSelection scrolls only after the pending layout
 * has run.
 */
package com.galbetra.heyuan.widget.ListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：适配器的每一项横排在一个 LinearLayout 里，数据变化时重新绘制。
 */
public class HorizontialListView extends HorizontalScrollView {
	private final LinearLayout container;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Both change and invalidation rebuild the row, so an adapter that empties itself clears the
	 * row too.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// The width wraps content so the row can grow wider than the scroll view and scroll. The
		// height follows the scroll view.
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setListAdapter(ListAdapter listAdapter) {
		// Unregistering from the old adapter first stops its later changes from rebuilding this
		// view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillViews();
	}

	/** 点击某项时回调；这里没有 AdapterView，parent 传 null。 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** 滚动到第 position 项 */
	public void setSelection(final int position) {
		// Posting defers the scroll until children have their positions and widths.
		post(new Runnable() {
			public void run() {
				if (position >= 0 && position < container.getChildCount()) {
					View child = container.getChildAt(position);
					// Centers the child. For example, left 500, child width 100 and view width 300
					// give 500 - 100 = 400. A first child at left 0 gives -100, which is clamped
					// to 0.
					smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
				}
			}
		});
	}

	/** 按适配器重新生成各项，已有的项作为 convertView 复用 */
	private void fillViews() {
		// A null adapter counts as zero items, so the loop below removes every child.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < container.getChildCount() ? container.getChildAt(i) : null;
			View view = adapter.getView(i, old, container);
			// A different view replaces the child at i in place. An adapter that returns
			// convertView leaves the child where it is.
			if (view != old) {
				if (old != null) {
					container.removeViewAt(i);
				}
				container.addView(view, i);
			}
			final int position = i;
			// The listener is set again on each fill and captures i, so a click reports the index
			// from the last rebuild. getItemId is asked of whatever adapter is current at click
			// time.
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
		}
		// Drops children past the new count. For example, 5 children and 3 items remove indices 3
		// and 4.
		while (container.getChildCount() > count) {
			container.removeViewAt(count);
		}
	}
}
