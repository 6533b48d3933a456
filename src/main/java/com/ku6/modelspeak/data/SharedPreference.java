/*
 * Stores small app settings and the logged-in user's profile in Android SharedPreferences, using
 * static save and get pairs that each open a preferences file by name and read or write one or
 * more keys. Most settings live in a file of their own named after their key. The cookie string,
 * both login flags and every profile field share the login-user-info file, so clearLoginUserInfo
 * wipes them all together. Writes use commit(), whose boolean result each save method returns.
 * Getters return a fixed default when a key is absent: an empty string, 0, false or, for the
 * upload network type, true.
 */
package com.ku6.modelspeak.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.tools.Ku6Log;

public class SharedPreference {
	/**
	 * Also the file name that holds the cookie string and both login flags, not only the profile
	 * fields.
	 */
	private final static String LOGIN_USER_INFO = "loginuserinfo";// 存放登陆用户信息
	private final static String LOGIN_USER_COOKIES = "loginusercookies";// 存放登陆用户cookies
	private final static String IS_AUTO_LOGIN = "isautologin";// 是否自动登录

	private final static String IS_LOGIN = "islogin";// 是否登陆了
	private final static String MAC_ADDRESS = "macaddress";// mac地址
	private final static String IS_RUNNED = "isrunned";// 是否已经运行过
	private final static String PLATFORM = "platform";// 接口使用的平台
	private final static String UPLOAD_FILE_NETWORK_TYPE = "uploadfilnetworktype";// 上传文件的网络类型
	private final static String PLAYVIDEO_CLARITY = "playvideoclarity";
	private final static String NOTIFYPLAY_JSONARRAY = "notifyplayjsonarray";

	/**
	 * Stores the string exactly as given; nothing here checks that it is valid JSON.
	 */
	public static boolean SaveNotifyPlayJsonStr(Context context,
			String jsonArrayStr) {
		SharedPreferences settings = context.getSharedPreferences(
				NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(NOTIFYPLAY_JSONARRAY, jsonArrayStr);
		return editor.commit();
	}
	
	public static String GetNotifyPlayJsonStr(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
		// An empty string means nothing has been saved yet.
		String jsonArrayStr = settings.getString(NOTIFYPLAY_JSONARRAY, "");
		return jsonArrayStr;
	}

	/***
	 * 获取保存的清晰度选择，默认为0
	 * **/
	public static int getClarity(Context mContext) {
		int clarityid = 0;
		SharedPreferences settings = mContext.getSharedPreferences(
				PLAYVIDEO_CLARITY, Context.MODE_PRIVATE);
		// 0 when no clarity has been saved.
		clarityid = settings.getInt(PLAYVIDEO_CLARITY, 0);
		return clarityid;
	}

	public static boolean SaveClarity(Context mContext, int clarity) {
		SharedPreferences settings = mContext.getSharedPreferences(
				PLAYVIDEO_CLARITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PLAYVIDEO_CLARITY, clarity);
		return editor.commit();
	}

	/**
	 * Returns true when nothing has been saved.
	 */
	public static boolean getUploadFileNetworkType(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
		boolean networktype = true;
		// getBoolean throws when the stored value is not a boolean, which sends control to the int
		// fallback below; a stored int of 1, for instance, gives false.
		try {
			networktype = settings.getBoolean(UPLOAD_FILE_NETWORK_TYPE,
					true);
		} catch (Exception e) {
			// 旧版本以int保存，0对应true
			networktype = settings.getInt(UPLOAD_FILE_NETWORK_TYPE, 0) == 0 ? true
					: false;
			e.printStackTrace();
		}
		return networktype;
	}

	/**
	 * Always writes a boolean, so once this has run the getter no longer takes its int fallback.
	 */
	public static boolean SaveUploadFileNetworkType(Context context,
			boolean networktype) {
		SharedPreferences settings = context.getSharedPreferences(
				UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(UPLOAD_FILE_NETWORK_TYPE, networktype);
		return editor.commit();
	}

	/**
	 * The cookies are kept in the login-user-info file, so clearLoginUserInfo erases them too.
	 */
	public static String GetCookies(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				LOGIN_USER_INFO, Context.MODE_PRIVATE);
		String cookies = settings.getString(LOGIN_USER_COOKIES, "");
		return cookies;
	}

	public static boolean SaveCookies(Context context, String cookies) {
		SharedPreferences settings = context.getSharedPreferences(
				LOGIN_USER_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LOGIN_USER_COOKIES, cookies);
		// Replaces any earlier cookie string as a whole.
		return editor.commit();
	}

	/*
	 * 保存当前是否已经运行过
	 */
	public static boolean SaveRunedStatus(Context context, boolean isRuned) {
		SharedPreferences settings = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_RUNNED, isRuned);
		return editor.commit();
	}

