/*
 * Turns a raw JSON response string into a result object chosen by an integer action id. parseData
 * switches on the id and either passes the string to a handler's getEntity or getEntity1 method,
 * or maps it straight onto an entity class through JsonUtil.fromJson. Ids without a case return
 * the input string unchanged. A JSONException from any branch is caught and printed, leaving the
 * result null.
 */
package com.ku6.modelspeak.parse;

import com.ku6.modelspeak.entity.BannerInfosEntity;
import com.ku6.modelspeak.entity.CommentsEntity;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.FriendInfosEntity;
import com.ku6.modelspeak.entity.FriendRecommendsEntity;
import com.ku6.modelspeak.entity.MessagesEntity;
import com.ku6.modelspeak.entity.NoticesEntity;
import com.ku6.modelspeak.entity.PhotoViewsEntity;
import com.ku6.modelspeak.entity.SendCommentsEntity;
import com.ku6.modelspeak.entity.VideoPlayEntity;
import com.ku6.modelspeak.entity.VideoRelsEntity;
import com.ku6.modelspeak.parse.handler.EntityHandler;
import com.ku6.modelspeak.parse.handler.GetUploadServerHandler;
import com.ku6.modelspeak.parse.handler.StatisticDatatHandler;
import com.ku6.modelspeak.parse.handler.UserSnsLoginHandler;
import com.ku6.modelspeak.parse.handler.VideoHandler;
import com.ku6.modelspeak.tools.JsonUtil;
import com.ku6.modelspeak.tools.Ku6Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The class has no fields, so one instance can serve any number of calls; each call builds fresh
 * handler objects.
 */
public class Parse {

	/**
	 * The runtime type of the result depends on actionId, so callers must know which type each id
	 * yields before casting. Null is returned when a caught exception occurs or when case 3500
	 * sees a status other than 1.
	 */
	public Object parseData(int actionId, String jsonData){
		Ku6Log.e("Parse", "actionId = " + actionId);
		Object obj = null;
		try {
			switch (actionId) {
			case 18:
				obj = new StatisticDatatHandler().getEntity(jsonData);
				break;
			case 1000:
				obj = new UserSnsLoginHandler().getEntity(jsonData);
				break;
			// Ids 1000 and 1003 go to UserSnsLoginHandler.getEntity, while 1001, 1100 and 1101 go
			// to getEntity1 of the same class.
			case 1001:
				obj = new UserSnsLoginHandler().getEntity1(jsonData);
				break;
			case 1003:
				obj = new UserSnsLoginHandler().getEntity(jsonData);
				break;
			case 1100:
				obj = new UserSnsLoginHandler().getEntity1(jsonData);
				break;
			case 1101:
				obj = new UserSnsLoginHandler().getEntity1(jsonData);
				break;
			case 2000:
				// This branch has its own try/catch, catching XmlPullParserException and then any
				// Exception. A failure here prints a stack trace and leaves obj null instead of
				// reaching the outer catch.
				try {
					obj = new GetUploadServerHandler().getEntity(jsonData);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3000:
				obj = new VideoHandler().getEntity(jsonData);
				break;
			case 3001:
				// Because jsonData is already a String, toString() returns the same text. A null
				// jsonData throws NullPointerException here, which the outer catch for
				// JSONException does not handle.
				obj = JsonUtil.fromJson(jsonData.toString(), VideoRelsEntity.class);
				break;
			case 3002:
				obj = JsonUtil.fromJson(jsonData.toString(), BannerInfosEntity.class);
				break;
			case 3003:
				obj = new VideoHandler().getEntity(jsonData);
				break;
			case 3008:
				obj = JsonUtil.fromJson(jsonData.toString(), PhotoViewsEntity.class);
				break;
			case 3009:
				obj = JsonUtil.fromJson(jsonData.toString(), Entity.class);
				break;
			case 3010:
				obj = JsonUtil.fromJson(jsonData.toString(), VideoPlayEntity.class);
				break;
			case 3100:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 3101:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 3200:
				obj = JsonUtil.fromJson(jsonData.toString(), FriendRecommendsEntity.class);
				break;
			case 3201:
				obj = JsonUtil.fromJson(jsonData.toString(), FriendInfosEntity.class);
				break;
			case 3300:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 3301:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 3400:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 3401:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			// getInt throws JSONException when "status" is absent or not numeric, and the outer
			// catch turns that into a null result. A body such as {"status":0} also yields null,
			// because the if is skipped.
			case 3500:
				// comments are only parsed when the server reports success
				if (new JSONObject(jsonData.toString()).getInt("status") == 1) {
				obj = JsonUtil.fromJson(jsonData.toString(), CommentsEntity.class);
				}
				break;
			case 3501:
				obj = JsonUtil.fromJson(jsonData.toString(), SendCommentsEntity.class);
				break;
			case 4000:
				obj = JsonUtil.fromJson(jsonData.toString(), NoticesEntity.class);
				break;
			case 4001:
				obj = JsonUtil.fromJson(jsonData.toString(), MessagesEntity.class);
				break;
			case 5000:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 6000:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			case 7000:
				obj = JsonUtil.fromJson(jsonData.toString(), Entity.class);
				break;
			case 20002:
				obj = new EntityHandler().getEntity(jsonData);
				break;
			// Any id without a case, for example 42, returns the input string unchanged, so the
			// result is a String rather than a parsed entity.
			default:
				obj = jsonData;
			}
		} catch (JSONException e) {
			// Only JSONException is caught here. obj is still null at this point, because every
			// assignment happens only after a parse call returns.
			e.printStackTrace();
		}
		return obj;
	}
}
