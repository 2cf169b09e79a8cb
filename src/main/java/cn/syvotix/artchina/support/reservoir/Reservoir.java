/*
 * Disk cache for objects turned into JSON with Gson. init sets the directory and the size cap and
 * must run before any other call. put writes one file per key and then trims the cache. get reads
 * a file back and refreshes its modification time, so trim treats that file as recently used. The
 * async variants run the same synchronized methods in an AsyncTask and report through callbacks in
 * onPostExecute.
 */
package cn.syvotix.artchina.support.reservoir;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * 简单的键值磁盘缓存：对象以Gson转为JSON，每个key一个文件，总大小超过上限时删除最久未用的
 */
public class Reservoir {

	private static final String CHARSET = "UTF-8";
	private static final Gson gson = new Gson();

	private static File cacheDir;
	private static long maxSize;

	/**
	 * @param maxSize 缓存总大小上限（字节）
	 */
	public static void init(Context context, long maxSize) {
		// Files live in a reservoir subfolder of the app's cache directory.
		cacheDir = new File(context.getCacheDir(), "reservoir");
		cacheDir.mkdirs();
		Reservoir.maxSize = maxSize;
	}

	public static synchronized void put(String key, Object object) throws Exception {
		byte[] data = gson.toJson(object).getBytes(CHARSET);
		// An object larger than the whole cap is refused before anything is written, since trim
		// would otherwise delete it along with every other file.
		if (data.length > maxSize) {
			throw new IOException("Object size greater than cache size");
		}
		FileOutputStream out = new FileOutputStream(getFile(key));
		try {
			out.write(data);
		} finally {
			out.close();
		}
		trim();
	}

	public static void putAsync(final String key, final Object object, final ReservoirPutCallback callback) {
		new AsyncTask<Void, Void, Exception>() {
			@Override
			protected Exception doInBackground(Void... params) {
				try {
					put(key, object);
					return null;
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception e) {
				if (e == null) {
					callback.onSuccess();
				} else {
					callback.onFailure(e);
				}
			}
		}.execute();
	}

	/**
	 * 取出key对应的对象（按type解析），key不存在时抛出FileNotFoundException
	 */
	public static synchronized <T> T get(String key, Class<T> classOfT, Type typeOfT) throws Exception {
		File file = getFile(key);
		if (!file.exists()) {
			throw new FileNotFoundException("key not found: " + key);
		}
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
		} finally {
			in.close();
		}
		// Touching the file on read is what makes eviction least-recently-used rather than
		// least-recently-written.
		file.setLastModified(System.currentTimeMillis());
		Object value = gson.fromJson(new String(data, CHARSET), typeOfT);
		return classOfT.cast(value);
	}

	public static <T> void getAsync(final String key, final Class<T> classOfT, final Type typeOfT,
			final ReservoirGetCallback<T> callback) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try {
					return Reservoir.get(key, classOfT, typeOfT);
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					callback.onFailure((Exception) result);
				} else {
					callback.onSuccess(classOfT.cast(result));
				}
			}
		}.execute();
	}

	private static File getFile(String key) throws IOException {
		// URL-encoding the key turns characters such as / into escapes, so such a key still maps
		// to a file directly inside cacheDir.
		return new File(cacheDir, URLEncoder.encode(key, CHARSET));
	}

	/**
	 * 总大小超过上限时，从最久未用的文件开始删除
	 */
	private static void trim() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		// Sums all file sizes, then deletes the file with the oldest modification time until the
		// total is at or below maxSize. Example: with a cap of 100 and files of 60 (oldest) and
		// 70, the total is 130, so the 60 is deleted and the 70 remains.
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		while (size > maxSize) {
			File oldest = null;
			for (File f : files) {
				// exists() skips files deleted in earlier rounds, because the array is not listed
				// again.
				if (f.exists() && (oldest == null || f.lastModified() < oldest.lastModified())) {
					oldest = f;
				}
			}
			if (oldest == null) {
				break;
			}
			size -= oldest.length();
			oldest.delete();
		}
	}

}
