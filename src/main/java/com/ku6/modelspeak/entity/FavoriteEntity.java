/*
 * Plain status and data-string answer; unlike most answers here it has setters, so code can build
 * or change one.
 */
package com.ku6.modelspeak.entity;

public class FavoriteEntity {
	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
