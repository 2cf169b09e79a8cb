package cn.syvotix.artchina.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.mine.MessageActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.product.ProductSearchActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

/** Jobs of the main tabs: the home feed, the category tab and search. */
public class BrowseJobsTest extends AppTestCase {

	/** What another client sends to the server (through the same proxy as the app). */
	private static JSONObject post(String api, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.artsite.example/artchina/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void J06_homeFeed() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> text(main, R.id.home_tab_1_title).equals("李墨《松鹤延年》"));

		// 另一位用户点赞《晨光》，下拉刷新后它排到推荐第一位
		String token = post("user/login", "username=13800000001&password=user1234").getJSONObject("obj").getString("access_token");
		post("art/save_zan", "artid=4&access_token=" + token);
		View scroll = main.findViewById(R.id.pulltorefreshscrollview);
		long t = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 110; y <= 700; y += 10)
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		waitFor(() -> text(main, R.id.home_tab_1_title).endsWith("《晨光》"));

		// 顶部新闻 → 网页
		ViewPager banners = (ViewPager) main.findViewById(R.id.viewpager_top);
		banners.getChildAt(0).performClick();
		WebViewActivity web = opened(main, WebViewActivity.class);
		assertEquals("http://www.demo-site.example/artchina/page/news/1", web.getIntent().getStringExtra("url"));

		// 推荐作品 → 详情
		main.findViewById(R.id.home_tab_1).performClick();
		final ProductDetailActivity detail = opened(main, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(detail).containsAll(Arrays.asList("晨光", "¥ 4500")));

		// 搜索框 → 搜索结果
		EditText search = (EditText) main.findViewById(R.id.search_edittext);
		search.setText("山水");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("山水", opened(main, ProductSearchActivity.class).getIntent().getStringExtra("key"));

		// 消息：未登录提示，登录后打开消息页
		main.findViewById(R.id.main_top_message_layout).performClick();
		assertEquals("请先登录", toast());
		signIn("13800000001", "user1234");
		MainActivity again = opened(main, MainActivity.class);
		again.findViewById(R.id.main_top_message_layout).performClick();
		opened(again, MessageActivity.class);
	}
}
