/*
 * Column names, a save-type code, and create and drop statements for the user table, which stores
 * a serialized user blob with its user id, username and real name.
 */
package cn.syvotix.artchina.data.database.tables;

public interface UserTable {
	// tablename
	public static final String TABLE_NAME = "user";

	// fields
	public static final String ID = "_id";

	public static final String USER_ID = "user_id";

	public static final String USERNAME = "username";

	public static final String REALNAME = "realname";

	/**
	 * The Java name is SAVETYPE, but the column is named type.
	 */
	public static final String SAVETYPE = "type";

	public static final String USER_BLOB = "user";

	/**
	 * Cursor indexes follow this order, 0 for _id through 5 for user, matching the create
	 * statement.
	 */
	public static final String[] ALL_COLUMNS = { ID, USER_ID, USERNAME,
			REALNAME, SAVETYPE, USER_BLOB };

	// where
	public static final String WHERE_ID_EQUALS = ID + "=?";

	// savetype
	public static final int USER_SAVETYPE_NETWORK = 0;

	// sql
	public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " ( "
			+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + USER_ID + " INTEGER,"
			+ USERNAME + " TEXT," + REALNAME + " TEXT," + SAVETYPE + " INTEGER,"
			+ USER_BLOB + " BLOB )";
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
