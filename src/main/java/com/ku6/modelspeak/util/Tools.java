/*
 * Utility methods for hashing, cache size reporting and cleanup, and loading images into views.
 * getCacheSize walks a directory tree with getFolderSize and hands the byte total to formatSize;
 * the clean methods empty the app's cache and databases directories one level deep. loadPicture
 * and loadIconPicture delegate to IUtil.loadPicture, while loadVideoPicture sets a background and
 * relies on the caller having set the view's tag to the url.
 */
package com.ku6.modelspeak.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class Tools {

	/**
	 * MD5，小写十六进制
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes from sign-extending, so each byte becomes
				// exactly two hex digits and the result is 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this branch only wraps checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 文件或目录的大小，格式化为B/KB/MB/GB
	 */
	public static String getCacheSize(File file) throws Exception {
		return formatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file or an unreadable directory, so a single file
		// reports its own length.
		if (files == null) {
			return file.length();
		}
		for (File f : files) {
			// Recursion sums nested directories; directory entries themselves add no size.
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Example: 1023 bytes gives "1023B", 1536 gives "1.50KB"; each unit step is a factor of
		// 1024.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 清除本应用内部缓存(/data/data/包名/cache)
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 清除本应用所有数据库(/data/data/包名/databases)
	 */
	public static void cleanDatabases(Context context) {
		// Only the parent of a database path is used, so the "x" file is never opened or created.
		deleteFilesByDirectory(context.getDatabasePath("x").getParentFile());
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				// Only direct entries are deleted; File.delete leaves a non-empty subdirectory in
				// place.
				item.delete();
			}
		}
	}

	public static void loadPicture(String url, ImageView imageView) {
		IUtil.loadPicture(url, imageView);
	}

	/**
	 * 加载视频封面作为背景；只在view的tag仍是该url时才设置，防止复用错位
	 */
	public static void loadVideoPicture(Context context, final String url, final ImageView img) {
		// Cleared first so a reused view doesn't keep showing the previous cover while loading.
		img.setBackgroundDrawable(null);
		// -1 is passed as the callback tag, so the callback checks the view's own tag instead.
		Drawable cached = AsyncImageLoader.getInstance().loadDrawable(url, -1,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl, Object tag) {
						if (ObjectTools.isEquals(img.getTag(), imageUrl)) {
							img.setBackgroundDrawable(imageDrawable);
						}
					}
				});
		// The cached drawable is applied only if the view's tag already equals url.
		if (cached != null && ObjectTools.isEquals(img.getTag(), url)) {
			img.setBackgroundDrawable(cached);
		}
	}

	/**
	 * 加载头像；不读取view的tag(调用者可能存放的是position)
	 */
	public static void loadIconPicture(Context context, String url, ImageView imageView) {
		IUtil.loadPicture(url, imageView);
	}
}
