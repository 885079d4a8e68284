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

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only version 1 exists
	}
}
