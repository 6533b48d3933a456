/*
 * Builds a UserInfosEntity from a JSON reply: the top-level "result" and "time" strings, then one
 * UserInfoEntity per object in the "data" array, appended in array order. A null or empty string
 * returns the result of the previous call.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.entity.UserInfosEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfosHandler {
    private UserInfosEntity userInfosEntity;

    public UserInfosEntity getEntity(String jsonStr) throws JSONException {
        if (jsonStr == null || jsonStr.equals("")) {
            // Null until the first non-empty call.
            return userInfosEntity;
        }
        // Replaced before parsing, so a malformed reply throws but leaves a blank result for a
        // later empty call.
        userInfosEntity = new UserInfosEntity();
        JSONObject dataObject = new JSONObject(jsonStr);
        if (dataObject.has("result") && !dataObject.isNull("result")) {
            userInfosEntity.setResult(dataObject.getString("result"));
        }
        if (dataObject.has("time") && !dataObject.isNull("time")) {
            userInfosEntity.setCurrenttime(dataObject.getString("time"));
        }
        if (dataObject.has("data") && !dataObject.isNull("data")) {
            // "data" must be an array of objects; any other shape makes getJSONArray or
            // getJSONObject throw.
            JSONArray datas = dataObject.getJSONArray("data");
            for (int i = 0; i < datas.length(); i++) {
                JSONObject data = datas.getJSONObject(i);
                UserInfoEntity entity = new UserInfoEntity();
                if (data.has("ku6id") && !data.isNull("ku6id")) {
                    // ku6id is the only numeric field here and becomes the uid, while counts such
                    // as followers and uploads stay strings.
                    entity.setUid(data.getInt("ku6id"));
                }
                if (data.has("nick") && !data.isNull("nick")) {
                    entity.setNick(data.getString("nick"));
                }
                if (data.has("gender") && !data.isNull("gender")) {
                    entity.setGender(data.getString("gender"));
                }
                if (data.has("birthday") && !data.isNull("birthday")) {
                    entity.setBirthday(data.getString("birthday"));
                }
                if (data.has("icon") && !data.isNull("icon")) {
                    entity.setIcon(data.getString("icon"));
                }
                if (data.has("channelviewed") && !data.isNull("channelviewed")) {
                    entity.setChannelviewed(data.getString("channelviewed"));
                }
                if (data.has("followings") && !data.isNull("followings")) {
                    entity.setFollowings(data.getString("followings"));
                }

                if (data.has("followers") && !data.isNull("followers")) {
                    entity.setFollowers(data.getString("followers"));
                }

                if (data.has("uploads") && !data.isNull("uploads")) {
                    entity.setUploads(data.getString("uploads"));
                }
                // Added even if none of the keys were present, so the list holds one entry per
                // array item.
                userInfosEntity.getUserInfos().add(entity);
            }
        }
        return userInfosEntity;
    }
}
