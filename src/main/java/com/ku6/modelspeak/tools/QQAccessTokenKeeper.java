/*
 * Persists the QQ login's openid, screen name and icon url in a private SharedPreferences file and
 * rebuilds a QQOauth2AccessToken from them. The openid marks a saved login: readAccessToken
 * returns null without it, while the other two values may still be null.
 */
package com.ku6.modelspeak.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.modelspeak.entity.QQOauth2AccessToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存、读取QQ登录得到的openid、昵称和头像
 */
public class QQAccessTokenKeeper {
	private static final String PREFERENCES_NAME = "qq_access_token";
	private static final String KEY_OPENID = "openid";
	private static final String KEY_SCREEN_NAME = "screen_name";
	private static final String KEY_ICON = "profile_image_url";

	public static void writeAccessToken(Context context, QQOauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(KEY_OPENID, token.getOpenid());
		editor.putString(KEY_SCREEN_NAME, token.getScreenName());
		editor.putString(KEY_ICON, token.getIcon());
		// commit writes synchronously, so a readAccessToken right after it sees the new values.
		editor.commit();
	}

	/**
	 * 没有保存过时返回null
	 */
	public static QQOauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String openId = pref.getString(KEY_OPENID, null);
		if (openId == null) {
			return null;
		}
		// The map uses the same key strings as the preferences ("screen_name",
		// "profile_image_url") when handing values to parseAccessToken.
		Map<String, Object> info = new HashMap<String, Object>();
		info.put(KEY_SCREEN_NAME, pref.getString(KEY_SCREEN_NAME, null));
		info.put(KEY_ICON, pref.getString(KEY_ICON, null));
		return QQOauth2AccessToken.parseAccessToken(info, openId);
	}
}
