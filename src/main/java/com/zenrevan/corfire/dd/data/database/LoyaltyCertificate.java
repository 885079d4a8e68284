/*
 * Maps a loyalty certificate to one row of a SQLite table keyed by certificate number, pairing a
 * nine-string value object with static DDL and query helpers. Reads run a raw query, turn each row
 * into an object with fromCursor and collect the results. Writes bind the object's own fields into
 * a compiled statement. Every database method begins a transaction on the handle it is given, and
 * its finally block ends that transaction and closes the handle, so a caller must supply an open
 * database for each call. Status filtering relies on the literal values NEW and VIEWED in the
 * STATUS column.
 */
package com.zenrevan.corfire.dd.data.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class LoyaltyCertificate {
  /**
   * Table and column names are shared by the DDL, every query and fromCursor, so a rename here
   * reaches all of them. The table is created with IF NOT EXISTS, so a table already on the device
   * keeps its old columns.
   */
  private static final String TABLE_NAME = "LoyaltyCertificates";
  private static final String CERTIFICATE_NUMBER = "CERTIFICATE_NUMBER";
  private static final String CERTIFICATE_NAME = "CERTIFICATE_NAME";
  private static final String DESCRIPTION = "DESCRIPTION";
  private static final String FINE_PRINT = "FINE_PRINT";
  private static final String IMAGE_BASE_URL = "IMAGE_BASE_URL";
  private static final String IMAGE = "IMAGE";
  private static final String EXPIRY_DATE = "EXPIRY_DATE";
  private static final String STATUS = "STATUS";
  private static final String STATUS_DATE_TIME = "STATUS_DATE_TIME";

  private static Logger log = new Logger(LoyaltyCertificate.class.getSimpleName());
  /**
   * Row values, including dates, are all kept as strings; none is parsed or validated in this
   * class.
   */
  private String certificateNumber;
  private String certificateName;
  private String description;
  private String finePrint;
  private String imageBaseUrl;
  private String image;
  private String expiryDate;
  private String status;
  private String statusDateTime;

  /**
   * Every field starts as an empty string rather than null, so a fresh instance can be passed to
   * insert or update, whose bindString calls reject null.
   */
  public LoyaltyCertificate() {
	  certificateNumber = "";
	  certificateName = "";
	  description = "";
	  finePrint = "";
	  imageBaseUrl = "";
	  image = "";
	  expiryDate = "";
	  status = "";
	  statusDateTime = "";
  }

  /**
   * The certificate number is the primary key, so the table holds at most one row per number;
   * SQLite does not enforce the VARCHAR lengths.
   */
  public static String getCreateSql() {
    log.debug("getCreateSQL");
    String create = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
        + CERTIFICATE_NUMBER + " VARCHAR(50) PRIMARY KEY, "
        + CERTIFICATE_NAME + " VARCHAR(200), "
        + DESCRIPTION + " VARCHAR(2000), "
        + FINE_PRINT + " VARCHAR(2000), "
        + IMAGE_BASE_URL + " VARCHAR(200), " 
        + IMAGE + " VARCHAR(200), "
        + EXPIRY_DATE + " VARCHAR(32), "
        + STATUS + " VARCHAR(32), "
        + STATUS_DATE_TIME + " VARCHAR(32)"
        + ");";
    return create;
  }

  public static String getDropSql() {
    return null;
  }

  /**
   * Copies the row the cursor currently points at, looking each column up by name. It does not
   * move the cursor, so callers must position it first. A NULL column yields a null field,
   * replacing the constructor's empty string.
   */
  protected static LoyaltyCertificate fromCursor(Cursor c) {
    if (c == null) {
      return null;
    }
    LoyaltyCertificate info = new LoyaltyCertificate();
    
    info.setCertificateNumber(c.getString(c.getColumnIndex(CERTIFICATE_NUMBER)));
    info.setCertificateName(c.getString(c.getColumnIndex(CERTIFICATE_NAME)));
    info.setDescription(c.getString(c.getColumnIndex(DESCRIPTION)));
    info.setFinePrint(c.getString(c.getColumnIndex(FINE_PRINT)));
    info.setImageBaseUrl(c.getString(c.getColumnIndex(IMAGE_BASE_URL)));
    info.setImage(c.getString(c.getColumnIndex(IMAGE)));
    info.setExpiryDate(c.getString(c.getColumnIndex(EXPIRY_DATE)));
    info.setStatus(c.getString(c.getColumnIndex(STATUS)));
    info.setStatusDateTime(c.getString(c.getColumnIndex(STATUS_DATE_TIME)));
    
    return info;
  }
  
  /**
   * Returns every row in a new list, which is empty when the table is empty.
   */
  public static ArrayList<LoyaltyCertificate> selectAll(SQLiteDatabase db) {
    Cursor c = null;
    db.beginTransaction();
    try {
      if(!(db instanceof SQLiteDatabase)) {
    	  c = db.rawQuery("SELECT * from " + TABLE_NAME, null);
      }
      else {
    	  c = SQLiteInstrumentation.rawQuery(db, "SELECT * from " + TABLE_NAME, null);
      }
      ArrayList<LoyaltyCertificate> result = new ArrayList<LoyaltyCertificate>();
      // A cursor starts before its first row, so this loop visits each row once and stops after
      // the last.
      while (c.moveToNext()) {
    	  LoyaltyCertificate lcInfo = fromCursor(c);
    	  result.add(lcInfo);
      }
      log.debug("Select: Array LoyaltyCertificateInfo");
      db.setTransactionSuccessful();
      return result;
    } finally {
      // Runs on success and on exception alike: the cursor is closed, then the transaction ends,
      // then the passed database is closed.
      if (c != null) c.close();
      db.endTransaction();
      db.close();
    }
  }
  
  public ArrayList<LoyaltyCertificate> selectCurrent(SQLiteDatabase db) {
    return null;
  }
  
  /**
   * Returns the certificate with this number, or null when no row matches. It reads no field of
   * this instance, so any instance can serve as the receiver.
   */
  public LoyaltyCertificate selectByCertificateNumber(SQLiteDatabase db, String certId) {
    Cursor c = null;
    LoyaltyCertificate result = null;
    db.beginTransaction();
    try {
    	
    	String query = "SELECT * from " + TABLE_NAME + " where " + CERTIFICATE_NUMBER + " = ?";
    	// String.valueOf turns a null certId into the text "null", so a null argument searches for
    	// that literal instead of failing.
    	String[] args = new String[] { String.valueOf(certId) };
	    if(!(db instanceof SQLiteDatabase)) {
	    	c = db.rawQuery(query, args);
	    }
	    else {
	    	c = SQLiteInstrumentation.rawQuery(db, query, args);
	    }
	    // Only the first row is read; the primary key allows at most one match.
	    if (c.moveToFirst()) {
	    	result = fromCursor(c);
	    }
	    db.setTransactionSuccessful();
	    return result;
    } finally {
	      if (c != null) c.close();
	      db.endTransaction();
	      db.close();
    }  
  }
  
  public ArrayList<LoyaltyCertificate> selectExpired(SQLiteDatabase db) {
    return null;
  }
  
  public ArrayList<LoyaltyCertificate> selectRedeemed(SQLiteDatabase db) {
    return null;
  }
  
  /**
   * Returns the certificates whose STATUS is exactly NEW; SQLite's default collation makes the
   * comparison case-sensitive.
   */
  public ArrayList<LoyaltyCertificate> selectNew(SQLiteDatabase db) {
    Cursor c = null;
    db.beginTransaction();
    try {  
      if(!(db instanceof SQLiteDatabase)) {
    	  c = db.rawQuery("SELECT * from " + TABLE_NAME + " WHERE "  + STATUS + "='NEW'", null);
      }
      else {
    	  c = SQLiteInstrumentation.rawQuery(db, "SELECT * from " + TABLE_NAME + " WHERE "  + STATUS + "='NEW'", null);
      }
      ArrayList<LoyaltyCertificate> result = new ArrayList<LoyaltyCertificate>();
      while (c.moveToNext()) {
    	  LoyaltyCertificate couponInfo = fromCursor(c);
    	  result.add(couponInfo);
      }
      log.debug("Select: New Items");
      db.setTransactionSuccessful();
      return result;
    } finally {
      if (c != null) c.close();
      db.endTransaction();
      db.close();
    }
  }
  /**
   * Same as selectNew but also accepts VIEWED. For example, rows with statuses NEW, VIEWED and any
   * other value yield only the first two.
   */
  public ArrayList<LoyaltyCertificate> selectNewOrViewed(SQLiteDatabase db) {
    Cursor c = null;
    db.beginTransaction();
    try {  
      if(!(db instanceof SQLiteDatabase)) {
    	  c = db.rawQuery("SELECT * from " + TABLE_NAME + " WHERE "  + STATUS + "=" + "'NEW' or " + STATUS + "='VIEWED'", null);
      }
      else {
    	  c = SQLiteInstrumentation.rawQuery(db, "SELECT * from " + TABLE_NAME + " WHERE "  + STATUS + "=" + "'NEW' or " + STATUS + "='VIEWED'", null);
      }
      ArrayList<LoyaltyCertificate> result = new ArrayList<LoyaltyCertificate>();
      while (c.moveToNext()) {
    	  LoyaltyCertificate couponInfo = fromCursor(c);
    	  result.add(couponInfo);
      }
      log.debug("Select: New Items");
      db.setTransactionSuccessful();
      return result;
    } finally {
      if (c != null) c.close();
      db.endTransaction();
      db.close();
    }
  }
  
  public void setCertificateNumber(String id) {
    certificateNumber = id;
  }
  
  public void setCertificateName(String name) {
    certificateName = name;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setFinePrint(String finePrint) {
    this.finePrint = finePrint;
  }
  
  public void setImageBaseUrl(String baseUrl) {
    imageBaseUrl = baseUrl;
  }
  
  public void setImage(String image) {
    this.image = image;
  }
  
  public void setExpiryDate(String expiryDt) {
    expiryDate = expiryDt;
  }
  
  public void setStatus(String status) {
    this.status = status;
  }
  
  public void setStatusDateTime(String dateTime) {
    statusDateTime = dateTime;
  }
  
  public String getCertificateNumber() {
    return certificateNumber;
  }
  
  public String getCertificateName() {
    return certificateName;
  }
  
  public String getDescription() {
    return description;
  }
  
  public String getImageBaseUrl() {
    return imageBaseUrl;
  }
  
  public String getFinePrint() {
    return finePrint;
  }
  
  public String getImage() {
    return image;
  }
  
  public String getExpiryDate() {
    return expiryDate;
  }
  
  public String getStatus() {
    return status;
  }
  
  public String getStatusDateTime() {
    return statusDateTime;
  }
  
  /**
   * Writes this object as a new row. When the certificate number is null or empty, nothing is
   * written: the method logs an error and returns before binding, which leaves the transaction
   * unmarked, so the finally block rolls it back and still closes the database.
   */
  public void insert(SQLiteDatabase db) {
    db.beginTransaction();
    try {
      SQLiteStatement stmt 
          = db.compileStatement("INSERT INTO " + TABLE_NAME 
              + " (" + CERTIFICATE_NUMBER + ", "  
              + CERTIFICATE_NAME + ", " + DESCRIPTION + ", "
              + FINE_PRINT + ", " + IMAGE_BASE_URL + ", "
              + IMAGE + ", " + EXPIRY_DATE + ", "
              + STATUS + ", " + STATUS_DATE_TIME 
              + ") VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)"
              );
      
      if(certificateNumber == null || certificateNumber.isEmpty()) {
    	  log.error("insert: certificateNumber is null or empty !!");
    	  return;
      }
      
      // Every field must be non-null here, since bindString rejects null; a field that fromCursor
      // filled from a NULL column would fail.
      stmt.bindString(1, certificateNumber);
      stmt.bindString(2, certificateName);
      stmt.bindString(3, description);
      stmt.bindString(4, finePrint);
      stmt.bindString(5, imageBaseUrl);
      stmt.bindString(6, image);
      stmt.bindString(7, expiryDate);
      stmt.bindString(8, status);
      stmt.bindString(9, statusDateTime);

      log.debug("INSERT " + TABLE_NAME + " : " + "INSERT INTO " + TABLE_NAME 
          + " (" + CERTIFICATE_NUMBER + ", " 
          + CERTIFICATE_NAME + ", " + DESCRIPTION + ", "
          + FINE_PRINT + ", " + IMAGE_BASE_URL + ", "
          + IMAGE + ", " + EXPIRY_DATE + ", "
          + STATUS + ", " + STATUS_DATE_TIME
          + ") VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)");
      
      // A failed insert throws an SQLException, for example when a second row reuses a certificate
      // number and hits the primary key. The exception is only logged at debug level, the
      // transaction is still marked successful, and the caller is not told.
      try {
    	  stmt.executeInsert();
      }
      catch(SQLException e) {
    	  log.debug("SQL Error" + e.getMessage());
      }
      db.setTransactionSuccessful();
      log.debug("insert setTransactionSuccessful");
    } finally {
      log.debug("insert endtransaction ");
      db.endTransaction();
      db.close();
    }
  }
  
  /**
   * Overwrites the other eight columns of the row whose number equals this object's number; when
   * no row matches, nothing changes and no error is raised. The numbered ?N placeholders let the
   * binds follow column order even though the key, ?1, appears last in the SQL.
   */
  public void update(SQLiteDatabase db) {
    db.beginTransaction();
    try {
      SQLiteStatement stmt 
          = db.compileStatement("UPDATE " + TABLE_NAME + " SET "   
              + CERTIFICATE_NAME + "=?2, " + DESCRIPTION + "=?3, "
              + FINE_PRINT + "=?4, " + IMAGE_BASE_URL + "=?5, "
              + IMAGE + "=?6, " + EXPIRY_DATE + "=?7, "
              + STATUS + "=?8, " + STATUS_DATE_TIME + "=?9" 
              + " WHERE " + CERTIFICATE_NUMBER + "=?1");
      
      // As in insert, all nine fields must be non-null for bindString.
      stmt.bindString(1, certificateNumber);
      stmt.bindString(2, certificateName);
      stmt.bindString(3, description);
      stmt.bindString(4, finePrint);
      stmt.bindString(5, imageBaseUrl);
      stmt.bindString(6, image);
      stmt.bindString(7, expiryDate);
      stmt.bindString(8, status);
      stmt.bindString(9, statusDateTime);

      stmt.execute();

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      db.close();
    }
  }

  /**
   * Removes every row but keeps the table.
   */
  public void deleteAll(SQLiteDatabase db) {
    db.beginTransaction();
    try {
      SQLiteStatement stmt 
          = db.compileStatement("DELETE from " + TABLE_NAME);
      stmt.execute();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      db.close();
    }
  }
  
  /**
   * Deletes the row with this number, if there is one. As in selectByCertificateNumber, a null
   * certId becomes the text "null".
   */
  public void deleteByCertificateNumber(SQLiteDatabase db, String certId) {
    db.beginTransaction();
    try {
      SQLiteStatement stmt 
          = db.compileStatement("DELETE from " + TABLE_NAME + " WHERE " + CERTIFICATE_NUMBER + "=?");
      stmt.bindString(1, String.valueOf(certId));
      stmt.execute();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      db.close();
    }
  }

  @Override
  public String toString() {
      return "LoyaltyCertificateInfo [certificateNumber=" + certificateNumber + ", certificateName="
        + certificateName + ", description=" + description + ", finePrint="
        + finePrint + ", imageBaseUrl=" + imageBaseUrl + ", image=" + image + 
        ", expiryDate=" + expiryDate + ", status=" + status + ", statusDateTime=" 
        + statusDateTime + "]";
    }  
}
