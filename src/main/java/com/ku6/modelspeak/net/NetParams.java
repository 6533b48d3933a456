package com.ku6.modelspeak.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: its action id (picks the parser), url, parameters and method ("get" unless set to "post").
 */
public class NetParams {
	private int actionId;
	private String actionUrl;
	private Map<String, String> param = new HashMap<String, String>();
	private String submit = "get";

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * The map given to setParam itself, so changes made through it reach the next request.
	 */
	public Map<String, String> getParam() {
		return param;
	}

	public void setParam(Map<String, String> param) {
		this.param = param;
	}

	/** Steps the page number under key back by one, not below 1: "3" gives "2", "1" stays "1". */
	public void stepPageBack(String key) {
		int page = Integer.parseInt(param.get(key));
		if (page > 1) {
			param.put(key, String.valueOf(page - 1));
		}
	}

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}
}
