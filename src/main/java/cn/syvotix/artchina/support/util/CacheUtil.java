/*
 * Saves Serializable objects with Java serialization into app-private files, using the key
 * directly as the file name. saveObject reports success as a boolean and readObject returns null
 * on any failure, so callers never see exceptions.
 */
package cn.syvotix.artchina.support.util;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：序列化保存到应用私有文件，key即文件名
 */
public class CacheUtil {

	public static boolean saveObject(Context context, Serializable ser, String key) {
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing file under the same key.
			oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (oos != null) oos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 读取缓存对象，不存在或读取失败时返回null
	 */
	public static Serializable readObject(Context context, String key) {
		// Checking that the file exists first returns null without opening a missing file.
		if (!context.getFileStreamPath(key).exists()) {
			return null;
		}
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(context.openFileInput(key));
			return (Serializable) ois.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (ois != null) ois.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean deleteCache(Context context, String key) {
		return context.deleteFile(key);
	}

}
