/*
 * Keeps giftee rows (first and last name, phone, email, time added) in an SQLite table managed by
 * SQLiteOpenHelper, capped at MAX_ENTRIES, with every statement sent through the
 * SQLiteInstrumentation wrappers. addGiftee first calls trimToLimit, which counts rows and at the
 * cap calls deleteOldest, then inserts the new row with a time stamp. Reads turn rows into
 * SharerDetails through toGiftee by column position. The query and write methods mostly close the
 * database or the helper before returning.
 */
package com.zenrevan.corfire.dd.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GifteeDatabase extends SQLiteOpenHelper {

	private static final int    DATABASE_VERSION = 2;
	public  static final String TABLE_NAME       = "myRecentGiftee";
	private static final String RECENT_GIFTEE_NAME = "RecentGiftee";

	public static final String COLUMN_FIRST_NAME      = "firstname";
	public static final String COLUMN_LAST_NAME       = "lastname";
	public static final String COLUMN_PHONE_NUMBER    = "phoneNumber";
	public static final String COLUMN_EMAIL           = "email";
	public static final String COLUMN_TIME            = "time";

	private static final int MAX_ENTRIES = 10;

	private GifteeDatabase selfRef = null;

	private Context context = null;

	public GifteeDatabase(Context context) {
		// The database file is named after the table, "myRecentGiftee.db"; raising
		// DATABASE_VERSION makes onUpgrade drop and rebuild the table.
		super(context, TABLE_NAME + ".db", null, DATABASE_VERSION);
		selfRef = this;
		this.context = context;
	}

	/**
	 * Reads columns by position, which depends on onCreate's order: 0 _id, 1 firstname, 2
	 * lastname, 3 phoneNumber, 4 email, 5 time; the firstname column fills the display name. The
	 * cursor must already be on a row.
	 */
	private SharerDetails toGiftee(Cursor cursor) {

		if (cursor == null) {
			return null;
		}

		SharerDetails giftee = new SharerDetails();

		giftee.setDisplayName(cursor.getString(1));
		giftee.setLastName(cursor.getString(2));
		giftee.setPhoneNumber(cursor.getString(3));
		giftee.setEmail(cursor.getString(4));
		return giftee;
	}

	// removes the oldest entry once the table is full
	private void trimToLimit(String id) {

		// Only an exact count of MAX_ENTRIES triggers deleteOldest: with 10 rows it runs before
		// addGiftee inserts, so the table is back at 10 when one row is removed.
		if (countGiftees() == MAX_ENTRIES) {
		    deleteOldest();
		}
    }

	private int countGiftees() {

		int count = 0;
		SQLiteDatabase db = selfRef.getReadableDatabase();
		Cursor cursor = null;

		String query = new StringBuffer()
				.append(" SELECT * FROM ").append(TABLE_NAME)
				.append(" ORDER BY ").append(COLUMN_FIRST_NAME).toString();

		// Counts by fetching every row and taking the cursor size; the ORDER BY has no effect on
		// the count.
		cursor = SQLiteInstrumentation.rawQuery(db,query, null);
		count = cursor.getCount();

		cursor.close();
		return count;
	}



	public SharerDetails findByFirstName(String id) {

		SharerDetails result = null;
		SQLiteDatabase db = selfRef.getReadableDatabase();
		Cursor cursor = null;


		String query = "SELECT * FROM "+ TABLE_NAME +" WHERE "+ COLUMN_FIRST_NAME +" = ?";

		cursor = SQLiteInstrumentation.rawQuery(db,query, new String[] { String.valueOf(id) });

		// When several rows share the first name, the loop keeps the last one the cursor returns;
		// with no match the result stays null.
		while (cursor.moveToNext()) {
			result = toGiftee(cursor);
		}

		cursor.close();
		// Closing the helper closes the database handle opened above, so each call reopens it.
		selfRef.close();

		return result;
	}

	public List<SharerDetails> getAll() {

		SQLiteDatabase db = selfRef.getReadableDatabase();
		Cursor cursor = null;

		String query = new StringBuffer()
				.append(" SELECT * FROM ").append(TABLE_NAME)
				.append(" ORDER BY ").append(COLUMN_FIRST_NAME).toString();

		cursor = SQLiteInstrumentation.rawQuery(db,query, null);

		ArrayList<SharerDetails> beans = new ArrayList<>(cursor.getCount());

		while (cursor.moveToNext()) {
			SharerDetails bean = toGiftee(cursor);
			if (bean != null) {
				beans.add(bean);
			}
		}

		cursor.close();
		selfRef.close();
		return beans;
	}

	public void addGiftee(SharerDetails giftee) {
		trimToLimit(giftee.getDisplayName());

		long millis = System.currentTimeMillis();
		// Date.toString has one-second resolution, so giftees added within the same second get the
		// same time text.
		Date getUpdateTime = new Date(millis);



		ContentValues values = new ContentValues();

		values.put(COLUMN_FIRST_NAME, giftee.getDisplayName());
		values.put(COLUMN_LAST_NAME, giftee.getLastName());
		values.put(COLUMN_PHONE_NUMBER, giftee.getPhoneNumber());
		values.put(COLUMN_EMAIL, giftee.getEmail());
		// Stored as Date.toString text, and deleteOldest deletes rows matching the oldest row's text.
		values.put(COLUMN_TIME, getUpdateTime.toString());

		SQLiteDatabase db = selfRef.getWritableDatabase();
		SQLiteInstrumentation.insert(db, TABLE_NAME, null, values);
		db.close();
	}
	
	/**
	 * Takes the first row by _id, the oldest inserted, and deletes every row with that same time string.
	 */
	public void deleteOldest(){
		
		Cursor cursor = null;
		SQLiteDatabase db = selfRef.getReadableDatabase();
		String query = new StringBuffer()
			.append(" SELECT * FROM ").append(TABLE_NAME)
			.append(" ORDER BY _id").toString();
	
		cursor = SQLiteInstrumentation.rawQuery(db,query, null);
		// The first row by AUTOINCREMENT _id is the earliest inserted; on an empty table nothing
		// is deleted.
		if (cursor.moveToNext()) {
			SQLiteDatabase db2 = selfRef.getWritableDatabase();
			SQLiteInstrumentation.delete(db2, TABLE_NAME, (COLUMN_TIME + "=?"), new String[] {
				cursor.getString(5)
			});
			db2.close();
		}
		cursor.close();
	
	}
	  
	public void updateGiftee(SharerDetails giftee) {

		ContentValues values = new ContentValues();
	
		// Only non-null fields go into the update, so a null field leaves that column unchanged,
		// and the time column is never touched. Rows are matched where firstname equals
		// giftee.getFullName(false).
		if (giftee.getFirstName()!= null)
			values.put(COLUMN_FIRST_NAME, giftee.getFirstName());
		if (giftee.getLastName()!= null)
			values.put(COLUMN_LAST_NAME, giftee.getLastName());
		if (giftee.getPhoneNumber()!= null)
			values.put(COLUMN_PHONE_NUMBER, giftee.getPhoneNumber());
		if (giftee.getEmail()!= null)
			values.put(COLUMN_EMAIL, giftee.getEmail());

		SQLiteDatabase db = selfRef.getWritableDatabase();
		SQLiteInstrumentation.update(db, TABLE_NAME, values, (COLUMN_FIRST_NAME +"=?"), new String[]{giftee.getFullName(false)});
		db.close();
	
	}
	
	public void deleteAll() {

		SQLiteDatabase db = selfRef.getWritableDatabase();
		SQLiteInstrumentation.delete(db, TABLE_NAME, null, null);
		db.close();
	
	}



	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuffer sqlCreate = new StringBuffer();

		// Column order here must match the positions read in toGiftee and deleteOldest.
		sqlCreate.append("CREATE TABLE ")
			.append(TABLE_NAME)        
			.append(" ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ")
			.append(COLUMN_FIRST_NAME)
			.append(" TEXT NULL, ")
			.append(COLUMN_LAST_NAME)
			.append(" TEXT NULL, ")
			.append(COLUMN_PHONE_NUMBER)
			.append(" TEXT NULL, ")
			.append(COLUMN_EMAIL)
			.append(" TEXT NULL, ")
			.append(COLUMN_TIME)
			.append(" TEXT NULL);");
		
		SQLiteInstrumentation.execSQL(db, sqlCreate.toString());


	}
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Upgrading discards all stored giftees and recreates the empty table.
    	SQLiteInstrumentation.execSQL(db,"DROP TABLE IF EXISTS " + TABLE_NAME);     
        onCreate(db);
    }

}
