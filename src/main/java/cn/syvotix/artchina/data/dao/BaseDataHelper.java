/*
 * Base for data helpers that each reach one content URI through the ContentResolver of the context
 * they are given. Subclasses supply the URI via getContentUri, and the query, insert, bulk insert
 * and delete methods all forward to the resolver with it.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * DAO基类：通过ContentResolver访问各自的内容URI
 */
public abstract class BaseDataHelper {

	protected Context mContext;

	public BaseDataHelper(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	protected abstract Uri getContentUri();

	/**
	 * This is the only overload that takes an explicit URI. The others pass getContentUri here, so
	 * a subclass can also query a related URI.
	 */
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	}

	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}

	public Cursor getList(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}

	public Uri insert(ContentValues values) {
		return mContext.getContentResolver().insert(getContentUri(), values);
	}

	public int bulkInsert(ContentValues[] values) {
		return mContext.getContentResolver().bulkInsert(getContentUri(), values);
	}

	public int delete(String selection, String[] selectionArgs) {
		return mContext.getContentResolver().delete(getContentUri(), selection, selectionArgs);
	}

}
