/*
 * Makes HTTP requests in two ways. Asynchronous GET and POST go through one shared
 * AsyncHttpClient, tagged with the caller's Context so that cancel can drop them. The blocking
 * postRequest builds a fresh DefaultHttpClient on each call. Every request first runs setProxy, so
 * a change to the proxy system properties takes effect on the next request. Each async handler is
 * also pushed into a bounded list, so a strong reference to it outlives the call.
 */
package cn.syvotix.artchina.support.request;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求：异步请求共用一个AsyncHttpClient，并以Context标记，便于取消；
 * 同步的postRequest供AsyncTask在后台线程中调用。
 * 设置了系统属性http.proxyHost/http.proxyPort时通过该代理访问。
 */
public class HttpUtil {

	private static final String CHARSET = "UTF-8";
	/**
	 * Connect and socket-read timeout for postRequest, in milliseconds (20 seconds).
	 */
	private static final int TIMEOUT = 20 * 1000;

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * android-async-http 1.4.4只以弱引用持有回调，请求结束后回调可能在主线程处理响应前被回收，响应就丢了；
	 * 保留最近的回调
	 */
	private static final LinkedList<AsyncHttpResponseHandler> recentHandlers = new LinkedList<AsyncHttpResponseHandler>();

	/**
	 * Adds the newest handler at the head and drops the tail once the list grows past 32, so at
	 * most the 32 most recent handlers are kept. The method is synchronized so that concurrent
	 * callers do not corrupt the LinkedList.
	 */
	private static synchronized void keep(AsyncHttpResponseHandler handler) {
		recentHandlers.addFirst(handler);
		if (recentHandlers.size() > 32) {
			recentHandlers.removeLast();
		}
	}

	public static void get(Context context, String url, AsyncHttpResponseHandler handler) {
		// Proxy settings are applied to the shared client's params before each request, because
		// they are read from system properties at call time.
		setProxy(client.getHttpClient().getParams());
		keep(handler);
		client.get(context, url, handler);
	}

	public static void get(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		setProxy(client.getHttpClient().getParams());
		keep(handler);
		client.get(context, url, params, handler);
	}

	public static void post(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		setProxy(client.getHttpClient().getParams());
		keep(handler);
		client.post(context, url, params, handler);
	}

	/**
	 * 取消该Context发起的所有请求
	 */
	public static void cancel(Context context, boolean mayInterrupt) {
		client.cancelRequests(context, mayInterrupt);
	}

	/**
	 * 同步POST，返回响应内容。参数file指向本地存在的文件时以multipart文件上传，其余为表单字段
	 */
	public static String postRequest(String url, Map<String, String> params)
			throws HttpException, IOException {
		// A new client is made per call and shut down in the finally block, so no connection
		// outlives the request.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		setProxy(httpParams);

		HttpPost post = new HttpPost(url);
		String filepath = params.get("file");
		// Multipart is chosen only when the file value names an existing regular file. Otherwise,
		// including a missing path or a directory, the map is sent as a URL-encoded form, and a
		// non-null file value goes as a plain field.
		if (filepath != null && new File(filepath).isFile()) {
			Charset charset = Charset.forName(CHARSET);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, charset);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Entries with null values are skipped in both encodings.
				if (entry.getValue() == null) {
					continue;
				}
				if ("file".equals(entry.getKey())) {
					entity.addPart("file", new FileBody(new File(filepath)));
				} else {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue(), charset));
				}
			}
			post.setEntity(entity);
		} else {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, CHARSET));
		}

		try {
			HttpResponse response = httpClient.execute(post);
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes, raises HttpException; the body
			// is read only on 200.
			if (status != 200) {
				throw new HttpException("HTTP status " + status);
			}
			return EntityUtils.toString(response.getEntity(), CHARSET);
		} finally {
			// Runs on both success and failure, after the body has already been read into the
			// returned string.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 按系统属性http.proxyHost/http.proxyPort设置代理，未设置时直连
	 */
	private static void setProxy(HttpParams params) {
		String host = System.getProperty("http.proxyHost");
		if (TextUtils.isEmpty(host)) {
			// Removing the parameter matters for the shared async client, whose params persist
			// between calls. Without it, a proxy set once would stay in use after the property is
			// cleared.
			params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		} else {
			// The port defaults to 80 when only the host is set; Integer.parseInt throws
			// NumberFormatException on a non-numeric value.
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
		}
	}

}
