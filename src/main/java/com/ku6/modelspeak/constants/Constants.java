/*
 * App-wide static values; the non-final ones can be reassigned from any class at run time, and
 * DUANKU_DIR is computed once, when the class loads.
 */
package com.ku6.modelspeak.constants;

import android.os.Environment;

public class Constants {
	public static String ksid = "";
	public static String CLIENTNAME = "android";
	public static String CHANNELID = "0";
	/** 应用在SD卡上的目录 */
	public static String DUANKU_DIR = Environment.getExternalStorageDirectory().getPath() + "/modelspeak/";
	/** 把DUANKU_DIR里的文件交给相机、裁剪等外部应用的FileProvider（见AndroidManifest.xml） */
	public static final String FILE_PROVIDER = "com.ku6.modelspeak.ui.fileprovider";
	/** QQ登录时为true，退出登录时清除 */
	public static boolean isQQLogin = false;
}
