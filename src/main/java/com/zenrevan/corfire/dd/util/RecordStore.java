/*
 * Routes prepaid card storage through one DatabaseHelper. Each method builds or takes a
 * PrepaidCardInfo and calls its query, using the readable database for counts and loads and the
 * writable one for saves, updates and deletes. The helper is created again whenever the field is
 * null. delete hands the record to updateExceptImage; deleteByKey is the method that calls
 * deleteByCardId.
 */
package com.zenrevan.corfire.dd.util;

import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;

import java.util.ArrayList;

public class RecordStore {

	private DatabaseHelper dbHelper;

	public RecordStore() {
		dbHelper = new DatabaseHelper();
	}
	
	public int countAll() {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		// A new, empty PrepaidCardInfo is used only to run the query.
		return new PrepaidCardInfo().countAll(dbHelper.getReadableDatabase());
	}
	
	public int countByKey (String cardId) {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		return new PrepaidCardInfo().countByCardId(dbHelper.getReadableDatabase(), cardId);
	}
	
	public void save(PrepaidCardInfo prepaidCardInfo) {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		prepaidCardInfo.insert(dbHelper.getWritableDatabase());
	}
	
	public ArrayList<PrepaidCardInfo> loadAll() {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		return new PrepaidCardInfo().selectAll(dbHelper.getReadableDatabase());
	}
	
	public void update(PrepaidCardInfo prepaidCardInfo) {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		prepaidCardInfo.update(dbHelper.getWritableDatabase());
	}
	
	public void deleteByKey(String cardId) {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		new PrepaidCardInfo().deleteByCardId(dbHelper.getWritableDatabase(), cardId);
	}
	
	public void delete(PrepaidCardInfo prepaidCardInfo) {
		if (dbHelper == null) dbHelper = new DatabaseHelper();
		prepaidCardInfo.updateExceptImage(dbHelper.getWritableDatabase());
	}
}
