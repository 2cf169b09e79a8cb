/*
 * Runs the list adapters under Robolectric and checks the rules the list screens depend on. It
 * covers how addAll's boolean flag appends or replaces a page, and how add keeps a short,
 * newest-first search history with no repeats. It also checks that grid and cover rows hand their
 * relative picture url to the shared ImageLoader, and that a row's own checkbox overrides an
 * earlier selectAll. Adapters are built over in-memory lists or over MatrixCursors whose blob
 * column holds an object serialised by SerializableUtils. The two helpers read state back from the
 * image loader and from the shadow of the checkbox drawable.
 */
package cn.syvotix.artchina.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.syvotix.artchina.R;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.ImageUtils;
import cn.syvotix.artchina.support.util.SerializableUtils;

/** Rules of the list adapters that the list screens page, search and select with. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	@Test
	public void addAllReplacesOnRefreshAndAppendsPages() {
		SearchKeyAdapter adapter = new SearchKeyAdapter(RuntimeEnvironment.getApplication(), null);
		assertEquals(0, adapter.getCount());
		// Per the assertions, false replaces and true appends. a,b followed by an appended c gives
		// a,b,c. The later false call with d drops all three, so position 0 is then d.
		adapter.addAll(Arrays.asList("a", "b"), false);
		adapter.addAll(Arrays.asList("c"), true);
		assertEquals(Arrays.asList("a", "b", "c"), adapter.getAll());
		adapter.addAll(Arrays.asList("d"), false);
		assertEquals(Arrays.asList("d"), adapter.getAll());
		assertEquals("d", adapter.getItem(0));
	}

	@Test
	public void searchHistoryKeepsTheNewestSixFirst() {
		SearchKeyAdapter adapter = new SearchKeyAdapter(RuntimeEnvironment.getApplication(), null);
		for (String key : new String[] { "1", "2", "3", "4", "5", "6", "7" })
			adapter.add(key);
		// Seven adds leave six keys, newest first, so the oldest key 1 falls off the end.
		assertEquals(Arrays.asList("7", "6", "5", "4", "3", "2"), adapter.getAll());
		// Adding a key already in the list moves it to the front instead of repeating it. The size
		// stays six and the other five keep their order.
		adapter.add("4");
		assertEquals(Arrays.asList("4", "7", "6", "5", "3", "2"), adapter.getAll());
	}

	@Test
	public void exhibitionGridAndCoverRowsLoadTheirCovers() {
		Context context = RuntimeEnvironment.getApplication();
		Exhibition exhibition = new Exhibition();
		exhibition.name = "墨韵";
		exhibition.face = "upload/seed-exhi-1.png";
		// The cursor mimics a stored row: an _id plus a blob column holding the Exhibition
		// serialised to bytes.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "exhibition" });
		cursor.addRow(new Object[] { 1, SerializableUtils.toByteArray(exhibition) });
		View cell = new ExhibitionGridAdapter(context, cursor).getView(0, null, new FrameLayout(context));
		assertLoading(exhibition.face, (ImageView) cell.findViewById(R.id.exhibition_cover_image));

		Product product = new Product();
		product.p0 = "upload/seed-art-1.png";
		// The cover adapter's row view is cast straight to ImageView, and its picture comes from
		// the p0 field.
		View cover = new ProductCoverAdapter(context, new ArrayList<Product>(Arrays.asList(product))).getView(0, null, new FrameLayout(context));
		assertLoading(product.p0, (ImageView) cover);
	}

	@Test
	public void aRowTappedAfterSelectAllIsDeselected() {
		Context context = RuntimeEnvironment.getApplication();
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "product" });
		for (int id = 1; id <= 2; id++) {
			Product product = new Product();
			product.id = id;
			product.name = "作品" + id;
			cursor.addRow(new Object[] { id, SerializableUtils.toByteArray(product) });
		}
		// 艺交易列表
		ProductTradeCursorAdapter trade = new ProductTradeCursorAdapter(context, cursor);
		trade.setshowtype(true);
		trade.selectAll();
		// Row 0 is built, its checkbox is tapped, and the row is then rebound through the same
		// convertView. The check therefore reflects the adapter's state, not a stale view.
		View row = trade.getView(0, null, new FrameLayout(context));
		row.findViewById(R.id.product_selected).performClick();
		row = trade.getView(0, row, new FrameLayout(context));
		assertEquals(R.drawable.checkbox_select_n, checkbox(row));
		assertEquals(Collections.singleton(2), trade.getselectedProducts().keySet());
		// cleanSelectedAll must also clear row id 2, which was never tapped. A freshly built row 1
		// shows the unchecked drawable.
		trade.cleanSelectedAll();
		assertEquals(R.drawable.checkbox_select_n, checkbox(trade.getView(1, null, new FrameLayout(context))));
		// 选择作品列表
		ProductCursorAdapter works = new ProductCursorAdapter(context, cursor);
		works.setshowtype(true);
		works.selectAll();
		row = works.getView(0, null, new FrameLayout(context));
		row.findViewById(R.id.product_selected).performClick();
		row = works.getView(0, row, new FrameLayout(context));
		assertEquals(R.drawable.checkbox_select_n, checkbox(row));
		assertEquals(Collections.singleton(2), works.getselectedProducts().keySet());
		// The test expects getSelected to turn false once a single row is deselected after
		// selectAll.
		assertFalse(works.getSelected());
	}

	/** The picture the image loader is loading into the view is the one at the (relative) url. */
	private static void assertLoading(String url, ImageView view) {
		// Only the prefix up to and including the underscore is compared, so whatever the loader
		// appends after the processed url is ignored.
		String loading = ImageLoader.getInstance().getLoadingUriForView(view);
		assertTrue(loading, loading != null && loading.startsWith(ImageUtils.checkimgurl(url) + "_"));
	}

	/** The picture the row's checkbox shows. */
	private static int checkbox(View row) {
		// The drawable's shadow records the resource id it was created from, which is what the
		// checkbox drawables are compared with.
		return shadowOf(((ImageView) row.findViewById(R.id.product_selected)).getDrawable()).getCreatedFromResId();
	}
}
