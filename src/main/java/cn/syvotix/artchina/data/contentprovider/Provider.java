/*
 * Exposes the app's SQLite tables for products, users, sets, exhibitions, addresses, messages,
 * orders and unread entries through an Android ContentProvider. Each public URI is the authority
 * plus one path segment taken from a nested Content class. URI_MATCHER turns a URI into one of two
 * codes per table: one for the whole table and one for a single numeric row id. insert,
 * bulkInsert, update and delete each switch on that code to pick a table name, run the write
 * inside a transaction on the Database built in onCreate, and then notify the ContentResolver so
 * that cursors returned by query can refresh. bulkInsert also reads control values from the first
 * row to decide whether to clear the caller's old rows before inserting.
 */
package cn.syvotix.artchina.data.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import cn.syvotix.artchina.data.database.Database;
import cn.syvotix.artchina.data.database.tables.AddressTable;
import cn.syvotix.artchina.data.database.tables.ExhibitionTable;
import cn.syvotix.artchina.data.database.tables.MessageTable;
import cn.syvotix.artchina.data.database.tables.OrderTable;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.database.tables.SetTable;
import cn.syvotix.artchina.data.database.tables.UnReadTable;
import cn.syvotix.artchina.data.database.tables.UserTable;

public class Provider extends ContentProvider {

