package com.zenrevan.corfire.dd.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.dd.model.FAQ;

import java.util.ArrayList;

/**
 * Access object for the faq table. Call open() before any insert, query or delete, because
 * database stays null until then.
 */
public class FaqDao {
    private static final String TAG = FaqDao.class.getSimpleName();

    private SQLiteDatabase database;
    private SQLiteOpenHelper dbHelper;
    private Context context;

    //Columns
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_ANSWER = "answer";
    

     /**
     * Columns to retrieve.
     */
    private final String[] columns = new String[] {
        COLUMN_ID,
        COLUMN_CATEGORY,
        COLUMN_QUESTION,
        COLUMN_ANSWER
    };

    private final String[] categoryColumns = new String[] {
            COLUMN_CATEGORY
        };
    
    
    /**
     * Construct a new FAQ data access object over the provided context.
     *
     * @param context application context
     */
    public FaqDao(Context context) {
       this.context = context;
    }
    
    /**
     * Create a new ContentValues from the given fields
     */
    private ContentValues createValues(String category, String question, String answer) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CATEGORY, category);
        values.put(COLUMN_QUESTION, question);
        values.put(COLUMN_ANSWER, answer);

        return values;
    }
    
    
    /**
     * Insert an FAQ entry.
     *
     * @return row ID of the inserted row, or -1 on error
     */
    public long insertFaq(String category, String question, String answer) {
    	
        ContentValues values = createValues(category, question, answer);
        
        // For a non-null database the instanceof test is always true, so the instrumented call is
        // the one that runs.
        return database instanceof SQLiteDatabase ? SQLiteInstrumentation.insert(database, FaqDatabaseHelper.TABLE_NAME, null, values) : database.insert(FaqDatabaseHelper.TABLE_NAME, null, values);
        
    }

    /**
     * Open the FAQ database. If it cannot be opened,
     * try to create a new instance of the database. If it cannot be created,
     * throw an exception to signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException if the database could be neither opened or created
     */
    public FaqDao open() throws SQLException {
    	
    	// Each call builds a new helper. getWritableDatabase creates or upgrades the schema on
    	// first use and throws if the file cannot be opened.
    	dbHelper = new FaqDatabaseHelper(context);
    	database = dbHelper.getWritableDatabase();
        
        return this;
    }
    
    /**
     * Fetches the FAQ Items by category.
     *
     * @param category specified category
     * @return FAQ items matching the given category
     */
    public ArrayList<FAQ> getFaqsByCategory(String category) {
    	
        Cursor cursor = null;
        
        String where = COLUMN_CATEGORY + "= ?";
        // Passed as a bound argument, never spliced into SQL. A null category becomes the text
        // "null" and matches only rows holding that literal.
        String[] whereArgs = new String[] { String.valueOf(category) };

        cursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.query(database, FaqDatabaseHelper.TABLE_NAME, columns, where, whereArgs, null, null, null) : database.query(FaqDatabaseHelper.TABLE_NAME, columns, where, whereArgs, null, null, null);

        ArrayList<FAQ> faqList = null;
        
        FAQ faqItem;
        faqList = new ArrayList<FAQ>();
        
        // Only question and answer are copied, so id and category stay unset on each FAQ. No
        // matching rows gives an empty list, never null.
        while(cursor.moveToNext()){
        	faqItem = new FAQ();
        	faqItem.setQuestion(cursor.getString(cursor.getColumnIndex(FaqDao.COLUMN_QUESTION)));
        	faqItem.setAnswer(cursor.getString(cursor.getColumnIndex(FaqDao.COLUMN_ANSWER)));
        	faqList.add(faqItem);
        }
        
        cursor.close();
        
        
        return faqList;
        
    }

    /**
     * Close the database. 
     */
    public void close() {
    	// Closes the database opened by open(). Call open() again before any further use.
    	dbHelper.close();
    }
    
    /**
     * Delete all data.
     *
     * @return number of deleted rows
     */
    public int deleteAll() {
    	
        return database instanceof SQLiteDatabase ? SQLiteInstrumentation.delete(database, FaqDatabaseHelper.TABLE_NAME, null, null) : database.delete(FaqDatabaseHelper.TABLE_NAME, null, null) ;
    
    }
    
    /**
     * Retrieve all data.
     * 
     * @return Cursor
     */
    public Cursor queryAll() {
        // The caller owns the returned cursor and must close it.
        return database instanceof SQLiteDatabase ? SQLiteInstrumentation.query(database, FaqDatabaseHelper.TABLE_NAME, columns, null, null, null, null, null) : database.query(FaqDatabaseHelper.TABLE_NAME, columns, null, null, null, null, null) ;
    }
    
    public ArrayList<String> getCategories() {
    	
    	Cursor cursor = null;
        
        
        // The first argument true makes the query DISTINCT, so each category appears once, in no
        // guaranteed order.
        cursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.query(database, true, FaqDatabaseHelper.TABLE_NAME, categoryColumns, null, null, null, null, null, null) : database.query(true, FaqDatabaseHelper.TABLE_NAME, categoryColumns, null, null, null, null, null, null) ;
        
        
        ArrayList<String> categoryList = new ArrayList<String>();
        
        while(cursor.moveToNext()){
        	categoryList.add(cursor.getString(cursor.getColumnIndex(FaqDao.COLUMN_CATEGORY)));
        }
        
        cursor.close();
        
        
        return categoryList;
        
    }
        
}
