/*
 * Turns the JSON text of the main-page video listing into entity objects. getEntity builds a fresh
 * MainPageVideosEntity from the top-level status and from the paging fields and list inside data,
 * with one MainPageVideo per list element, and returns it wrapped in MainPageVideosEntityData. The
 * entity is also kept in a field, so a later call with null or empty text returns that last entity
 * itself, unwrapped, or null if nothing was parsed yet.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.entity.MainPageVideosEntity;
import com.ku6.modelspeak.entity.MainPageVideosEntityData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面推荐内容类
 * 
 */

public class VideoHandler {
	/**
	 * Holds the entity from the most recent non-empty parse; it is replaced on each such call and
	 * returned as it is for empty input.
	 */
	private MainPageVideosEntity videosEntity;

	/**
	 * 解析主界面视频列表
	 * 
	 * @return MainPageVideosEntityData，输入为空时返回videosEntity
	 * @throws JSONException
	 */
	public Object getEntity(String result) throws JSONException {
		if (result != null && !result.equals("")) {
			// Malformed text throws JSONException here, before the stored entity is replaced.
			JSONObject jsonObject = new JSONObject(result);
			MainPageVideosEntityData videosEntityData = new MainPageVideosEntityData();
			videosEntity = new MainPageVideosEntity();
			if (jsonObject.has("status")) {
				videosEntity.setStatus(jsonObject.getInt("status"));
			}
			// Each optional key is read only when it is present and not JSON null, since the typed
			// getters throw JSONException on a missing or null value; a skipped key leaves the
			// entity's default.
			if (jsonObject.has("data") && !jsonObject.isNull("data")) {
				JSONObject jsonData = jsonObject.getJSONObject("data");
				if (jsonData.has("num") && !jsonData.isNull("num")) {
					videosEntity.setNum(jsonData.getInt("num"));
				}
				if (jsonData.has("pageNo") && !jsonData.isNull("pageNo")) {
					videosEntity.setPageNo(jsonData.getInt("pageNo"));
				}
				if (jsonData.has("pageSize")
						&& !jsonData.isNull("pageSize")) {
					videosEntity.setPageSize(jsonData.getInt("pageSize"));
				}
				if (jsonData.has("list") && !jsonData.isNull("list")) {
					JSONArray videoListJsonArray = jsonData
							.getJSONArray("list");
					List<MainPageVideo> list = new ArrayList<MainPageVideo>();
					if (videoListJsonArray != null&&videoListJsonArray.length() > 0) {
						for (int i = 0; i < videoListJsonArray.length(); i++) {
							MainPageVideo video = new MainPageVideo();
							// Each list element must be a JSON object, or this cast throws
							// ClassCastException and the whole parse fails.
							JSONObject json = (JSONObject) videoListJsonArray
									.get(i);
							if (json != null) {
								if (json.has("collectNum") && !json.isNull("collectNum")) {
									video.setCollectNum(json
											.getInt("collectNum"));
								}
								if (json.has("commentNum") && !json.isNull("commentNum")) {
									video.setCommentNum(json
											.getInt("commentNum"));
								}
								// createtime is the only field read as a long; the other numbers
								// are read as int.
								if (json.has("createtime") && !json.isNull("createtime")) {
									video.setCreatetime(json
											.getLong("createtime"));
								}
								if (json.has("icon") && !json.isNull("icon")) {
									video.setIcon(json.getString("icon"));
								}
								if (json.has("id") && !json.isNull("id")) {
									video.setId(json.getInt("id"));
								}
								if (json.has("nick") && !json.isNull("nick")) {
									video.setNick(json.getString("nick"));
								}
								if (json.has("uid") && !json.isNull("uid")) {
									video.setUid(json.getInt("uid"));
								}
								if (json.has("coverpic") && !json.isNull("coverpic")) {
									video.setCoverpic(json.getString("coverpic"));
								}

								if (json.has("title") && !json.isNull("title")) {
									video.setTitle(json.getString("title"));
								}
								if (json.has("toptype") && !json.isNull("toptype")) {
									video.setToptype(json.getInt("toptype"));
								}
								if (json.has("type") && !json.isNull("type")) {
									video.setType(json.getInt("type"));
								}
								if (json.has("vid") && !json.isNull("vid")) {
									video.setVid(json.getString("vid"));
								}
								if (json.has("videotime") && !json.isNull("videotime")) {
									video.setVideotime(json.getInt("videotime"));
								}
								if (json.has("width") && !json.isNull("width")) {
									video.setWidth(json.getInt("width"));
								}
								if (json.has("heighth") && !json.isNull("heighth")) {
									video.setHeighth(json.getInt("heighth"));
								}
								list.add(video);
							}
						}
					}
					// An empty JSON array still sets an empty list, but when the list key is
					// missing or null, setList is never called.
					videosEntity.setList(list);
				}
			}
			videosEntityData.setMainPageVideosEntity(videosEntity);
			// Callers get the wrapper here but the bare entity from the empty-input path, so they
			// must check the type.
			return videosEntityData;
		}

		return videosEntity;

	}

}
