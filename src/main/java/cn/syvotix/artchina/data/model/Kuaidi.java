/*
 * Models a reply holding status, message and state strings plus a list of KDDetail time and
 * context entries, decoded without checkerror.
 */
package cn.syvotix.artchina.data.model;

import cn.syvotix.artchina.support.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Kuaidi {
	public static class KDDetail {
		public String time;
		public String context;
	}

	public String status;
	public String message;
	public String state;
	public List<KDDetail> data;

	/**
	 * Any exception during decoding is swallowed and null is returned, so callers must check the
	 * result for null.
	 */
	public static Kuaidi parse(String json) {
		Kuaidi kuaidi = null;
		try {
			kuaidi = JsonUtils.fromJson(json, new TypeToken<Kuaidi>() {
			});
		} catch (Exception e) {
		}
		return kuaidi;
	}
}
