/*
 * Read-only record of one published video. It has getters but no setters, so any value other than
 * a default must be written straight into the field. createTime and lastmodified are kept as text
 * rather than as numbers.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * One video a user published; passed to UserVideoPage as "UserInfoFromCenter". Every field starts
 * non-null, so a key missing from the answer still prints.
 */
public class CenterUserVideo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String coverpic = "";
	private String description = "";
	private String tags = "";
	private String title = "";
	private String vid = "";
	private String createTime = "";
	/**
	 * Integer fields start at 0 rather than null, so unboxing getId, getStatus, getUid or
	 * getVideotime into an int does not throw on an untouched object.
	 */
	private Integer id = 0;
	private String lastmodified = "";
	private Integer status = 0;
	private Integer uid = 0;
	private Integer videotime = 0;
	private String icon = "";
	private String nick = "";

	public String getCoverpic() {
		return coverpic;
	}

	public String getDescription() {
		return description;
	}

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getVid() {
		return vid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public Integer getId() {
		return id;
	}

	public String getLastmodified() {
		return lastmodified;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getUid() {
		return uid;
	}

	public Integer getVideotime() {
		return videotime;
	}

	public String getIcon() {
		return icon;
	}

	public String getNick() {
		return nick;
	}
}
