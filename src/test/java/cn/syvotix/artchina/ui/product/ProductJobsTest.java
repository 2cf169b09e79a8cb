/*
 * Drives the work screens through Robolectric against the local stub server: category lists opened
 * from the home shortcuts, the work detail with its pictures, author and recommendations, and
 * liking. Each test builds a MainActivity, clicks a view, takes the started screen with opened,
 * then waits for server-loaded texts before it asserts. art() reads the server's own data back, so
 * the tests can check that views and like counts were really recorded. startServerWithMoreWorks
 * must run before any activity is built, because it replaces the shared server and repoints
 * http.proxyPort at the new one.
 */
package cn.syvotix.artchina.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.StaggeredGridView.PullToRefreshStaggeredGridView;
import cn.syvotix.artchina.ui.image.ImageViewActivity;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.user.UserdetailActivity;
import server.ArtServer;

/** Jobs around works: category lists, the work detail, likes. */
public class ProductJobsTest extends AppTestCase {

	/** The seed plus five more works, so that the recommended list runs to a second page. */
	private void startServerWithMoreWorks() throws Exception {
		// The shared server is stopped before a replacement is started from an extended seed, so
		// only one server is running when the property is repointed.
		server.stop();
		StringBuilder seed = new StringBuilder(new String(Files.readAllBytes(Paths.get("stubs/server/seed.txt")), StandardCharsets.UTF_8));
		// Ids 21 to 25 add five works, all priced 500, with views falling from 9 for id 21 to 5
		// for id 25 (30 - i).
		for (int i = 21; i <= 25; i++)
			seed.append("\nart id=" + i + " | owner=13800000003 | name=习作" + i + " | style=2 | createTime=2021-01-01 | salePrice=500 | views=" + (30 - i) + " | pics=seed-art-" + i + ".png");
		// The combined seed goes into a temporary file, so the seed file on disk is never changed.
		// The file is deleted right after start returns, so the code relies on start having read
		// it by then.
		Path file = Files.createTempFile("seed", ".txt");
		Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
		server = ArtServer.start(0, file.toString());
		Files.delete(file);
		// The app's requests follow http.proxyPort, so without this line they would go to the port
		// of the stopped server.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** The Home tab, its feed loaded from the server. */
	private static MainActivity home() throws Exception {
		// setup() runs the activity through create, start and resume. The first home tab title
		// stays empty until the feed arrives, so a non-empty title is the sign that loading has
		// finished.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView first = (TextView) main.findViewById(R.id.home_tab_1_title);
		waitFor(() -> first.getText().length() > 0);
		return main;
	}

	/** The work's row in the server's data. */
	private Map<String, Object> art(String owner, int id) {
		// Linear scan of the owner's works by numeric id. On no match it returns null, so a caller
		// that chains get() on a wrong id fails with a NullPointerException.
		for (Map<String, Object> art : server.arts(owner))
			if (((Number) art.get("id")).intValue() == id)
				return art;
		return null;
	}

	private static int background(View view) {
		// Gives the drawable resource id the background was inflated from, so tests can compare
		// against R.drawable constants instead of drawable objects.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void J07_homeShortcuts() throws Exception {
		// The five extra works push the recommended list past one page of 15.
		startServerWithMoreWorks();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// 推荐：列表，15 条一页，点“更多”取下一页
		main.findViewById(R.id.home_tab_recommend).performClick();
		final ProductListByCategoryActivity list = opened(main, ProductListByCategoryActivity.class);
		assertTrue(visibleTexts(list).contains("推荐"));
		final ListView rows = list(list);
		final View footer = list.findViewById(R.id.listview_footer);
		// The first page holds 15 works and shows the footer. The test waits for both, because the
		// footer appears only once the page has loaded.
		waitFor(() -> rows(rows) == 15 && footer.getVisibility() == View.VISIBLE);
		assertEquals("更多", ((TextView) footer).getText().toString());
		// The footer is the adapter's last item, so its position is count minus one. Clicking it
		// asks for the next page, which brings the list to 15 + 3 = 18 rows.
		int footerPos = rows.getAdapter().getCount() - 1;
		rows.performItemClick(rows.getAdapter().getView(footerPos, null, rows), footerPos, 0);
		waitFor(() -> rows(rows) == 18);
		// Index 17 after any header views is the 18th and last row, which is expected to be the
		// added work 25 at price 500.
		int last = rows.getHeaderViewsCount() + 17;
		rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, 0);
		final ProductDetailActivity detail = opened(list, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(detail).containsAll(Arrays.asList("习作25", "¥ 500")));

		// 国画：瀑布流，作品风格为国画
		main.findViewById(R.id.home_tab_traditionalchina).performClick();
		ProductListByCategoryActivity grid = opened(main, ProductListByCategoryActivity.class);
		final StaggeredGridView cells = ((PullToRefreshStaggeredGridView) grid.findViewById(R.id.base_pull_staggeredgrid)).getRefreshableView();
		// The title loop below reads every item but the last, so the wait needs more than one item
		// before at least one work can be read.
		waitFor(() -> cells.getAdapter() != null && cells.getAdapter().getCount() > 1);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < cells.getAdapter().getCount() - 1; i++)
			titles.add(((TextView) cells.getAdapter().getView(i, null, cells).findViewById(R.id.product_title)).getText().toString());
		// The expected list holds only traditional-painting works, in the order the server sends
		// them.
		assertEquals(Arrays.asList("李墨《山水清音》", "李墨《墨荷》", "李墨《松鹤延年》", "陈藏《清代山水扇面》"), titles);
		// The click goes to panel_content inside the cell, not to the cell itself.
		cells.getAdapter().getView(0, null, cells).findViewById(R.id.panel_content).performClick();
		final ProductDetailActivity painting = opened(grid, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(painting).containsAll(Arrays.asList("山水清音", "国画")));
	}

	@Test
	public void J10_workDetail() throws Exception {
		MainActivity main = home();
		// tile picks the home tile that shows the given work name.
		tile((ViewGroup) main.findViewById(R.id.home_tab_traditionalchina_layout), "山水清音").performClick();
		final ProductDetailActivity detail = opened(main, ProductDetailActivity.class);
		// The view counter is read only after the detail has loaded. The server row is then
		// checked, so the count on screen and the stored count must agree.
		waitFor(() -> visibleTexts(detail).contains("121次浏览"));
		assertTrue(visibleTexts(detail).containsAll(Arrays.asList("山水清音", "¥ 6800", "李墨", "国画", "2016-04-10", "136*68cm", "ART100001", "水墨山水，清音入画。")));
		assertEquals(121, ((Number) art("13800000002", 1).get("views")).intValue());

		// 第二张图 → 看大图，从第二张开始
		ViewPager pictures = (ViewPager) detail.findViewById(R.id.viewpager_top);
		// The work has two pictures. Clicking the second must open the viewer at position 1, with
		// the full URL list passed in the intent.
		assertEquals(2, pictures.getAdapter().getCount());
		((View) pictures.getAdapter().instantiateItem(pictures, 1)).performClick();
		ImageViewActivity viewer = opened(detail, ImageViewActivity.class);
		assertEquals(1, viewer.getIntent().getIntExtra("position", 0));
		assertTrue(viewer.getIntent().getStringArrayListExtra("urls").get(1).endsWith("seed-art-1b.png"));

		// 作者 → 个人资料
		detail.findViewById(R.id.btn_artist).performClick();
		UserdetailActivity author = opened(detail, UserdetailActivity.class);
		assertTrue(visibleTexts(author).containsAll(Arrays.asList("墨客", "杭州")));

		// 推荐作品：议价的作品，和藏品（显示鉴定信息，不显示售价与购买按钮）
		GridView tui = (GridView) detail.findViewById(R.id.product_commend);
		// The recommended grid holds three items: index 2 is a negotiable work and index 1 a
		// collection item.
		assertEquals(3, tui.getAdapter().getCount());
		tui.getAdapter().getView(2, null, tui).findViewById(R.id.panel_content).performClick();
		final ProductDetailActivity negotiable = opened(detail, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(negotiable).containsAll(Arrays.asList("墨荷", "¥ 议价")));
		tui.getAdapter().getView(1, null, tui).findViewById(R.id.panel_content).performClick();
		final ProductDetailActivity collection = opened(detail, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(collection).contains("鉴定人：张鉴"));
		List<String> texts = visibleTexts(collection);
		assertTrue(texts.containsAll(Arrays.asList("清代山水扇面", "¥ 20000", "佚名", "收藏人:陈藏")));
		// A collection item hides its price, the cart button and the recommended block, and shows
		// the appraisal line instead.
		assertFalse(texts.contains("¥ 36000") || texts.contains("加入购物车") || texts.contains("推荐作品"));
		assertTrue(collection.findViewById(R.id.check_state).isShown());
		// The check_state view must be shown with the icon_real background.
		assertEquals(R.drawable.icon_real, background(collection.findViewById(R.id.check_state)));
	}

	@Test
	public void J11_likeAndUnlike() throws Exception {
		MainActivity main = home();
		// Before signing in, a click on like yields only the login toast.
		main.findViewById(R.id.home_tab_1).performClick();
		final ProductDetailActivity anonymous = opened(main, ProductDetailActivity.class);
		waitFor(() -> anonymous.findViewById(R.id.btn_like).isShown());
		anonymous.findViewById(R.id.btn_like).performClick();
		assertEquals("请先登录", toast());

		signIn("13800000001", "user1234");
		// Signing in is expected to restart MainActivity, so the test continues on the new
		// instance.
		MainActivity again = opened(main, MainActivity.class);
		again.findViewById(R.id.home_tab_1).performClick();
		final ProductDetailActivity detail = opened(again, ProductDetailActivity.class);
		final View like = detail.findViewById(R.id.btn_like);
		waitFor(() -> like.isShown());
		// btn_like_n is the unliked background and btn_like_p the liked one.
		assertEquals(R.drawable.btn_like_n, background(like));

		like.performClick();
		waitFor(() -> "已赞".equals(toast()));
		assertEquals(R.drawable.btn_like_p, background(like));
		// The server's like count for the owner's work 3 must now be 1.
		assertEquals(1, ((Number) art("13800000002", 3).get("zan")).intValue());
		// Reopening the detail shows the count from the server, not from the earlier screen.
		again.findViewById(R.id.home_tab_1).performClick();
		final ProductDetailActivity reopened = opened(again, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(reopened).contains("1次赞"));

		// A second click on the same button toggles the like off, and the count goes back to 0.
		like.performClick();
		waitFor(() -> "已取消赞".equals(toast()));
		assertEquals(R.drawable.btn_like_n, background(like));
		assertEquals(0, ((Number) art("13800000002", 3).get("zan")).intValue());
	}

	@Test
	public void J11_leaveBeforeTheLikeIsAnswered() throws Exception {
		signIn("13800000001", "user1234");
		MainActivity main = home();
		main.findViewById(R.id.home_tab_1).performClick();
		// The detail is built through a controller so that the test drives its lifecycle itself
		// and can destroy it before the reply is handled.
		ActivityController<ProductDetailActivity> detail = Robolectric.buildActivity(ProductDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		final View like = detail.get().findViewById(R.id.btn_like);
		waitFor(() -> like.isShown());
		like.performClick();
		// 服务器记下赞、回答已到，详情页在回答处理前关闭
		while (((Number) art("13800000002", 3).get("zan")).intValue() == 0)
			Thread.sleep(20);
		// Polling the server's count proves the request arrived. The fixed half-second pause gives
		// the reply time to come back, so it is still pending when the screen is finished and
		// destroyed.
		Thread.sleep(500);
		detail.get().finish();
		detail.pause().stop().destroy();
		main.findViewById(R.id.home_tab_1).performClick();
		final ProductDetailActivity again = opened(main, ProductDetailActivity.class);
		// A fresh detail must show one like, so the like stays recorded even though the first
		// screen left early.
		waitFor(() -> visibleTexts(again).contains("1次赞"));
	}
}
