/*
 * Same as RoundAngleImageView plus a Context-only constructor that passes null attributes, so it
 * can be built in code.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页轮播图的一页：圆角图片，代码里直接 new。
 */
public class BannerRoundAngleImageView extends RoundAngleImageView {

	public BannerRoundAngleImageView(Context context) {
		this(context, null);
	}

	public BannerRoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
