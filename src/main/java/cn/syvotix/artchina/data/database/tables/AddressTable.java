/*
 * Column names, one save-type code and SQL strings for the address table. Each row holds a
 * serialized address blob with an account, an address id, a type and a save type.
 */
package cn.syvotix.artchina.data.database.tables;

public interface AddressTable {
	// tablename
	public static final String TABLE_NAME = "address";

	// fields
	public static final String ID = "_id";

	public static final String ACCOUNTID = "accountid";

	public static final String ADDRESS_ID = "addressid";

	public static final String TYPE = "type";
	
	public static final String SAVETYPE = "savetype";
	
	public static final String ADDRESS = "address";
	
	/**
	 * Cursor indexes follow this order, 0 for _id through 4 for address; accountid is not among
	 * them.
	 */
	public static final String[] ALL_COLUMNS = { ID, ADDRESS_ID, TYPE,
			SAVETYPE, ADDRESS };
	
	// savetype
	public static final int ADDRESS_SAVE_TYPE_NEWWORK = 0;

	// where
	public static final String WHERE_ID_EQUALS = ID + "=?";

	// sql
	public static final String SQL_INSERT = "INSERT INTO " + TABLE_NAME
			+ " (" + ACCOUNTID + "," + ADDRESS_ID + "," + TYPE + "," + SAVETYPE
			+ "," + ADDRESS + ") VALUES ( ?, ?, ?, ?, ? )";

	/**
	 * SQL_INSERT fills every column except the autoincrement _id, binding its five placeholders as
	 * accountid, addressid, type, savetype, address.
	 */
	public static final String SQL_CREATE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ( "
			+ ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ACCOUNTID
			+ " TEXT,"
			+ ADDRESS_ID
			+ " INTEGER,"
			+ TYPE
			+ " INTEGER,"
			+ SAVETYPE
			+ " INTEGER,"
			+ ADDRESS
			+ " BLOB )";
	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
