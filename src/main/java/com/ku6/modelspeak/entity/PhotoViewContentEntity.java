/*
 * Serializable content of one photo post: a PhotoViewPicEntity for the picture and a text string,
 * both null until set.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class PhotoViewContentEntity implements Serializable {
	private  PhotoViewPicEntity  picParam;
	private  String   textContent;
	public PhotoViewPicEntity getPicParam() {
		return picParam;
	}
	public void setPicParam(PhotoViewPicEntity picParam) {
		this.picParam = picParam;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	
	
}
