/*
 * A vertical LinearLayout of rows. init folds every MyExpanableListView child and skips children
 * of other types.
 */
package com.galbetra.heyuan.widget.myexpanableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 一组可展开的行(MyExpanableListView)，竖排；放在滚动视图里，第 i 个子视图即第 i 行。
 */
public class ExpanableListViewGroup extends LinearLayout {

	public ExpanableListViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 布局里已有的行都从收起开始，各自的列表设上内容时才展开 */
	public void init() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof MyExpanableListView) {
				((MyExpanableListView) getChildAt(i)).fold();
			}
		}
	}
}
