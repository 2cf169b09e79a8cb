/*
 * File helpers: timestamp-based file names, the photo folder path under external storage, creating
 * a folder if it is missing, and copying one stream into another.
 */
package cn.syvotix.artchina.support.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：照片目录在存储卡的 artchina/photo 下
 */
public class FileUtil {

	/**
	 * 以当前时间生成文件名（不含扩展名）
	 */
	public static String getfilename() {
		// Names made in different milliseconds differ; two calls within the same millisecond give
		// the same name.
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
	}

	public static String getPhotoPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "artchina"
				+ File.separator + "photo";
	}

	public static String getPhotoAbsolutePath(String name) {
		return getPhotoPath() + File.separator + name;
	}

	/**
	 * 目录不存在时创建
	 */
	public static void checksdfilepath(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 复制流，完成后关闭两个流
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			// Both streams are closed even when the copy throws, so callers must not reuse them.
			in.close();
			out.close();
		}
	}

}
