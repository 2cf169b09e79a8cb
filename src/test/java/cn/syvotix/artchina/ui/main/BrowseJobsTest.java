/*
 * Exercises the home feed, category tab and search tab of MainActivity and the list screens they
 * open, mostly without logging in. The rows, clickChild and keys helpers turn adapter contents
 * into ordered string lists and simulate item clicks, so assertions can compare whole lists.
 * Server state is changed directly with api calls, such as a like on artwork 4, to check that the
 * home feed reorders after a pull-to-refresh and after the screen is reopened. Search filters are
 * applied one after another, and each narrowed result is awaited with waitFor because it comes
 * from a new server request.
 */
package cn.syvotix.artchina.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.exhibition.ExhibitionByTypeActivity;
import cn.syvotix.artchina.ui.mine.MessageActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.product.ProductSearchActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

/** Jobs of the main tabs: the home feed, the category tab and search. */
public class BrowseJobsTest extends AppTestCase {

	/** The titles of the work rows a list screen shows. */
	private static List<String> rows(Activity a) {
		// Indices run from the header count up to the adapter count minus footers. For example, 1
		// header, 4 works and 1 footer give a count of 6 and indices 1 to 4. Each row is inflated
		// fresh with a null convertView, so rows not currently on screen are read too.
		ListView list = list(a);
		List<String> titles = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.product_title)).getText().toString());
		return titles;
	}

	private static void clickChild(ExpandableListView groups, int group, int child) {
		// The flat position counts group rows plus the children of expanded groups, which is what
		// performItemClick expects.
		int pos = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		groups.performItemClick(groups.getAdapter().getView(pos, null, groups), pos, 0);
	}

	/**
	 * Hot and history words are String items of the grid adapter.
	 */
	private static List<String> keys(GridView grid) {
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			keys.add((String) grid.getAdapter().getItem(i));
		return keys;
	}

	@Test
	public void J06_homeFeed() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the first recommended tile shows the initial top work.
		waitFor(() -> text(main, R.id.home_tab_1_title).equals("李墨《松鹤延年》"));

		// 另一位用户点赞《晨光》，下拉刷新后它排到推荐第一位
		String token = token("13800000001", "user1234");
		// A like from another account on artwork 4 should move it to the top after the next
		// refresh.
		api("api/art/save_zan", "artid", "4", "access_token", token);
		View scroll = main.findViewById(R.id.pulltorefreshscrollview);
		long t = SystemClock.uptimeMillis();
		// Simulates a pull-to-refresh drag: down at y=100, moves in 10 px steps from 110 to 700,
		// then up at 700. The event times advance with y.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 110; y <= 700; y += 10)
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		waitFor(() -> text(main, R.id.home_tab_1_title).endsWith("《晨光》"));

		// 顶部新闻 → 网页
		ViewPager banners = (ViewPager) main.findViewById(R.id.viewpager_top);
		// The first banner page opens WebViewActivity with that news item's url extra.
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
		// Sends the keyboard's search action to the home search box, which must start
		// ProductSearchActivity with "key" set to the typed text.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("山水", opened(main, ProductSearchActivity.class).getIntent().getStringExtra("key"));

		// 消息：未登录提示，登录后打开消息页
		main.findViewById(R.id.main_top_message_layout).performClick();
		// Without an account, the message entry only shows a toast.
		assertEquals("请先登录", toast());
		signIn("13800000001", "user1234");
		MainActivity again = opened(main, MainActivity.class);
		again.findViewById(R.id.main_top_message_layout).performClick();
		opened(again, MessageActivity.class);
	}

	@Test
	public void J08_categoryTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_category).performClick();
		// The category content is created only after the tab click, so the test waits for the list
		// to exist.
		waitFor(() -> main.findViewById(R.id.expandablelistview) != null);
		ExpandableListView groups = (ExpandableListView) main.findViewById(R.id.expandablelistview);

		// 展览 → 国画：按类型的展览列表
		clickChild(groups, 0, 0);
		ExhibitionByTypeActivity exhibitions = opened(main, ExhibitionByTypeActivity.class);
		// Group 0, child 0 must pass exhibitiontype 1; the default 0 of getIntExtra would fail if
		// the extra were missing.
		assertEquals(1, exhibitions.getIntent().getIntExtra("exhibitiontype", 0));

		// 风格 → 油画：只有油画，风格筛选锁定
		clickChild(groups, 1, 1);
		final ProductSearchActivity oils = opened(main, ProductSearchActivity.class);
		waitFor(() -> rows(oils).size() > 0);
		assertEquals(Arrays.asList("王丹青:晨光", "王丹青:江南雨巷", "王丹青:静物·瓶花", "陈藏:远山"), rows(oils));
		assertEquals("油画", ((TextView) oils.findViewById(R.id.tv_category_style)).getText().toString());
		assertFalse(oils.findViewById(R.id.btn_category_style).isClickable());

		// 价格 → 议价：只有未标价的作品
		clickChild(groups, 3, 0);
		final ProductSearchActivity negotiable = opened(main, ProductSearchActivity.class);
		waitFor(() -> rows(negotiable).size() > 0);
		assertEquals(Arrays.asList("李墨:墨荷", "陈藏:民国书法对联"), rows(negotiable));
		assertEquals("议价", ((TextView) negotiable.findViewById(R.id.tv_category_price)).getText().toString());
	}

	@Test
	public void J09_search() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_search).performClick();
		// Waits for both the tab's grid and its loaded hot words.
		waitFor(() -> main.findViewById(R.id.gv_search_hot) != null && ((GridView) main.findViewById(R.id.gv_search_hot)).getAdapter().getCount() > 0);
		GridView hot = (GridView) main.findViewById(R.id.gv_search_hot);
		assertEquals(Arrays.asList("国画", "山水", "油画", "书法", "花鸟", "李墨"), keys(hot));

		// 点热门词填入搜索框，按搜索键打开结果
		hot.performItemClick(hot.getAdapter().getView(5, null, hot), 5, 5);
		// The box is taken from SearchFragment's own view because the home tab has a
		// search_edittext too, and main.findViewById could return that one.
		EditText box = (EditText) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()).getView().findViewById(R.id.search_edittext);
		assertEquals("李墨", box.getText().toString());
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ProductSearchActivity results = opened(main, ProductSearchActivity.class);
		waitFor(() -> rows(results).size() == 5);
		assertEquals(Arrays.asList("李墨:山水清音", "李墨:墨荷", "李墨:松鹤延年", "李墨:兰亭序临本", "李墨:宁静致远"), rows(results));

		// 年代、价格排序、风格、价格区间：每一步都由服务器重新筛选
		choose(results, R.id.btn_category_time, "2010年以后");
		waitFor(() -> rows(results).equals(Arrays.asList("李墨:山水清音", "李墨:墨荷", "李墨:兰亭序临本", "李墨:宁静致远")));
		results.findViewById(R.id.sort_price).performClick();
		waitFor(() -> rows(results).equals(Arrays.asList("李墨:墨荷", "李墨:宁静致远", "李墨:兰亭序临本", "李墨:山水清音")));
		choose(results, R.id.btn_category_style, "国画");
		waitFor(() -> rows(results).equals(Arrays.asList("李墨:墨荷", "李墨:山水清音")));
		choose(results, R.id.btn_category_price, "5000-10000元");
		waitFor(() -> rows(results).equals(Arrays.asList("李墨:山水清音")));

		// 搜索历史在重新启动后仍在
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		restarted.findViewById(R.id.tab_search).performClick();
		waitFor(() -> restarted.findViewById(R.id.gv_search_history) != null && ((GridView) restarted.findViewById(R.id.gv_search_history)).getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("李墨"), keys((GridView) restarted.findViewById(R.id.gv_search_history)));
	}

	@Test
	public void J06_leaveBeforeTheFeedArrives() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> text(main, R.id.home_tab_1_title).equals("李墨《松鹤延年》"));
		// 《晨光》被赞后再打开主界面：首页的回答已到，主界面在回答处理前关闭
		api("api/art/save_zan", "artid", "4", "access_token", token("13800000001", "user1234"));
		ActivityController<MainActivity> left;
		// Holding the server object's lock during setup makes any server code that locks the same
		// object wait until setup returns.
		synchronized (server) {
			left = Robolectric.buildActivity(MainActivity.class).setup();
		}
		// Gives the feed reply time to arrive before the screen is closed.
		Thread.sleep(500);
		left.get().finish();
		left.pause().stop().destroy();
		// A fresh MainActivity must still show the liked work first, despite the reply the closed
		// screen left unhandled.
		final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> text(again, R.id.home_tab_1_title).endsWith("《晨光》"));
	}
}
