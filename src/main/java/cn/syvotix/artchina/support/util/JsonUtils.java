/*
 * Shares one Gson instance to parse JSON into a given class, or into a generic type described by a
 * TypeToken.
 */
package cn.syvotix.artchina.support.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson解析
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> T fromJson(String json, TypeToken<T> token) {
		return gson.fromJson(json, token.getType());
	}

}
