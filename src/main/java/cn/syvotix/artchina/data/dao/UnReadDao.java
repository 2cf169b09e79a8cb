/*
 * Records unread item ids per account and type in the unread content provider table. It uses an
 * account_id column rather than the accountid column of the sibling helpers. insertItem checks
 * constainItem first, so each combination of item, account and type is stored once, and
 * deleteByAccount clears an account's entries.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.syvotix.artchina.data.contentprovider.Provider;

public class UnReadDao extends BaseDataHelper {

    public UnReadDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.UNREAD_CONTENT_URI;
    }

    /**判断是否在数据库里*/
    public boolean constainItem(int itemid,long accountid,int type){
        // Only the _id column is requested because the row count alone decides the result. A null
        // cursor counts as absent.
        Cursor cur = query(new String[]{"_id"}, "account_id =? and type =? and unread_id=?", new String[]{String.valueOf(accountid),String.valueOf(type), String.valueOf(itemid)}, null);
        boolean contains = cur != null && cur.getCount()>0;
        if(cur != null){
            cur.close();
        }
        return contains;
    }

    /**插入数据库*/
    public void insertItem(int itemid,long accountid,int type){
        if(!constainItem(itemid, accountid, type)){
            ContentValues cv = new ContentValues();
            cv.put("account_id", accountid);
            cv.put("type", type);
            cv.put("unread_id", itemid);
            insert(cv);
            // Notifies every observer of the unread URI, since no observer is excluded. This
            // happens only when a row was actually added.
            mContext.getContentResolver().notifyChange(getContentUri(),null);
        }
    }

    public void deleteByAccount(long accountId){
        delete("account_id=?", new String[]{ String.valueOf(accountId)});
    }

}
