package com.ku6.modelspeak.tools;

import com.google.gson.Gson;

/**
 * Gson wrapper. Input that is not JSON of the expected shape gives null, not an exception
 * (Parse only catches JSONException).
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> classOfT) {
		try {
			return gson.fromJson(json, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
