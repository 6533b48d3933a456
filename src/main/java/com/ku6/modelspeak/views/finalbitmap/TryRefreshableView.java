/*
 * Vertical LinearLayout that adds a pull-down refresh header above the ScrollView sv. The header
 * sits hidden behind a negative top margin; touch handling takes over a downward drag only while
 * sv is at its top and no refresh is running, reveals the header by half the finger's travel, and
 * on release past full height calls onDownRefresh and stays refreshing until finishRefresh.
 * Separately, onScrollBottom, called by sv, turns its per-scroll bottom reports into one onBottom
 * per arrival.
 */
package com.ku6.modelspeak.views.finalbitmap;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ku6.modelspeak.tools.IUtil;

/**
 * 瀑布流的外层：上面是藏起来的刷新头，下面是布局里放进来的 ScrollView（sv，由页面赋值）。
 * sv 在顶部时下拉超过头部高度松手，回调 onDownRefresh，随后 mRefreshState 为 4（刷新中）直到
 * finishRefresh()；sv 每次滚到底部回调一次 onBottom。
 */
public class TryRefreshableView extends LinearLayout {
	private static final int STATE_IDLE = 0;
	private static final int STATE_REFRESHING = 4;

	/**
	 * Assigned by the page; until then canPull is false and no drag starts.
	 */
	public TryPullToRefreshScrollView sv;
	/**
	 * Public so a page can check for 0 before starting a refresh; 4 means refreshing.
	 */
	public int mRefreshState = STATE_IDLE;

	private RefreshListener refreshListener;
	private OnBottomListener onBottomListener;
	private final LinearLayout header;
	private final TextView hint;
	private final ProgressBar progress;
	private final int headerHeight;
	private final int touchSlop;
	private float initialX, initialY;
	private boolean dragging;
	private boolean atBottom;

	public interface RefreshListener {
		void onDownRefresh();
	}

	public interface OnBottomListener {
		void onBottom();
	}

	public TryRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		headerHeight = IUtil.dip2px(context, 60);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		header.addView(progress);
		hint = new TextView(context);
		hint.setTextColor(Color.GRAY);
		hint.setPadding(IUtil.dip2px(context, 8), 0, 0, 0);
		hint.setText("下拉刷新");
		header.addView(hint);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		// A margin of -headerHeight places the header entirely above the top edge.
		params.topMargin = -headerHeight;
		addView(header, params);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnBottomListener(OnBottomListener onBottomListener) {
		this.onBottomListener = onBottomListener;
	}

	public void finishRefresh() {
		mRefreshState = STATE_IDLE;
		progress.setVisibility(View.GONE);
		hint.setText("下拉刷新");
		setHeaderPull(0);
	}

	/** sv 滚动后调用：从不在底部变成在底部时回调一次 onBottom。 */
	void onScrollBottom(boolean bottom) {
		// Example: reports of false, true, true, false, true give onBottom twice.
		if (bottom && !atBottom && onBottomListener != null) {
			onBottomListener.onBottom();
		}
		atBottom = bottom;
	}

	private void setHeaderPull(int pull) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
		// pull 0 hides the header; pull equal to headerHeight shows it fully.
		params.topMargin = pull - headerHeight;
		header.setLayoutParams(params);
	}

	private boolean canPull() {
		return mRefreshState != STATE_REFRESHING && sv != null && sv.getScrollY() <= 0;
	}

	private void checkStartDrag(MotionEvent ev) {
		float dy = ev.getY() - initialY;
		// A drag starts only downward, past the touch slop and more vertical than horizontal, so
		// sideways swipes and upward scrolls stay with sv.
		if (canPull() && dy > touchSlop && dy > Math.abs(ev.getX() - initialX)) {
			dragging = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkStartDrag(ev);
			}
			break;
		}
		// Returning true takes the gesture: sv gets ACTION_CANCEL and later events come to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			// Claims the gesture when a touch lands here directly and pulling is allowed.
			return canPull();
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkStartDrag(ev);
			}
			if (dragging) {
				// Halving the travel gives resistance: at density 2 headerHeight is 120px, so a
				// 240px drag shows the full header and "松开刷新".
				int pull = (int) Math.max((ev.getY() - initialY) / 2, 0);
				setHeaderPull(pull);
				hint.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Recovers the pull from the margin set on the last move.
				int pull = ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin + headerHeight;
				if (pull >= headerHeight) {
					// 先回调再置为刷新中：页面只在 mRefreshState == 0 时发起刷新
					if (refreshListener != null) {
						refreshListener.onDownRefresh();
					}
					mRefreshState = STATE_REFRESHING;
					progress.setVisibility(View.VISIBLE);
					hint.setText("正在刷新...");
					// The header stays fully shown while refreshing.
					setHeaderPull(headerHeight);
				} else {
					// Short of full height the header goes back to hidden without a refresh.
					setHeaderPull(0);
				}
			}
			return true;
		}
		return false;
	}
}
