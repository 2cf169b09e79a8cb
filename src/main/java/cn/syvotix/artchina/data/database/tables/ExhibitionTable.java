/*
 * Column names, save-type codes and SQL strings for the exhibition table, which caches serialized
 * exhibition blobs with an account, an exhibition id, a type and a save type. The savetype column
 * takes one of the codes 0 to 10 declared below. Nothing in the schema makes the exhibition id
 * unique, so the same exhibition can occupy several rows.
 */
package cn.syvotix.artchina.data.database.tables;

public interface ExhibitionTable {

    // tablename
    public static final String TABLE_NAME = "exhibition";

    // fields
    public static final String ID = "_id";

    public static final String ACCOUNTID = "accountid";

    /**
     * The exhibition id is stored in a column named productid, the same name ProductTable uses for
     * its id, so SQL against this table must say productid.
     */
    public static final String EXHIBITION_ID = "productid";

    public static final String TYPE = "type";

    public static final String SAVETYPE = "savetype";

    public static final String EXHIBITION = "exhibition";

    /**
     * Cursor indexes follow this order, 0 for _id through 4 for exhibition; accountid is left out.
     */
    public static final String[] ALL_COLUMNS = {ID, EXHIBITION_ID,
        TYPE, SAVETYPE, EXHIBITION};

    // savetype
    public static final int EXHIBITION_SAVE_TYPE_NEWWORK = 0;
    /**
     * The codes run from 0 to 10 with no gaps and no repeated values, so each savetype maps to
     * exactly one name.
     */
    public static final int EXHIBITION_SAVE_TYPE_CHINESEPAINTING = 1;
    public static final int EXHIBITION_SAVE_TYPE_OILPAINTING = 2;
    public static final int EXHIBITION_SAVE_TYPE_CALLIGRAPHY = 3;
    public static final int EXHIBITION_SAVE_TYPE_OTHER = 4;
    public static final int EXHIBITION_SAVE_TYPE_MINE = 5;
    public static final int EXHIBITION_SAVE_TYPE_WAIT = 6;
    public static final int EXHIBITION_SAVE_TYPE_OPEN = 7;
    public static final int EXHIBITION_SAVE_TYPE_CLOSE = 8;
    public static final int EXHIBITION_SAVE_TYPE_PERSONAL = 9;
    public static final int EXHIBITION_SAVE_TYPE_UNITE = 10;

    // where
    public static final String WHERE_ID_EQUALS = ID + "=?";

    // sql
    public static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME
        + " (" + ACCOUNTID + "," + EXHIBITION_ID + "," + TYPE + "," + SAVETYPE
        + "," + EXHIBITION + ") VALUES ( ?, ?, ?, ?, ? )";

    /**
     * SQL_INSERT binds its five placeholders as accountid, productid, type, savetype, exhibition,
     * and AUTOINCREMENT assigns _id.
     */
    public static final String SQL_CREATE = "CREATE TABLE "
        + TABLE_NAME
        + " ( "
        + ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + ACCOUNTID
        + " TEXT,"
        + EXHIBITION_ID
        + " INTEGER,"
        + TYPE
        + " INTEGER,"
        + SAVETYPE
        + " INTEGER,"
        + EXHIBITION
        + " BLOB )";
    public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
