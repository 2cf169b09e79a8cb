/*
 * Opens the SQLite file artchina.db through SQLiteOpenHelper and builds its schema from the create
 * and drop strings in the seven imported table interfaces. On first open, onCreate runs each
 * create statement. When the stored version is lower than 14, onUpgrade drops all seven tables and
 * rebuilds them empty, so every cached row is lost.
 */
package cn.syvotix.artchina.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.syvotix.artchina.data.database.tables.AddressTable;
import cn.syvotix.artchina.data.database.tables.ExhibitionTable;
import cn.syvotix.artchina.data.database.tables.MessageTable;
import cn.syvotix.artchina.data.database.tables.OrderTable;
import cn.syvotix.artchina.data.database.tables.ProductTable;
import cn.syvotix.artchina.data.database.tables.UnReadTable;
import cn.syvotix.artchina.data.database.tables.UserTable;

public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "artchina.db";
	/**
	 * Raising this number makes the next open call onUpgrade, which wipes all seven tables.
	 */
	private static final int DATABASE_VERSION = 14;

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(ProductTable.SQL_CREATE);
		db.execSQL(UserTable.SQL_CREATE);
        db.execSQL(ExhibitionTable.SQL_CREATE);
        db.execSQL(AddressTable.SQL_CREATE);
        db.execSQL(MessageTable.SQL_CREATE);
        db.execSQL(OrderTable.SQL_CREATE);
        db.execSQL(UnReadTable.SQL_CREATE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Both version numbers are ignored, so every upgrade path ends with the same empty schema.
		onUpgradeDropTablesAndCreate(db);
	}

    private final void onUpgradeDropTablesAndCreate(SQLiteDatabase db) {
        db.execSQL(ProductTable.SQL_DROP);
        db.execSQL(UserTable.SQL_DROP);
        db.execSQL(ExhibitionTable.SQL_DROP);
        db.execSQL(AddressTable.SQL_DROP);
        db.execSQL(MessageTable.SQL_DROP);
        db.execSQL(OrderTable.SQL_DROP);
        db.execSQL(UnReadTable.SQL_DROP);
		// Recreating through onCreate keeps the upgraded schema identical to a fresh install's;
		// the drops use IF EXISTS, so a table that is already absent does not stop the rebuild.
		onCreate(db);
    }

}
