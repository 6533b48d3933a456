/*
 * Pull-to-refresh wrapper around an etsy StaggeredGridView. createRefreshableView builds the grid
 * from the wrapper's own layout attributes and reroutes its long-press context-menu path;
 * isReadyForPullStart and isReadyForPullEnd tell PullToRefreshBase when the grid is scrolled fully
 * to the top or bottom, checking every visible child because staggered columns end at different
 * heights.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.views.pulltorefresh.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载的瀑布流。瀑布流按外壳在布局里的属性创建（所以 app:column_count 等
 * 写在外壳上即可），不往瀑布流里加任何头部。etsy 的瀑布流自己不处理长按，格子长按时由适配器调
 * showContextMenuForChild(格子)，瀑布流的 OnCreateContextMenuListener 收到这个格子的 AdapterContextMenuInfo。
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView gridView = new StaggeredGridView(context, attrs) {
			private ContextMenu.ContextMenuInfo contextMenuInfo;

			// 框架 AbsListView 的长按菜单用的是它自己的 adapter 和首位（etsy 的网格都不设，会空指针），
			// 这里按 etsy 自己的算出格子的 AdapterContextMenuInfo，再交给上层弹出菜单
			@Override
			public boolean showContextMenuForChild(View originalView) {
				// mFirstPosition is the adapter position of child 0, so adding the child's index
				// gives this cell's adapter position.
				int position = mFirstPosition + indexOfChild(originalView);
				contextMenuInfo = new AdapterView.AdapterContextMenuInfo(originalView, position, getAdapter().getItemId(position));
				// Returns true only when an ancestor handled the menu; the stored info is what
				// getContextMenuInfo hands to the menu listener.
				return getParent() != null && getParent().showContextMenuForChild(originalView);
			}

			@Override
			protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
				return contextMenuInfo;
			}
		};
		// 属性里的 id 属于外壳，findViewById 要找到的是外壳
		gridView.setId(View.NO_ID);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		StaggeredGridView gridView = getRefreshableView();
		if (gridView.getChildCount() == 0) {
			// An empty grid counts as at the top, so pulling works before any data arrives.
			return true;
		}
		if (gridView.getFirstVisiblePosition() != 0) {
			return false;
		}
		for (int i = 0; i < gridView.getChildCount(); i++) {
			// Any child above the top padding means some column is still scrolled.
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
		// Example: with 20 items and last visible position 18 there are rows below, so it is not
		// ready.
		if (gridView.getLastVisiblePosition() < count - 1) {
			return false;
		}
		int bottom = gridView.getHeight() - gridView.getPaddingBottom();
		for (int i = 0; i < gridView.getChildCount(); i++) {
			// A child reaching past the bottom padding means its column isn't fully shown yet.
			if (gridView.getChildAt(i).getBottom() > bottom) {
				return false;
			}
		}
		return true;
	}
}
