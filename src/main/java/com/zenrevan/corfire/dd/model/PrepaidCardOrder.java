/*
 * Represents one PREPAIDCARDORDER row, a card id with its order number, and supplies the table's
 * create and drop SQL. Each database method takes an open SQLiteDatabase, wraps its work in a
 * transaction and closes that database in its finally block, so callers must pass a freshly opened
 * handle each time. selectAll reads every row and returns the cards sorted by ascending order
 * number.
 */
package com.zenrevan.corfire.dd.model;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class PrepaidCardOrder {

	private static Logger log = new Logger(PrepaidCardOrder.class.getSimpleName());
	private String cardId = "";
	/**
	 * Stored as text and starts null; setCardOrder must run before getCardOrder, insert or update,
	 * because Integer.parseInt(null) throws NumberFormatException.
	 */
	private String cardOrder;

	public static String createTableSql() {
		log.debug("getCreateSQL");
		// cardid is the primary key, so inserting an existing id fails; cardorder is text that
		// selectAll converts back with Integer.parseInt.
		return "CREATE TABLE  IF NOT EXISTS PREPAIDCARDORDER (cardid VARCHAR(32) PRIMARY KEY, cardorder VARCHAR(4));";
	}

	public static String dropTableSql() {
		log.debug("getDropSQL");
		return "DROP TABLE IF EXISTS PREPAIDCARDORDER";
	}

	public int countByCardId(SQLiteDatabase db, String cardId) {
		// COUNT(*) returns one row, so with cardid as primary key the result is 0 or 1, and -1
		// only if the query yields no row.
		int resultCount = -1;
		db.beginTransaction();
		Cursor cursor = null;
		try {
			final String selectQuery = "SELECT COUNT(*) from PREPAIDCARDORDER WHERE cardid = ?";
			cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, new String[] { String.valueOf(cardId) });
			while (cursor.moveToNext()) {
				resultCount = cursor.getInt(0);
			}
			log.debug("selectPrepaidCardExist: [" + resultCount + "]");
			db.setTransactionSuccessful();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return resultCount;

	}

	public ArrayList<PrepaidCardOrder> selectAll(SQLiteDatabase db) {

		db.beginTransaction();
		Cursor cursor = null;
		ArrayList<PrepaidCardOrder> array = null;
		ArrayList<PrepaidCardOrder> newArray = null;
		int currentOrderNumber = 0;
		int NextOrderNumber = 0;
		try {
			cursor = SQLiteInstrumentation.rawQuery(db, "SELECT * from PREPAIDCARDORDER", null);
			array = new ArrayList<PrepaidCardOrder>();
			newArray = new ArrayList<PrepaidCardOrder>();

			while (cursor.moveToNext()) {
				final PrepaidCardOrder prepaidCardOrder = new PrepaidCardOrder();
				prepaidCardOrder.setCardId(cursor.getString(cursor.getColumnIndex("cardid")));
				// A cardorder value that isn't an integer string makes parseInt throw here, and
				// the finally block still closes the cursor and database.
				prepaidCardOrder.setCardOrder(Integer.parseInt(cursor.getString(cursor.getColumnIndex("cardorder"))));
				array.add(prepaidCardOrder);
			}

			log.debug("Select: Array prepaidCardOrder");

			db.setTransactionSuccessful();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		// sort array based on the orderNumber
		for (int i = 0; i < array.size(); i++) {
			// Selection sort: each pass of the outer loop places one card, so n passes place all n
			// cards in O(n²) comparisons.
			currentOrderNumber = i;
			// index of the lowest order number among the cards not placed yet
			NextOrderNumber = -1;
			// newArray.contains compares by identity since the class has no equals override.
			// Example with orders read as 3, 1, 3: pass one picks index 1, pass two picks index 0
			// over index 2 because 3 < 3 is false, pass three picks index 2, giving 1, 3, 3.
			for (int j = 0; j < array.size(); j++) {

				// When two cards share an order number the one read first is placed first.
				if (!newArray.contains(array.get(j))
						&& (NextOrderNumber < 0 || array.get(j).getCardOrder() < array.get(NextOrderNumber).getCardOrder())) {
					NextOrderNumber = j;
				}
			}
			// NextOrderNumber is never -1 here, since each pass still has at least one card not
			// yet placed.
			newArray.add(array.get(NextOrderNumber));

		}
		// sort array based on orderNumber [END]

		return newArray;

	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardOrder(int cardOrder) {
		this.cardOrder = Integer.toString(cardOrder);
	}

	/**
	 * Same query as countPrepaidCards; both return the row count, or -1 if the cursor yields no
	 * row.
	 */
	public int countOrders(SQLiteDatabase db) {
		int resultCount = -1;
		db.beginTransaction();
		Cursor cursor = null;
		try {
			final String selectQuery = "SELECT COUNT(*) from PREPAIDCARDORDER";
			cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, null);
			while (cursor.moveToNext()) {
				resultCount = cursor.getInt(0);
			}
			log.debug("selectPrepaidOrderCount: [" + resultCount + "]");
			db.setTransactionSuccessful();
		} finally {
			if (cursor != null)
				cursor.close();

			db.endTransaction();
			db.close();
		}
		return resultCount;

	}

	public void deleteByCardId(SQLiteDatabase db, String cardId) {
		db.beginTransaction();
		try {
			final String deleteStatement = "DELETE from PREPAIDCARDORDER WHERE cardid=?";
			final SQLiteStatement deleteStmt = db.compileStatement(deleteStatement);
			deleteStmt.bindString(1, String.valueOf(cardId));
			deleteStmt.execute();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public int countPrepaidCards(SQLiteDatabase db) {
		int resultCount = -1;
		db.beginTransaction();
		Cursor cursor = null;
		try {
			final String selectQuery = "SELECT COUNT(*) from PREPAIDCARDORDER";
			cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, null);
			while (cursor.moveToNext()) {
				resultCount = cursor.getInt(0);
			}
			log.debug("selectPrepaidCount: [" + resultCount + "]");
			db.setTransactionSuccessful();
		} finally {
			if (cursor != null)
				cursor.close();
			db.endTransaction();
			db.close();
		}
		return resultCount;

	}

	public String getCardId() {
		return cardId;
	}

	public void insert(SQLiteDatabase db) {

		db.beginTransaction();
		try {
			final String sqlStatement = "INSERT INTO PREPAIDCARDORDER (cardid, cardorder) VALUES (?1, ?2)";
			final SQLiteStatement insertStatement = db.compileStatement(sqlStatement);
			// A null cardId returns before setTransactionSuccessful, so the finally block ends the
			// transaction without committing and still closes the database.
			if (cardId == null) {
				log.error("insert: Prepaid Card ID is null!!");
				return;
			}
			insertStatement.bindString(1, cardId);
			insertStatement.bindString(2, Integer.toString(this.getCardOrder()));

			log.debug("INSERT PREPAIDCARDORDER");
			// An SQLException from the insert, such as a duplicate cardid, is only logged; the
			// transaction is still marked successful and committed.
			try {
				insertStatement.executeInsert();
			} catch (SQLException e) {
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

	public int getCardOrder() {
		return Integer.parseInt(cardOrder);
	}

	public void update(SQLiteDatabase db) {

		db.beginTransaction();
		try {
			// Only cardorder changes; if no row has this cardId, nothing is updated and no error
			// is raised.
			final String updateStatement = "UPDATE PREPAIDCARDORDER SET cardorder=?1 WHERE cardid=?2";
			final SQLiteStatement updateStmt = db.compileStatement(updateStatement);
			updateStmt.bindString(1, Integer.toString(getCardOrder()));
			updateStmt.bindString(2, this.cardId);

			updateStmt.execute();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public void deleteAll(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			final String deleteStatement = "DELETE from PREPAIDCARDORDER";
			final SQLiteStatement deleteStmt = db.compileStatement(deleteStatement);
			deleteStmt.execute();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
