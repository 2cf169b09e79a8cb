/*
 * Stores orders per account and save type in the order content provider table, each serialized
 * into the orderblob column with its id and status beside it. bulkInsert writes or clears one
 * account and save-type group, and deleteByAccount drops all of an account's orders. The loader
 * watches one group and yields rows that fromCursor turns back into Order objects.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.model.Order;
import cn.syvotix.artchina.support.util.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDao extends BaseDataHelper {

    public OrderDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.ORDER_CONTENT_URI;
    }

    public ContentValues getContentValues(long accountid, Order order, int savetype, int append) {
        final ContentValues cv = new ContentValues();
        cv.put("accountid", accountid);
        cv.put("orderid", order.id);
        // The blob column is orderblob, and fromCursor must read back the same column name.
        cv.put("orderblob", SerializableUtils.toByteArray(order));
        // The type column carries the order status, not the save type, which has its own column.
        cv.put("type", order.orderStatus);
        cv.put("savetype", savetype);
        if (append != -1) {
            cv.put("append", append);
        }
        return cv;
    }

    public Order fromCursor(Cursor cursor) {
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("orderblob"));
        return (Order) SerializableUtils.fromBytes(blob);
    }

    public int bulkInsert(long accountid, List<Order> orders, int savetype, int append) {
        // Append 0 with a null or empty list clears that account's orders for the save type and
        // returns 0. Other append values with no orders return 0 and leave the rows alone. A
        // non-empty list is inserted without clearing first.
        if (append == 0 && (orders == null || orders.size() == 0)) {
            super.delete("accountid=? and savetype=?", new String[]{String.valueOf(accountid), String.valueOf(savetype)});
            return 0;
        } else if (orders == null || orders.size() == 0) {
            return 0;
        } else {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (Order order : orders) {
                ContentValues values = getContentValues(accountid, order, savetype, append);
                list.add(values);
            }
            ContentValues[] valuesArray = new ContentValues[list.size()];
            return super.bulkInsert(list.toArray(valuesArray));
        }
    }

    public void deleteByAccount(long accountId) {
        super.delete("accountid=?", new String[]{String.valueOf(accountId)});
    }

    public CursorLoader getCursorLoader(long accountId, int savetype) {
        return new CursorLoader(getContext(), getContentUri(), null, "accountid=? and savetype=?", new String[]{String.valueOf(accountId), String.valueOf(savetype)}, null);
    }

}
