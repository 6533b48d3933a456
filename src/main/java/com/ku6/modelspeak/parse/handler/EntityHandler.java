/*
 * Turns a JSON reply into a new Entity holding its optional "data" string and "status" int; any
 * failure returns null, and null or empty input returns the previous call's result.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.Entity;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityHandler {
	private Entity entity;
	
	public Object getEntity(String jsonStr) throws JSONException {
		try {
			if (jsonStr == null || jsonStr.equals("")) {
				return entity;
			}
			// Replaced before parsing, so after a failed parse a later empty call returns this
			// blank Entity.
			entity = new Entity();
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
