/*
 * execute copies the request's parameters and action id on the caller's thread. doInBackground
 * then calls request, which builds the query, sends it as GET or POST with the stored cookie,
 * saves any new cookies and returns the body. Parse.parseData turns that body into an object
 * chosen by actionId, and onPostExecute passes it with resultCode to the callback on the UI
 * thread. mParam is set only in execute(NetParams), so the task must be started through that
 * method.
 */
package com.ku6.modelspeak.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.parse.Parse;
import com.ku6.modelspeak.tools.Ku6Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one NetParams request and hands the parsed answer to callBack on the UI thread.
 * Result codes: 0 answered with HTTP 200, 1 failed, 2 timed out. The server's Set-Cookie is kept
 * with SharedPreference.SaveCookies and sent back as Cookie.
 */
public class NetServerTask extends AsyncTask<NetParams, Void, Object> {
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_TIMEOUT = 2;
	private static final int TIMEOUT = 15000;

	private Context mContext;
	private CallBackInterface mCallBack;
	private Map<String, String> mParam;
	private int actionId;
	/**
	 * Written in request on the background thread and read in onPostExecute, which AsyncTask runs
	 * only after doInBackground has returned.
	 */
	private int resultCode = RESULT_FAIL;

	public NetServerTask(Context context, CallBackInterface callBack) {
		mContext = context;
		mCallBack = callBack;
	}

	/**
	 * Copies the parameters here, on the caller's thread, because callers keep changing the shared
	 * NetConfig maps after the request is sent.
	 */
	public AsyncTask<NetParams, Void, Object> execute(NetParams params) {
		mParam = new HashMap<String, String>(params.getParam());
		actionId = params.getActionId();
		return super.execute(params);
	}

	@Override
	protected Object doInBackground(NetParams... params) {
		// Any submit other than "post" (in any case) is sent as GET; after a failure the body is
		// "", and parseData still receives it.
		String body = request(params[0].getActionUrl(), "post".equalsIgnoreCase(params[0].getSubmit()));
		return new Parse().parseData(actionId, body);
	}

	@Override
	protected void onPostExecute(Object result) {
		mCallBack.callBack(resultCode, actionId, result);
	}

	private String request(String actionUrl, boolean post) {
		HttpURLConnection conn = null;
		try {
			String query = encode(mParam);
			if (!post && query.length() > 0) {
				// Uses "&" when the URL already has a query: "a?x=1" with query "y=2" becomes
				// "a?x=1&y=2".
				actionUrl += (actionUrl.contains("?") ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			String cookies = SharedPreference.GetCookies(mContext);
			if (cookies.length() > 0) {
				conn.setRequestProperty("Cookie", cookies);
			}
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// Headers are saved before the body is read, so cookies are kept even when
			// getInputStream throws, as it does for a status of 400 or more; that path ends in the
			// IOException branch with RESULT_FAIL.
			int code = conn.getResponseCode();
			saveCookies(conn.getHeaderFields());
			String body = read(conn.getInputStream());
			resultCode = code == HttpURLConnection.HTTP_OK ? RESULT_OK : RESULT_FAIL;
			return body;
		} catch (SocketTimeoutException e) {
			resultCode = RESULT_TIMEOUT;
		} catch (IOException e) {
			Ku6Log.e("NetServerTask", actionId + " " + e);
			resultCode = RESULT_FAIL;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}

	/**
	 * Joins key=value pairs with "&", URL-encoding both in UTF-8: {"q":"a b"} gives "q=a+b". A
	 * null value becomes "k=", and the pair order follows HashMap iteration.
	 */
	private static String encode(Map<String, String> param) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : param.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * Collects 4 KB chunks and decodes them only at the end, so a UTF-8 character split across two
	 * chunks still decodes correctly.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/**
	 * Keeps the name=value part of each Set-Cookie header, joined with "; ". Header names are
	 * matched in any case (some servers send "Set-cookie").
	 */
	private void saveCookies(Map<String, List<String>> headers) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			// The header map can hold a null key for the status line; equalsIgnoreCase(null) is
			// false, so that entry is skipped.
			if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for (String cookie : header.getValue()) {
					if (sb.length() > 0) {
						sb.append("; ");
					}
					// Keeps only the part before the first ";": "sid=abc; Path=/; HttpOnly" gives
					// "sid=abc".
					sb.append(cookie.split(";")[0]);
				}
			}
		}
		if (sb.length() > 0) {
			SharedPreference.SaveCookies(mContext, sb.toString());
		}
	}
}
