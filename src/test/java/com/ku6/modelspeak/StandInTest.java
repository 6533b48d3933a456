package com.ku6.modelspeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.net.CallBackInterface;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.net.NetServerTask;
import com.ku6.modelspeak.stub.StandInServer;
import com.ku6.modelspeak.util.Tools;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Base of the tests that run the app against the stand-in server (stubs/server), fresh for each test. */
public abstract class StandInTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// static state that a fresh process starts without: each test has its own external storage
		Constants.isQQLogin = false;
		Constants.DUANKU_DIR = Environment.getExternalStorageDirectory().getPath() + "/modelspeak/";
		Field paths = FileProvider.class.getDeclaredField("sCache");
		paths.setAccessible(true);
		((Map<?, ?>) paths.get(null)).clear();
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The network drops: the stand-in stops and requests still go through its proxy setting, to the closed port. */
	public void dropNetwork() {
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
	}

	/** Runs the main looper until cond holds; fails after 15 s. */
	public static void waitFor(String what, Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Drags a finger over view from (fromX, fromY) to (toX, toY): DOWN, 10 MOVEs 100 ms apart, a still MOVE at the end
	 * so that no fling starts, UP; then runs the main looper for a second.
	 */
	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			float x = fromX + (toX - fromX) * i / 10;
			float y = fromY + (toY - fromY) * i / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Sends one request through the app's own NetServerTask and returns what Parse made of the answer. */
	public static Object request(int actionId, String url, Map<String, String> param) throws Exception {
		final Object[] result = new Object[2];
		NetParams params = new NetParams();
		params.setActionId(actionId);
		params.setActionUrl(url);
		params.setParam(param);
		new NetServerTask(RuntimeEnvironment.getApplication(), new CallBackInterface() {
			@Override
			public void callBack(int status, int actionid, Object netData) {
				result[0] = netData;
				result[1] = Boolean.TRUE;
			}
		}).execute(params);
		waitFor("answer to " + actionId, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result[1] != null;
			}
		});
		return result[0];
	}

	/** Logs in through the app's own login call (1000) and saves the user as the login screen does. */
	public static UserInfoEntity login(String account, String password) throws Exception {
		Map<String, String> param = new HashMap<String, String>(NetConfig.ModuLogin.param);
		param.put(NetConfig.ModuLogin.ACCOUNT, account);
		param.put(NetConfig.ModuLogin.PWD, Tools.md5(password).toLowerCase());
		UserInfoEntity user = (UserInfoEntity) request(NetConfig.ModuLogin.ACTIONID, NetConfig.ModuLogin.URL, param);
		SharedPreference.setLogin(RuntimeEnvironment.getApplication(), true, true, user);
		return user;
	}

	/** GET (body null) or POST of body as type to the stand-in, with the session cookie the app saved; returns the answer. */
	public static String http(String url, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestProperty("Cookie", SharedPreference.GetCookies(RuntimeEnvironment.getApplication()));
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", type);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		assertEquals(url, 200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int r; (r = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, r);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	/** Publishes n videos ("新视频1" …) of user, who must be the one logged in, through the stand-in's upload calls (ut.cc, pcUpload.htm, saveVideo). */
	public static void uploadVideos(UserInfoEntity user, int n) throws Exception {
		for (int i = 1; i <= n; i++) {
			String[] upload = http("http://upload.example/ut.cc?cmd=upload_video&uid=" + user.getUid() + "&title=v", null, null).split(";");
			http("http://upload.example/pcUpload.htm?sid=" + upload[1], "application/octet-stream", new byte[] {1, 2, 3});
			http("http://203.0.113.10/videocenter.htm?t=saveVideo&uid=" + user.getId() + "&vid=" + upload[0]
					+ "&title=" + URLEncoder.encode("新视频" + i, "UTF-8"), null, null);
			Thread.sleep(5); // feeds are newest first: one upload per millisecond at most
		}
	}

	/** Clicks the visible Button labelled label in the dialog's view tree. */
	public static void click(Dialog dialog, String label) {
		Button button = find(dialog.getWindow().getDecorView(), label);
		assertNotNull("no button " + label, button);
		button.performClick();
	}

	private static Button find(View view, String label) {
		if (view instanceof Button && view.getVisibility() == View.VISIBLE && label.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
