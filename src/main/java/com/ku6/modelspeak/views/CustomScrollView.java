/*
 * ScrollView that reports reaching its top or bottom to one OnScrollListener. continueScroll is a
 * one-shot latch for the bottom: the caller sets it true when ready to load more, onScrollChanged
 * clears it when firing onBottom, and further bottom events are ignored until it is set again.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚到顶部时回调 onTop；滚到底部时，若允许继续加载（setContinueScroll(true)），回调一次 onBottom
 * 并关闭开关，直到调用方再次 setContinueScroll(true)。
 */
public class CustomScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private boolean continueScroll;

	public interface OnScrollListener {
		void onTop();

		void onBottom();
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public void setContinueScroll(boolean continueScroll) {
		this.continueScroll = continueScroll;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null || getChildCount() == 0) {
			return;
		}
		View child = getChildAt(0);
		// Example: an 800px-tall view with no padding and a 2000px child is at the bottom once t ≥
		// 1200.
		if (t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getMeasuredHeight()) {
			if (continueScroll) {
				continueScroll = false;
				onScrollListener.onBottom();
			}
		} else if (t <= 0) {
			// Fires on every scroll event while at the top, not once; when the child fits inside
			// the view the bottom branch wins and onTop is not called.
			onScrollListener.onTop();
		}
	}
}
