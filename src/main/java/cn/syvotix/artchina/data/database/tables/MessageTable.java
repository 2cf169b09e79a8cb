/*
 * Column names and SQL strings for the message table, which caches serialized message blobs per
 * account together with a message id, a time, a type and a save type. Unlike the other cache
 * tables, it declares no save-type codes.
 */
package cn.syvotix.artchina.data.database.tables;

public interface MessageTable {

    // tablename
    public static final String TABLE_NAME = "message";

    // fields
    public static final String ID = "_id";

    public static final String ACCOUNTID = "accountid";

    public static final String TYPE = "type";

    public static final String TIME = "time";

    public static final String SAVETYPE = "savetype";

    public static final String MESSAGE_ID = "messageid";

    public static final String MESSAGE = "message";

    /**
     * This list includes accountid, so the cursor indexes are 0 _id, 1 accountid, 2 messageid, 3
     * time, 4 type, 5 savetype and 6 message.
     */
    public static final String[] ALL_COLUMNS = {ID, ACCOUNTID, MESSAGE_ID,
        TIME, TYPE, SAVETYPE, MESSAGE};

    // where
    public static final String WHERE_ID_EQUALS = ID + "=?";

    // sql
    public static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME
        + " (" + ACCOUNTID + "," + MESSAGE_ID + "," + TIME + "," + TYPE + "," + SAVETYPE
        + "," + MESSAGE + ") VALUES ( ?, ?, ?, ?, ?, ? )";

    /**
     * SQL_INSERT has six placeholders, bound as accountid, messageid, time, type, savetype,
     * message; time is stored as an INTEGER.
     */
    public static final String SQL_CREATE = "CREATE TABLE "
        + TABLE_NAME
        + " ( "
        + ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + ACCOUNTID
        + " TEXT,"
        + MESSAGE_ID
        + " INTEGER,"
        + TIME
        + " INTEGER,"
        + TYPE
        + " INTEGER,"
        + SAVETYPE
        + " INTEGER,"
        + MESSAGE
        + " BLOB )";
    public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
