/*
 * Column names and SQL strings for a table named set, which holds one text object and an integer
 * type per row, tagged with an account.
 */
package cn.syvotix.artchina.data.database.tables;

public interface SetTable {
	/**
	 * SET is an SQL keyword, so the name carries its own double quotes and every statement built
	 * from it parses.
	 */
	public static final String TABLE_NAME = "\"set\"";

	public static final String ID = "_id";

	public static final String ACCOUNTID = "accountid";

	public static final String TYPE = "type";

	public static final String OBJ = "obj";

	/**
	 * Cursor indexes are 0 _id, 1 accountid, 2 obj, 3 type, while SQL_INSERT binds accountid, obj,
	 * type in that order.
	 */
	public static final String[] ALL_COLUMNS = { ID, ACCOUNTID, OBJ, TYPE };

	public static final String WHERE_ID_EQUALS = ID + "=?";

	public static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME + " ("
			+ ACCOUNTID + "," + OBJ + "," + TYPE + ") VALUES ( ?, ?, ? )";

	public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
			+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ACCOUNTID + " TEXT,"
			+ OBJ + " TEXT," + TYPE + " INTEGER )";
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
