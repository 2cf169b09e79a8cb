/*
 * Stores exhibitions per account in the exhibition content provider table as serialized blobs. The
 * exhibition id goes in the productid column and its type in the type column for filtering. Rows
 * are grouped by account and save type: bulkInsert fills or clears a group, and the delete methods
 * remove by account, by group or by single id. The two loaders watch a group, optionally narrowed
 * to one exhibition type.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.model.Exhibition;
import cn.syvotix.artchina.support.util.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionDao extends BaseDataHelper {

    public ExhibitionDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.EXHIBITION_CONTENT_URI;
    }

    /**
     * An append of -1 omits the append column; any other value is written as given.
     */
    public ContentValues getContentValues(long accountid, Exhibition exhibition, int savetype, int append) {
        final ContentValues cv = new ContentValues();
        cv.put("accountid", accountid);
        cv.put("productid", exhibition.id);
        cv.put("exhibition", SerializableUtils.toByteArray(exhibition));
        cv.put("type", exhibition.type);
        cv.put("savetype", savetype);
        if (append != -1)
            cv.put("append", append);
        return cv;
    }

    public Exhibition fromCursor(Cursor cursor) {
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("exhibition"));
        return (Exhibition) SerializableUtils.fromBytes(blob);
    }

    public int bulkInsert(long accountid, List<Exhibition> exhibitions, int savetype, int append) {
        // Only append 0 with a null or empty list clears this account's group for the save type
        // and returns 0. Other append values with an empty list return 0 untouched. A non-empty
        // list is inserted without clearing first, so existing rows of the group stay.
        if (append == 0 && (exhibitions == null || exhibitions.size() == 0)) {
            delete("accountid=? and savetype=?", new String[]{String.valueOf(accountid), String.valueOf(savetype)});
            return 0;
        } else if (exhibitions == null || exhibitions.size() == 0) {
            return 0;
        } else {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (Exhibition exhibition : exhibitions) {
                ContentValues values = getContentValues(accountid, exhibition, savetype, append);
                list.add(values);
            }
            ContentValues[] valuesArray = new ContentValues[list.size()];
            return super.bulkInsert(list.toArray(valuesArray));
        }
    }

    public CursorLoader getCursorLoader(long accountId, int savetype) {
        return new CursorLoader(getContext(), getContentUri(), null, "accountid=? and savetype=?", new String[]{String.valueOf(accountId), String.valueOf(savetype)}, null);
    }

    public void deleteByAccountAndSavetype(long account, int saveType) {
        delete("accountid=? and savetype=?", new String[]{String.valueOf(account), String.valueOf(saveType)});
    }

    /**
     * The id is matched against productid, the column that getContentValues fills from
     * exhibition.id.
     */
    public void deleteByAccountAndSavetypeAndId(long accountId, int saveType, long productId) {
        delete("accountid=? and savetype=? and productid=?", new String[]{String.valueOf(accountId), String.valueOf(saveType), String.valueOf(productId)});
    }

    public void deleteByAccount(long accountId) {
        delete("accountid=?", new String[]{String.valueOf(accountId)});
    }

    /**
     * Adds a type filter to the account and save type selection, compared with the exhibition.type
     * value stored in each row.
     */
    public CursorLoader getCursorLoader(long accountId, int type, int savetype) {
        return new CursorLoader(getContext(), getContentUri(), null, "accountid=? and type=? and savetype=?", new String[]{String.valueOf(accountId), String.valueOf(type), String.valueOf(savetype)}, null);
    }

}
