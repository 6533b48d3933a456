/*
 * Downloads waterfall images on a pool of three worker threads and hands each decoded bitmap back
 * on the main thread. init must be called before display or reload, since it creates the executor
 * and the main-thread Handler. display builds the image url from an entry and reports to the
 * completion listener; reload puts a freshly downloaded bitmap straight back into a FlowView. A
 * failed download logs an error and ends there with no callback.
 */
package com.ku6.modelspeak.views.finalbitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ku6.modelspeak.entity.PhotoViewDataEntity;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.views.FlowView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 瀑布流的图片加载：在后台线程下载，回到主线程交给监听者或 FlowView。不做缓存，
 * 因为 FlowView 滚远后会 recycle 掉自己的图。
 */
public class FinalBitmap {
	private static final String TAG = "FinalBitmap";
	/** 图片地址 = 这个前缀 + 图片 sizes 里 "220x800" 的路径，同 WaterWallPhotoViewActivity 里卡片的 url。 */
	private static final String PIC_HOST = "http://pics.example:8080/";

	private ExecutorService executor;
	private Handler handler;
	private ImageLoadCompleteListener completeListener;

	public interface ImageLoadCompleteListener {
		void onLoadComplete(Bitmap bitmap, PhotoViewDataEntity info);
	}

	public FinalBitmap(Context context) {
	}

	public FinalBitmap init() {
		// Three threads cap concurrent downloads; further requests wait in the executor's queue.
		executor = Executors.newFixedThreadPool(3);
		handler = new Handler(Looper.getMainLooper());
		return this;
	}

	public void setCompleteListener(ImageLoadCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	/** 加载一条图文的图片，成功后在主线程回调 onLoadComplete；失败不回调。 */
	public void display(final PhotoViewDataEntity info) {
		// The url is built on the calling thread before queuing, from the entry's "220x800" size
		// path.
		final String url = PIC_HOST + info.getContent().getPicParam().getSizes().get("220x800");
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read when the posted runnable runs, so a listener set or
						// cleared meanwhile is the one used.
						if (completeListener != null) {
							completeListener.onLoadComplete(bitmap, info);
						}
					}
				});
			}
		});
	}

	/** 重新加载被 recycle 掉的图片，放回原来的 FlowView。 */
	public void reload(final String url, final FlowView view) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Goes through FlowView.setImageBitmap, which records the bitmap so
						// recycle can free it again.
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data that isn't a decodable image, which the
				// callers treat as a failure.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Ku6Log.e(TAG, "load " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on success and failure alike.
				conn.disconnect();
			}
		}
	}
}
