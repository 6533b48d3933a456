/*
 * Builds a SubVideoDataEntity from a paged JSON reply: the top-level "status", then "num",
 * "pageNo", "pageSize" and a "list" array inside the "data" object. Each list item becomes a
 * SubVideoEntity whose profile fields, icons, nick, ids and wap settings are copied as strings
 * when present and not null, and it is then appended in array order. A null or empty string
 * returns the result kept from the previous call.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.SubVideoDataEntity;
import com.ku6.modelspeak.entity.SubVideoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubVideoHandler {
	/**
	 * Last parsed result; it is returned as is for empty input and is null before any non-empty
	 * call.
	 */
	private SubVideoDataEntity videosEntity ;


	public Object getEntity(String jsonStr) throws JSONException {
		if(jsonStr == null || jsonStr.equals(""))
			return videosEntity;
		
		// Parsed before the field is replaced, so malformed JSON throws and the previous result
		// survives.
		JSONObject dataObject = new JSONObject(jsonStr);
		
		videosEntity = new SubVideoDataEntity();
		// "status" is read without a null check, so a JSON null value makes getInt throw.
		if(dataObject.has("status"))
			videosEntity.setStatus(dataObject.getInt("status"));
	
		// A missing or null "data" leaves only the status set.
		if(dataObject.has("data") && !dataObject.isNull("data")){
			JSONObject videosDataObject = dataObject.getJSONObject("data");
			// Each paging count is optional, and a missing or null one leaves its setter uncalled.
			if(videosDataObject.has("num") && !videosDataObject.isNull("num"))
				videosEntity.setNum(videosDataObject.getInt("num"));
			if(videosDataObject.has("pageNo") && !videosDataObject.isNull("pageNo"))
				videosEntity.setPageNo(videosDataObject.getInt("pageNo"));
			if(videosDataObject.has("pageSize") && !videosDataObject.isNull("pageSize"))
				videosEntity.setPageSize(videosDataObject.getInt("pageSize"));
			// An absent or empty list adds no items.
			if(videosDataObject.has("list") && !videosDataObject.isNull("list")){
                JSONArray videoListJsonArray = videosDataObject.getJSONArray("list");
                if(videoListJsonArray!=null&&videoListJsonArray.length()>0) {
                    for (int i = 0; i < videoListJsonArray.length(); i++) {
                        SubVideoEntity videoEntity = new SubVideoEntity();
                        // Each item must be a JSON object, or the cast throws and the whole parse
                        // fails.
                        JSONObject videoJson = (JSONObject) videoListJsonArray.get(i);
                        if (videoJson != null) {
                            // Every field, including id and ku6id, is stored as a string through
                            // getString.
                            if (videoJson.has("bigIcon") && !videoJson.isNull("bigIcon"))
                                videoEntity.setBigIcon(videoJson.getString("bigIcon"));

                            if (videoJson.has("birthday") && !videoJson.isNull("birthday"))
                                videoEntity.setBirthday(videoJson.getString("birthday"));

                            if (videoJson.has("customstyle") && !videoJson.isNull("customstyle"))
                                videoEntity.setCustomstyle(videoJson.getString("customstyle"));

                            if (videoJson.has("description") && !videoJson.isNull("description"))
                                videoEntity.setDescription(videoJson.getString("description"));

                            if (videoJson.has("email") && !videoJson.isNull("email"))
                                videoEntity.setEmail(videoJson.getString("email"));

                            if (videoJson.has("gender") && !videoJson.isNull("gender"))
                                videoEntity.setGender(videoJson.getString("gender"));

                            if (videoJson.has("id") && !videoJson.isNull("id"))
                                videoEntity.setId(videoJson.getString("id"));

                            if (videoJson.has("ku6id") && !videoJson.isNull("ku6id"))
                                videoEntity.setKu6id(videoJson.getString("ku6id"));

                            if (videoJson.has("level") && !videoJson.isNull("level"))
                                videoEntity.setLevel(videoJson.getString("level"));

                            if (videoJson.has("loginplacement") && !videoJson.isNull("loginplacement"))
                                videoEntity.setLoginplacement(videoJson.getString("loginplacement"));

                            if (videoJson.has("mediumIcon") && !videoJson.isNull("mediumIcon"))
                                videoEntity.setMediumIcon(videoJson.getString("mediumIcon"));

                            if (videoJson.has("nick") && !videoJson.isNull("nick"))
                                videoEntity.setNick(videoJson.getString("nick"));

                            if (videoJson.has("smallIcon") && !videoJson.isNull("smallIcon"))
                                videoEntity.setSmallIcon(videoJson.getString("smallIcon"));

                            if (videoJson.has("username") && !videoJson.isNull("username"))
                                videoEntity.setUsername(videoJson.getString("username"));

                            if (videoJson.has("wapmobile") && !videoJson.isNull("wapmobile"))
                                videoEntity.setWapmobile(videoJson.getString("wapmobile"));

                            if (videoJson.has("wapstate") && !videoJson.isNull("wapstate"))
                                videoEntity.setWapstate(videoJson.getString("wapstate"));

                            // Added even when none of its keys were present, so the list has one
                            // entry per array item.
                            videosEntity.getVideoList().add(videoEntity);
                        }
                    }
                }
            }
		}
		
		// Returned even when "data" was absent, so any non-empty parse that succeeds yields a
		// non-null entity.
		return videosEntity;
	}
	
}
