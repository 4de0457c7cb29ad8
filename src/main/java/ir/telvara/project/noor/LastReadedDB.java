/*
 * Keeps reading positions in a SQLite table, one row per pair of strings text and a, found through
 * the combined key "text-a" stored in the rd_text column. open() must run before any other method,
 * since it builds the helper and the writable database they all use; close() releases it. Every
 * lookup, update and delete matches rows on that combined key.
 */
package ir.telvara.project.noor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LastReadedDB {

	private static String DATABASE_NAME = "noor_lastread";
	private static String DATABASE_TABLE = "omidlastread";
	private static int DATABASE_VERSION = 1;

	public static String KEY_ROWID = "_id";
	public static String KEY_TEXT = "rd_text";
	public static String KEY_A = "rd_a";
	public static String KEY_LINE = "rd_line";

	private Context context;
	private LDHelper lastread_helper;
	private SQLiteDatabase lastread_database;

	public LastReadedDB(Context context) {
		this.context = context;
	}

	public LastReadedDB open() throws SQLException {
		lastread_helper = new LDHelper(context);
		lastread_database = lastread_helper.getWritableDatabase();
		return this;
	}

	public void close() {
		lastread_helper.close();
	}

	/**
	 * No existing row is checked, so two calls with the same pair store two rows with one key;
	 * insert returns the new row id, or -1 on failure.
	 */
	public long createEntry(String text, String a, String line) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_TEXT, text + "-" + a);
		cv.put(KEY_A, a);
		cv.put(KEY_LINE, line);

		return lastread_database.insert(DATABASE_TABLE, null, cv);
	}

	public String getData(String text, String a) throws SQLException {
		
		String str = "";

		String[] columns = new String[] { KEY_ROWID, KEY_TEXT, KEY_A, KEY_LINE };
		Cursor c = lastread_database.query(DATABASE_TABLE, columns, KEY_TEXT
				+ "=?", new String[] { text + "-" + a }, null, null, null, null);
		int iText = c.getColumnIndex(KEY_TEXT);
		int iA = c.getColumnIndex(KEY_A);
		int iLine = c.getColumnIndex(KEY_LINE);
		// Each pass overwrites str, so when several rows share the key the last one in cursor
		// order wins. With no match the loop never runs and "" is returned. For text "3" and a "7"
		// the result is "3-7OMID7OMID" followed by the stored line.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			str = c.getString(iText) + "OMID" + c.getString(iA) + "OMID"
					+ c.getString(iLine);
		}
		c.close();

		return str;
	}

	public int deleteEntry(String text, String a) throws SQLException {
		
		// Returns how many rows were removed, 0 when none matched.
		return lastread_database.delete(DATABASE_TABLE, KEY_TEXT + "=?",
				new String[] { text + "-" + a });
	}

	public void updateEntry(String text, String a,String line) throws SQLException {

		ContentValues cv = new ContentValues();
		cv.put(KEY_TEXT, text + "-" + a);
		cv.put(KEY_A, a);
		cv.put(KEY_LINE, line);

		// Rewrites every row with this key; when none exists nothing is written and no row is
		// created.
		lastread_database.update(DATABASE_TABLE, cv, KEY_TEXT + "=?",
				new String[] { text + "-" + a });

	}

	public boolean isExist(String text, String a) throws SQLException {

		String[] columns = new String[] { KEY_ROWID, KEY_TEXT, KEY_A, KEY_LINE };
		Cursor c = lastread_database.query(DATABASE_TABLE, columns, KEY_TEXT
				+ "=?", new String[] { text + "-" + a }, null, null, null, null);
		int count = c.getCount();
		c.close();

		// Any count above zero, including duplicates, counts as present.
		if (count == 0) {
			return false;
		} else {
			return true;
		}
	}

	private static class LDHelper extends SQLiteOpenHelper {

		public LDHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL("CREATE TABLE " + DATABASE_TABLE + " ("
					+ KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_TEXT + " TEXT NOT NULL, " + KEY_A + " TEXT NOT NULL, "
					+ KEY_LINE + " TEXT NOT NULL);");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// A version change drops the table with all saved positions and recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

	}

}
