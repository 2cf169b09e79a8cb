/*
 * Stores products per account in the product content provider table as serialized blobs, keyed by
 * product id and grouped by save type, such as favourites and the cart. insert and bulkInsert
 * write rows, while haseItem and its isfav and iscart wrappers test whether a product is already
 * in a group. The delete methods remove by account, group, single id or a list of cart products.
 * Reads come as a one-off list from getListBySavetype or as CursorLoaders over a group, optionally
 * narrowed to one product type.
 */
package cn.syvotix.artchina.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import cn.syvotix.artchina.data.contentprovider.Provider;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.model.Product;
import cn.syvotix.artchina.support.util.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDao extends BaseDataHelper {

    public ProductDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return Provider.PRODUCT_CONTENT_URI;
    }

    public ContentValues getContentValues(long accountid, Product product, int savetype, int append) {
        final ContentValues cv = new ContentValues();
        cv.put("accountid", accountid);
        cv.put("productid", product.id);
        cv.put("product", SerializableUtils.toByteArray(product));
        cv.put("type", product.type);
        cv.put("savetype", savetype);
        if (append != -1)
            cv.put("append", append);
        return cv;
    }

    public Product fromCursor(Cursor cursor) {
        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("product"));
        return (Product) SerializableUtils.fromBytes(blob);
    }

    /**
     * Returns null instead of inserting when the product is already saved under this save type, so
     * a product is stored once per group. Passing -1 keeps the append column out of the row.
     */
    public Uri insert(long accountid, Product product, int savetype) {
        if (haseItem(accountid, product.id, savetype)) {
            return null;
        } else {
            ContentValues cv = getContentValues(accountid, product, savetype, -1);
            return super.insert(cv);
        }
    }

    public int bulkInsert(long accountid, List<Product> items, int savetype, int append) {
        // Append 0 with a null or empty list clears the group and returns 0, while any other
        // append value with no items writes nothing. Non-empty lists are inserted without removing
        // existing rows, and unlike insert this path does not check for duplicates.
        if (append == 0 && (items == null || items.size() == 0)) {
            delete("accountid=? and savetype=?", new String[]{String.valueOf(accountid), String.valueOf(savetype)});
            return 0;
        } else if (items == null || items.size() == 0) {
            return 0;
        } else {
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            for (Product product : items) {
                ContentValues values = getContentValues(accountid, product, savetype, append);
                list.add(values);
            }
            ContentValues[] valuesArray = new ContentValues[list.size()];
            return super.bulkInsert(list.toArray(valuesArray));
        }
    }

    public List<Product> getListBySavetype(long accountid, int savetype) {
        List<Product> list = new ArrayList<Product>();
        Cursor cursor = query(null, "accountid=? and savetype=?", new String[]{String.valueOf(accountid), String.valueOf(savetype)}, null);
        // Reads exactly getCount rows by stepping forward from the first, so an empty result
        // yields an empty list.
        int num = cursor.getCount();
        cursor.moveToFirst();
        for (int i = 0; i < num; i++) {
            Product product = fromCursor(cursor);
            list.add(product);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public CursorLoader getCursorLoader(long accountId, int savetype){
        return new CursorLoader(getContext(), getContentUri(), null, "accountid=? and savetype=?", new String[]{String.valueOf(accountId), String.valueOf(savetype)}, null);
    }

    public boolean isfav(long accountId, long productid) {
        return haseItem(accountId, productid, ProductTable.PRODUCT_SAVE_TYPE_FAV);
    }

    public boolean iscart(long accountId, long productid) {
        return haseItem(accountId, productid, ProductTable.PRODUCT_SAVE_TYPE_CART);
    }

    public boolean haseItem(long accountid, long productid, int type) {
        boolean hase = false;
        // Uses getList rather than query, and returns false when the cursor is null or empty.
        Cursor cursor = getList(null, "accountid=? and productid=? and savetype=?", new String[]{String.valueOf(accountid), String.valueOf(productid), String.valueOf(type)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                hase = true;
            }
            cursor.close();
        }
        return hase;
    }

    public void deleteByAccountAndSavetype(long accountId, int saveType) {
        delete("accountid=? and savetype=?", new String[]{String.valueOf(accountId), String.valueOf(saveType)});
    }

    public void deleteByAccountAndSavetypeAndId(long accountId, int saveType, long productId){
        delete("accountid=? and savetype=? and productid=?",new String[]{String.valueOf(accountId), String.valueOf(saveType),String.valueOf(productId)});
    }

    public void deleteByAccountFromCart(long accountid, List<Product> products) {
        if (products != null && products.size() != 0) {
            // For products with ids 3 and 7 the buffer becomes '3','7', which is spliced into the
            // in clause.
            StringBuffer buff = new StringBuffer();
            if (products != null && products.size() > 0) {
                Product p = null;
                for (int i = 0; i < products.size(); i++) {
                    p = products.get(i);
                    buff.append("'").append(p.id).append("'");
                    if (i < products.size() - 1) {
                        buff.append(",");
                    }
                }
            }
            // Removes the listed products from both cart save types in one delete, leaving
            // favourites and other groups alone. Nothing happens for a null or empty list.
            delete("accountid=? and (savetype=? or savetype=? ) and productid in (" + buff.toString() + ")",new String[]{String.valueOf(accountid),String.valueOf(ProductTable.PRODUCT_SAVE_TYPE_CART),String.valueOf(ProductTable.PRODUCT_SAVE_TYPE_CART_NEWWORK)});
        }
    }

    public void deleteByAccount(long accountId) {
        delete("accountid=?", new String[]{String.valueOf(accountId)});
    }

    /**
     * Narrows the account and save-type group to rows whose type column, filled from product.type,
     * equals productType.
     */
    public CursorLoader getCursorLoader(long accountId, int productType, int saveType) {
        return new CursorLoader(getContext(), getContentUri(), null, "accountid=? and type=? and savetype=?", new String[]{String.valueOf(accountId), String.valueOf(productType), String.valueOf(saveType)}, null);
    }

}
