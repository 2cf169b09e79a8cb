/*
 * Column names, type codes and SQL strings for the unread table, which stores a count per account,
 * item id and type code.
 */
package cn.syvotix.artchina.data.database.tables;

public interface UnReadTable {
	// tablename
	public static final String TABLE_NAME = "unread";

	// fields
	public static final String ID = "_id";

	/**
	 * This column holds an integer here, while the other tables keep accountid as TEXT.
	 */
	public static final String ACCOUNT_ID = "account_id";

	public static final String UNREAD_ID = "unread_id";

	public static final String TYPE = "type";

	public static final String COUNT = "count";

	/**
	 * The order matches the create statement: 0 _id, 1 type, 2 unread_id, 3 count, 4 account_id.
	 */
	public static final String[] ALL_COLUMNS = { ID, TYPE, UNREAD_ID,
			COUNT, ACCOUNT_ID };

	// where
	public static final String WHERE_ID_EQUALS = ID + "=?";

	// type
	public static final int UNREAD_TYPE_MESSAGE = 0;
	public static final int UNREAD_TYPE_EXHIBITION = 1;
	
	// sql
	public static final String SQL_CREATE = "create table unread(_id integer primary key autoincrement," +
			"type integer,unread_id integer,count text,account_id integer);";
	/**
	 * These strings name the table and columns literally instead of using the constants above, so
	 * both must be changed together.
	 */
	public static final String SQL_DROP = "drop table if exists unread";
	
}
