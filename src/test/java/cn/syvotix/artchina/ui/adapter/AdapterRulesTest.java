package cn.syvotix.artchina.ui.adapter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the list adapters that the list screens page and search with. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	@Test
	public void addAllReplacesOnRefreshAndAppendsPages() {
		SearchKeyAdapter adapter = new SearchKeyAdapter(RuntimeEnvironment.getApplication(), null);
		assertEquals(0, adapter.getCount());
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
		assertEquals(Arrays.asList("7", "6", "5", "4", "3", "2"), adapter.getAll());
		adapter.add("4");
		assertEquals(Arrays.asList("4", "7", "6", "5", "3", "2"), adapter.getAll());
	}
}
