/*
 * ImageView that clips both background and image to the largest circle centered in the view, then
 * draws a stroked ring along that circle's edge. The constructor defaults scaleType to CENTER_CROP
 * and sets a 2dp white border, whose color setBorderColor can change.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ku6.modelspeak.tools.IUtil;

/**
 * 圆形头像：图片和背景都裁成圆形，外面画一圈边框。
 */
public class CircleImageView extends ImageView {
	private final Path clipPath = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 布局里没写 scaleType 时按头像常用的居中裁剪
		if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
			setScaleType(ScaleType.CENTER_CROP);
		}
		borderWidth = IUtil.dip2px(context, 2);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Example: a 100×80 view gives center (50, 40) and radius 40, so the circle touches the
		// top and bottom edges.
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		// Restored before the ring is drawn, so the border itself is not clipped.
		canvas.restoreToCount(save);
		// Pulling the stroke's center in by half its width keeps the whole stroke inside the
		// circle: with a 4px border and radius 40 the ring spans 36 to 40.
		canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
	}
}
