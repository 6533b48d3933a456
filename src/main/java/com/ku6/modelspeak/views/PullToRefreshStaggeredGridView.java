package com.ku6.modelspeak.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.views.pulltorefresh.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载的瀑布流。瀑布流按外壳在布局里的属性创建（所以 app:column_count 等
 * 写在外壳上即可），不往瀑布流里加任何头部。
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView gridView = new StaggeredGridView(context, attrs);
		// 属性里的 id 属于外壳，findViewById 要找到的是外壳
		gridView.setId(View.NO_ID);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		StaggeredGridView gridView = getRefreshableView();
		if (gridView.getChildCount() == 0) {
			return true;
		}
		if (gridView.getFirstVisiblePosition() != 0) {
			return false;
		}
		for (int i = 0; i < gridView.getChildCount(); i++) {
			if (gridView.getChildAt(i).getTop() < gridView.getPaddingTop()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		StaggeredGridView gridView = getRefreshableView();
		int count = gridView.getAdapter() == null ? 0 : gridView.getAdapter().getCount();
		if (gridView.getChildCount() == 0 || count == 0) {
			return true;
		}
		if (gridView.getLastVisiblePosition() < count - 1) {
			return false;
		}
		int bottom = gridView.getHeight() - gridView.getPaddingBottom();
		for (int i = 0; i < gridView.getChildCount(); i++) {
			if (gridView.getChildAt(i).getBottom() > bottom) {
				return false;
			}
		}
		return true;
	}
}
