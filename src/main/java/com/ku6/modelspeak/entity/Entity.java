package com.ku6.modelspeak.entity;

/**
 * Plain server answer: status and data ({"status":1,"data":".."}), or code and msg
 * ({"code":200,"msg":".."}).
 */
public class Entity {
	private int status;
	private String data;
	private int code;
	private String msg;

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

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
