/*
 * Plain holder for one download: a forced-upgrade marker, an int category code, the package file
 * name and its URL.
 */
package com.ku6.modelspeak.entity;

public class DownLoadEntity {
	/**
	 * Category codes 1, 2, 3 and 5, with no code 4; nothing here checks that updateType holds one
	 * of them.
	 */
	public static final int DOWNLOAD_KU6VIDEO = 1;
	public static final int  DOWNLOAD_CHANNELV = 2;
	public static final int DOWNLOAD_MICROFILM = 3;
	public static final int DOWNLOAD_DUANKU = 5;

	/**
	 * Kept as a String, so its meaning depends on how callers compare the text.
	 */
	private String importance;//是否强制升级
	/**
	 * A plain int that defaults to 0, which matches none of the DOWNLOAD_* codes until
	 * setUpdateType runs.
	 */
	private int updateType;
	private String downloadFileName;//apk名字
	private String downloadurl;
	public String getImportance() {
		return importance;
	}
	public void setImportance(String importance) {
		this.importance = importance;
	}
	public int getUpdateType() {
		return updateType;
	}
	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
	public String getDownloadFileName() {
		return downloadFileName;
	}
	public void setDownloadFileName(String downloadFileName) {
		this.downloadFileName = downloadFileName;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

}
