/*
 * Parses a social-login JSON reply into a new UserInfoEntity. getEntity branches on the required
 * int "status": 1 copies the user's ids, nick, icon and description from the "data" object, and
 * any other value stores "data" as a string in the result. getEntity1 keeps "data" as a raw string
 * along with "msgText" and "status".
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.tools.Ku6Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSnsLoginHandler {
	private UserInfoEntity entity;

	public Object getEntity(String jsonStr) throws JSONException {
		if (jsonStr == null || jsonStr.equals("")) {
			return entity;
		}
		entity = new UserInfoEntity();
		JSONObject json = new JSONObject(jsonStr);
		int   returnStatus = json.getInt("status");//status:1成功
        if (returnStatus == 1) {
			JSONObject dataObject = json.getJSONObject("data");
			if (dataObject.has("ku6id") && !dataObject.isNull("ku6id")) {
				entity.setUid(dataObject.getInt("ku6id"));
			}
			// "id" has no null check, so a JSON null here makes getInt throw.
			if (dataObject.has("id")) {
				entity.setId(dataObject.getInt("id"));
			}
			if (dataObject.has("nick") && !dataObject.isNull("nick")) {
				entity.setNick(dataObject.getString("nick"));
			}
			if (dataObject.has("icon") && !dataObject.isNull("icon")) {
				entity.setIcon(dataObject.getString("icon"));
			}
			if (dataObject.has("description")
					&& !dataObject.isNull("description")) {
				entity.setDescription(dataObject.getString("description"));
			}
			// Status is set only on this success path; the other path sets only the result.
			entity.setStatus(returnStatus);
		} else {// 返回错误信息
			String datainfo = json.getString("data");
			entity.setResult(datainfo);
		}

		return entity;
	}

	public Object getEntity1(String jsonStr) throws JSONException {
		if (jsonStr == null || jsonStr.equals("")) {
			return entity;
		}
		entity = new UserInfoEntity();
		JSONObject json = new JSONObject(jsonStr);
		Ku6Log.e("getEntity1", "1111111111111111111");
		// "data" is required here, and getString throws when it is absent.
		if (json.getString("data") != null && !json.getString("data").equals("")) {
			entity.setData(json.getString("data"));
		}
		if (json.has("msgText") && !json.isNull("msgText")) {
			entity.setMsgText(json.getString("msgText"));
		}
		entity.setStatus(json.getInt("status"));
		return entity;
	}
}
