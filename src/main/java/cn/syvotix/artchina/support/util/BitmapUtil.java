/*
 * Shrinks an image file in place. It reads the dimensions first, then decodes with a power-of-two
 * sample size that keeps the long side at least maxSize. If the result is still larger, it scales
 * down to exactly maxSize, and then it overwrites the file as JPEG.
 */
package cn.syvotix.artchina.support.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapUtil {

	/**
	 * 将图片文件缩小到长边不超过maxSize像素，并以quality质量重新保存为JPEG（覆盖原文件）
	 */
	public static void compress(File f, int maxSize, int quality) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		int longside = Math.max(options.outWidth, options.outHeight);
		if (longside <= 0) {
			throw new IOException("cannot decode " + f);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Doubles the sample size while the next halving still leaves at least maxSize pixels.
		// Example: with a long side of 4000 and maxSize 1000, 4000/2 and 4000/4 pass but 4000/8 =
		// 500 fails, so the sample size is 4 and the decoded long side is about 1000.
		while (longside / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + f);
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (Math.max(width, height) > maxSize) {
			float scale = (float) maxSize / Math.max(width, height);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
					Math.max(1, Math.round(height * scale)), true);
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		FileOutputStream out = new FileOutputStream(f);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
			bitmap.recycle();
		}
	}

}
