/*
 * Maps rows of the LoyaltyOffers SQLite table to plain objects and back. The instance fields
 * mirror the eleven columns. createTableSql builds the schema; insert, update, deleteByOfferCode
 * and deleteAll write the current object or clear rows; selectAll, selectNew, selectNewOrViewed
 * and selectByOfferCode turn query rows into objects through fromCursor. Each of these write and
 * select methods runs its work inside a transaction and closes the passed SQLiteDatabase in its
 * finally block. A caller must therefore hand in an open database on every call and cannot use
 * that handle again afterwards.
 */
package com.zenrevan.corfire.dd.data.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;

public class LoyaltyOfferInfo {
	private static final String tableName = "LoyaltyOffers";
	/**
	 * Column names shared by the DDL, the INSERT and UPDATE text and fromCursor, so a rename here
	 * reaches every statement at once; a table already on the device keeps its old columns,
	 * because createTableSql only creates it when it does not exist.
	 */
	private static final String offerCodeColumn = "OFFER_CODE";
	private static final String offerShortNameColumn = "OFFER_SHORT_NAME";
	private static final String offerNameColumn = "OFFER_NAME";
	private static final String descriptionColumn = "DESCRIPTION";
	private static final String tncColumn = "TNC";
	private static final String imageBaseUrlColumn = "IMAGE_BASE_URL";
	private static final String imageColumn = "IMAGE";
	private static final String startDateColumn = "START_DATE";
	private static final String endDateColumn = "END_DATE";
	private static final String statusColumn = "STATUS";
	private static final String statusDateTimeColumn = "STATUS_DATE_TIME";
	private static com.zenrevan.corfire.mframework.logging.Logger log = new com.zenrevan.corfire.mframework.logging.Logger(
			LoyaltyOfferInfo.class.getSimpleName());

	/**
	 * Fields start as empty strings, so a freshly built object can be bound without nulls; the
	 * setters and fromCursor can still store null, for example from a NULL column.
	 */
	private String offerCode = "";
	private String offerShortName = "";
	private String offerName = "";
	private String description = "";
	private String tnc = "";
	private String imageBaseUrl = "";
	private String image = "";
	private String startDate = "";
	private String endDate = "";
	private String status = "";
	private String statusDateTime = "";

	public String getOfferCode() {
		return offerCode;
	}

	public void setOfferCode(String szOfferCode) {
		this.offerCode = szOfferCode;
	}

	public String getOfferShortName() {
		return offerShortName;
	}

	public void setOfferShortName(String szOfferShortName) {
		this.offerShortName = szOfferShortName;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String szOfferName) {
		this.offerName = szOfferName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String szDescription) {
		this.description = szDescription;
	}

	public String getTnc() {
		return tnc;
	}

