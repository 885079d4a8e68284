/*
 * Keeps the server's marketing messages in the MARKETINGMSGINFO table, one row per MarketingInfo.
 * The static methods return the SQL that creates and drops the table. The instance methods read or
 * write rows of a database the caller passes in. Every select goes through selectList, which
 * builds new objects with readRow, and insert and update bind this object's fields through
 * bindFields. Each call closes the database in a finally block, even when a statement throws.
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
 * Row model and data access for the MARKETINGMSGINFO table: the marketing messages pushed by the
 * server. The status is "NEW" when a message is stored and "VIEWED" once it has been opened. As in
 * CouponInfo, every data method runs in its own transaction and closes the passed database.
 */
public class MarketingInfo {
	/**
	 * One logger shared by every instance, tagged with the simple class name.
	 */
	private static Logger log = new Logger(MarketingInfo.class.getSimpleName());

	/**
	 * Each field starts as "" rather than null, so a new object inserted before its setters run
	 * stores empty strings, and its msgId passes the null check in insert.
	 */
	private String msgId = "";
	private String msgTitle = "";
	private String description = "";
	private String url = "";
	private String publishDateTime = "";
	private String msgStatus = "";
	private String msgStatusDateTime = "";
	private String msgLifeTime = "";

	public MarketingInfo() {

	}
	/**
	 * IF NOT EXISTS lets this run again without error, but it also leaves an existing table as it
	 * is, so a changed column list takes effect only after dropTableSql. SQLite does not enforce
	 * the VARCHAR lengths, so longer strings are stored whole.
	 */
	public static String createTableSql(){
		log.debug("getCreateSQL");
		StringBuilder str = new StringBuilder();
		str.append("CREATE TABLE IF NOT EXISTS MARKETINGMSGINFO (");
		str.append("msgid VARCHAR(50) PRIMARY KEY, ");
		str.append("msgtitle VARCHAR(200), ");
		str.append("description VARCHAR(2000), ");
		str.append("url VARCHAR(1000), ");
		str.append("publishdatetime VARCHAR(32), ");
		str.append("msgstatus VARCHAR(50), ");
		str.append("msgstatusdatetime VARCHAR(32), ");
		str.append("msglifetime VARCHAR(20)");
		str.append(");");

		return str.toString();
	}
	/**
	 * IF EXISTS lets the drop succeed when the table is missing; running this and then
	 * createTableSql leaves an empty table with the current columns.
	 */
	public static String dropTableSql(){
		log.debug("getDropSQL");
		return "DROP TABLE IF EXISTS MARKETINGMSGINFO";
	}
	/**
	 * Builds a new object from the cursor's current row and reads nothing from this instance. It
	 * finds each column by name, so the query must return every column, as the SELECT * queries
	 * here do.
	 */
	private MarketingInfo readRow(Cursor cursor) {
		MarketingInfo msg = new MarketingInfo();
		msg.setMsgId(cursor.getString(cursor.getColumnIndex("msgid")));
		msg.setMsgTitle(cursor.getString(cursor.getColumnIndex("msgtitle")));
		msg.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		msg.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		msg.setPublishDateTime(cursor.getString(cursor.getColumnIndex("publishdatetime")));
		msg.setMsgStatus(cursor.getString(cursor.getColumnIndex("msgstatus")));
		msg.setMsgStatusDateTime(cursor.getString(cursor.getColumnIndex("msgstatusdatetime")));
		msg.setMsgLifeTime(cursor.getString(cursor.getColumnIndex("msglifetime")));
		return msg;
	}
	/**
	 * moveToNext starts before the first row, so every row is read in the query's order. The
	 * transaction is marked successful only after all rows are read, and the finally block closes
	 * the cursor before it ends the transaction and closes the database.
	 */
	private ArrayList<MarketingInfo> selectList(SQLiteDatabase a_db, String sql, String[] args) {
		Cursor cursor = null;
		ArrayList<MarketingInfo> msgList = null;
		a_db.beginTransaction();
		try {
			cursor = SQLiteInstrumentation.rawQuery(a_db, sql, args);
			// An empty table yields an empty list, not null.
			msgList = new ArrayList<MarketingInfo>();
			while(cursor.moveToNext()) {
				msgList.add(readRow(cursor));
			}
			a_db.setTransactionSuccessful();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			a_db.endTransaction();
			a_db.close();
		}
		return msgList;
	}
	public MarketingInfo selectById(SQLiteDatabase a_db, String id){
		// msgid is the primary key, so the list holds at most one message; null when none matches.
		ArrayList<MarketingInfo> msgList = selectList(a_db, "SELECT * from MARKETINGMSGINFO where msgid = ?",
				new String[] { String.valueOf(id) });
		return msgList.isEmpty() ? null : msgList.get(0);
	}
	public ArrayList<MarketingInfo> selectAll(SQLiteDatabase a_db){
		return selectList(a_db, "SELECT * from MARKETINGMSGINFO", null);
	}
	/** Messages that are "NEW" or "VIEWED" */
	public ArrayList<MarketingInfo> selectActive(SQLiteDatabase a_db){
		return selectList(a_db, "SELECT * from MARKETINGMSGINFO WHERE msgstatus IN (?, ?)",
				new String[] { "NEW", "VIEWED" });
	}
	/** "NEW" messages, newest publish time first */
	public ArrayList<MarketingInfo> selectNewOrdered(SQLiteDatabase a_db){
		// publishdatetime is VARCHAR, so ORDER BY compares text; DESC puts the newest first only
		// as far as the stored format sorts by time as text.
		return selectList(a_db, "SELECT * from MARKETINGMSGINFO WHERE msgstatus = ? ORDER BY publishdatetime DESC",
				new String[] { "NEW" });
	}
	/** Every message that is no longer "NEW", newest publish time first */
	public ArrayList<MarketingInfo> selectViewedOrNotViewedOrdered(SQLiteDatabase a_db){
		// bindFields writes "" for a null status, so rows stored by this class never hold NULL and
		// all of them can pass <>. A row with an empty status therefore appears here but not in
		// selectActive.
		return selectList(a_db, "SELECT * from MARKETINGMSGINFO WHERE msgstatus <> ? ORDER BY publishdatetime DESC",
				new String[] { "NEW" });
	}
	private void bindFields(SQLiteStatement statement) {
		// bindString rejects null, so a null field is stored as "".
		String[] values = { msgTitle, description, url, publishDateTime, msgStatus, msgStatusDateTime, msgLifeTime, msgId };
		// The array order must follow ?1 to ?8 in both the insert and the update: msgId comes last
		// because it is ?8, the key in the update's WHERE clause.
		for (int i = 0; i < values.length; i++) {
			statement.bindString(i + 1, values[i] == null ? "" : values[i]);
		}
	}
	public void insert(SQLiteDatabase a_db){
		a_db.beginTransaction();
		try {
			// Only null is rejected; an empty msgId is inserted as a key. The return still runs
			// the finally block, which ends the transaction without marking it successful and
			// closes the database.
			if(msgId == null){
				log.error("insert: message ID is null!!");
				return;
			}
			SQLiteStatement insert = a_db.compileStatement(
					"INSERT INTO MARKETINGMSGINFO (msgtitle, description, url, publishdatetime, msgstatus, msgstatusdatetime, msglifetime, msgid) "+
					"VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)");
			bindFields(insert);
			try{
				// A duplicate msgid violates the primary key; the error is logged and the row kept.
				insert.executeInsert();
			}catch(SQLException e){
				log.debug("SQL Error"+e.getMessage());
			}
			// Also reached after a caught SQLException, so the transaction then commits with no
			// row added.
			a_db.setTransactionSuccessful();
		}finally {
			a_db.endTransaction();
			a_db.close();
		}
	}
	/**
	 * Rewrites every column of the row whose msgid equals this object's msgId. When no row
	 * matches, nothing changes, no error is raised and no row is added.
	 */
	public void update(SQLiteDatabase a_db) {
		a_db.beginTransaction();
		try {
			SQLiteStatement update = a_db.compileStatement("UPDATE MARKETINGMSGINFO SET "+
							"msgtitle=?1, description=?2, url=?3, publishdatetime=?4, "+
							"msgstatus=?5, msgstatusdatetime=?6, msglifetime=?7 "+
							"WHERE msgid=?8");
			bindFields(update);
			update.execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
			a_db.close();
		}
	}
	/**
	 * Removes every row but keeps the table, unlike dropTableSql.
	 */
	public void deleteAll(SQLiteDatabase a_db) {
		a_db.beginTransaction();
		try {
			a_db.compileStatement("DELETE from MARKETINGMSGINFO").execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
			a_db.close();
		}
	}
	/**
	 * A msgId that matches no row deletes nothing and raises no error.
	 */
	public void deleteById(SQLiteDatabase a_db, String msgId) {
		a_db.beginTransaction();
		try {
			SQLiteStatement delById = a_db.compileStatement("DELETE from MARKETINGMSGINFO WHERE msgid=?1");
			delById.bindString(1, String.valueOf(msgId));
			delById.execute();
			a_db.setTransactionSuccessful();
		} finally {
			a_db.endTransaction();
			a_db.close();
		}
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPublishDateTime() {
		return publishDateTime;
	}
	public void setPublishDateTime(String publishDateTime) {
		this.publishDateTime = publishDateTime;
	}
	public String getMsgStatus() {
		return msgStatus;
	}
	public void setMsgStatus(String msgStatus) {
		this.msgStatus = msgStatus;
	}
	public String getMsgStatusDateTime() {
		return msgStatusDateTime;
	}
	public void setMsgStatusDateTime(String msgStatusDateTime) {
		this.msgStatusDateTime = msgStatusDateTime;
	}
	public String getMsgLifeTime() {
		return msgLifeTime;
	}
	public void setMsgLifeTime(String msgLifeTime) {
		this.msgLifeTime = msgLifeTime;
	}
}
