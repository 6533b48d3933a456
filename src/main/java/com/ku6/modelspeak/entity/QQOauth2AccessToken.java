/*
 * Has no setters, so parseAccessToken is the way to fill it; an instance made with the implicit
 * constructor keeps all three fields null.
 */
package com.ku6.modelspeak.entity;

import java.util.Map;

/**
 * QQ 登录得到的身份：openid（授权时拿到）、昵称和头像（取资料时拿到）。
 */
public class QQOauth2AccessToken {

	private String openid;
	private String screenName;
	private String icon;

	/**
	 * 由取资料返回的 info（screen_name、profile_image_url）和授权时的 openId 生成；info 为 null 时只有 openid
	 */
	public static QQOauth2AccessToken parseAccessToken(Map<String, Object> info, String openId) {
		QQOauth2AccessToken token = new QQOauth2AccessToken();
		token.openid = openId;
		if (info != null) {
			Object screenName = info.get("screen_name");
			Object icon = info.get("profile_image_url");
			// toString accepts any value type from the map, so a non-String entry still yields
			// text; a missing key or a null value leaves the field null.
			if (screenName != null) {
				token.screenName = screenName.toString();
			}
			if (icon != null) {
				token.icon = icon.toString();
			}
		}
		return token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getScreenName() {
		return screenName;
	}

	public String getIcon() {
		return icon;
	}
}
