package cn.syvotix.artchina.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.support.widget.StaggeredGridView.PullToRefreshStaggeredGridView;
import cn.syvotix.artchina.ui.main.MainActivity;
import server.ArtServer;

/** Jobs around works: category lists, the work detail, likes. */
public class ProductJobsTest extends AppTestCase {

	/** waitFor, letting the app's delayed posts (footers, list animations) run as time passes. */
	private static void await(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/** The seed plus five more works, so that the recommended list runs to a second page. */
	private void startServerWithMoreWorks() throws Exception {
		server.stop();
		StringBuilder seed = new StringBuilder(new String(Files.readAllBytes(Paths.get("stubs/server/seed.txt")), StandardCharsets.UTF_8));
		for (int i = 21; i <= 25; i++)
			seed.append("\nart id=" + i + " | owner=13800000003 | name=习作" + i + " | style=2 | createTime=2021-01-01 | salePrice=500 | views=" + (30 - i) + " | pics=seed-art-" + i + ".png");
		Path file = Files.createTempFile("seed", ".txt");
		Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
		server = ArtServer.start(0, file.toString());
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Test
	public void J07_homeShortcuts() throws Exception {
		startServerWithMoreWorks();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// 推荐：列表，15 条一页，点“更多”取下一页
		main.findViewById(R.id.home_tab_recommend).performClick();
		final ProductListByCategoryActivity list = opened(main, ProductListByCategoryActivity.class);
		assertTrue(visibleTexts(list).contains("推荐"));
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.base_pull_list)).getRefreshableView();
		final View footer = list.findViewById(R.id.listview_footer);
		await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 15 && footer.getVisibility() == View.VISIBLE);
		assertEquals("更多", ((TextView) footer).getText().toString());
		int footerPos = rows.getAdapter().getCount() - 1;
		rows.performItemClick(rows.getAdapter().getView(footerPos, null, rows), footerPos, 0);
		await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 18);
		int last = rows.getHeaderViewsCount() + 17;
		rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, 0);
		final ProductDetailActivity detail = opened(list, ProductDetailActivity.class);
		await(() -> visibleTexts(detail).containsAll(Arrays.asList("习作25", "¥ 500")));

		// 国画：瀑布流，作品风格为国画
		main.findViewById(R.id.home_tab_traditionalchina).performClick();
		ProductListByCategoryActivity grid = opened(main, ProductListByCategoryActivity.class);
		final StaggeredGridView cells = ((PullToRefreshStaggeredGridView) grid.findViewById(R.id.base_pull_staggeredgrid)).getRefreshableView();
		await(() -> cells.getAdapter() != null && cells.getAdapter().getCount() > 1);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < cells.getAdapter().getCount() - 1; i++)
			titles.add(((TextView) cells.getAdapter().getView(i, null, cells).findViewById(R.id.product_title)).getText().toString());
		assertEquals(Arrays.asList("李墨《山水清音》", "李墨《墨荷》", "李墨《松鹤延年》", "陈藏《清代山水扇面》"), titles);
		cells.getAdapter().getView(0, null, cells).findViewById(R.id.panel_content).performClick();
		final ProductDetailActivity painting = opened(grid, ProductDetailActivity.class);
		await(() -> visibleTexts(painting).containsAll(Arrays.asList("山水清音", "国画")));
	}
}
