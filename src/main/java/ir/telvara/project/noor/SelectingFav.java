/*
 * Stores favorite entries in a SQLite table, each holding a text and an index key. open() must be
 * called before any other method, because it creates the helper and the writable database they
 * use, and close() releases them. getData returns each row's text and key joined by the marker
 * OMID.
 */
package ir.telvara.project.noor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SelectingFav {
	public static String KEY_ROWID 	= "_id";
	public static String KEY_HADIS	= "hadis";
	public static String KEY_INDEX = "h_index";
	private static String DATABASE_NAME = "rahman_faves";
	private static String DATABASE_TABLE = "omidfav";
	private static int DATABASE_VERSION = 1;

	private SQLiteDatabase fav_database;
	private Context context;
	private FavHelper fav_helper;

	public SelectingFav(Context context) {
		this.context = context;
	}

	public SelectingFav open() throws SQLException {
		fav_helper = new FavHelper(context);
		fav_database = fav_helper.getWritableDatabase();
		return this;
	}
	public void close()
	{
		fav_helper.close();
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. No unique constraint exists, so adding
	 * the same index twice stores two rows.
	 */
	public long createEntry(String hadis, String index) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_HADIS, hadis);
		cv.put(KEY_INDEX, index);
		return fav_database.insert(DATABASE_TABLE, null, cv);
	}
	/**
	 * Rows come back in the order the query yields them, with no ordering clause.
	 */
	public String[] getData() throws SQLException {
		String[] columns = new String[]{KEY_ROWID, KEY_HADIS, KEY_INDEX};
		Cursor c = fav_database.query(DATABASE_TABLE, columns, null, null, null, null, null);

		int iHadis = c.getColumnIndex(KEY_HADIS);
		int iIndex = c.getColumnIndex(KEY_INDEX);
		ArrayList<String> results_array = new ArrayList<String>(); 
		for(c.moveToFirst();!c.isAfterLast(); c.moveToNext())
			results_array.add(c.getString(iHadis)+"OMID"+c.getString(iIndex)); 
		c.close();
		return results_array.toArray(new String[results_array.size()]);
	}
	/**
	 * Returns true when at least one row has this index key.
	 */
	public boolean isSelect(String index) throws SQLException {
		Log.i("isSelect:name = ", index);
		String[] columns = new String[]{KEY_ROWID, KEY_HADIS, KEY_INDEX};
		Cursor c = fav_database.query(DATABASE_TABLE, columns, KEY_INDEX + "=?",
				new String[]{index}, null, null, null, null);
		int count = c.getCount();
		c.close();
		if(count == 0)
			return false;
		else
			return true;
	}

	/**
	 * Removes every row with this index key, including duplicates.
	 */
	public void deleteEntry(String index) throws SQLException{
		fav_database.delete(DATABASE_TABLE, KEY_INDEX + "=?",
				new String[]{index});
	}
	
	/**
	 * onUpgrade runs only when DATABASE_VERSION is higher than the stored version, and it drops
	 * all saved rows before recreating the table.
	 */
	private static class FavHelper extends SQLiteOpenHelper {
		public FavHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (" +
					KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
					KEY_HADIS + " TEXT NOT NULL, " +
					KEY_INDEX + " TEXT NOT NULL);"
					);
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
		
	}
}
