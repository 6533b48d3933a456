/*
 * Reads the "data" object of an update-check JSON reply into a new VersionEntity: the download
 * URL, version name, upgrade level, build and change log. A null or empty string returns the
 * previous call's result.
 */
package com.ku6.modelspeak.parse.handler;

import com.ku6.modelspeak.entity.VersionEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionHandler {

	private VersionEntity versionEntity ;


	public VersionEntity getEntity(String jsonStr) throws JSONException {
		if(jsonStr == null || jsonStr.equals(""))
			return versionEntity;
		
		JSONObject dataObject = new JSONObject(jsonStr);
		
		// Created after parsing, so malformed JSON throws and keeps the previous result.
		versionEntity = new VersionEntity();
	
		if(dataObject.has("data") && !dataObject.isNull("data")){
			JSONObject data = dataObject.getJSONObject("data");
			if(data!=null){
				if(data.has("downloadUrl") && !data.isNull("downloadUrl"))
					versionEntity.setDownloadurl(data.getString("downloadUrl"));
				if(data.has("versionName") && !data.isNull("versionName"))
					versionEntity.setVersionName(data.getString("versionName"));
				if(data.has("upgradeLevel") && !data.isNull("upgradeLevel"))
					versionEntity.setUpgradeLevel(Integer.parseInt(data.getString("upgradeLevel")));
				if(data.has("build") && !data.isNull("build"))
					versionEntity.setVersionBulid(data.getString("build"));
				if(data.has("log") && !data.isNull("log"))
					versionEntity.setLog(data.getString("log"));
			}
		}
		
		return versionEntity;
	}
	
}
