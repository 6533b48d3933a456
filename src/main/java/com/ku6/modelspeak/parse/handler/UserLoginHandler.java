/*
 * Parses a login JSON reply into a new UserInfoEntity: the top-level "result", "msgText" and
 * "time", then the user profile, result code and token from the "data" object. Every key is
 * optional except "data". A null or empty string returns the previous call's result.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginHandler {
	private UserInfoEntity entity;

	public Object getEntity(String jsonStr) throws JSONException {
		if (jsonStr == null || jsonStr.equals("")) {
			return entity;
		}
		entity = new UserInfoEntity();
		JSONObject json = new JSONObject(jsonStr);

		if (json.has("result") && !json.isNull("result")) {
			entity.setResult(json.getString("result"));
		}
		if (json.has("msgText") && !json.isNull("msgText")) {
			entity.setMsgText(json.getString("msgText"));
		}
		if (json.has("time") && !json.isNull("time")) {
			entity.setCurrenttime(json.getString("time"));
		}

		// Throws JSONException when "data" is missing, null or not an object, even after the
		// top-level keys were read.
		JSONObject dataObject = json.getJSONObject("data");
		// Message text is overwritten in order: the top-level "msgText", then data's "msg", then
		// data's "msgText", so with all three present data's "msgText" wins.
		if (dataObject.has("msg") && !dataObject.isNull("msg")) {
			entity.setMsgText(dataObject.getString("msg"));
		}
		if (dataObject.has("msgText") && !dataObject.isNull("msgText")) {
			entity.setMsgText(dataObject.getString("msgText"));
		}
		if (dataObject.has("ku6id") && !dataObject.isNull("ku6id")) {
			// ku6id is read as an int into the uid, while the other profile fields stay strings.
			entity.setUid(dataObject.getInt("ku6id"));
		}
		if (dataObject.has("nick") && !dataObject.isNull("nick")) {
			entity.setNick(dataObject.getString("nick"));
		}
		if (dataObject.has("gender") && !dataObject.isNull("gender")) {
			entity.setGender(dataObject.getString("gender"));
		}
		if (dataObject.has("birthday") && !dataObject.isNull("birthday")) {
			entity.setBirthday(dataObject.getString("birthday"));
		}
		if (dataObject.has("icon") && !dataObject.isNull("icon")) {
			entity.setIcon(dataObject.getString("icon"));
		}
		if (dataObject.has("channelviewed")
				&& !dataObject.isNull("channelviewed")) {
			entity.setChannelviewed(dataObject.getString("channelviewed"));
		}
		if (dataObject.has("followings") && !dataObject.isNull("followings")) {
			entity.setFollowings(dataObject.getString("followings"));
		}

		if (dataObject.has("followers") && !dataObject.isNull("followers")) {
			entity.setFollowers(dataObject.getString("followers"));
		}

		if (dataObject.has("uploads") && !dataObject.isNull("uploads")) {
			entity.setUploads(dataObject.getString("uploads"));
		}
		if (dataObject.has("code") && !dataObject.isNull("code")) {
			// The result code comes only from inside "data", not from the top level.
			entity.setResultcode(dataObject.getString("code"));
		}
		
		if (dataObject.has("token") && !dataObject.isNull("token")) {
			entity.setToken(dataObject.getString("token"));
		}
		
		return entity;
	}
}
