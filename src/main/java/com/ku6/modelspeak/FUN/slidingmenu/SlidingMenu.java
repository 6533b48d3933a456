/*
 * Lays a full-size content layer over a menu layer three quarters as wide, and opens the menu by
 * shifting the content right with translationX. showMenu, showContent and toggle set menuShowing
 * at once and animate the offset there. A drag moves the offset by hand, and on release it snaps
 * through the same calls. The page must call attachToActivity after its own setContentView, and
 * setMenu to supply the menu view.
 */
package com.ku6.modelspeak.FUN.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在内容后面，内容向右滑开时露出菜单（占宽度的 3/4）。从内容左边缘向右拖可以
 * 打开菜单；菜单打开时点内容或向左拖关闭。attachToActivity 把页面已 setContentView 的内容
 * 放进来，再把自己放到页面的内容区。
 */
public class SlidingMenu extends FrameLayout {
	private static final int ANIMATION_DURATION = 250;

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private final int edgeSize;
	private final int touchSlop;

	/**
	 * The state being moved toward; it is set before the animation starts, so it is already true
	 * while the content is still sliding open.
	 */
	private boolean menuShowing;
	private ValueAnimator animator;

	private float downX, downY, lastX;
	/**
	 * True only for a gesture that may move the menu: one starting on the visible content while
	 * open, or within edgeSize of the left edge while closed.
	 */
	private boolean touchCandidate;
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Rounded to whole pixels, so at density 2 this is 40 × 2 + 0.5 = 80.5, cut to 80 px.
		edgeSize = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		menuFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.INVISIBLE);
		addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentFrame = new FrameLayout(context);
		contentFrame.setBackgroundColor(Color.WHITE);
		addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 把页面的内容（已 setContentView 的）移进滑动层，再把滑动菜单放到页面内容区。 */
	public void attachToActivity(Activity activity) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			contentFrame.addView(child);
		}
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		menuFrame.removeAllViews();
		menuFrame.addView(menu);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		animateTo(getMenuWidth());
	}

	public void showContent() {
		menuShowing = false;
		animateTo(0);
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int getMenuWidth() {
		return getWidth() * 3 / 4;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 菜单只占 3/4 宽，放在左边
		menuFrame.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 3 / 4;
		// The width is set before super measures, so the menu frame is measured at that size in
		// this same pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A menu width taken from the old size would be wrong after a resize, so the offset is put
		// back at the end that matches menuShowing.
		setOffset(menuShowing ? getMenuWidth() : 0);
	}

	private void setOffset(float offset) {
		contentFrame.setTranslationX(offset);
		menuFrame.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private void animateTo(int target) {
		// The running snap is cancelled so the new one starts from wherever the content is now.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(contentFrame.getTranslationX(), target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			float offset = contentFrame.getTranslationX();
			if (menuShowing) {
				// 菜单打开时，内容上的触摸都由这里处理（点一下或拖回去关闭）
				touchCandidate = downX >= offset;
				// Returning true takes the whole gesture away from the content's children.
				return touchCandidate;
			}
			touchCandidate = downX <= edgeSize;
			// A closed menu never takes the down, so the content's children still get taps; the
			// gesture is taken only on a later horizontal move.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchCandidate && startDragIfNeeded(ev)) {
				return true;
			}
			break;
		}
		return false;
	}

	private boolean startDragIfNeeded(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// A drag starts only once x has moved past the slop and further than y, which leaves
		// vertical scrolling to the content.
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			lastX = ev.getX();
			if (animator != null) {
				animator.cancel();
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchCandidate) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (startDragIfNeeded(ev)) {
				// Adds the x moved since the last event, then clamps: at offset 100 with lastX 200
				// and x 260 the offset becomes 160.
				float offset = contentFrame.getTranslationX() + ev.getX() - lastX;
				lastX = ev.getX();
				setOffset(Math.max(0, Math.min(offset, getMenuWidth())));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchCandidate = false;
			if (dragging) {
				dragging = false;
				// With a 1080 px wide view the menu is 810 px, so a release past 405 opens it and
				// anything less closes it.
				if (contentFrame.getTranslationX() > getMenuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return true;
	}
}
