/*
 * ImageView that clips its background and image to a rectangle with 5dp rounded corners and can
 * fix its height to a multiple of its width. setHeightRatio stores the ratio and requests a new
 * layout, onMeasure applies it, and draw rebuilds the clip path each frame from the current size.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ku6.modelspeak.tools.IUtil;

/**
 * 圆角图片：图片和背景都裁成圆角矩形。setHeightRatio 给出高宽比后，测量高度 = 宽度 × 比例。
 */
public class RoundAngleImageView extends ImageView {
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final float radius;
	private double heightRatio;

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = IUtil.dip2px(context, 5);
	}

	public void setHeightRatio(double ratio) {
		// Skipping an unchanged value avoids a needless layout pass.
		if (ratio != heightRatio) {
			heightRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heightRatio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: width 300 and ratio 0.5 give height 150; the height spec is ignored, and a
			// ratio of 0 or less falls back to normal measuring.
			setMeasuredDimension(width, (int) (width * heightRatio));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
