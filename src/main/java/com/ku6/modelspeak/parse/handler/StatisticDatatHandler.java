/*
 * Reads the "status" and "msg" strings from a statistics JSON reply into one StatisticDataEntity
 * that the handler reuses across calls.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.StatisticDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticDatatHandler {
	/**
	 * Created once, so keys missing from a later reply keep the values set by an earlier one.
	 */
	private StatisticDataEntity entity = new StatisticDataEntity();
	
	public StatisticDataEntity getEntity(String str) {
		try {
			// Empty input returns null. A JSON error is logged and returns null.
			if (str == null || str.equals("")) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(str);

			if (jsonObject.has("status") && !jsonObject.isNull("status")) {
				entity.setStatus(jsonObject.getString("status"));
			}
			if (jsonObject.has("msg") && !jsonObject.isNull("msg")) {
				entity.setMsg(jsonObject.getString("msg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return entity;
	}
}
