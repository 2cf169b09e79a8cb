/*
 * Caches users in the user content provider table, each serialized into the user column with its
 * id in user_id. There is no account column. The type column holds the save type, so bulkInsert,
 * its clearing branch and the loader all group users by that value alone.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.model.User;
import cn.syvotix.artchina.support.util.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDao extends BaseDataHelper {

    public UserDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.USER_CONTENT_URI;
    }

    public ContentValues getContentValues(User user, int savetype, int append) {
        final ContentValues cv = new ContentValues();
        cv.put("user_id", user.id);
        cv.put("user", SerializableUtils.toByteArray(user));
        // The save type argument fills type, which is the column that getCursorLoader and the
        // delete in bulkInsert filter on.
        cv.put("type", savetype);
        if (append != -1)
            cv.put("append", append);
        return cv;
    }

    public User fromCursor(Cursor cursor) {
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("user"));
        return (User) SerializableUtils.fromBytes(blob);
    }

    public int bulkInsert(List<User> items, int savetype, int append) {
        // Append 0 with a null or empty list deletes all users of this save type and returns 0.
        // Other append values with an empty list return 0 and change nothing, and non-empty lists
        // are inserted without clearing first.
        if (append == 0 && (items == null || items.size() == 0)) {
            delete("type=?", new String[]{String.valueOf(savetype)});
            return 0;
        } else if (items == null || items.size() == 0) {
            return 0;
        } else {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (User user : items) {
                ContentValues values = getContentValues(user, savetype, append);
                list.add(values);
            }
            ContentValues[] valuesArray = new ContentValues[list.size()];
            return super.bulkInsert(list.toArray(valuesArray));
        }
    }

    public CursorLoader getCursorLoader(int savetype){
        return new CursorLoader(getContext(),getContentUri(),null,"type=?",new String[]{String.valueOf(savetype)},null);
    }
}
