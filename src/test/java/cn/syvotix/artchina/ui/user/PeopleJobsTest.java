package cn.syvotix.artchina.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.product.CollectByUserActivity;
import cn.syvotix.artchina.ui.product.ProductByArtistActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;
import cn.syvotix.artchina.ui.web.PartnerNewsActivity;
import cn.syvotix.artchina.ui.web.WebViewActivity;

/** People and news from the Home shortcuts: artists, collectors, partner news (jobs J42–J44). */
public class PeopleJobsTest extends AppTestCase {

	@Test
	public void J42_artists() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_artist).performClick();
		final UserListActivity artists = opened(main, UserListActivity.class);
		waitFor(() -> visibleTexts(artists).containsAll(Arrays.asList("李墨", "王丹青")));

		EditText search = (EditText) artists.findViewById(R.id.search_edittext);
		search.setText("王丹青");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> visibleTexts(artists).contains("王丹青") && !visibleTexts(artists).contains("李墨"));
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> visibleTexts(artists).containsAll(Arrays.asList("李墨", "王丹青")));
		((RadioButton) artists.findViewById(R.id.style_2)).performClick(); // 书法
		waitFor(() -> visibleTexts(artists).contains("李墨") && !visibleTexts(artists).contains("王丹青"));

		tapRow(artists, "李墨");
		UserdetailActivity profile = opened(artists, UserdetailActivity.class);
		assertTrue(visibleTexts(profile).containsAll(Arrays.asList("墨客", "杭州", "国画、书法艺术家，擅长山水。")));
		profile.findViewById(R.id.btn_productlist).performClick();
		final ProductByArtistActivity works = opened(profile, ProductByArtistActivity.class);
		waitFor(() -> visibleTexts(works).containsAll(Arrays.asList("李墨", "李墨:宁静致远", "李墨:兰亭序临本")));
		assertEquals(5, rows(list(works)));

		tapRow(works, "李墨:宁静致远");
		final ProductDetailActivity detail = opened(works, ProductDetailActivity.class);
		waitFor(() -> visibleTexts(detail).containsAll(Arrays.asList("宁静致远", "四字榜书。", "¥ 1500")));
	}

	@Test
	public void J43_collectors() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_collecor).performClick();
		final CollectorActivity collectors = opened(main, CollectorActivity.class);
		waitFor(() -> visibleTexts(collectors).contains("陈藏"));

		tapRow(collectors, "陈藏");
		final CollectByUserActivity items = opened(collectors, CollectByUserActivity.class);
		waitFor(() -> visibleTexts(items).containsAll(Arrays.asList("陈藏", "名称:远山", "¥ 5000", "名称:民国书法对联")));
		assertEquals(3, rows(list(items)));

		tapRow(items, "名称:远山");
		final ProductDetailActivity detail = opened(items, ProductDetailActivity.class);
		assertEquals(2, detail.getIntent().getIntExtra("collected", 1));
		waitFor(() -> visibleTexts(detail).containsAll(Arrays.asList("远山", "收藏人:陈藏", "王丹青", "¥ 5000")));
		assertEquals(View.GONE, detail.findViewById(R.id.product_price).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.buy_layout).getVisibility());
	}

	@Test
	public void J44_partnerNews() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_partnernews).performClick();
		final PartnerNewsActivity news = opened(main, PartnerNewsActivity.class);
		waitFor(() -> visibleTexts(news).containsAll(Arrays.asList("艺行天下", "春季艺术品拍卖会圆满落幕", "青年艺术家扶持计划启动")));

		tapRow(news, "青年艺术家扶持计划启动");
		WebViewActivity page = opened(news, WebViewActivity.class);
		assertEquals("青年艺术家扶持计划启动", ((TextView) page.findViewById(R.id.hearder_title)).getText().toString());
		assertEquals("http://www.partner-site.example/news/detail/2",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Taps the list row that shows the text. */
	private static void tapRow(Activity activity, String text) {
		ListView list = list(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			for (View view : found)
				if (((TextView) view).getText().toString().equals(text)) {
					int position = list.getFirstVisiblePosition() + i;
					list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
					return;
				}
		}
		throw new AssertionError("no row shows " + text);
	}
}
