/*
 * Creates and versions the SQLite database named "dd" that holds the FAQ table read and written by
 * FaqDao. SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * the stored version is below DATABASE_VERSION, and both send their SQL through
 * SQLiteInstrumentation.
 */
package com.zenrevan.corfire.dd.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class FaqDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = FaqDatabaseHelper.class.getSimpleName();

    public static final String DATABASE_NAME = "dd";
    public static final String TABLE_NAME = "faq";
    public static final int DATABASE_VERSION = 1;

    /**
     * Column names come from FaqDao so the DAO's queries match the schema; the not-null
     * constraints make an insert with a null category, question or answer fail.
     */
    private static final String CREATE_TABLE =
        "create table "
            + TABLE_NAME
            + "(_id integer "
            + " primary key autoincrement, "
            + FaqDao.COLUMN_CATEGORY + " text not null, "
            + FaqDao.COLUMN_QUESTION + " text not null, "
            + FaqDao.COLUMN_ANSWER + " text not null);";
    

    /**
     * Creates a new database helper.
     *
     * @param context application context
     */
    public FaqDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	if ( db instanceof SQLiteDatabase )
    	{
    		SQLiteInstrumentation.execSQL(db, CREATE_TABLE);
    	}
    	else
    	{
    		db.execSQL(CREATE_TABLE);
    	}
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpgrade(
        SQLiteDatabase db,
        int oldVersion,
        int newVersion) {
        
    	if ( db instanceof SQLiteDatabase )
    	{
    		SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS " + TABLE_NAME );
    	}
    	else
    	{
    		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME );
    	}

        // An upgrade drops the table and recreates it empty, so every stored FAQ row is lost on a
        // version bump.
        onCreate(db);
    }
}
