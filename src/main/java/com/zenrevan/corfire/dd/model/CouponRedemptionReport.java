/*
 * Records coupon redemptions as rows of a SQLite table that pairs a coupon id with a redemption
 * date-time string under an autoincrement key. Callers fill an instance through the setters and
 * call insert, read all rows back with selectAll, and clear the table with deleteAll. The create
 * and drop statements are exposed for schema setup. Each database method wraps its work in a
 * transaction and closes the handle it was given before returning.
 */
package com.zenrevan.corfire.dd.model;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

/**
 * 
 * 쿠폰 효환 보고 항목
 *
 */

public class CouponRedemptionReport {
    private static Logger log = new Logger(CouponRedemptionReport.class.getSimpleName());

    // 쿠폰 아이디
    private String couponId;
    // 사용 일시
    private String redeemDateTime;

    /**
     * Both fields start empty, so a fresh instance can be bound without null.
     */
    public CouponRedemptionReport() {
	couponId = "";
	redeemDateTime = "";
    }

    /**
     * The autoincrement _id lets the same coupon id be stored more than once, one row per
     * redemption. selectAll never reads _id back.
     */
    public static String getCreateSql() {
	log.debug("getCreateSQL");
	String create = "CREATE TABLE IF NOT EXISTS COUPONREDEMPTIONREPORT ("
		+ "_id integer primary key autoincrement, couponid VARCHAR(50), redeemdatetime VARCHAR(32)"
		+ ");";
	return create;
    }

    public static String getDropSql() {
	log.debug("getDropSQL");
	String drop = "DROP TABLE IF EXISTS COUPONREDEMPTIONREPORT";
	return drop;
    }

    public ArrayList<CouponRedemptionReport> selectAll(SQLiteDatabase db) {
	Cursor c = null;
	db.beginTransaction();
	try {
	    if (!(db instanceof SQLiteDatabase)) {
		c = db.rawQuery("SELECT * from COUPONREDEMPTIONREPORT", null);
	    } else {
		c = SQLiteInstrumentation.rawQuery(db,
			"SELECT * from COUPONREDEMPTIONREPORT", null);
	    }
	    ArrayList<CouponRedemptionReport> result = new ArrayList<CouponRedemptionReport>();
	    // Builds each object inline and reads only the two named columns.
	    while (c.moveToNext()) {
		CouponRedemptionReport info = new CouponRedemptionReport();

		info.setCouponId(c.getString(c.getColumnIndex("couponid")));
		info.setRedeemDateTime(c.getString(c
			.getColumnIndex("redeemdatetime")));
		result.add(info);
	    }
	    log.debug("Select: Array CouponRedemptionReport");
	    db.setTransactionSuccessful();
	    return result;
	} finally {
	    if (c != null)
		c.close();
	    db.endTransaction();
	    db.close();
	}
    }

    public void setCouponId(String id) {
	couponId = id;
    }

    /**
     * Appends one row. A null coupon id logs an error and returns before binding, so the unmarked
     * transaction is rolled back. A null redeemDateTime would make bindString throw.
     */
    public void insert(SQLiteDatabase db) {
	db.beginTransaction();
	SQLiteStatement stmt = null;
	try {
	    stmt = db
		    .compileStatement("INSERT INTO COUPONREDEMPTIONREPORT (couponid, redeemdatetime) VALUES (?1, ?2)");

	    if (couponId == null) {
		log.error("CouponRedemptionReport: insert: coupon ID is null!!");
		return;
	    }

	    stmt.bindString(1, couponId);
	    stmt.bindString(2, redeemDateTime);

	    log.debug("INSERT COUPONREDEMPTIONREPORT : "
		    + "INSERT INTO COUPONREDEMPTIONREPORT (couponid, redeemdatetime) VALUES (?1, ?2)");

	    // An SQLException from the insert is logged and swallowed, and the transaction is still
	    // committed.
	    try {
		stmt.executeInsert();
	    } catch (SQLException e) {
		log.debug("SQL Error" + e.getMessage());
	    }
	    db.setTransactionSuccessful();
	    log.debug("CouponRedemptionReport:  insert setTransactionSuccessful");
	} finally {
	    log.debug("CouponRedemptionReport:  insert endtransaction ");
	    // The compiled statement is closed on every path, including the early return.
	    if (stmt != null)
		stmt.close();
	    db.endTransaction();
	    db.close();
	}
    }

    public void setRedeemDateTime(String dt) {
	redeemDateTime = dt;
    }

    public String getCouponId() {
	return couponId;
    }

    /**
     * Empties the table while keeping its schema.
     */
    public void deleteAll(SQLiteDatabase db) {
	db.beginTransaction();
	SQLiteStatement stmt = null;
	try {
	    stmt = db
		    .compileStatement("DELETE from COUPONREDEMPTIONREPORT");
	    stmt.execute();
	    db.setTransactionSuccessful();
	} finally {
	    if (stmt != null)
		stmt.close();
	    db.endTransaction();
	    db.close();
	}
    }

    public String getRedeemDateTime() {
	return redeemDateTime;
    }

}
