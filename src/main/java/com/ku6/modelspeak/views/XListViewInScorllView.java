/*
 * XListView that measures itself as tall as all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ku6.modelspeak.views.xlistview.XListView;

/**
 * 放在 ScrollView 里的 XListView：按全部行的高度测量，自己不滚动，其余同 XListView。
 */
public class XListViewInScorllView extends XListView {

	public XListViewInScorllView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fills the 30 size bits of a MeasureSpec; AT_MOST makes the list measure
		// every row instead of one screen.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
