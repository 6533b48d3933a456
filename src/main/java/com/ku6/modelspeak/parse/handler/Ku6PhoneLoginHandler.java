/*
 * Reads a phone-login JSON reply into a new UserInfoEntity, mapping "code" to the result code and
 * "errmsg" to the message text; malformed JSON throws JSONException, and null or empty input
 * returns the previous call's result.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Ku6PhoneLoginHandler {
    private UserInfoEntity entity;

    public Object getEntity(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.equals("")) {
            return entity;
        }
        entity = new UserInfoEntity();
        JSONObject json = new JSONObject(jsonStr);

        if (json.has("code") && !json.isNull("code")) {
            entity.setResultcode(json.getString("code"));
        }
        if (json.has("errmsg") && !json.isNull("errmsg")) {
            entity.setMsgText(json.getString("errmsg"));
        }

        return entity;
    }
}
