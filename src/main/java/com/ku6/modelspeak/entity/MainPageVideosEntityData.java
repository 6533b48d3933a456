/*
 * Wrapper whose one field, data, is read and written through getMainPageVideosEntity and
 * setMainPageVideosEntity, not through accessors named after the field.
 */
package com.ku6.modelspeak.entity;

public class MainPageVideosEntityData {

	private MainPageVideosEntity data;

	public MainPageVideosEntity getMainPageVideosEntity() {
		return data;
	}

	public void setMainPageVideosEntity(MainPageVideosEntity data) {
		this.data = data;
	}

}
