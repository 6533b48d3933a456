/*
 * Turns a JSON reply into a new FavoriteEntity holding its optional "data" string and "status"
 * int; any failure returns null, and null or empty input returns the previous call's result.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.FavoriteEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteEntityHandler {
	private FavoriteEntity entity;
	
	public Object getEntity(String jsonStr) throws JSONException {
		try {
			if (jsonStr == null || jsonStr.equals("")) {
				return entity;
			}
			entity = new FavoriteEntity();
			JSONObject json = new JSONObject(jsonStr);
			
			if (json.has("data") && !json.isNull("data")) {
				entity.setData(json.getString("data"));
			}
			if (json.has("status") && !json.isNull("status")) {
				entity.setStatus(json.getInt("status"));
			}
			return entity;
		}catch (Exception e) {
			return null;
		}

		
	}
}