	public void setTnc(String szTnc) {
		this.tnc = szTnc;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public void setImageBaseUrl(String szImageBaseUrl) {
		this.imageBaseUrl = szImageBaseUrl;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String szImage) {
		this.image = szImage;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String szStartDate) {
		this.startDate = szStartDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String szEndDate) {
		this.endDate = szEndDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String szStatus) {
		this.status = szStatus;
	}

	public String getStatusDateTime() {
		return statusDateTime;
	}

	public void setStatusDateTime(String szStatusDateTime) {
		this.statusDateTime = szStatusDateTime;
	}

	public static String stubString() {
		return null;
	}

	/**
	 * Returns DDL with offer code as primary key; IF NOT EXISTS makes repeated execution harmless.
	 * SQLite does not enforce the VARCHAR lengths, so they document intent rather than limit
	 * values.
	 */
	public static String createTableSql() {
		log.debug("getCreateSQL");
		return "CREATE TABLE IF NOT EXISTS " + tableName + " (" + offerCodeColumn + " VARCHAR(50) PRIMARY KEY, " + offerShortNameColumn
				+ " VARCHAR(200), " + offerNameColumn + " VARCHAR(200), " + descriptionColumn + " VARCHAR(2000), " + tncColumn
				+ " VARCHAR(2000), " + imageBaseUrlColumn + " VARCHAR(200), " + imageColumn + " VARCHAR(200), " + startDateColumn
				+ " VARCHAR(32), " + endDateColumn + " VARCHAR(32), " + statusColumn + " VARCHAR(32), " + statusDateTimeColumn + " VARCHAR(32)" + ");";
	}

	/**
	 * Writes this object as a new row and closes db. A duplicate offer code makes executeInsert
	 * throw a constraint exception, which the inner catch logs and swallows, so the caller cannot
	 * tell from this method whether the row was stored.
	 */
	public void insert(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			String insertQuery = "INSERT INTO " + tableName + " (" + offerCodeColumn + ", " + offerShortNameColumn + ", " + offerNameColumn + ", "
					+ descriptionColumn + ", " + tncColumn + ", " + imageBaseUrlColumn + ", " + imageColumn + ", " + startDateColumn + ", "
					+ endDateColumn + ", " + statusColumn + ", " + statusDateTimeColumn + ") " + "VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11)";
			final SQLiteStatement statement = db.compileStatement(insertQuery);
			// A null or empty key returns from inside try: finally still runs, endTransaction
			// without setTransactionSuccessful rolls back, and db is closed.
			if (offerCode == null || offerCode.isEmpty()) {
				log.error("insert: offerCode is null or empty !!");
				return;
			}
			// Indexes match the ?1..?11 placeholders in column order; bindString rejects null, so
			// any field set to null makes this throw IllegalArgumentException before anything is
			// written.
			statement.bindString(1, offerCode);
			statement.bindString(2, offerShortName);
			statement.bindString(3, offerName);
			statement.bindString(4, description);
			statement.bindString(5, tnc);
			statement.bindString(6, imageBaseUrl);
			statement.bindString(7, image);
			statement.bindString(8, startDate);
			statement.bindString(9, endDate);
			statement.bindString(10, status);
			statement.bindString(11, statusDateTime);

			log.debug("INSERT " + tableName + " : " + insertQuery);
			try {
				statement.executeInsert();
			}catch(SQLException e) {
				log.debug("SQL Error" + e.getMessage());
			}

			// Reached even when the insert failed and was logged, so the transaction is marked
			// successful with no row added.
			db.setTransactionSuccessful();
			log.debug("insert setTransactionSuccessful");
		} finally {
			log.debug("insert endtransaction ");
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Overwrites every non-key column of the row whose offer code equals this object's, then
	 * closes db; if no row matches, nothing changes and no error is raised.
	 */
	public void update(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			// Numbered placeholders let ?1 (the key) sit in the WHERE clause while the bind calls
			// below stay in column order 1 to 11.
			String updateQuery = "UPDATE " + tableName + " SET " + offerShortNameColumn + "=?2" + ", " + offerNameColumn + "=?3" + ", "
					+ descriptionColumn + "=?4" + ", " + tncColumn + "=?5" + ", " + imageBaseUrlColumn + "=?6" + ", " + imageColumn + "=?7" + ", "
					+ startDateColumn + "=?8" + ", " + endDateColumn + "=?9" + ", " + statusColumn + "=?10" + ", " + statusDateTimeColumn + "=?11"
					+ " WHERE " + offerCodeColumn + "=?1";
			final SQLiteStatement statement = db.compileStatement(updateQuery);
			// Unlike insert there is no empty-key check; a null field here throws
			// IllegalArgumentException from bindString, and finally rolls back and closes db.
			statement.bindString(1, offerCode);
			statement.bindString(2, offerShortName);
			statement.bindString(3, offerName);
			statement.bindString(4, description);
			statement.bindString(5, tnc);
			statement.bindString(6, imageBaseUrl);
			statement.bindString(7, image);
			statement.bindString(8, startDate);
			statement.bindString(9, endDate);
			statement.bindString(10, status);
			statement.bindString(11, statusDateTime);
			statement.execute();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Removes the row with the given offer code, or nothing if none matches, and closes db;
	 * matchValue is used instead of this object's own offerCode.
	 */
	public void deleteByOfferCode(SQLiteDatabase db, String matchValue) {

		db.beginTransaction();
		try {
			String query = "DELETE from " + tableName + " WHERE " + offerCodeColumn + "=?";
			final SQLiteStatement statement = db.compileStatement(query);
			// String.valueOf turns a null matchValue into the text "null", so the call deletes
			// only a row whose code is literally "null" rather than throwing.
			statement.bindString(1, String.valueOf(matchValue));
			statement.execute();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Empties the table but keeps its schema, then closes db.
	 */
	public void deleteAll(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			final SQLiteStatement statement = db.compileStatement("DELETE from " + tableName);
			statement.execute();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Builds an object from the cursor's current row; the caller must have positioned the cursor.
	 * It returns null only for a null cursor.
	 */
	protected static LoyaltyOfferInfo fromCursor(Cursor cursor) {
		LoyaltyOfferInfo o = null;
		if (cursor != null) {

			o = new LoyaltyOfferInfo();
			// Columns are looked up by name, so the SELECT * queries work regardless of column
			// order; a NULL column arrives as a null field.
			o.setOfferCode(cursor.getString(cursor.getColumnIndex(offerCodeColumn)));
			o.setOfferShortName(cursor.getString(cursor.getColumnIndex(offerShortNameColumn)));
			o.setOfferName(cursor.getString(cursor.getColumnIndex(offerNameColumn)));
			o.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
			o.setTnc(cursor.getString(cursor.getColumnIndex(tncColumn)));
			o.setImageBaseUrl(cursor.getString(cursor.getColumnIndex(imageBaseUrlColumn)));
			o.setImage(cursor.getString(cursor.getColumnIndex(imageColumn)));
			o.setStartDate(cursor.getString(cursor.getColumnIndex(startDateColumn)));
			o.setEndDate(cursor.getString(cursor.getColumnIndex(endDateColumn)));
			o.setStatus(cursor.getString(cursor.getColumnIndex(statusColumn)));
			o.setStatusDateTime(cursor.getString(cursor.getColumnIndex(statusDateTimeColumn)));
		}
		return o;

	}

	public ArrayList<LoyaltyOfferInfo> stubListFirst(SQLiteDatabase db) {
		return null;
	}

	public ArrayList<LoyaltyOfferInfo> stubListSecond(SQLiteDatabase db) {
		return null;
	}

	public ArrayList<LoyaltyOfferInfo> stubListThird(SQLiteDatabase db) {
		return null;
	}

	/**
	 * Reads every row into a new list, empty when the table is empty, and closes both cursor and
	 * db before returning.
	 */
	public static ArrayList<LoyaltyOfferInfo> selectAll(SQLiteDatabase db) {
		Cursor cursor = null;
		db.beginTransaction();
		ArrayList<LoyaltyOfferInfo> arrLoyaltyOfferInfo = new ArrayList<LoyaltyOfferInfo>();
		try {
			String query = "SELECT * from " + tableName;
			// db is declared SQLiteDatabase, so for any non-null db this test is false and the
			// query goes through SQLiteInstrumentation.rawQuery.
			if(!(db instanceof  SQLiteDatabase)) {
				cursor = db.rawQuery(query, null);
			}else{
				cursor = SQLiteInstrumentation.rawQuery(db, query, null);
			}

			// moveToNext starts before the first row, so every row is visited once, in the order
			// SQLite returns them.
			while (cursor.moveToNext()) {
				arrLoyaltyOfferInfo.add(fromCursor(cursor));
			}
			log.debug("Select: " + "Array LoyaltyOfferInfo");

			db.setTransactionSuccessful();
		} finally {
			// Cursor stays null if rawQuery threw, hence the check before closing.
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return arrLoyaltyOfferInfo;
	}

	/**
	 * Returns offers whose status is exactly NEW; the comparison is case-sensitive, so "new" would
	 * not match.
	 */
	public ArrayList<LoyaltyOfferInfo> selectNew(SQLiteDatabase db) {
		Cursor cursor = null;
		db.beginTransaction();
		try {
			String query = "SELECT * from " + tableName + " WHERE " + statusColumn + "=\'" + "NEW" + "\'";
			if(!(db instanceof  SQLiteDatabase)) {
				cursor = db.rawQuery(query, null);
			}else{
				cursor = SQLiteInstrumentation.rawQuery(db, query, null);
			}
			ArrayList<LoyaltyOfferInfo> loyaltyOfferList = new ArrayList<LoyaltyOfferInfo>();
			while (cursor.moveToNext()) {
				loyaltyOfferList.add(fromCursor(cursor));
			}
			log.debug("Select: " + "New Items");

			db.setTransactionSuccessful();
			// The list is returned from inside try; finally still closes cursor and db before the
			// caller receives it.
			return loyaltyOfferList;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Same flow as selectNew, but matches status NEW or VIEWED; any other status, or NULL, is
	 * excluded.
	 */
	public ArrayList<LoyaltyOfferInfo> selectNewOrViewed(SQLiteDatabase db) {
		Cursor cursor = null;
		db.beginTransaction();
		try {
			String query = "SELECT * from " + tableName + " WHERE " + statusColumn + "=\'" + "NEW" + "\' or " + statusColumn + "=\'" + "VIEWED"
					+ "\'";
			if(!(db instanceof  SQLiteDatabase)) {
				cursor = db.rawQuery(query, null);
			}else{
				cursor = SQLiteInstrumentation.rawQuery(db, query, null);
			}
			ArrayList<LoyaltyOfferInfo> loyaltyOfferList = new ArrayList<LoyaltyOfferInfo>();
			while (cursor.moveToNext()) {
				loyaltyOfferList.add(fromCursor(cursor));
			}
			log.debug("Select: " + "New Items");

			db.setTransactionSuccessful();
			return loyaltyOfferList;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Returns the offer with the given code, or null when none exists; db is closed either way.
	 */
	public LoyaltyOfferInfo selectByOfferCode(SQLiteDatabase db, String matchValue) {
		Cursor cursor = null;
		db.beginTransaction();
		LoyaltyOfferInfo loyaltyOfferInfo = null;
		try {
			String query = "SELECT * from " + tableName + " where " + offerCodeColumn + " = ?";
			// Passed as a bound argument rather than joined into the SQL; a null matchValue
			// becomes the string "null".
			String[] args = new String[] { String.valueOf(matchValue) };
			if(!(db instanceof  SQLiteDatabase)) {
				cursor = db.rawQuery(query, args);
			}else{
				cursor = SQLiteInstrumentation.rawQuery(db, query, args);
			}
			// Offer code is the primary key, so at most one row can match and only the first is
			// read.
			if (cursor.moveToFirst()) {
				loyaltyOfferInfo = LoyaltyOfferInfo.fromCursor(cursor);
			}
			db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
			db.close();
		}
		return loyaltyOfferInfo;
	}

	@Override
	public String toString() {
		return "LoyaltyOfferInfo [offerCode=" + offerCode + ", offerShortName=" + offerShortName + ", offerName=" + offerName + ", description="
				+ description + ", tnc=" + tnc + ", imageBaseUrl=" + imageBaseUrl + ", image=" + image + ", startDate=" + startDate + ", endDate="
				+ endDate + ", status=" + status + ", statusDateTime=" + statusDateTime + "]";
	}

}
