/*
 * Builds a SocialInfoEntity from a paged JSON reply: the top-level "status", then "num", "pageNo",
 * "pageSize" and a "list" array inside the "data" object. Each list item becomes one social entity
 * whose class is chosen by the item's "type" code, and items are appended in array order. A null
 * or empty string returns the result kept in the field from the previous call.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.CollectionSocialEntity;
import com.ku6.modelspeak.entity.CommentSocialEntity;
import com.ku6.modelspeak.entity.EnjoySocialEntity;
import com.ku6.modelspeak.entity.FollowSocialEntity;
import com.ku6.modelspeak.entity.ISocialEntity;
import com.ku6.modelspeak.entity.SocialInfoEntity;
import com.ku6.modelspeak.tools.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialInfoHandler {

	/**
	 * Holds the last parsed result, which is returned again for empty input and is null before any
	 * non-empty call.
	 */
	private SocialInfoEntity socialInfoEntity ;


	public Object getEntity(String jsonStr) throws JSONException {
		if(jsonStr == null || jsonStr.equals(""))
			return socialInfoEntity;

		// Parsing happens before the field is replaced, so malformed JSON throws and leaves the
		// previous result in place.
		JSONObject dataObject = new JSONObject(jsonStr);

		socialInfoEntity = new SocialInfoEntity();
		// Unlike the other keys, "status" has no null check, so a JSON null here makes getInt
		// throw.
		if(dataObject.has("status"))
			socialInfoEntity.setStatus(dataObject.getInt("status"));

		if(dataObject.has("data") && !dataObject.isNull("data")){
			JSONObject socialDataObject = dataObject.getJSONObject("data");
			if(socialDataObject.has("num") && !socialDataObject.isNull("num"))
				socialInfoEntity.setNum(socialDataObject.getInt("num"));
			if(socialDataObject.has("pageNo") && !socialDataObject.isNull("pageNo"))
				socialInfoEntity.setPageNo(socialDataObject.getInt("pageNo"));
			if(socialDataObject.has("pageSize") && !socialDataObject.isNull("pageSize"))
				socialInfoEntity.setPageSize(socialDataObject.getInt("pageSize"));
			if(socialDataObject.has("list") && !socialDataObject.isNull("list")){
				ISocialEntity entity = null;
                JSONArray socialListJsonArray = socialDataObject.getJSONArray("list");
                if(socialListJsonArray!=null&&socialListJsonArray.length()>0) {
                    for (int i = 0; i < socialListJsonArray.length(); i++) {
                        // Each item must be a JSON object with an int "type"; otherwise the cast
                        // or getInt throws and the whole parse fails.
                        JSONObject entityObj = (JSONObject) socialListJsonArray.get(i);
                        int type = entityObj.getInt("type");
                        // Type codes are 1 enjoy, 2 collection, 3 comment and 4 follow. Each maps
                        // the whole item through JsonUtil; an item of any other code is skipped.
                        switch (type) {
                            case 1:
                                entity = JsonUtil.fromJson(entityObj.toString(), EnjoySocialEntity.class);
                                break;
                            case 2:
                                entity = JsonUtil.fromJson(entityObj.toString(), CollectionSocialEntity.class);
                                break;
                            case 3:
                                entity = JsonUtil.fromJson(entityObj.toString(), CommentSocialEntity.class);
                                break;
                            case 4:
                                entity = JsonUtil.fromJson(entityObj.toString(), FollowSocialEntity.class);
                                break;
                            default:
                                // Skips the add below, so an unknown type adds nothing rather than
                                // adding the previous item's entity a second time.
                                continue;
                        }
                        socialInfoEntity.getEntitylist().add(entity);
                    }
                }
			}
		}
		
		return socialInfoEntity;
	}
	
}
