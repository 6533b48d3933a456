/*
 * Image helpers built on Bitmap.compress: one shrinks a bitmap's encoded size by re-encoding it as
 * JPEG at falling quality, the other writes a bitmap to a JPEG file. Neither changes the bitmap's
 * pixel dimensions.
 */
package com.ku6.modelspeak.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

	/**
	 * 质量压缩，直到JPEG小于100KB
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer KB division lets anything under 101KB pass; quality steps 100, 90, ... down to
		// 10, so there are at most ten encodes, and at quality 10 the loop stops even if the
		// result is still over 100KB.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Returns a fresh decode of the compressed bytes; the input bitmap is not modified.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 保存为JPEG文件，目录不存在时先创建
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
