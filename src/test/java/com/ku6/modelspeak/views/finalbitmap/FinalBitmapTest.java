/*
 * Loads a picture through FinalBitmap from a local HTTP server, then reloads it into a recycled
 * FlowView. startServer answers every path with the same 40x80 PNG and records the host and path
 * of each request. The http.proxyHost and http.proxyPort properties send the app's HTTP requests
 * for any host to that server, and stopServer clears them again so later tests in the same JVM are
 * unaffected. Because the download runs off the main thread and its result is posted back, the
 * test alternates sleeping with idling the main looper.
 */
package com.ku6.modelspeak.views.finalbitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.ku6.modelspeak.entity.PhotoViewDataEntity;
import com.ku6.modelspeak.views.FlowView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FinalBitmapTest {
	private HttpServer server;
	/**
	 * Written on the server's handler thread and read by the test thread, hence the synchronized
	 * add.
	 */
	private final List<String> requested = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The image content does not matter; only its decoded height of 80 is checked.
		ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] body = png.toByteArray();
		// Port 0 lets the system choose a free port, which is read back with getAddress for the
		// proxy property.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				synchronized (requested) {
					// The Host header still names the host the app asked for, so with the path
					// this records for example "pics.example:8080/photo/7.png".
					requested.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath());
				}
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// 应用的地址都经代理设置到本机的测试服务器
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// stop(0) shuts the server down without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void displayLoadsThePictureAndReloadRefillsARecycledView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// One size key, "220x800", maps to "photo/7.png"; the request check below expects the app
		// to fetch it from pics.example:8080.
		PhotoViewDataEntity info = new Gson().fromJson(
				"{\"id\":\"7\",\"content\":{\"textContent\":\"t\",\"picParam\":{\"sizes\":{\"220x800\":\"photo/7.png\"}}}}",
				PhotoViewDataEntity.class);
		final List<Bitmap> loaded = new ArrayList<Bitmap>();
		final List<PhotoViewDataEntity> infos = new ArrayList<PhotoViewDataEntity>();
		FinalBitmap fb = new FinalBitmap(activity).init();
		fb.setCompleteListener(new FinalBitmap.ImageLoadCompleteListener() {
			@Override
			public void onLoadComplete(Bitmap bitmap, PhotoViewDataEntity i) {
				// A failure here would surface while the main looper is idled, not on the download
				// thread.
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				loaded.add(bitmap);
				infos.add(i);
			}
		});
		fb.display(info);
		// Each round sleeps 50 ms so the background load can progress, then idles 50 ms so its
		// posted callback can run; 300 rounds cap the wait.
		for (int i = 0; i < 300 && loaded.isEmpty(); i++) { // 15 s at most, as StandInTest.waitFor
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(1, loaded.size());
		assertEquals(80, loaded.get(0).getHeight());
		// The entity passed to display comes back as the same object.
		assertSame(info, infos.get(0));
		assertEquals("pics.example:8080/photo/7.png", requested.get(0));

		FlowView view = new FlowView(activity, null);
		view.setImageBitmap(loaded.get(0));
		view.recycle();
		// The final request count of two requires reload to fetch the picture from the server
		// again instead of reusing the first result.
		fb.reload("http://pics.example:8080/photo/7.png", view);
		for (int i = 0; i < 300 && view.bitmap == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertNotNull(view.bitmap);
		assertEquals(2, requested.size());
	}
}
