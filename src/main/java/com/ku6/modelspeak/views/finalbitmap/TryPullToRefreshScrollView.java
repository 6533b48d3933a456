/*
 * ScrollView that forwards every scroll change to its OnScrollListener and, when its parent is a
 * TryRefreshableView, reports after each scroll whether it is at the bottom. The parent turns
 * those repeated reports into a single onBottom per arrival.
 */
package com.ku6.modelspeak.views.finalbitmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 瀑布流的 ScrollView：每次滚动回调 onAutoScroll；放在 TryRefreshableView 里时，滚到底部
 * 告诉它（由它回调 onBottom）。
 */
public class TryPullToRefreshScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		void onAutoScroll(int l, int t, int oldl, int oldt);
	}

	public TryPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onAutoScroll(l, t, oldl, oldt);
		}
		if (getChildCount() > 0 && getParent() instanceof TryRefreshableView) {
			View child = getChildAt(0);
			// Example: 800px tall, no padding, 2000px child: at the bottom once t ≥ 1200.
			boolean atBottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getMeasuredHeight();
			((TryRefreshableView) getParent()).onScrollBottom(atBottom);
		}
	}
}