	/*
	 * 获取当前是否已经运行过
	 */
	public static boolean IsRuned(Context context) {
		SharedPreferences settings = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
		// false until SaveRunedStatus has committed true.
		boolean status = settings.getBoolean(IS_RUNNED, false);
		return status;
	}

	/*
	 * 保存当前用户登陆状态
	 */
	public static void setLogin(Context context, boolean isLogin,
			boolean autologin, UserInfoEntity userentity) {
		// When isLogin is false nothing is written or cleared, so this does not log the user out;
		// clearLoginUserInfo is what removes the stored login.
		if (isLogin)
			saveLoginUserInfo(context, autologin, userentity);
	}

	/**
	 * 保存登录用户信息
	 * 
	 * @param context
	 * @param autologin
	 * @param userentity
	 * @return 是否保存成功
	 */
	public static boolean saveLoginUserInfo(Context context, boolean autologin,
			UserInfoEntity userentity) {
		boolean save = false;

		// A null entity writes nothing and returns false, which leaves any earlier login intact.
		if (userentity != null) {
			SharedPreferences settings = context.getSharedPreferences(
					LOGIN_USER_INFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// isLogin reads this flag, so a successful save here makes the user count as logged
			// in.
			editor.putBoolean(IS_LOGIN, true);
			editor.putBoolean(IS_AUTO_LOGIN, autologin);
			// These keys are plain literals that must match the ones read in getLoginUserInfo; for
			// example, the uid is stored under ku6id.
			editor.putInt("id", userentity.getId());
			editor.putInt("ku6id", userentity.getUid());
			editor.putString("nick", userentity.getNick());
			editor.putString("time",
					userentity.getCurrenttime());
			editor.putString("gender", userentity.getGender());
			editor.putString("birthday",
					userentity.getBirthday());
			editor.putString("icon", userentity.getIcon());
			editor.putString("channelviewed",
					userentity.getChannelviewed());
			editor.putString("followings",
					userentity.getFollowings());
			editor.putString("followers",
					userentity.getFollowers());
			editor.putString("uploads",
					userentity.getUploads());
			editor.putString("description",
					userentity.getDescription());
			// All profile fields and both flags land in one commit, so they are written together
			// or not at all.
			save = editor.commit();
		}

		return save;
	}
/***
 * 修改个人信息后，重新设置个人信息（头像，昵称，描述，性别）
 * @param context
 * @param Icon
 * @param Nick
 * @param desc
 * @param gender
 * @return
 */
	public static boolean saveLoginUserInfoBeforeEdit(Context context,
			 String Icon, String Nick,String desc, String gender) {
		// Overwrites only these four profile keys; the ids, counts and login flags keep their last
		// saved values.
		SharedPreferences settings = context.getSharedPreferences(
				LOGIN_USER_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("icon", Icon);
		editor.putString("nick", Nick);
		Ku6Log.e("ku6info","settings.getString(JsonTag.UserInfoTag.desc==="+desc);
		editor.putString("description", desc);
		editor.putString("gender", gender);
		return editor.commit();
	}

	

	public static UserInfoEntity getLoginUserInfo(Context context) {
		// Always returns a non-null entity; with nothing saved, the ids are 0 and the strings
		// empty, so isLogin is what tells a stored user apart from none.
		UserInfoEntity userEntity = new UserInfoEntity();
		SharedPreferences settings = context.getSharedPreferences(
				LOGIN_USER_INFO, Context.MODE_PRIVATE);
		userEntity.setId(settings.getInt("id", 0));
		userEntity.setUid(settings.getInt("ku6id", 0));
		userEntity.setNick(settings.getString("nick", ""));
		userEntity.setCurrenttime(settings.getString("time",
				""));
		userEntity.setGender(settings.getString("gender", ""));
		userEntity.setBirthday(settings.getString("birthday",
				""));
		userEntity.setIcon(settings.getString("icon", ""));
		userEntity.setChannelviewed(settings.getString(
				"channelviewed", ""));
		userEntity.setFollowings(settings.getString(
				"followings", ""));
		userEntity.setFollowers(settings.getString(
				"followers", ""));
		userEntity.setUploads(settings.getString("uploads",
				""));
		Ku6Log.e("ku6info","settings.getString(JsonTag.UserInfoTag.DESCRIPTION==="+settings.getString("description", ""));
		userEntity.setDescription(settings.getString(
				"description", ""));
		Ku6Log.e("userEntityInfo", userEntity.getId()+"===="+userEntity.getIcon()+"===="+userEntity.getNick());
		return userEntity;
	}

	/**
	 * false before any login is saved and after clearLoginUserInfo.
	 */
	public static boolean isLogin(Context context) {
		SharedPreferences set = context.getSharedPreferences(LOGIN_USER_INFO,
				Context.MODE_PRIVATE);
		return set.getBoolean(IS_LOGIN, false);
	}

	public static boolean isAutoLogin(Context context) {
		SharedPreferences set = context.getSharedPreferences(LOGIN_USER_INFO,
				Context.MODE_PRIVATE);
		// Written only by saveLoginUserInfo, from its autologin argument.
		return set.getBoolean(IS_AUTO_LOGIN, false);
	}

	public static boolean clearLoginUserInfo(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				LOGIN_USER_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Removes every key in the login-user-info file, including the cookies and both login
		// flags.
		editor.clear();
		return editor.commit();
	}

	/**
	 * 保存硬件的Mac地址
	 * 
	 * @param context
	 * @param macAddress
	 * @return 是否保存成功
	 */
	public static boolean saveMacAddress(Context context, String macAddress) {
		boolean save = false;
		// Kept in a file of its own, so clearing the login info leaves it in place.
		SharedPreferences settings = context.getSharedPreferences(MAC_ADDRESS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(MAC_ADDRESS, macAddress);
		save = editor.commit();
		return save;
	}

	/**
	 * 获取硬件的Mac地址
	 * 
	 * @param context
	 * @return 获取硬件的Mac地址
	 */
	public static String getMacAddress(Context context) {
		String value = "";
		SharedPreferences settings = context.getSharedPreferences(MAC_ADDRESS,
				Context.MODE_PRIVATE);
		// An empty string when no address has been saved.
		value = settings.getString(MAC_ADDRESS, "");
		return value;
	}

	/**
	 * 获取保存的平台
	 * 
	 * @param context
	 * @return 平台
	 */
	public static String getPlatform(Context context) {
		String value = "";
		SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
		// An empty string when no platform has been saved.
		value = settings.getString(PLATFORM, "");
		return value;
	}

	/**
	 * 保存平台
	 * 
	 * @param context
	 * @param platform
	 * @return 是否保存成功
	 */
	public static boolean setPlatform(Context context, String platform) {
		boolean save = false;
		SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PLATFORM, platform);
		// commit() returns false if the write to storage fails.
		save = editor.commit();
		return save;
	}
}
