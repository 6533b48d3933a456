package com.ku6.modelspeak.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Shared loader. It decodes images on five worker threads and caches them by the full URL string.
 * Soft references let the cache drop entries under memory pressure.
 */
public class AsyncImageLoader {
	private static AsyncImageLoader asyncImageLoader;
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private ConcurrentHashMap<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	private AsyncImageLoader() {
	}

	public static AsyncImageLoader getInstance() {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader();
		}
		return asyncImageLoader;
	}

	public Drawable loadDrawable(final String imageUrl,final Object tag,
			final ImageCallback imageCallback) {
		// A cache hit returns at once, as a drawable of its own for the caller's view. Otherwise it
		// returns null and the image, or null when it cannot be had, arrives later through the callback.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softref = imageCache.get(imageUrl);
			if (softref.get() != null) {
				return softref.get().getConstantState().newDrawable();
			}
		}
		// The Handler binds to the calling thread's Looper, so imageLoaded runs on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl,tag);
			}
		};
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				Drawable drawable=null;
				// Anything after the last "&&" is dropped for the download but kept in the cache
				// key, e.g. "a.png&&1" fetches "a.png".
				if(imageUrl.lastIndexOf("&&")!=-1){
					 drawable = loadImageFromUrl(imageUrl.substring(0,imageUrl.lastIndexOf("&&")));
				}else{
				 drawable = loadImageFromUrl(imageUrl);
				}
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		});
		return null;
	}

	private Drawable loadImageFromUrl(String imageUrl) {
		URL url;
		Drawable drawable = null;
		try {
			url = new URL(imageUrl);
			InputStream stream = url.openStream();
			drawable = Drawable.createFromStream(stream, "src");
			stream.close();
			// retry the download once when it does not decode into a drawable
			if (drawable == null) {
				try {
					// Wait 50 ms between attempts.
					TimeUnit.MILLISECONDS.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				stream = url.openStream();
				drawable = Drawable.createFromStream(stream, "src");
				stream.close();
			}
		} catch (IOException e) {
			// A failed download leaves the drawable null, which the callback receives.
			e.printStackTrace();
		}
		return drawable;
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl,Object tag);
	}
}
