package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.modelspeak.activity.UserVideoPage;
import com.ku6.modelspeak.entity.AdDomainEntity;
import com.ku6.modelspeak.entity.BannerInfosEntity;
import com.ku6.modelspeak.views.BannerRoundAngleImageView;

import java.util.List;

/**
 * Home banner pager: one page per image view. Every page opens UserVideoPage for the first banner1
 * entry of bannerInfosEntity, passed as "Banner1".
 */
public class MyAdapter extends PagerAdapter {
	private Context mContext;
	private List<BannerRoundAngleImageView> imageViews;
	private BannerInfosEntity bannerInfosEntity;

	public MyAdapter(Context context, List<AdDomainEntity> adList,
			List<BannerRoundAngleImageView> imageViews, BannerInfosEntity bannerInfosEntity) {
		this.mContext = context;
		this.imageViews = imageViews;
		this.bannerInfosEntity = bannerInfosEntity;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BannerRoundAngleImageView imageView = imageViews.get(position);
		// The same image views are handed to every new adapter, so one may still sit in an old
		// pager.
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserVideoPage.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Banner1", bannerInfosEntity);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
