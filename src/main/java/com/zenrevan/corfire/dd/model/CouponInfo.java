/*
 * Maps a coupon row of the OFFERINFO SQLite table to an object of string fields, and supplies the
 * SQL that creates or drops that table. Each find method runs one fixed query inside a transaction
 * and builds one object per row. Each row's coupon code is decrypted with the device id as key,
 * and the method returns the object or a list. Insert and update encrypt the code the same way
 * before binding it. Every database method closes the handle it is given in its finally block, so
 * each call needs a freshly opened database. The instance methods that write a row use the
 * object's own fields, while the find methods ignore them and return new objects.
 */
package com.zenrevan.corfire.dd.model;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.logging.Crypto2;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * Fields start as empty strings, so a new object holds no nulls until a setter or a find method
 * stores one.
 */
public class CouponInfo {
	private static Logger log = new Logger(CouponInfo.class.getSimpleName());
	private String couponId = "";
	private String couponCode = "";
	private String couponTitle = "";
	private String description = "";
	private String finePrint = "";
	private String plu = "";
	private String expireDateTime = "";
	private String publishDateTime = "";
	private String status = "";
	private String statusDateTime = "";
	/**
	 * Compared against 'N' by findRedeemedUnreported, and stored in a one-character column.
	 */
	private String isReported = "";
	/**
	 * Kept as text like every other field; insert writes "1" in its place when this is null.
	 */
	private String redeemableCount = "";
	
