/*
 * Checks data-layer rules under Robolectric. The DAOs' bulkInsert replaces an account's rows of
 * one savetype when its last argument is 0 and appends when it is 1, and an empty or null append
 * leaves the stored rows alone. Item content URIs of the provider return only their own row. The
 * SetTable SQL statements execute. Parse failures surface as AcException carrying the server's
 * code or the JSON error code. Each test builds its own objects through the application context.
 */
package cn.syvotix.artchina.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.dao.AddressDao;
import cn.syvotix.artchina.data.dao.ProductDao;
import cn.syvotix.artchina.data.dao.UserDao;
import cn.syvotix.artchina.data.database.tables.SetTable;
import cn.syvotix.artchina.data.model.Address;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.data.model.Result;
import cn.syvotix.artchina.support.request.AcException;

/** Rules of the data layer that the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * Builds a product with only its id and name set, which is all these assertions compare.
	 */
	private static Product product(int id, String name) {
		Product p = new Product();
		p.id = id;
		p.name = name;
		return p;
	}

	/**
	 * The ids are sorted so the checks do not depend on the order the query returns rows in.
	 */
	private static long[] ids(List<Product> list) {
		long[] ids = new long[list.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = list.get(i).id;
		Arrays.sort(ids);
		return ids;
	}

	@Test
	public void bulkInsertReplacesOrAppendsOneAccountsSavetype() {
		ProductDao dao = new ProductDao(RuntimeEnvironment.getApplication());
		dao.bulkInsert(7, Arrays.asList(product(1, "a"), product(2, "b")), 3, 0);
		dao.bulkInsert(8, Arrays.asList(product(9, "other account")), 3, 0);
		dao.bulkInsert(7, Arrays.asList(product(5, "fav")), 2, 0);
		dao.bulkInsert(7, Arrays.asList(product(3, "page 2")), 3, 1);
		// Account 7 with savetype 3 holds 1 and 2, then appends 3 from page 1. The rows of account
		// 8 and of savetype 2 do not mix in.
		assertEquals("[1, 2, 3]", Arrays.toString(ids(dao.getListBySavetype(7, 3))));

		// A last argument of 0 replaces the list: account 7's savetype 3 becomes [4], while
		// account 8 and the savetype 2 row are left intact.
		dao.bulkInsert(7, Arrays.asList(product(4, "refresh")), 3, 0);
		assertEquals("[4]", Arrays.toString(ids(dao.getListBySavetype(7, 3))));
		assertEquals("[9]", Arrays.toString(ids(dao.getListBySavetype(8, 3))));
		assertEquals("fav", dao.getListBySavetype(7, 2).get(0).name);

		// A null list with a last argument of 0 still clears the old rows, leaving the list empty.
		dao.bulkInsert(7, null, 3, 0);
		assertEquals(0, dao.getListBySavetype(7, 3).size());
	}

	@Test
	public void appendingNoRowsKeepsTheList() {
		AddressDao addresses = new AddressDao(RuntimeEnvironment.getApplication());
		Address address = new Address();
		address.id = 3;
		addresses.bulkInsert(7, Arrays.asList(address), 0, 0);
		// Appending a null list keeps address 3 as the first address.
		addresses.bulkInsert(7, null, 0, 1);
		assertEquals(3, addresses.getFirstAddres(7, 0).id);

		// the artist list's next page comes back empty
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		User artist = new User();
		artist.id = 5L;
		users.bulkInsert(Arrays.asList(artist), 0, 0);
		// Appending an empty page leaves exactly one type 0 user, the artist inserted before it.
		users.bulkInsert(new ArrayList<User>(), 0, 1);
		Cursor cursor = users.query(null, "type=?", new String[] { "0" }, null);
		assertEquals(1, cursor.getCount());
		cursor.close();
	}

	@Test
	public void itemUriQueriesThatRowOnly() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (Uri dir : new Uri[] { Provider.ADDRESS_CONTENT_URI, Provider.MESSAGE_CONTENT_URI,
				Provider.ORDER_CONTENT_URI, Provider.UNREAD_CONTENT_URI }) {
			ContentValues values = new ContentValues();
			values.put("type", 1);
			// Two rows are inserted so that an item query matching more than its own row would
			// count 2.
			resolver.insert(dir, values);
			Uri item = resolver.insert(dir, values);
			Cursor cursor = resolver.query(item, null, null, null, null);
			assertEquals(dir.toString(), 1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals(ContentUris.parseId(item), cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
			cursor.close();
		}
	}

	@Test
	public void setTableStatementsRun() {
		// Passing null creates an in-memory database, and the test passes as long as the create,
		// insert and drop statements run without throwing.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL(SetTable.SQL_CREATE);
		db.execSQL(SetTable.SQL_INSERT, new Object[] { "7", "obj", 1 });
		db.execSQL(SetTable.SQL_DROP);
		db.close();
	}

	@Test
	public void serverRefusalAndBrokenBodyBecomeAcExceptions() throws Exception {
		try {
			// A code of -1 turns into an AcException that keeps both the code and the server's
			// message.
			Result.parse("{\"code\":-1,\"msg\":\"用户名已存在\"}");
			fail();
		} catch (AcException e) {
			assertEquals(-1, e.getCode());
			assertEquals("用户名已存在", e.getMsg());
		}
		try {
			// A body that is not JSON is reported with CODE_EXCEPTION_JSON.
			Product.parse("<html>502</html>");
			fail();
		} catch (AcException e) {
			assertEquals(AcException.CODE_EXCEPTION_JSON, e.getCode());
		}
		// A code 1 reply whose obj holds two elements parses to two products.
		assertEquals(2, Product.parse("{\"code\":1,\"msg\":\"\",\"obj\":[{\"id\":1},{\"id\":2}]}").size());
	}
}
