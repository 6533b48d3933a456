/*
 * Adds nothing to RoundAngleImageView and can be inflated from layout through its (Context,
 * AttributeSet) constructor.
 */
package com.ku6.modelspeak.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页第二个广告位的圆角图片。
 */
public class Banner2RoundAngleImageView extends RoundAngleImageView {

	public Banner2RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