	/**
	 * Every content URI below and every addURI registration use this authority, so a URI with any
	 * other authority gets NO_MATCH and is rejected.
	 */
	public static final String AUTHORITY = "cn.syvotix.artchina.data.contentprovider.provider";

	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * These are table-level URIs made of the authority and one segment. Item URIs are the same
	 * URIs with a numeric id appended, which is the form insert returns.
	 */
	public static final Uri PRODUCT_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, ProductContent.CONTENT_PATH);
	public static final Uri USER_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, UserContent.CONTENT_PATH);
	public static final Uri SET_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, SetContent.CONTENT_PATH);
	public static final Uri EXHIBITION_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, ExhibitionContent.CONTENT_PATH);
	public static final Uri ADDRESS_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, AddressContent.CONTENT_PATH);
	public static final Uri MESSAGE_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, MessageContent.CONTENT_PATH);
	public static final Uri ORDER_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, OrderContent.CONTENT_PATH);
	public static final Uri UNREAD_CONTENT_URI = Uri.withAppendedPath(
			AUTHORITY_URI, UnReadContent.CONTENT_PATH);

	/**
	 * The codes come in pairs: the even code means the whole table and the next odd code means one
	 * row by id. Each code must be unique because every switch below branches on it.
	 */
	private static final int PRODUCT_DIR = 0;
	private static final int PRODUCT_ID = 1;
	private static final int USER_DIR = 2;
	private static final int USER_ID = 3;
	private static final int SET_DIR = 4;
	private static final int SET_ID = 5;
	private static final int EXHIBITION_DIR = 6;
	private static final int EXHIBITION_ID = 7;
	private static final int ADDRESS_DIR = 8;
	private static final int ADDRESS_ID = 9;
	private static final int MESSAGE_DIR = 10;
	private static final int MESSAGE_ID = 11;
	private static final int ORDER_DIR = 12;
	private static final int ORDER_ID = 13;
	private static final int UNREAD_DIR = 14;
	private static final int UNREAD_ID = 15;

	/**
	 * NO_MATCH is returned for any URI not registered in the static block, and each switch sends
	 * it to its IllegalArgumentException default.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(AUTHORITY, ProductContent.CONTENT_PATH, PRODUCT_DIR);
		// The # wildcard matches only a numeric segment, so product/5 gets PRODUCT_ID while
		// product/abc gets no match. This guarantee is what lets query splice the segment straight
		// into SQL and lets update parse it with parseId.
		URI_MATCHER.addURI(AUTHORITY, ProductContent.CONTENT_PATH + "/#",
				PRODUCT_ID);
		URI_MATCHER.addURI(AUTHORITY, UserContent.CONTENT_PATH, USER_DIR);
		URI_MATCHER.addURI(AUTHORITY, UserContent.CONTENT_PATH + "/#", USER_ID);
		URI_MATCHER.addURI(AUTHORITY, SetContent.CONTENT_PATH, SET_DIR);
		URI_MATCHER.addURI(AUTHORITY, SetContent.CONTENT_PATH + "/#", SET_ID);
		URI_MATCHER.addURI(AUTHORITY, ExhibitionContent.CONTENT_PATH,
				EXHIBITION_DIR);
		URI_MATCHER.addURI(AUTHORITY, ExhibitionContent.CONTENT_PATH + "/#",
				EXHIBITION_ID);
		URI_MATCHER.addURI(AUTHORITY, AddressContent.CONTENT_PATH, ADDRESS_DIR);
		URI_MATCHER.addURI(AUTHORITY, AddressContent.CONTENT_PATH + "/#",
				ADDRESS_ID);
		URI_MATCHER.addURI(AUTHORITY, MessageContent.CONTENT_PATH, MESSAGE_DIR);
		URI_MATCHER.addURI(AUTHORITY, MessageContent.CONTENT_PATH + "/#",
				MESSAGE_ID);
		// The path segment for these codes is "order", but every method maps them to the table
		// "ordertable".
		URI_MATCHER.addURI(AUTHORITY, OrderContent.CONTENT_PATH, ORDER_DIR);
		URI_MATCHER.addURI(AUTHORITY, OrderContent.CONTENT_PATH + "/#",
				ORDER_ID);
		URI_MATCHER.addURI(AUTHORITY, UnReadContent.CONTENT_PATH, UNREAD_DIR);
		URI_MATCHER.addURI(AUTHORITY, UnReadContent.CONTENT_PATH + "/#",
				UNREAD_ID);
	}

	private static final String TAG = AUTHORITY;

	// 数据库
	private Database db;

	@Override
	public final boolean onCreate() {
		// This only builds the database object. Each operation below asks it for a writable or
		// readable database. Returning true tells the framework the provider loaded.
		db = new Database(getContext());
		return true;
	}

	@Override
	public final String getType(Uri uri) {
		String res;
		// Directory codes return the vnd.android.cursor.dir type and id codes return the item
		// type. An unregistered URI throws instead of returning null.
		switch (URI_MATCHER.match(uri)) {
		case PRODUCT_DIR:
			res = ProductContent.CONTENT_TYPE;
			break;
		case PRODUCT_ID:
			res = ProductContent.CONTENT_ITEM_TYPE;
			break;
		case USER_DIR:
			res = UserContent.CONTENT_TYPE;
			break;
		case USER_ID:
			res = UserContent.CONTENT_ITEM_TYPE;
			break;
		case SET_DIR:
			res = SetContent.CONTENT_TYPE;
			break;
		case SET_ID:
			res = SetContent.CONTENT_ITEM_TYPE;
			break;
		case EXHIBITION_DIR:
			res = ExhibitionContent.CONTENT_TYPE;
			break;
		case EXHIBITION_ID:
			res = ExhibitionContent.CONTENT_ITEM_TYPE;
			break;
		case ADDRESS_DIR:
			res = AddressContent.CONTENT_TYPE;
			break;
		case ADDRESS_ID:
			res = AddressContent.CONTENT_ITEM_TYPE;
			break;
		case MESSAGE_DIR:
			res = MessageContent.CONTENT_TYPE;
			break;
		case MESSAGE_ID:
			res = MessageContent.CONTENT_ITEM_TYPE;
			break;
		case ORDER_DIR:
			res = OrderContent.CONTENT_TYPE;
			break;
		case ORDER_ID:
			res = OrderContent.CONTENT_ITEM_TYPE;
			break;
		case UNREAD_DIR:
			res = UnReadContent.CONTENT_TYPE;
			break;
		case UNREAD_ID:
			res = UnReadContent.CONTENT_ITEM_TYPE;
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return res;
	}

	/** 插入数据 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		// The table code and id code of each table are handled alike: any id in the URI is ignored
		// and SQLite assigns the new row id. That id is appended to the table URI, so row 12 in
		// product gives the product URI plus /12.
		SQLiteDatabase sdb = db.getWritableDatabase();
		long rowId;
		Uri insertRes = null;
		try {
			sdb.beginTransaction();
			switch (URI_MATCHER.match(uri)) {
			case PRODUCT_DIR:
			case PRODUCT_ID:
				// insertOrThrow raises an exception on a constraint failure instead of returning
				// -1, so every failed insert reaches the catch below.
				rowId = sdb.insertOrThrow("product", null,
						values);
				insertRes = ContentUris.withAppendedId(PRODUCT_CONTENT_URI,
						rowId);
				break;
			case USER_DIR:
			case USER_ID:
				rowId = sdb.insertOrThrow("user", null,
						values);
				insertRes = ContentUris.withAppendedId(USER_CONTENT_URI, rowId);
				break;
			case SET_DIR:
			case SET_ID:
				rowId = sdb.insertOrThrow("set", null,
						values);
				insertRes = ContentUris.withAppendedId(SET_CONTENT_URI, rowId);
				break;
			case EXHIBITION_DIR:
			case EXHIBITION_ID:
				rowId = sdb.insertOrThrow("exhibition",
						null, values);
				insertRes = ContentUris.withAppendedId(EXHIBITION_CONTENT_URI,
						rowId);
				break;
			case ADDRESS_DIR:
			case ADDRESS_ID:
				rowId = sdb.insertOrThrow("address", null,
						values);
				insertRes = ContentUris.withAppendedId(ADDRESS_CONTENT_URI,
						rowId);
				break;
			case MESSAGE_DIR:
			case MESSAGE_ID:
				rowId = sdb.insertOrThrow("message", null,
						values);
				insertRes = ContentUris.withAppendedId(MESSAGE_CONTENT_URI,
						rowId);
				break;
			case ORDER_DIR:
			case ORDER_ID:
				rowId = sdb.insertOrThrow("ordertable", null,
						values);
				insertRes = ContentUris.withAppendedId(ORDER_CONTENT_URI, rowId);
				break;
			case UNREAD_DIR:
			case UNREAD_ID:
				rowId = sdb.insertOrThrow("unread", null,
						values);
				insertRes = ContentUris.withAppendedId(UNREAD_CONTENT_URI, rowId);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI:" + uri);
			}
			// Observers are told about the new item URI before the commit. Cursors registered on
			// the table URI also hear it, because setNotificationUri watches descendants too.
			getContext().getContentResolver().notifyChange(insertRes, null);
			sdb.setTransactionSuccessful();
		} catch (Exception e) {
			// Any failure is logged and turned into a null result, including an unsupported URI or
			// a null ContentValues. setTransactionSuccessful was not reached, so endTransaction in
			// finally rolls the insert back.
			Log.e(TAG, "Insert Exception", e);
			insertRes = null;
		} finally {
			sdb.endTransaction();
		}
		return insertRes;
	}

	/**
	 * Writes a whole batch in one transaction and returns -1 if anything throws. The first
	 * ContentValues doubles as a control record. Its append flag (1 keeps existing rows) and, per
	 * table, savetype and accountid or type choose which old rows are deleted first. Apart from
	 * append, these keys stay in that row and are inserted as ordinary columns.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
		int count = 0;

		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.beginTransaction();
			String insertTable = null;
			// These defaults apply when the array is empty. With append still false, the delete
			// runs anyway: for product it removes rows with accountid=0 and savetype=0, and then
			// nothing is inserted.
			int userType = 0;
			int savetype = 0;
			boolean append = false;
			long accountid = 0;
			int accountIdI = 0;
			// only product and exhibition report the number of inserted rows; -1 on failure
			boolean reportCount = false;
			int inserted = 0;
			switch (URI_MATCHER.match(uri)) {
			case PRODUCT_DIR:
			case PRODUCT_ID:
				insertTable = "product";
				reportCount = true;
				if (valuesArray.length > 0) {
					ContentValues extraContentValues = valuesArray[0];
					// append is true only when the key exists and equals 1. A missing key or any
					// other value means the matching old rows are replaced.
					append = extraContentValues
							.containsKey("append")
							&& extraContentValues
									.getAsInteger("append")
									.intValue() == 1;
					// getAsInteger returns null when the key is absent, so the unboxing throws.
					// The catch then makes the method return -1, with the delete rolled back.
					savetype = extraContentValues
							.getAsInteger("savetype");
					accountid = extraContentValues
							.getAsLong("accountid");
				}
				if (!append) {
					// Only the rows for this account and savetype are cleared. For example,
					// accountid=7 with savetype=2 deletes just those rows before the new batch is
					// written, and other accounts' rows survive.
					sdb.delete(insertTable,
							"accountid=? and savetype=?",
							new String[] { String.valueOf(accountid),
									String.valueOf(savetype) });
				}
				break;
			case USER_DIR:
			case USER_ID:
				insertTable = "user";
				if (valuesArray.length > 0) {
					ContentValues extraContentValues = valuesArray[0];
					append = extraContentValues
							.containsKey("append")
							&& extraContentValues
									.getAsInteger("append")
									.intValue() == 1;
					// User rows are partitioned by type alone, so a batch without append clears
					// every user row of that type.
					userType = extraContentValues
							.getAsInteger("type");
				}
				if (!append) {
					sdb.delete(
							insertTable,
							"type=?",
							new String[] { String.valueOf(userType) });
				}
				break;
			case EXHIBITION_DIR:
			case EXHIBITION_ID:
				insertTable = "exhibition";
				reportCount = true;
				if (valuesArray.length > 0) {
					ContentValues extraContentValues = valuesArray[0];
					append = extraContentValues
							.containsKey("append")
							&& extraContentValues
									.getAsInteger("append")
									.intValue() == 1;
					savetype = extraContentValues
							.getAsInteger("savetype");
					accountid = extraContentValues
							.getAsLong("accountid");
				}
				if (!append) {
					sdb.delete(insertTable,
							"accountid=? and savetype=?",
							new String[] { String.valueOf(accountid),
									String.valueOf(savetype) });
				}
				break;
			case ADDRESS_DIR:
			case ADDRESS_ID:
				insertTable = "address";
				if (valuesArray.length > 0) {
					ContentValues extraContentValues = valuesArray[0];
					append = extraContentValues
							.containsKey("append")
							&& extraContentValues
									.getAsInteger("append")
									.intValue() == 1;
					savetype = extraContentValues
							.getAsInteger("savetype");
					accountid = extraContentValues
							.getAsLong("accountid");
				}
				if (!append) {
					sdb.delete(insertTable,
							"accountid=? and savetype=?",
							new String[] { String.valueOf(accountid),
									String.valueOf(savetype) });
				}
				break;
			case MESSAGE_DIR:
			case MESSAGE_ID:
				insertTable = "message";
				if (valuesArray.length > 0) {
					ContentValues extraContentValues = valuesArray[0];
					append = extraContentValues
							.containsKey("append")
							&& extraContentValues
									.getAsInteger("append")
									.intValue() == 1;
					// Message rows are keyed by an int accountid read with getAsInteger, and they
					// are cleared by account only, with no savetype.
					accountIdI = extraContentValues
							.getAsInteger("accountid");
				}
				if (!append) {
					sdb.delete(
							insertTable,
							"accountid=?",
							new String[] { String.valueOf(accountIdI) });
				}
				break;
			case ORDER_DIR:
			case ORDER_ID:
				insertTable = "ordertable";
				if (valuesArray.length > 0) {
					ContentValues extraContentValues = valuesArray[0];
					append = extraContentValues.containsKey("append")
							&& extraContentValues
									.getAsInteger("append")
									.intValue() == 1;
					savetype = extraContentValues
							.getAsInteger("savetype");
					accountid = extraContentValues
							.getAsLong("accountid");
				}
				if (!append) {
					sdb.delete(insertTable,
							"accountid=? and savetype=?",
							new String[] { String.valueOf(accountid),
									String.valueOf(savetype) });
				}
				break;
			// Set and unread URIs land here just as unknown ones do. The exception is caught below
			// and the call returns -1.
			default:
				throw new IllegalArgumentException("Unsupported URI:" + uri);
			}

			for (ContentValues values : valuesArray) {
				// Removing the flag keeps a column named append out of the INSERT. The removal
				// changes the caller's own ContentValues objects.
				if (values.containsKey("append")) {// 去除特殊标志
					values.remove("append");
				}
				// _ID serves as the null-column hack, so an empty ContentValues still forms a
				// valid INSERT. With CONFLICT_IGNORE, a row that breaks a uniqueness constraint is
				// skipped and returns -1 instead of aborting the batch. For example, 3 rows with
				// one duplicate leave inserted at 2.
				if (sdb.insertWithOnConflict(insertTable, BaseColumns._ID, values,
						SQLiteDatabase.CONFLICT_IGNORE) != -1) {
					inserted++;
				}
			}
			sdb.setTransactionSuccessful();
			// The notification fires after the transaction is marked successful but before
			// endTransaction commits it.
			getContext().getContentResolver().notifyChange(uri, null);
			// The other tables leave count at 0 on success, so their callers can only tell success
			// (0) from failure (-1).
			if (reportCount) {
				count = inserted;
			}
		} catch (Exception e) {
			Log.e(TAG, "Insert Exception", e);
			count = -1;
		} finally {
			sdb.endTransaction();
		}

		return count;
	}

	/**
	 * Unlike insert, exceptions are not caught here: endTransaction in finally rolls back and the
	 * exception reaches the caller. Message URIs have no case in this switch and throw
	 * IllegalArgumentException. Each case marks the transaction successful right after its own
	 * update.
	 */
	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count;
		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.beginTransaction();
			switch (URI_MATCHER.match(uri)) {
			case PRODUCT_DIR:
				count = sdb.update("product", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case PRODUCT_ID:
				long productId = ContentUris.parseId(uri);
				// Item URIs restrict the update to the row id and AND the caller's selection
				// inside parentheses. For example, product/5 with "price>?" becomes "_id=5 AND
				// (price>?)". The parentheses keep an OR in the selection from widening the update
				// past that id.
				count = sdb.update("product", values,
						BaseColumns._ID + "=" + productId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case USER_DIR:
				count = sdb.update("user", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case USER_ID:
				long userId = ContentUris.parseId(uri);
				count = sdb.update("user", values,
						BaseColumns._ID + "=" + userId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case SET_DIR:
				count = sdb.update("set", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case SET_ID:
				long setId = ContentUris.parseId(uri);
				count = sdb.update("set", values,
						BaseColumns._ID + "=" + setId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case EXHIBITION_DIR:
				count = sdb.update("exhibition", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case EXHIBITION_ID:
				long exhibitionId = ContentUris.parseId(uri);
				count = sdb.update("exhibition", values,
						BaseColumns._ID + "=" + exhibitionId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case ADDRESS_DIR:
				count = sdb.update("address", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case ADDRESS_ID:
				long addressId = ContentUris.parseId(uri);
				count = sdb.update("address", values,
						BaseColumns._ID + "=" + addressId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case ORDER_DIR:
				count = sdb.update("ordertable", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case ORDER_ID:
				long orderId = ContentUris.parseId(uri);
				count = sdb.update("ordertable", values,
						BaseColumns._ID + "=" + orderId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case UNREAD_DIR:
				count = sdb.update("unread", values,
						selection, selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			case UNREAD_ID:
				long unreadId = ContentUris.parseId(uri);
				count = sdb.update("unread", values,
						BaseColumns._ID + "=" + unreadId
								+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"),
						selectionArgs);
				sdb.setTransactionSuccessful();
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI:" + uri);
			}
		} finally {
			sdb.endTransaction();
		}
		// Observers are notified only when rows actually changed, and only after the transaction
		// has ended.
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Exceptions propagate as in update, after a rollback. The id cases ignore the caller's where
	 * and whereArgs entirely and delete by id alone.
	 */
	@Override
	public final int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		SQLiteDatabase sdb = db.getWritableDatabase();
		try {
			sdb.beginTransaction();
			switch (URI_MATCHER.match(uri)) {
			case PRODUCT_DIR:
				count = sdb.delete("product", where,
						whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case PRODUCT_ID:
				// getPathSegments() of the product URI with /5 appended is [product, 5], so index
				// 1 holds the id. It is passed as a bound argument rather than concatenated into
				// the SQL.
				count = sdb.delete("product", BaseColumns._ID
						+ "=?", new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case USER_DIR:
				count = sdb.delete("user", where, whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case USER_ID:
				count = sdb.delete("user", BaseColumns._ID
						+ "=?", new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case SET_DIR:
				count = sdb.delete("set", where, whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case SET_ID:
				count = sdb.delete("set", BaseColumns._ID
						+ "=?", new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case EXHIBITION_DIR:
				count = sdb.delete("exhibition", where,
						whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case EXHIBITION_ID:
				count = sdb.delete("exhibition",
						BaseColumns._ID + "=?",
						new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case ADDRESS_DIR:
				count = sdb.delete("address", where,
						whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case ADDRESS_ID:
				count = sdb.delete("address", BaseColumns._ID + "=?",
						new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case MESSAGE_DIR:
				count = sdb.delete("message", where,
						whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case MESSAGE_ID:
				count = sdb.delete("message",
						BaseColumns._ID + "=?",
						new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case ORDER_DIR:
				count = sdb.delete("ordertable", where, whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case ORDER_ID:
				count = sdb.delete("ordertable", BaseColumns._ID
						+ "=?", new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			case UNREAD_DIR:
				count = sdb.delete("unread", where, whereArgs);
				sdb.setTransactionSuccessful();
				break;
			case UNREAD_ID:
				count = sdb.delete("unread", BaseColumns._ID
						+ "=?", new String[] { uri.getPathSegments().get(1) });
				sdb.setTransactionSuccessful();
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI:" + uri);
			}
		} finally {
			sdb.endTransaction();
		}
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/** 查询数据 */
	@Override
	public final Cursor query(Uri uri, String[] projection, String where,
			String[] whereArgs, String sortOrder) {
		// Reads use the readable database and no transaction. For id URIs, appendWhere adds the id
		// filter and SQLiteQueryBuilder ANDs it with the caller's where.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase sdb = db.getReadableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case PRODUCT_DIR:
			qb.setTables("product");
			break;
		case PRODUCT_ID:
			// The segment is concatenated unquoted. The # pattern registered in URI_MATCHER
			// restricts it to digits.
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("product");
			break;
		case USER_DIR:
			qb.setTables("user");
			break;
		case USER_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("user");
			break;
		case SET_DIR:
			qb.setTables("set");
			break;
		case SET_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("set");
			break;
		case EXHIBITION_DIR:
			qb.setTables("exhibition");
			break;
		case EXHIBITION_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("exhibition");
			break;
		case ADDRESS_DIR:
			qb.setTables("address");
			break;
		case ADDRESS_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("address");
			break;
		case MESSAGE_DIR:
			qb.setTables("message");
			break;
		case MESSAGE_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("message");
			break;
		case ORDER_DIR:
			qb.setTables("ordertable");
			break;
		case ORDER_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("ordertable");
			break;
		case UNREAD_DIR:
			qb.setTables("unread");
			break;
		case UNREAD_ID:
			qb.appendWhere(BaseColumns._ID + "="
					+ uri.getPathSegments().get(1));
			qb.setTables("unread");
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI:" + uri);
		}
		// No GROUP BY or HAVING is applied. A null projection returns every column of the table.
		Cursor c = qb.query(sdb, projection, where, whereArgs, null, null,
				sortOrder);
		// Registering the cursor on the request URI means notifyChange calls from the write
		// methods on this URI, or on its item URIs, mark the cursor for requery.
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	// AddressTable 相关定义
	public static final class AddressContent implements BaseColumns {

		/**
		 * Each Content class supplies one path segment, the two MIME types returned by getType,
		 * and the column list of its table. As a BaseColumns, it also provides _ID, the column the
		 * id cases filter on.
		 */
		public static final String CONTENT_PATH = "address";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.address";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.address";

		/**
		 * ALL_COLUMNS refers to the table class's own array, so a projection built from it follows
		 * that table definition.
		 */
		public static final String[] ALL_COLUMNS = AddressTable.ALL_COLUMNS;

	}

	public static final class ExhibitionContent implements BaseColumns {

		public static final String CONTENT_PATH = "exhibition";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.exhibition";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.exhibition";

		public static final String[] ALL_COLUMNS = ExhibitionTable.ALL_COLUMNS;
	}

	public static final class MessageContent implements BaseColumns {

		public static final String CONTENT_PATH = "message";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.message";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.message";

		public static final String[] ALL_COLUMNS = MessageTable.ALL_COLUMNS;
	}

	public static final class OrderContent implements BaseColumns {

		/**
		 * This segment is what appears in order URIs. The SQL in each method uses the table name
		 * ordertable instead.
		 */
		public static final String CONTENT_PATH = "order";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.order";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.order";

		public static final String[] ALL_COLUMNS = OrderTable.ALL_COLUMNS;
	}

	public static final class ProductContent implements BaseColumns {

		public static final String CONTENT_PATH = "product";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.product";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.product";

		public static final String[] ALL_COLUMNS = ProductTable.ALL_COLUMNS;
	}

	public static final class SetContent implements BaseColumns {

		public static final String CONTENT_PATH = "set";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.set";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.set";

		public static final String[] ALL_COLUMNS = SetTable.ALL_COLUMNS;
	}
	
	public static final class UnReadContent implements BaseColumns {
		
		/**
		 * The unread table is served by insert, update, delete and query. bulkInsert has no case
		 * for it and returns -1.
		 */
		public static final String CONTENT_PATH = "unread";
		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.unread";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.unread";
		
		public static final String[] ALL_COLUMNS = UnReadTable.ALL_COLUMNS;
	}

	public static final class UserContent implements BaseColumns {

		public static final String CONTENT_PATH = "user";

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.artchina.user";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.artchina.user";

		public static final String[] ALL_COLUMNS = UserTable.ALL_COLUMNS;
	}
}
