/*
 * Carries what one upload needs: vid, sid and IP strings, the local file path, the upload URL, a
 * FILE_TYPE_* code for image or video, and a video size. Every value is set and read through plain
 * accessors with no checks.
 */
package com.ku6.modelspeak.entity;

public class GetUploadServerEntity {
	/**上传图片*/
	public final static int FILE_TYPE_IMAGE = 1;
	/**上传视频*/
	public final static int FILE_TYPE_VIDEO = 2;
	private String vid;
	private String sid;
	private String IP;
	private String filePath;
	private String uploadFileUrl;  /** 上传网址*/
	/**
	 * Defaults to 0, which is neither FILE_TYPE_IMAGE nor FILE_TYPE_VIDEO, until setFileType runs.
	 */
	private int fileType; /** 文件类型*/
	/**
	 * A long, so sizes above Integer.MAX_VALUE (2147483647) still fit without overflow.
	 */
	private long videosize;

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getIP() {
		return IP;
	}

	/**
	 * Assigns the upper-case field IP from the lower-case parameter ip; the names differ, so no
	 * this prefix is needed.
	 */
	public void setIP(String ip) {
		IP = ip;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUploadFileUrl() {
		return uploadFileUrl;
	}

	public void setUploadFileUrl(String uploadFileUrl) {
		this.uploadFileUrl = uploadFileUrl;
	}

	public long getVideosize() {
		return videosize;
	}

	public void setVideosize(long videosize) {
		this.videosize = videosize;
	}
}