	public CouponInfo() {
		
	}
	/**
	 * Only builds the statement text and does not run it. IF NOT EXISTS makes it a no-op when the
	 * table already exists, so it never changes an existing schema. couponid is declared first,
	 * which puts it at column index 0 under SELECT *. It is also the primary key, so a second row
	 * with the same id is refused.
	 */
	public static String createTableSql(){
		log.debug("getCreateSQL");
		StringBuilder str = new StringBuilder();
		str.append("CREATE TABLE IF NOT EXISTS OFFERINFO (");
		str.append("couponid VARCHAR(50) PRIMARY KEY, ");
		str.append("couponcode VARCHAR(50), ");
		str.append("coupontitle VARCHAR(200), ");
		str.append("description VARCHAR(2000), ");
		str.append("fineprint VARCHAR(2000), ");
		str.append("plu VARCHAR(50), ");
		str.append("expiredatetime VARCHAR(32), ");
		str.append("publishdatetime VARCHAR(32), ");
		str.append("status VARCHAR(50), ");
		str.append("statusdatetime VARCHAR(32), ");
		str.append("isreported VARCHAR(1), ");
		str.append("redeemablecount VARCHAR(8)");
		str.append(");");
		
		return str.toString();
	}
	/**
	 * IF EXISTS keeps this from failing when the table is absent. Running it and then
	 * createTableSql rebuilds an empty table.
	 */
	public static String dropTableSql(){
		log.debug("getDropSQL");
		return "DROP TABLE IF EXISTS OFFERINFO";
	}
	/**
	 * Returns the row whose couponid equals id, or null when no row matches. The id is bound as a
	 * parameter, not pasted into the SQL. Because couponid is the primary key, the loop body runs
	 * at most once. String.valueOf turns a null id into the text "null", so such a call matches
	 * only a row stored with that exact id.
	 */
	public CouponInfo findById(SQLiteDatabase a_db, String id){
		Cursor cursor = null;
		CouponInfo offer = null;
		// The read runs inside a transaction. setTransactionSuccessful is reached only when no
		// exception was thrown, and the finally block ends the transaction and closes the database
		// either way.
		a_db.beginTransaction();
		try {
			String sql = "SELECT * from OFFERINFO where couponid = ?";
			String[] args = new String[] { String.valueOf(id) };
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery(sql, args);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db, sql, args);
			}
			// On an empty cursor moveToNext returns false at once, so offer stays null.
			while(cursor.moveToNext()) {
				offer = new CouponInfo();
				// Columns are looked up by name, so the mapping does not depend on the order in
				// which SELECT * returns them.
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				// coupon codes are stored encrypted with the device id as key
				String key = DeviceInfo.getValidDeviceId();
				String couponCode = null;
				try{
					// If decrypting throws, the exception is logged and the coupon code for this
					// row becomes null.
					couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
				}catch(Exception e){
					log.error("findById: coupon code decrypt failed: " + e);
				};
				offer.setCouponCode(couponCode);
				offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
				offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
				offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
				offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
				offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
				offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
				offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));	
				// getColumnIndex returns -1 when the column is absent, and then the field keeps
				// its default "". Requiring more than 0 also passes over index 0, which under
				// SELECT * is couponid.
				if(cursor.getColumnIndex("redeemablecount") > 0){
					offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
				}
			}
			log.debug("selectFromID: CouponInfo");
			a_db.setTransactionSuccessful();
		}finally {
			// The cursor is closed before the transaction ends, and the database is closed last,
			// after both.
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			// This closes the caller's handle, so the same handle cannot be used for a second
			// call.
			a_db.close();
		}
		return offer;
	}
	
	/**
	 * Returns every row in the table. The list is empty, not null, when the table has no rows. The
	 * query has no ORDER BY, so it fixes no order for the list. If the query or a row read throws,
	 * the exception propagates after the finally block has run.
	 */
	public ArrayList<CouponInfo> findAll (SQLiteDatabase a_db){
		Cursor cursor = null;
		a_db.beginTransaction();
		ArrayList<CouponInfo> offerList = null;
		try {
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery("SELECT * from OFFERINFO", null);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db, "SELECT * from OFFERINFO", null);
			}
			offerList = new ArrayList<CouponInfo>();
			
			while(cursor.moveToNext()) {
				CouponInfo offer = new CouponInfo();
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				    // The key is fetched again for each row, and every row is decrypted with the
				    // same device id.
				    String key = DeviceInfo.getValidDeviceId();
				    String couponCode = null;
					try{
						// A failed decrypt is only logged. The row is still added, with a null
						// coupon code.
						couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
					}catch(Exception e){
						log.error("findAll: coupon code decrypt failed: " + e);
					};
					offer.setCouponCode(couponCode);
					offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
					offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
					offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
					offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
					offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
					offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
					offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));
					// Same column-presence check as in findById; without it, a missing column
					// would be read at index -1.
					if(cursor.getColumnIndex("redeemablecount") > 0){
						offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
					}
					offerList.add(offer);
				}
			log.debug("Select: Array CouponInfo");
			a_db.setTransactionSuccessful();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return offerList;	
	}
	/**
	 * Returns only rows whose status is exactly 'NEW', newest publish time first. The column is
	 * text, so the order is a string comparison: "10" sorts below "9". The order therefore follows
	 * time only if the stored format sorts that way as text.
	 */
	public ArrayList<CouponInfo> findNew (SQLiteDatabase a_db){
		Cursor cursor = null;
		a_db.beginTransaction();
		ArrayList<CouponInfo> offerList = null;
		try {
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery("SELECT * from OFFERINFO WHERE status='NEW' ORDER BY publishdatetime DESC", null);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db, "SELECT * from OFFERINFO WHERE status='NEW' ORDER BY publishdatetime DESC", null);
			}
			offerList = new ArrayList<CouponInfo>();
			
			while(cursor.moveToNext()) {
				CouponInfo offer = new CouponInfo();
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				    String key = DeviceInfo.getValidDeviceId();
				    String couponCode = null;
					try{
						couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
					}catch(Exception e){
						log.error("findNew: coupon code decrypt failed: " + e);
					};
					offer.setCouponCode(couponCode);
					offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
					offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
					offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
					offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
					offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
					offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
					offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));
					if(cursor.getColumnIndex("redeemablecount") > 0){
						offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
					}
					offerList.add(offer);
				}
			log.debug("Select: Array CouponInfo");
			a_db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return offerList;	
	}
	/**
	 * Returns rows whose status is 'VIEWED' or 'REDEEMED', sorted on publishdatetime descending by
	 * text comparison, as in findNew.
	 */
	public ArrayList<CouponInfo> findViewedOrRedeemed (SQLiteDatabase a_db){
		Cursor cursor = null;
		a_db.beginTransaction();
		ArrayList<CouponInfo> offerList = null;
		try {
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery("SELECT * from OFFERINFO WHERE status IN ('VIEWED', 'REDEEMED') ORDER BY publishdatetime DESC", null);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db,
								"SELECT * from OFFERINFO WHERE status IN ('VIEWED', 'REDEEMED') ORDER BY publishdatetime DESC", null);
			}
			offerList = new ArrayList<CouponInfo>();
			
			while(cursor.moveToNext()) {
				CouponInfo offer = new CouponInfo();
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				    String key = DeviceInfo.getValidDeviceId();
				    String couponCode = null;
					try{
						couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
					}catch(Exception e){
						log.error("findViewedOrRedeemed: coupon code decrypt failed: " + e);
					};
					offer.setCouponCode(couponCode);
					offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
					offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
					offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
					offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
					offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
					offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
					offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));
					if(cursor.getColumnIndex("redeemablecount") > 0){
						offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
					}
					offerList.add(offer);
				}
			log.debug("Select: Array CouponInfo");
			a_db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return offerList;	
	}
	/**
	 * Returns rows whose status is 'NEW', 'VIEWED' or 'REDEEMED' in one list, with no ordering.
	 * Other statuses, such as 'VOIDED', are left out.
	 */
	public ArrayList<CouponInfo> findActive (SQLiteDatabase a_db){
		Cursor cursor = null;
		a_db.beginTransaction();
		ArrayList<CouponInfo> offerList = null;
		try {
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery("SELECT * from OFFERINFO WHERE status IN ('NEW', 'VIEWED', 'REDEEMED')", null);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db,
								"SELECT * from OFFERINFO WHERE status IN ('NEW', 'VIEWED', 'REDEEMED')", null);
			}
			log.debug("check if the cursor is null ? "+cursor);
			offerList = new ArrayList<CouponInfo>();
			
			while(cursor.moveToNext()) {
				CouponInfo offer = new CouponInfo();
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				    String key = DeviceInfo.getValidDeviceId();
				    String couponCode = null;
					try{
						couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
					}catch(Exception e){
						log.error("findActive: coupon code decrypt failed: " + e);
					};
					offer.setCouponCode(couponCode);
					offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
					offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
					offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
					offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
					offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
					offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
					offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));
					if(cursor.getColumnIndex("redeemablecount") > 0){
						offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
					}
					offerList.add(offer);
				}
			log.debug("Select: Array CouponInfo");
			a_db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return offerList;	
	}
	/**
	 * Returns only rows with status REDEEMED, in no particular order.
	 */
	public ArrayList<CouponInfo> findRedeemed (SQLiteDatabase a_db){
		Cursor cursor = null;
		a_db.beginTransaction();
		ArrayList<CouponInfo> offerList = null;
		try {
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery("SELECT * from OFFERINFO WHERE status = \"REDEEMED\"", null);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db, "SELECT * from OFFERINFO WHERE status = \"REDEEMED\"", null);
			}
			offerList = new ArrayList<CouponInfo>();
			
			while(cursor.moveToNext()) {
				CouponInfo offer = new CouponInfo();
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				    String key = DeviceInfo.getValidDeviceId();
				    String couponCode = null;
					try{
						couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
					}catch(Exception e){
						log.error("findRedeemed: coupon code decrypt failed: " + e);
					};
					offer.setCouponCode(couponCode);
					offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
					offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
					offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
					offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
					offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
					offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
					offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));
					if(cursor.getColumnIndex("redeemablecount") > 0){
						offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
					}
					offerList.add(offer);
				}
			log.debug("Select: Array CouponInfo");
			a_db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return offerList;	
	}
	/**
	 * Returns rows that are 'REDEEMED' or 'VOIDED' and whose isreported is exactly 'N'. A NULL
	 * isreported never equals 'N', so such rows are left out, as is any other flag value.
	 */
	public ArrayList<CouponInfo> findRedeemedUnreported (SQLiteDatabase a_db){
		Cursor cursor = null;
		a_db.beginTransaction();
		ArrayList<CouponInfo> offerList = null;
		try {
			if (!(a_db instanceof SQLiteDatabase)) {
				cursor = a_db.rawQuery("SELECT * from OFFERINFO WHERE status IN ('REDEEMED', 'VOIDED') AND isreported='N'", null);
			} else {
				cursor =
						SQLiteInstrumentation.rawQuery(a_db, "SELECT * from OFFERINFO WHERE status IN ('REDEEMED', 'VOIDED') AND isreported='N'", null);
			}
			offerList = new ArrayList<CouponInfo>();
			
			while(cursor.moveToNext()) {
				CouponInfo offer = new CouponInfo();
				offer.setCouponId(cursor.getString(cursor.getColumnIndex("couponid")));
				    String key = DeviceInfo.getValidDeviceId();
				    String couponCode = null;
					try{
						couponCode = Crypto2.decrypt(key,cursor.getString(cursor.getColumnIndex("couponcode")));
					}catch(Exception e){
						log.error("findRedeemedUnreported: coupon code decrypt failed: " + e);
					};
					offer.setCouponCode(couponCode);
					offer.setCouponTitle(cursor.getString(cursor.getColumnIndex("coupontitle")));
					offer.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					offer.setFinePrint(cursor.getString(cursor.getColumnIndex("fineprint")));
					offer.setPlu(cursor.getString(cursor.getColumnIndex("plu")));
					offer.setExpireDateTime(cursor.getString(cursor.getColumnIndex("expiredatetime")));
					offer.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
					offer.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					offer.setStatusDateTime(cursor.getString(cursor.getColumnIndex("statusdatetime")));
					offer.setIsReported(cursor.getString(cursor.getColumnIndex("isreported")));
					if(cursor.getColumnIndex("redeemablecount") > 0){
						offer.setRedeemableCount(cursor.getString(cursor.getColumnIndex("redeemablecount")));
					}
					offerList.add(offer);
				}
			log.debug("Select: Array CouponInfo");
			a_db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return offerList;	
	}
	/**
	 * Writes this object's fields as a new row, with the coupon code encrypted. Any field other
	 * than finePrint and redeemableCount that is null makes bindString throw. The finally block
	 * then rolls back and closes the database.
	 */
	public void insert(SQLiteDatabase a_db){
		a_db.beginTransaction();
		try {
			// The numbered placeholders ?1 to ?12 line up with the bindString indexes below, so a
			// new column needs a new number in both places.
			SQLiteStatement insert = a_db.compileStatement(
					"INSERT INTO OFFERINFO (couponid, couponcode, coupontitle, description, fineprint, plu, expiredatetime, publishdatetime, status, statusdatetime, isreported, redeemablecount) "+
					"VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12)");
			// Returning here still runs the finally block, which ends the transaction without
			// marking it successful and closes the database. Nothing is written, and the caller
			// gets no exception.
			if(couponId == null){
				log.error("insert: coupon ID is null!!");
				return;
			}
			insert.bindString(1, couponId);
			
			// the coupon code is stored encrypted with the device id as key
			String key = DeviceInfo.getValidDeviceId();
			String couponCodeEnc = null;
			try{
				couponCodeEnc = Crypto2.encrypt(key,this.couponCode);
			}catch(Exception e){
				// Encryption failure escapes as an IllegalStateException before anything is
				// executed, so no row is written.
				throw new IllegalStateException("insert: coupon code encryption failed", e);
			};
			// SQLiteStatement.bindString rejects null, so every bound value must be non-null. Only
			// finePrint and redeemableCount get substitutes here. If encryption throws, the error
			// is rethrown before this bind.
			insert.bindString(2, couponCodeEnc);
			insert.bindString(3, couponTitle);
			insert.bindString(4, description);
			if (null == finePrint) {
				insert.bindString(5, "");
			} else {
				insert.bindString(5, finePrint);
			}
			insert.bindString(6, plu);
			insert.bindString(7, expireDateTime);
			insert.bindString(8, publishDateTime);
			insert.bindString(9, status);
			insert.bindString(10, statusDateTime);
			insert.bindString(11, isReported);
			// For example, a null count is stored as "1" and a null fine print as "".
			if(redeemableCount == null){
				insert.bindString(12, "1");
			}else{
				insert.bindString(12, redeemableCount);
			}
			
			log.debug("INSERT OFFERINFO : "+"INSERT INTO OFFERINFO (couponid, couponcode, coupontitle, description, fineprint, plu, expiredatetime, publishdatetime, status, statusdatetime, isreported, redeemablecount) "
					+"VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12)");
			
			try{
				// A constraint failure, such as a couponid that already exists, throws
				// SQLException here. It is caught and logged, so the existing row is left
				// unchanged, the transaction is still marked successful, and the caller is not
				// told.
				insert.executeInsert();
			}catch(SQLException e){
				log.debug("SQL Error"+e.getMessage());
			}
			a_db.setTransactionSuccessful();
			log.debug("insert setTransactionSuccessful");
		}finally {
			log.debug("insert endtransaction ");
			a_db.endTransaction();
			a_db.close();
		}
	}
	/**
	 * Changes only the redeemablecount column of the row whose couponid equals this object's
	 * couponId. When no row matches, nothing changes and no error is raised. Both fields must be
	 * non-null, since bindString rejects null and, unlike insert, this method has no substitute.
	 */
	public void updateRedeemableCount(SQLiteDatabase a_db) {
		a_db.beginTransaction();
		try {
			SQLiteStatement update = a_db.compileStatement("UPDATE OFFERINFO SET redeemablecount=?1 WHERE couponid=?2");
							
			update.bindString(1, redeemableCount);
			update.bindString(2, couponId);
				
			update.execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
			a_db.close();
		}

	}
	/**
	 * Overwrites every column except couponid in the row matching this object's couponId. Every
	 * field must be non-null. Unlike insert, this method gives finePrint and redeemableCount no
	 * fallback, so a null in either makes bindString throw. When no row matches, nothing is
	 * written.
	 */
	public void update(SQLiteDatabase a_db) {
		a_db.beginTransaction();
		try {
			SQLiteStatement update = a_db.compileStatement("UPDATE OFFERINFO SET "+
							"couponcode=?1, coupontitle=?2, description=?3, "+
							"fineprint=?4, plu=?5, expiredatetime=?6, "+
							"publishdatetime=?7, status=?8, statusdatetime=?9, "+
							"isreported=?10, redeemablecount=?11 "+ 
							"WHERE couponid=?12");
				
			// Encryption runs before any value is bound, so a failure here throws before the
			// statement executes. The transaction then ends without being marked successful.
			String key = DeviceInfo.getValidDeviceId();
			String couponCodeEnc = null;
			try{
				couponCodeEnc = Crypto2.encrypt(key,this.couponCode);
			}catch(Exception e){
				throw new IllegalStateException("update: coupon code encryption failed", e);
			};
			update.bindString(1, couponCodeEnc);
			update.bindString(2, couponTitle);
			update.bindString(3, description);
			update.bindString(4, finePrint);
			update.bindString(5, plu);
			update.bindString(6, expireDateTime);
			update.bindString(7, publishDateTime);
			update.bindString(8, status);
			update.bindString(9, statusDateTime);
			update.bindString(10, isReported);
			update.bindString(11, redeemableCount);
			// couponId is bound last because it fills ?12 in the WHERE clause, not a SET column.
			update.bindString(12, couponId);
			update.execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
			a_db.close();
		}

	}
	/**
	 * Removes every row but keeps the table and its schema. This object's fields play no part.
	 */
	public void deleteAll(SQLiteDatabase a_db) {
		a_db.beginTransaction();
		try {
			SQLiteStatement delAll = 
				a_db.compileStatement(
						"DELETE from OFFERINFO");
			delAll.execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
				a_db.close();
		}		
	}
	/**
	 * Deletes at most one row, since couponid is the primary key. A null couponID becomes the text
	 * "null" through String.valueOf. An id with no matching row deletes nothing and raises no
	 * error.
	 */
	public void deleteById(SQLiteDatabase a_db, String couponID) {
		a_db.beginTransaction();
		try {
			SQLiteStatement delById = 
				a_db.compileStatement(
						"DELETE from OFFERINFO WHERE couponid=?1");
			delById.bindString(1, String.valueOf(couponID));
			delById.execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
				a_db.close();
		}	
	}
		
	public String getCouponId() {
		return this.couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	/**
	 * Holds the plain coupon code. It is null on an object built by a find method whose decrypt
	 * failed.
	 */
	public String getCouponCode() {
		return this.couponCode;
	}

	/**
	 * The code is kept in plain form in memory; it is encrypted only inside insert and update.
	 */
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFinePrint() {
		return this.finePrint;
	}

	/**
	 * A null set here is stored as "" by insert but makes update throw.
	 */
	public void setFinePrint(String finePrint) {
		this.finePrint = finePrint;
	}

	public String getPlu() {
		return this.plu;
	}

	public void setPlu(String plu) {
		this.plu = plu;
	}

	public String getExpireDateTime() {
		return this.expireDateTime;
	}

	public void setExpireDateTime(String expireDateTime) {
		this.expireDateTime = expireDateTime;
	}

	/**
	 * findNew and findViewedOrRedeemed sort on this value as text, so its format sets their order.
	 */
	public String getPublishDateTime() {
		return publishDateTime;
	}

	public void setPublishDateTime(String publishDateTime) {
		this.publishDateTime = publishDateTime;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The filtered find methods match only 'NEW', 'VIEWED', 'REDEEMED' and 'VOIDED', compared
	 * exactly. A row with any other status is returned only by findAll or findById.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDateTime() {
		return statusDateTime;
	}

	public void setStatusDateTime(String statusDateTime) {
		this.statusDateTime = statusDateTime;
	}

	public String getIsReported() {
		return isReported;
	}

	/**
	 * Only the value 'N' marks a row as unreported for findRedeemedUnreported.
	 */
	public void setIsReported(String isReported) {
		this.isReported = isReported;
	}
	public String getRedeemableCount(){
		return redeemableCount;
	}
	/**
	 * insert stores "1" when this is null, but updateRedeemableCount and update reject null.
	 */
	public void setRedeemableCount(String redeemableCount){
		this.redeemableCount = redeemableCount;
	}
}
