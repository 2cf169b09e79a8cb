/*
 * Column names, save-type codes and SQL strings for the product table, which caches serialized
 * product blobs with an account, a product id, a type and a save type. The savetype column takes
 * the codes 0 to 14 declared below. Nothing in the schema makes productid unique, so one product
 * can occupy several rows under different save types.
 */
package cn.syvotix.artchina.data.database.tables;

public interface ProductTable {

    // tablename
    public static final String TABLE_NAME = "product";

    // fields
    public static final String ID = "_id";

    public static final String ACCOUNTID = "accountid";

    public static final String PRODUCTID = "productid";

    public static final String TYPE = "type";

    public static final String SAVETYPE = "savetype";

    public static final String PRODUCT = "product";

    /**
     * Cursor indexes follow this order, 0 for _id through 4 for product; accountid is left out.
     */
    public static final String[] ALL_COLUMNS = {ID, PRODUCTID, TYPE,
        SAVETYPE, PRODUCT};

    // where
    public static final String WHERE_ID_EQUALS = ID + "=?";

    // savetype
    public static final int PRODUCT_SAVE_TYPE_NEWWORK = 0;
    public static final int PRODUCT_SAVE_TYPE_CART = 1;
    public static final int PRODUCT_SAVE_TYPE_FAV = 2;
    public static final int PRODUCT_SAVE_TYPE_UNSALED = 3;
    public static final int PRODUCT_SAVE_TYPE_SALED = 4;
    public static final int PRODUCT_SAVE_TYPE_ALLART = 5;
    public static final int PRODUCT_SAVE_TYPE_COLLECT_UNDETERMINED = 6;
    public static final int PRODUCT_SAVE_TYPE_COLLECT_DETERMINING = 7;
    public static final int PRODUCT_SAVE_TYPE_COLLECT_DETERMINED = 8;
    public static final int PRODUCT_SAVE_TYPE_ALLCOLLECT = 9;
    /**
     * Codes 10 and 11 equal PRODUCT_SAVE_TYPE_TUILIST_BASE plus 1 and plus 2.
     */
    public static final int PRODUCT_SAVE_TYPE_TUILIST_RECOMMEND = 10;
    public static final int PRODUCT_SAVE_TYPE_TUILIST_NEW = 11;
    public static final int PRODUCT_SAVE_TYPE_CART_NEWWORK = 12;
    public static final int PRODUCT_SAVE_TYPE_HISTORY = 13;
    public static final int PRODUCT_SAVE_TYPE_ONSALE = 14;

    /**
     * Has the same value, 9, as PRODUCT_SAVE_TYPE_ALLCOLLECT, so a stored savetype of 9 matches
     * both names.
     */
    public static final int PRODUCT_SAVE_TYPE_TUILIST_BASE = 9;

    // sql
    public static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME
        + " (" + ACCOUNTID + "," + PRODUCTID + "," + TYPE + "," + SAVETYPE
        + "," + PRODUCT + ") VALUES ( ?, ?, ?, ?, ? )";

    /**
     * SQL_INSERT binds its five placeholders as accountid, productid, type, savetype, product.
     */
    public static final String SQL_CREATE = "CREATE TABLE "
        + TABLE_NAME
        + " ( "
        + ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + ACCOUNTID
        + " TEXT,"
        + PRODUCTID
        + " INTEGER,"
        + TYPE
        + " INTEGER,"
        + SAVETYPE
        + " INTEGER,"
        + PRODUCT
        + " BLOB )";
    public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
