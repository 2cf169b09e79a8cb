/*
 * Caches messages per account in the message content provider table, each serialized into a blob
 * with its id in messageid. Unlike the sibling helpers, it has no save type. bulkInsert, the
 * deletes and the loader all scope rows by account id alone, and deleteByAccountAndId narrows to
 * one message.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.model.Message;
import cn.syvotix.artchina.support.util.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDao extends BaseDataHelper {

    public MessageDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.MESSAGE_CONTENT_URI;
    }

    /**
     * No savetype or type column is written, and an append of -1 leaves out the append column.
     */
    public ContentValues getContentValues(long accountid, Message message, int append) {
        final ContentValues cv = new ContentValues();
        cv.put("accountid", accountid);
        cv.put("messageid", message.id);
        cv.put("message", SerializableUtils.toByteArray(message));
        if (append != -1)
            cv.put("append", append);
        return cv;
    }

    public Message fromCursor(Cursor cursor) {
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("message"));
        return (Message) SerializableUtils.fromBytes(blob);
    }

    public int bulkInsert(long accountid, List<Message> items, int append) {
        // Append 0 with a null or empty list removes every message of the account and returns 0.
        // Any other append value with no items returns 0 without touching the table.
        if (append == 0 && (items == null || items.size() == 0)) {
            delete("accountid=?", new String[]{String.valueOf(accountid)});
            return 0;
        } else if (items == null || items.size() == 0) {
            return 0;
        } else {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (Message message : items) {
                ContentValues values = getContentValues(accountid, message, append);
                list.add(values);
            }
            ContentValues[] valuesArray = new ContentValues[list.size()];
            return super.bulkInsert(list.toArray(valuesArray));
        }
    }

    public void deleteByAccount(long accountid) {
        delete("accountid=?", new String[]{String.valueOf(accountid)});
    }

    /**
     * Matches on messageid, which holds message.id as written by getContentValues.
     */
    public void deleteByAccountAndId(long accountid, int messageId) {
        delete("accountid=? and messageid=?", new String[]{String.valueOf(accountid), String.valueOf(messageId)});
    }

    public CursorLoader getCursorLoader(long accountId){
        return new CursorLoader(getContext(),getContentUri(),null,"accountid=?",new String[]{String.valueOf(accountId)},null);
    }

}
