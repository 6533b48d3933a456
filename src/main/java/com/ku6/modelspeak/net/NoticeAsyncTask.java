/*
 * Sends one form POST on a background thread and reports on the UI thread whether the server
 * answered with a status of 1. doInBackground writes mFormBody, reads the whole reply into memory
 * and parses it as a JSON object; onPostExecute then picks which CallBack method runs. Every
 * failure along the way, from connecting to parsing, becomes false, so the callback never learns
 * why it failed.
 */
package com.ku6.modelspeak.net;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a ready-made form body to the url given to execute; success is an answer with status 1.
 * The result reaches CallBack on the UI thread.
 */
public class NoticeAsyncTask extends AsyncTask<String, Void, Boolean> {
	private String mFormBody;
	private CallBack mCallBack;

	public NoticeAsyncTask(Context context, String formBody, CallBack callBack) {
		mFormBody = formBody;
		mCallBack = callBack;
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// The body is sent as is, so the caller must pass it already URL-encoded as key=value
			// pairs joined by &.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(mFormBody.getBytes("UTF-8"));
			out.close();
			// A non-2xx reply makes getInputStream throw, which lands in the catch and yields
			// false.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			// optInt gives 0 when "status" is missing, so {"status":1} is success while {} is
			// failure.
			return new JSONObject(body.toString("UTF-8")).optInt("status") == 1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			mCallBack.noticeSucces();
		} else {
			mCallBack.noticeFail();
		}
	}

	public interface CallBack {
		void noticeSucces();

		void noticeFail();
	}
}
