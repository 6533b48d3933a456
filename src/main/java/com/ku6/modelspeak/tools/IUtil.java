/*
 * Small helpers for views, text and the network: dp-to-pixel conversion, picking one of several
 * ';'-separated image urls, relative-time text, date formatting, a blocking bitmap download, a
 * received-bytes counter and asynchronous image loading. loadPicture records in lastUrls the url
 * each ImageView asked for last, so that when AsyncImageLoader calls back only that url's image is
 * shown.
 */
package com.ku6.modelspeak.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.widget.ImageView;

import com.ku6.modelspeak.net.AsyncImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class IUtil {
	// The url each view asked for last, so a late image never lands on a recycled view.
	private static final Map<ImageView, String> lastUrls = new WeakHashMap<ImageView, String>();

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5 gives
		// 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 从"小;中;大"三种尺寸的图片地址中取第index个
	 */
	public static String GetImageFromThreeSize(String images, int index) {
		// "s;m;l" with index 2 gives "l"; an index past the last part throws
		// ArrayIndexOutOfBoundsException.
		return images.split(";")[index];
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 异步加载网络图片并显示，通过AsyncImageLoader，不依赖ImageLoader的初始化
	 */
	public static void loadPicture(String url, final ImageView imageView) {
		// Recorded before the load starts, so both a cached hit and any later callback compare
		// against this request.
		lastUrls.put(imageView, url);
		Drawable cached = AsyncImageLoader.getInstance().loadDrawable(url, imageView,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl, Object tag) {
						// The tag is the imageView passed to loadDrawable above.
						ImageView view = (ImageView) tag;
						// A view reused for another url since this request fails the check and
						// keeps its newer image.
						if (imageUrl.equals(lastUrls.get(view))) {
							view.setImageDrawable(imageDrawable);
						}
					}
				});
		// A non-null return is an already available drawable, shown at once.
		if (cached != null) {
			imageView.setImageDrawable(cached);
		}
	}

	/**
	 * 同步下载图片，失败返回null
	 */
	public static Bitmap getBitMBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// Blocks the calling thread, so it must not run on the main thread; decodeStream
			// returns null for data it cannot decode.
			InputStream is = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 相对时间：刚刚、N分钟前、N小时前、N天前，一个月以上显示日期
	 */
	public static String getTimeText(long now, long then) {
		// Example: a gap of 90,000 ms is 90 s, giving "1分钟前"; 3 days gives "3天前"; 30 days or more
		// falls through to the date of then.
		long seconds = (now - then) / 1000;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 60 * 60) {
			return seconds / 60 + "分钟前";
		} else if (seconds < 24 * 60 * 60) {
			return seconds / (60 * 60) + "小时前";
		} else if (seconds < 30 * 24 * 60 * 60) {
			return seconds / (24 * 60 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(then));
	}

	public static String getDateFromMillisecond(long millisecond) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
	}

	/**
	 * 本应用收到的总字节数
	 */
	public static long getUidRxBytes(Context context) {
		// Counts bytes for this app's uid only; TrafficStats can return UNSUPPORTED on devices
		// without the counters.
		return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
	}
}
