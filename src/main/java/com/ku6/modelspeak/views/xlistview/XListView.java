/*
 * A ListView whose pull-down header and pull-up footer are driven entirely from onTouchEvent. MOVE
 * events divide the finger movement by OFFSET_RADIO and add it either to the header's layout
 * height or to the footer content's bottom margin. Every other action is a release, and it decides
 * whether to call the listener before shrinking both back. The header animates back with a
 * ValueAnimator, while the footer margin snaps to 0. The pullRefreshing and pullLoading flags stay
 * set until stopRefresh or stopLoadMore, and while set they block a second onRefresh or
 * onLoadMore.
 */
package com.ku6.modelspeak.views.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ku6.modelspeak.tools.IUtil;

/**
 * 带下拉刷新头和加载更多尾的 ListView。头部是第 0 行，所以数据下标 = 行号 - 1。
 * 下拉超过头部高度后松手回调 onRefresh，isPullRefreshing() 一直为 true 直到 stopRefresh()；
 * 允许加载更多时，点尾部或在列表末尾上拉超过一定距离后松手回调 onLoadMore，直到 stopLoadMore()。
 */
public class XListView extends ListView {
	/**
	 * Finger travel is divided by this, so a 90 px drag grows the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Length in milliseconds of the header's collapse animation.
	 */
	private static final int SCROLL_DURATION = 300;

	/**
	 * These states choose the hint text and whether the progress bar shows; READY means the pull
	 * is past its threshold and will fire on release.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 means there is no reference point yet; onTouchEvent takes the next raw Y as the start, so
	 * the first delta is 0.
	 */
	private float lastY = -1;
	private IXListViewListener listener;

	private LinearLayout headerView;
	private TextView headerHint;
	private ProgressBar headerProgress;
	/**
	 * 60dp, used both as the pull threshold that triggers a refresh and as the height the header
	 * rests at while refreshing.
	 */
	private int headerHeight;
	private ValueAnimator headerAnimator;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	/**
	 * 50dp of footer bottom margin is needed for a release to start loading.
	 */
	private int pullLoadDelta;
	private boolean enablePullLoad;
	private boolean pullLoading;
	/**
	 * Keeps addFooterView to one call, and gates the footer branch of onTouchEvent, which treats
	 * the last row as the footer.
	 */
	private boolean footerAdded = false;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = IUtil.dip2px(context, 60);
		pullLoadDelta = IUtil.dip2px(context, 50);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		// The content inside has a fixed height of headerHeight, so bottom gravity makes it appear
		// from the bottom edge as the header's height grows from 0.
		headerView.setGravity(Gravity.BOTTOM);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress);
		headerHint = newHint(context, "下拉刷新");
		headerContent.addView(headerHint);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		// ListView 把高度为 0 的行按内容高度量，所以可见高度放在外面一层的 LinearLayout 里
		LinearLayout headerBox = new LinearLayout(context);
		// The header starts at height 0, so it is hidden until pulled.
		headerBox.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerBox);

		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerContent.setMinimumHeight(IUtil.dip2px(context, 48));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerHint = newHint(context, "加载更多");
		footerContent.addView(footerHint);
		// A tap goes through the same guards in startLoadMore as a pull release does.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Starts with loading disabled and the footer content hidden; the caller must enable it.
		setPullLoadEnable(false);
	}

	private TextView newHint(Context context, String text) {
		TextView hint = new TextView(context);
		hint.setText(text);
		hint.setTextColor(Color.GRAY);
		hint.setPadding(IUtil.dip2px(context, 8), 0, 0, 0);
		return hint;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部只加一次，且放在所有数据之后
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		// Because the footer is added before the adapter is set, it becomes the final row, at
		// position getCount() - 1.
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	/**
	 * Enabling clears pullLoading, so a load still running is forgotten; disabling only hides the
	 * content and leaves pullLoading as it was.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public boolean isPullRefreshing() {
		return pullRefreshing;
	}

	/**
	 * Clearing the flag before resetHeaderHeight makes the animation target 0 instead of
	 * headerHeight.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Only the text changes here, because the footer margin was already set to 0 on release.
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// When loading is disabled, already running, or has no listener, nothing changes and no
		// callback is made.
		if (!enablePullLoad || pullLoading || listener == null) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		listener.onLoadMore();
	}

	private void setHeaderState(int state) {
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_LOADING) {
			headerHint.setText("正在刷新...");
		} else if (state == STATE_READY) {
			headerHint.setText("松开刷新");
		} else {
			headerHint.setText("下拉刷新");
		}
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_LOADING) {
			footerHint.setText("正在加载...");
		} else if (state == STATE_READY) {
			footerHint.setText("松开加载更多");
		} else {
			footerHint.setText("加载更多");
		}
	}

	private int getHeaderVisibleHeight() {
		// The visible height is the inner headerView's layout height; the outer box wraps around
		// it.
		return headerView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Clamped at 0, so pushing up past closed never gives a negative height.
		lp.height = Math.max(height, 0);
		headerView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The delta is added to the current height. While refreshing, the hint is left as
		// "refreshing". setSelection(0) keeps the header row pinned at the top as it grows.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!pullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	/** 松手后头部收起：刷新中停在头部高度，否则收到 0。 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Nothing is animated when the header is closed, or when it is refreshing and at or below
		// headerHeight. For example, refreshing at 70 px animates to 60, while refreshing at 40 px
		// stays at 40.
		if (height == 0 || (pullRefreshing && height <= headerHeight)) {
			return;
		}
		int target = pullRefreshing ? headerHeight : 0;
		// Any running collapse is cancelled first, so two animators never write the height at
		// once.
		cancelHeaderAnimation();
		headerAnimator = ValueAnimator.ofInt(height, target);
		headerAnimator.setDuration(SCROLL_DURATION);
		headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
			}
		});
		headerAnimator.start();
	}

	private void cancelHeaderAnimation() {
		if (headerAnimator != null) {
			headerAnimator.cancel();
			headerAnimator = null;
		}
	}

	private int getFooterPull() {
		// The footer's pull distance in px lives in the content's bottom margin, which pushes the
		// footer row taller.
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterPull(int pull) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(pull, 0);
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		setFooterPull((int) delta + getFooterPull());
		if (!pullLoading) {
			setFooterState(getFooterPull() > pullLoadDelta ? STATE_READY : STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is used; a positive delta means the finger moved down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header branch wins whenever the list is at the top and the header is open or
			// being pulled down. Cancelling the animation lets a new drag take over from a
			// collapse already in progress.
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				cancelHeaderAnimation();
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && footerAdded && getLastVisiblePosition() == getCount() - 1
					&& (getFooterPull() > 0 || deltaY < 0)) {
				// An upward move gives a negative delta, which is negated so the margin grows. For
				// example, 36 px up adds 20 px.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any action other than DOWN or MOVE lands here, including UP and CANCEL.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only if the header was pulled past headerHeight;
				// resetHeaderHeight then animates it back to headerHeight, or to 0 when no refresh
				// is running.
				if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// If startLoadMore declined, pullLoading is still false, so the hint goes back to
			// normal.
			if (getFooterPull() > 0) {
				if (getFooterPull() > pullLoadDelta) {
					startLoadMore();
				}
				if (!pullLoading) {
					setFooterState(STATE_NORMAL);
				}
				setFooterPull(0);
			}
			break;
		}
		// All events still reach ListView, so ordinary scrolling, flinging and clicks keep
		// working.
		return super.onTouchEvent(ev);
	}
}
