package com.zenrevan.corfire.mframework.logging;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.model.CouponRedemptionReport;
import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardOrder;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.device.ClientProfile;

/**
 * Opens the application's own database and creates the tables of the settings and of every
 * model that stores itself there.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "mframework.db";
	public static final int DATABASE_VERSION = 1;

	public DatabaseHelper()
	{
		super(ApplicationContext.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String[] tables = { ClientProfile.getCreateTableSql(),
				PrepaidCardInfo.getCreateSql(),
				PrepaidCardOrder.createTableSql(),
				CouponInfo.createTableSql(),
				CouponRedemptionReport.getCreateSql(),
				MarketingInfo.createTableSql(),
				LoyaltyOfferInfo.createTableSql(),
				LoyaltyCertificate.getCreateSql() };

		for (String sql : tables)
		{
			SQLiteInstrumentation.execSQL(db, sql);
		}
	}

	/**
	 * The models close the database after each use, while request workers use it at the same time
	 * as the main thread. Each caller gets its own reference, so its close releases only that one
	 * and the database stays open for the others.
	 */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase()
	{
		SQLiteDatabase db = super.getWritableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase()
	{
		SQLiteDatabase db = super.getReadableDatabase();
		db.acquireReference();
		return db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only version 1 exists
	}
}
