/*
 * Version check record: change log, build string, version name, download URL and an int
 * upgradeLevel, alongside UPGRADELEVEL_* codes from -1 to 2.
 */
package com.ku6.modelspeak.entity;

public class VersionEntity {

	/** 小于最低版本 */
	public static final int UPGRADELEVEL_NONE = -1;
	/** 不用升级 */
	public static final int UPGRADELEVEL_NORMAL = 0;
	/** 重要升级 */
	public static final int UPGRADELEVEL_MAJOR = 1;
	/** 紧急升级 */
	public static final int UPGRADELEVEL_CRITICAL = 2;

	private String log;
	/**
	 * Kept as a String, so comparing builds needs parsing first; in string order "10" sorts before
	 * "9".
	 */
	private String versionBulid;
	/**
	 * Defaults to 0, UPGRADELEVEL_NORMAL, so an entity whose level was never set reads as needing
	 * no upgrade.
	 */
	private int upgradeLevel;
	private String versionName;
	private String downloadurl;

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getVersionBulid() {
		return versionBulid;
	}

	public void setVersionBulid(String versionBulid) {
		this.versionBulid = versionBulid;
	}

	public int getUpgradeLevel() {
		return upgradeLevel;
	}

	public void setUpgradeLevel(int upgradeLevel) {
		this.upgradeLevel = upgradeLevel;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

}
