/*
 * ImageView for one waterfall tile that remembers its bitmap and source url, so the bitmap can be
 * freed while off-screen and loaded again later. setImageBitmap records the bitmap; recycle
 * detaches and frees it.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流里的一张图片。bitmap 是当前显示的图，recycle() 释放后为 null，之后可按 url 重新加载。
 */
public class FlowView extends ImageView {
	public Bitmap bitmap;
	private String url;
	private int columnIndex;

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
	}

	public void recycle() {
		// Detached before recycling so the view never draws a recycled bitmap.
		setImageDrawable(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	public String get_url() {
		return url;
	}

	public void set_url(String url) {
		this.url = url;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}
}
