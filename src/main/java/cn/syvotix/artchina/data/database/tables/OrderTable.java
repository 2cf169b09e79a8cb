/*
 * Column names, save-type codes 0 to 2 and SQL strings for the order table, which holds serialized
 * order blobs with an account, an order id, a type and a save type.
 */
package cn.syvotix.artchina.data.database.tables;

public interface OrderTable {

    // tablename
    public static final String TABLE_NAME = "ordertable";

    // fields
    public static final String ID = "_id";

    public static final String ACCOUNTID = "accountid";

    public static final String ORDER_ID = "orderid";

    public static final String TYPE = "type";

    public static final String SAVETYPE = "savetype";

    /**
     * ORDER is an SQL keyword, so the blob column is orderblob and the table is ordertable; both
     * can appear in SQL without quoting.
     */
    public static final String ORDER = "orderblob";

    /**
     * Cursor indexes follow this order, 0 for _id through 4 for orderblob; accountid is left out.
     */
    public static final String[] ALL_COLUMNS = {ID, ORDER_ID,
        TYPE, SAVETYPE, ORDER};

    // savetype
    public static final int ORDER_SAVE_TYPE_NEWWORK = 0;
    public static final int ORDER_SAVE_TYPE_BOUGHT = 1;
    public static final int ORDER_SAVE_TYPE_SOLD = 2;

    // where
    public static final String WHERE_ID_EQUALS = ID + "=?";

    // sql
    public static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME
        + " (" + ACCOUNTID + "," + ORDER_ID + "," + TYPE + "," + SAVETYPE
        + "," + ORDER + ") VALUES ( ?, ?, ?, ?, ? )";

    /**
     * SQL_INSERT binds its five placeholders as accountid, orderid, type, savetype, orderblob.
     */
    public static final String SQL_CREATE = "CREATE TABLE "
        + TABLE_NAME
        + " ( "
        + ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + ACCOUNTID
        + " TEXT,"
        + ORDER_ID
        + " INTEGER,"
        + TYPE
        + " INTEGER,"
        + SAVETYPE
        + " INTEGER,"
        + ORDER
        + " BLOB )";
    public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
