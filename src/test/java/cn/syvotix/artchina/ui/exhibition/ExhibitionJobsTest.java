package cn.syvotix.artchina.ui.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.syvotix.artchina.AppTestCase;
import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.ui.base.BaseListFragment;
import cn.syvotix.artchina.ui.main.MainActivity;
import cn.syvotix.artchina.ui.product.ProductDetailActivity;

/** Exhibitions: browse, by type, create, mine, invitations (issue 9, J37–J41). */
public class ExhibitionJobsTest extends AppTestCase {

	@Test
	public void J37_browseExhibitions() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_exhibition).performClick();
		ExhibitionAllActivity hall = opened(main, ExhibitionAllActivity.class);
		BaseListFragment list = (BaseListFragment) hall.getSupportFragmentManager().findFragmentByTag(AllExhibitionFragment.class.getName());
		waitForRow(list, "墨韵——李墨国画展");
		assertTrue(visibleTexts(hall).contains("东方美术馆馆藏联展"));
		clickRow(list, "墨韵——李墨国画展");
		ExhibitionViewPagerActivity walk = opened(hall, ExhibitionViewPagerActivity.class);
		final ViewPager pager = (ViewPager) walk.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter().getCount() == 3 && visibleTexts(walk).contains("山水清音 (1/3)"));
		pager.setCurrentItem(1);
		waitFor(() -> visibleTexts(walk).contains("墨荷 (2/3)"));
		walk.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView()
				.findViewById(R.id.img_layout).performClick();
		ProductDetailActivity detail = opened(walk, ProductDetailActivity.class);
		assertEquals("墨荷", ((Product) detail.getIntent().getSerializableExtra("product")).name);

		hall.findViewById(R.id.type_waite).performClick();
		waitForRow(list, "光与影——王丹青油画展");
		clickRow(list, "光与影——王丹青油画展");
		assertEquals("请等待画展开始", toast());
		assertEquals(null, shadowOf(hall).getNextStartedActivity());
	}

	@Test
	public void J38_exhibitionsByType() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_category).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView types = (ExpandableListView) main.findViewById(R.id.expandablelistview);
		int ink = types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		types.performItemClick(types.getAdapter().getView(ink, null, types), ink, 0);
		ExhibitionByTypeActivity byType = opened(main, ExhibitionByTypeActivity.class);
		BaseListFragment list = (BaseListFragment) byType.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		waitForRow(list, "东方美术馆馆藏联展");
		List<String> texts = visibleTexts(byType);
		assertTrue(texts.contains("国画") && texts.contains("墨韵——李墨国画展"));
		assertFalse(texts.contains("翰墨春秋书法展") || texts.contains("光与影——王丹青油画展"));
		clickRow(list, "东方美术馆馆藏联展");
		ExhibitionViewPagerActivity walk = opened(byType, ExhibitionViewPagerActivity.class);
		waitFor(() -> visibleTexts(walk).contains("松鹤延年 (1/3)"));
	}

	/** The rows the list shows, after the header views. */
	private static ListAdapter rows(BaseListFragment list) {
		return ((HeaderViewListAdapter) list.getListView().getAdapter()).getWrappedAdapter();
	}

	private static int rowOf(BaseListFragment list, String text) {
		ListAdapter rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++)
			if (visibleTextsOf(rows.getView(i, null, list.getListView())).contains(text))
				return i;
		return -1;
	}

	private static List<String> visibleTextsOf(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(visibleTextsOf(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	private static void waitForRow(BaseListFragment list, String text) throws Exception {
		waitFor(() -> rowOf(list, text) >= 0);
	}

	private static void clickRow(BaseListFragment list, String text) {
		ListView view = list.getListView();
		int i = rowOf(list, text);
		view.performItemClick(rows(list).getView(i, null, view), view.getHeaderViewsCount() + i, rows(list).getItemId(i));
	}
}
