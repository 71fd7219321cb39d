/*
 * Opens history.db, creates the history table of auto-numbered keyword rows on first use, and can
 * empty that table.
 */
package com.privilin.zgcw.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of the user's search history.
 */
public class HistoryDBHelper extends SQLiteOpenHelper {

	private static final String TABLE = "history";

	public HistoryDBHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. AUTOINCREMENT keeps ids from being
		// reused, even after clear.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Deletes every record. */
	public void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}
