/*
 * Keeps each account's addresses in the address content provider table. Each address is a
 * serialized blob, with its id, default flag and save type in plain columns for filtering.
 * getContentValues builds a row and fromCursor turns a row back into an Address. bulkInsert, the
 * delete method, the loader and getFirstAddres all select by account id and save type, so writes
 * and reads must pass the same save type.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.model.Address;
import cn.syvotix.artchina.support.util.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressDao extends BaseDataHelper {

    public AddressDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.ADDRESS_CONTENT_URI;
    }

    /**
     * The type column receives address.isDefault, which getFirstAddres later sorts on. An append
     * of -1 leaves the append column out of the row entirely.
     */
    public ContentValues getContentValues(long accountid, Address address, int savetype, int append) {
        final ContentValues cv = new ContentValues();
        cv.put("accountid", accountid);
        cv.put("addressid", address.id);
        cv.put("address", SerializableUtils.toByteArray(address));
        cv.put("type", address.isDefault);
        cv.put("savetype", savetype);
        if (append != -1)
            cv.put("append", append);
        return cv;
    }

    public Address fromCursor(Cursor cursor) {
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("address"));
        return (Address) SerializableUtils.fromBytes(blob);
    }

    public int bulkInsert(long accountid, List<Address> addresses, int savetype, int append) {
        // Only append 0 with a null or empty list clears rows. For example, account 5 and save
        // type 2 deletes where accountid=5 and savetype=2 and returns 0. Any other append value
        // with an empty list returns 0 and changes nothing. A non-empty list is inserted without
        // deleting first.
        if (append == 0 && (addresses == null || addresses.size() == 0)) {
            delete("accountid=? and savetype=?", new String[]{String.valueOf(accountid),String.valueOf(savetype)});
            return 0;
        } else if (addresses == null || addresses.size() == 0) {
            return 0;
        } else {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (Address address : addresses) {
                ContentValues values = getContentValues(accountid, address, savetype, append);
                list.add(values);
            }
            // The array is sized to the list, so toArray fills it in place.
            ContentValues[] valuesArray = new ContentValues[list.size()];
            return super.bulkInsert(list.toArray(valuesArray));
        }
    }

    public void deleteByAccountAndSavetypeAndId(long accountId, int saveType, int addressid) {
        delete("accountid=? and savetype=? and addressid=?", new String[]{String.valueOf(accountId), String.valueOf(saveType),String.valueOf(addressid)});
    }

    public CursorLoader getCursorLoader(long accountId, int savetype) {
        return new CursorLoader(getContext(),getContentUri(),null,"accountid=? and savetype=?",new String[]{String.valueOf(accountId),String.valueOf(savetype)},null);
    }

    public Address getFirstAddres(long accountId, int saveType){
        Address address = null;
        // Sorting by type descending puts rows with the larger isDefault value first, so the
        // default address is returned when one exists. The result is null when no row matches.
        Cursor cursor = query(getContentUri(),null,"accountid=? and savetype=?",new String[]{String.valueOf(accountId),String.valueOf(saveType)},"type DESC");
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            address = fromCursor(cursor);
        }
        // The cursor is closed on every path, including when no row matched.
        if (cursor != null) {
            cursor.close();
        }
        return address;
    }

}
