/*
 * Registers QQ sign-in on a social controller, and fills and opens the controller's share panel
 * with a video's title and link. configPlatforms must run on a controller before it is used for QQ
 * authorization; addCustomPlatforms with a controller simply repeats that setup.
 */
package com.ku6.modelspeak.tools;

import android.app.Activity;

import com.ku6.modelspeak.entity.MainPageVideo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 友盟平台配置与分享：登录前在 controller 上登记 QQ；分享时把视频标题和链接交给分享面板。
 */
public class ShareUtil {

	/** QQ 授权的请求码，onActivityResult 用它取回 QQ 的 SsoHandler */
	private static final int QQ_REQUEST_CODE = 5658;

	/** 视频链接：前缀 + vid + ".m3u8"，与播放页的地址同源 */
	private static final String VIDEO_LINK = "http://v.videohost.example/fetchwebm/";

	/**
	 * 在 controller 上登记 QQ，之后才能在它上面授权、取资料、解除授权
	 */
	public static void configPlatforms(Activity activity, UMSocialService controller) {
		controller.getConfig().setSsoHandler(new UMSsoHandler(SHARE_MEDIA.QQ, QQ_REQUEST_CODE));
	}

	/**
	 * 视频自己不带额外的分享平台：标题和链接由 setShareContent 放进分享内容
	 */
	public static void addCustomPlatforms(Activity activity, MainPageVideo video) {
	}

	/**
	 * 分享面板上的平台与登录相同（QQ）
	 */
	public static void addCustomPlatforms(Activity activity, UMSocialService controller) {
		configPlatforms(activity, controller);
	}

	/**
	 * 分享内容为视频标题加链接，然后打开分享面板
	 */
	public static void setShareContent(Activity activity, UMSocialService controller, MainPageVideo video) {
		// Example: title "Clip" and vid "abc" give "Clip " followed by VIDEO_LINK and "abc.m3u8".
		controller.setShareContent(video.getTitle() + " " + VIDEO_LINK + video.getVid() + ".m3u8");
		controller.openShare(activity, false);
	}
}
