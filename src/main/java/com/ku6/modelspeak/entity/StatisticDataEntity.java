/*
 * status is a String, unlike other answers' int status, and it has a setter but no getter.
 */
package com.ku6.modelspeak.entity;

public class StatisticDataEntity {
	private String status;
	private String msg;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
