/*
 * Keeps a client's profile and app state in three stores: the key-value SQLite table
 * CLIENTPROFILE, the private SharedPreferences file "dd_preference", and plain fields that live
 * only in the object. loadFromDatabase builds a profile by reading every table row and sending
 * each known key to its setter. saveToDatabase writes the same keys back by deleting all rows and
 * inserting one row per key through bindValues. Both run in a transaction and close the database
 * they are given. For the sync timestamps the stored preference wins over the field, and the
 * matching setters write both; fields left out of bindValues, such as marketingOptIn,
 * anonymousFlag and storedDate, are lost with the object.
 */
package com.zenrevan.corfire.mframework.device;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.Date;

/**
 * Client profile class
 */
public class ClientProfile
{	

	/**
	 * One logger shared by every instance; loadFromDatabase and the dialog-flag accessors write
	 * debug lines through it.
	 */
	private static Logger log = new Logger(ClientProfile.class.getSimpleName());
	
	/**
	 * Filled from EnvironmentConfig's getBaseUrl on every construction, including the one inside
	 * loadFromDatabase; it has no setter and is never written to the CLIENTPROFILE table.
	 */
	private String clientId = EnvironmentConfig.getInstance(ApplicationContext.getAppContext()).getBaseUrl();
	/**
	 * Filled from getCertificateData at construction and, like clientId, kept only in memory.
	 */
	private String clientSecret = EnvironmentConfig.getInstance(ApplicationContext.getAppContext()).getCertificateData();
	


	/**
	 * Has no initializer, so it stays null until set or loaded, and bindValues then stores SQL
	 * NULL for it.
	 */
	private String deviceLocale;
	private String sessionId = null;
	private String userName = null;
	
	/**
	 * Starts as "" rather than null, and setProfileId and getProfileId both map null to "", so
	 * callers never see null here.
	 */
	private String profileId = "";
	private String facebookAppId = null;
	private String homeStoreLat = null;
	private String homeStoreLon = null;
	private String homeStoreAddress = null;
	private String workStoreLat = null;
	private String workStoreLon = null;
	private String workStoreAddress = null;
	private String objectId = null;
	private String firstName = null;
	private String lastName = null;
	private String zipCode = null;
	
	/**
	 * Starts as ACCOUNT_TYPE_WALLET (0); it is stored in the table as the name from
	 * getAccountTypeName, not as a number.
	 */
	private int accountType = ACCOUNT_TYPE_DEFAULT;
	/**
	 * Sync times start at 0, the same value loadFromDatabase uses when stored text fails to parse.
	 */
	private long lastCardSync = 0; 
	private long lastLoginSync = 0;
	/**
	 * The "Y" flags are text kept in the table; they are separate from the boolean preference that
	 * isFirstLaunch() reads.
	 */
	private String isFirstLaunch = "Y";
	private String isFirstHome = "Y";
	private String nutritionFileVersion = "0";
	private String nutritionFileName;
	/**
	 * Mirrors the "last_coupon_sync" preference and serves only as the fallback when that
	 * preference is absent.
	 */
	private long lastCouponSync = 0;
	private String locale;
	private long lastMarketingMsgSync = 0;
	private long lastMsgDownloadTimeStamp = 0;
	private long msgLifeTime = 0;
	/**
	 * These three are not in the table: each new object starts them at 0, so after a restart only
	 * the preference still holds the last value.
	 */
	private long lastLoyaltyProfileInfoSync = 0;
	private long lastLoyaltyOfferSync = 0;
	private long lastLoyaltyCertificateSync = 0;
	private int loyaltyPointsCache = 0;
	private int rewardThreshold = 0;
	/**
	 * Held only in memory and never saved.
	 */
	private Date storedDate = null;
	/**
	 * In-memory flag, separate from the "is_anonymous_user" preference that isAnonymousUser reads.
	 */
	private boolean anonymousFlag = false;
	/**
	 * The two dialog flags are kept only in memory, and each read or write is logged at debug
	 * level.
	 */
	private boolean unenrolledDialogShowing = false;
	private boolean missingPermissionDialogShowing = false;
	/**
	 * Defaults to "N" and is saved neither to the table nor to preferences.
	 */
	private String marketingOptIn = "N";
	/**
	 * Held only in memory: whether a user is signed in (cleared on logout and by resetState),
	 * whether the loyalty profile, offers and certificates were updated since their last request,
	 * and when the Facebook likes were last read.
	 */
	private boolean active = false;
	private boolean loyaltyUpdated = false;
	private boolean loyaltyCertificateUpdated = false;
	private long likesUpdatedTime = 0;

	/**
	 * Only 0 has its own name; getAccountTypeName and setAccountTypeFromName treat every other
	 * value as Facebook.
	 */
	public final static int ACCOUNT_TYPE_WALLET = 0;
	public final static int ACCOUNT_TYPE_FACEBOOK = 1;
	public final static int ACCOUNT_TYPE_DEFAULT = ACCOUNT_TYPE_WALLET;
	
	/**
	 * bindValues
	 * 
	 * @param statement statement
	 */
	private void bindValues(SQLiteStatement statement)
	{
		// Reuses the one compiled INSERT for 27 rows: each block rebinds both parameters,
		// replacing the previous binding, and then executes. Every key string must match the one
		// loadFromDatabase compares against, so a key renamed here must be renamed there as well.
		statement.bindString(1, "sessionId");
		// A null string becomes SQL NULL; loadFromDatabase reads it back as null, except for
		// profileId, which setProfileId turns into "".
		if (this.sessionId == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.sessionId);
		}
		statement.executeInsert();

		statement.bindString(1, "userName");
		if (this.userName == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.userName);
		}
		statement.executeInsert();

		statement.bindString(1, "profileId");
		if (this.profileId == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.profileId);
		}
		statement.executeInsert();
		
		statement.bindString(1, "accountType");
		// Stores "mWallet" or "Facebook"; a reload maps any name other than "mWallet" to
		// ACCOUNT_TYPE_FACEBOOK.
		if (this.getAccountTypeName() == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.getAccountTypeName());
		}
		statement.executeInsert();
		
		statement.bindString(1, "lastCardSync");
		// Long values are written as decimal text, e.g. 1500 becomes "1500", and Long.parseLong
		// reads them back on load.
		statement.bindString(2, Long.toString(this.lastCardSync));
		statement.executeInsert();
		
		statement.bindString(1, "lastLoginSync");
		statement.bindString(2, Long.toString(this.lastLoginSync));
		statement.executeInsert();
		
		statement.bindString(1, "homeStoreLat");
		if (this.homeStoreLat == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.homeStoreLat);
		}
		statement.executeInsert();
		
		statement.bindString(1, "homeStoreLon");
		if (this.homeStoreLon == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.homeStoreLon);
		}
		statement.executeInsert();
		
		statement.bindString(1, "homeStoreAddress");
		if (this.homeStoreAddress == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.homeStoreAddress);
		}
		statement.executeInsert();
		
		statement.bindString(1, "workStoreLat");
		if (this.workStoreLat == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.workStoreLat);
		}
		statement.executeInsert();
		
		statement.bindString(1, "workStoreLon");
		if (this.workStoreLon == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.workStoreLon);
		}
		statement.executeInsert();
		
		statement.bindString(1, "workStoreAddress");
		if (this.workStoreAddress == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.workStoreAddress);
		}
		statement.executeInsert();
		
		statement.bindString(1, "objectId");
		if (this.objectId == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.objectId);
		}
		statement.executeInsert();
		
		statement.bindString(1, "firstName");
		if (this.firstName == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.firstName);
		}
		statement.executeInsert();
		
		statement.bindString(1, "lastName");
		if (this.lastName == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.lastName);
		}
		statement.executeInsert();
		
		statement.bindString(1, "zipCode");
		if (this.zipCode == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.zipCode);
		}
		statement.executeInsert();
		
		statement.bindString(1, "isFirstLaunch");
		if (this.isFirstLaunch == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.isFirstLaunch);
		}
		statement.executeInsert();
		
		statement.bindString(1, "isFirstHome");
		// Unlike the other strings, a null first-home flag is stored as "Y", so a reload gives "Y"
		// rather than null.
		if (this.isFirstHome == null)
		{
			statement.bindString(2, "Y");
		}
		else
		{
			statement.bindString(2, this.isFirstHome);
		}
		statement.executeInsert();
		
		statement.bindString(1, "facebookAppId");
		if (this.facebookAppId == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.facebookAppId);
		}
		statement.executeInsert();
		
		statement.bindString(1, "nutritionFileVersion");
		if (this.nutritionFileVersion == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.nutritionFileVersion);
		}
		statement.executeInsert();
		
		statement.bindString(1, "nutritionFileName");
		if (this.nutritionFileName == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.nutritionFileName);
		}
		statement.executeInsert();
		
		statement.bindString(1, "lastCouponSync");
		// Writes the field, not the preference; setLastCouponSync keeps the two equal, and a
		// reload copies this value back into the preference.
		statement.bindString(2, Long.toString(this.lastCouponSync));
		statement.executeInsert();
		
		statement.bindString(1, "locale");
		if (this.locale == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.locale);
		}
		statement.executeInsert();
		
		statement.bindString(1, "deviceLocale");
		if (this.deviceLocale == null)
		{
			statement.bindNull(2);
		}
		else
		{
			statement.bindString(2, this.deviceLocale);
		}
		statement.executeInsert();
		
		statement.bindString(1, "lastMarketingMsgSync");
		// Like lastCouponSync, the field is saved here, and loading calls setLastMarketingMsgSync,
		// which rewrites the preference too.
		statement.bindString(2, Long.toString(this.lastMarketingMsgSync));
		statement.executeInsert();		
	
		// The message download time and lifetime are kept only in fields and this table, never in
		// preferences.
		statement.bindString(1, "lastMsgDownloadTimeStamp");
		statement.bindString(2, Long.toString(this.lastMsgDownloadTimeStamp));
		statement.executeInsert();	
		
		statement.bindString(1, "msgLifeTime");
		statement.bindString(2, Long.toString(this.msgLifeTime));
		statement.executeInsert();	
	}
	
	/**
	 * load profile from database
	 * 
	 * @param db database
	 * 
	 * @return profile
	 */
	public static synchronized ClientProfile loadFromDatabase(SQLiteDatabase db)
	{
		// Starts as null and is returned only if the query and the row loop finish; any exception
		// propagates instead.
		ClientProfile profile = null;	
		Cursor cursor = null;
		// Because setTransactionSuccessful is skipped when anything throws, the transaction ends
		// in rollback on failure.
		db.beginTransaction();
		try
		{
			// SELECT * depends on the column order key, value from getCreateTableSql, because the
			// loop reads positions 0 and 1.
			cursor = SQLiteInstrumentation.rawQuery(db,"SELECT * from CLIENTPROFILE", null);
			// Created after the query succeeds, so an empty table yields a profile that holds only
			// the field defaults.
			profile = new ClientProfile();
			while (cursor.moveToNext())
			{
				String key = cursor.getString(0);
				// May be null when the row was stored with bindNull.
				String value = cursor.getString(1);
				
				// Keys that match no branch are skipped silently, so extra rows in the table do no
				// harm to loading.
				if (key.equals("sessionId"))
				{
					profile.setSessionId(value);
				}
				else if (key.equals("userName"))
				{
					profile.setUserName(value);
				}
				else if (key.equals("profileId"))
				{
					profile.setProfileId(value);
				}
				else if (key.equals("accountType"))
				{
					// The value must be non-null, since equals is called on it; bindValues always
					// writes a name for this key.
					profile.setAccountTypeFromName(value);
				}
				else if (key.equals("lastCardSync"))
				{
					// Long.parseLong throws NumberFormatException on null or non-numeric text, so
					// "abc" or NULL turns into 0 here and in the other numeric branches.
					try
					{
						profile.setLastCardSync(Long.parseLong(value));
					}
					catch (Exception e)
					{
						profile.setLastCardSync(0);
					}
				}
				else if( key.equals("lastLoginSync"))
				{
					try
					{
						profile.setLastLoginSync(Long.parseLong(value));
					}
					catch (Exception e)
					{
						profile.setLastLoginSync(0);
					}
				}
				else if (key.equals("homeStoreLat"))
				{
					profile.setHomeStoreLat(value);
				}
				else if (key.equals("homeStoreLon"))
				{
					profile.setHomeStoreLon(value);
				}
				else if (key.equals("homeStoreAddress"))
				{
					profile.setHomeStoreAddress(value);
				}
				else if (key.equals("workStoreLat"))
				{
					profile.setWorkStoreLat(value);
				}
				else if (key.equals("workStoreLon"))
				{
					profile.setWorkStoreLon(value);
				}
				else if (key.equals("workStoreAddress"))
				{
					profile.setWorkStoreAddress(value);
				}
				else if (key.equals("objectId"))
				{
					profile.setObjectId(value);
				}
				else if (key.equals("firstName"))
				{
					profile.setFirstName(value);
				}
				else if (key.equals("lastName"))
				{
					profile.setLastName(value);
				}
				else if (key.equals("zipCode"))
				{
					profile.setZipCode(value);
				}
				else if (key.equals("isFirstLaunch"))
				{
					profile.setIsFirstLaunch(value);
				}
				else if (key.equals("isFirstHome"))
				{
					profile.setIsFirstHome(value);
				}
				else if (key.equals("facebookAppId"))
				{
					profile.setFacebookAppId(value);
				}
				else if (key.equals("nutritionFileVersion"))
				{
					profile.setNutritionFileVersion(value);
				}
				else if (key.equals("nutritionFileName"))
				{
					profile.setNutritionFileName(value);
				}
				else if (key.equals("lastCouponSync"))
				{
					try
					{
						// setLastCouponSync also commits to preferences, so loading overwrites
						// "last_coupon_sync" with the table's value; with 1200 stored, both field
						// and preference become 1200.
						profile.setLastCouponSync(Long.parseLong(value));
					}
					catch (Exception e)
					{
						profile.setLastCouponSync(0);
					}
				}
				else if (key.equals("locale"))
				{
					profile.setLocale(value);
				}
				else if (key.equals("deviceLocale"))
				{
					profile.setDeviceLocale(value);
				}
				else if (key.equals("lastMarketingMsgSync"))
				{
					try
					{
						// Loading likewise overwrites the "last_marketingmsg_sync" preference with
						// the value from the table.
						profile.setLastMarketingMsgSync(Long.parseLong(value));
					}
					catch (Exception e)
					{
						profile.setLastMarketingMsgSync(0);
					}
				}
				else if (key.equals("lastMsgDownloadTimeStamp"))
				{
					try
					{
						profile.setLastMsgDownloadTimeStamp(Long.parseLong(value));
					}
					catch (Exception e)
					{
						profile.setLastMsgDownloadTimeStamp(0);
					}
				}					
				else if (key.equals("msgLifeTime"))
				{
					try
					{
						profile.setMsgLifeTime(Long.parseLong(value));
					}
					catch (Exception e)
					{
						profile.setMsgLifeTime(0);
					}
				}	
				
			}			
			log.debug("ClientProfile is loaded");
			
			db.setTransactionSuccessful();
		}
		finally
		{
			// The cursor is null only when rawQuery threw before returning.
			if (cursor != null)
			{
				cursor.close();
			}

			db.endTransaction();			
			// Closes the caller's database, so the handle cannot be reused afterward and later
			// reads or saves need a fresh one.
			db.close();
		}
		
		return profile;
	}	
	
	/**
	 * returns create table sql
	 * 
	 * @return sql
	 */
	public static String getCreateTableSql()
	{
		// Produces "CREATE TABLE CLIENTPROFILE (key VARCHAR(100) PRIMARY KEY, value
		// VARCHAR(500));". The primary key allows each key only once, and SQLite does not enforce
		// the VARCHAR lengths.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("CLIENTPROFILE");
		sql.append(" (key VARCHAR(100) PRIMARY KEY, ");
		sql.append("value VARCHAR(500)");

		sql.append(");");
		
		return sql.toString();
	}

	/**
	 * returns drop table sql
	 * 
	 * @return sql
	 */
	public static String getDropTableSql()
	{
		StringBuilder sql = new StringBuilder();
		// IF EXISTS makes this a no-op when the table was never created.
		sql.append("DROP TABLE IF EXISTS CLIENTPROFILE");
		return sql.toString();
	}

	/**
	 * Returns the value computed when the object was built; nothing here can change it.
	 */
	public String getClientId() 
	{
		return clientId;
	}

	public String getClientSecret() 
	{
		return clientSecret;
	}


	public String getSessionId() 
	{
		return this.sessionId;
	}

	/**
	 * returns name
	 * 
	 * @return name
	 */
	public String getUserName()
	{
		return this.userName;
	}

	/**
	 * returns profile id.
	 * 
	 * @return profile id
	 */
	public String getProfileId()
	{
		// Guards against null again, even though setProfileId already maps null to "".
		return this.profileId == null ? "" : this.profileId;
	}
	
	/**
	 * returns Facebook app id.
	 * 
	 * @return Facebook app id
	 */
	public String getFacebookAppId()
	{
		return this.facebookAppId;
	}
	
	/**
	 * returns home store latitude.
	 * 
	 * @return home store latitude
	 */
	public String getHomeStoreLat()
	{
		return this.homeStoreLat;
	}
	
	/**
	 * returns home store longitude.
	 * 
	 * @return home store longitude
	 */
	public String getHomeStoreLon()
	{
		return this.homeStoreLon;
	}
	
	/**
	 * returns home store address.
	 * 
	 * @return home store address
	 */
	public String getHomeStoreAddress()
	{
		return this.homeStoreAddress;
	}
	
	/**
	 * returns work store latitude.
	 * 
	 * @return work store latitude
	 */
	public String getWorkStoreLat()
	{
		return this.workStoreLat;
	}
	
	/**
	 * returns work store longitude.
	 * 
	 * @return work store longitude
	 */
	public String getWorkStoreLon()
	{
		return this.workStoreLon;
	}
	
	/**
	 * returns work store address.
	 * 
	 * @return work store address
	 */
	public String getWorkStoreAddress()
	{
		return this.workStoreAddress;
	}
	
	/**
	 * returns object id.
	 * 
	 * @return object id
	 */
	public String getObjectId()
	{
		return this.objectId;
	}
	
	/**
	 * returns first name.
	 * 
	 * @return first name
	 */
	public String getFirstName() 
	{
		return this.firstName;
	}

	/**
	 * returns last name.
	 * 
	 * @return last name
	 */
	public String getLastName() 
	{
		return this.lastName;
	}

	/**
	 * returns zipcode.
	 * 
	 * @return zipcode
	 */
	public String getZipCode() 
	{
		return this.zipCode;
	}
	
	/**
	 * returns account type.
	 * 
	 * @return account type
	 */
	public int getAccountType()
	{
		return this.accountType;
	}
	
	/**
	 * returns last card synchronized time.
	 * 
	 * @return last card synchronized time
	 */
	public long getLastCardSync()
	{
		return this.lastCardSync;
	}	

	/**
	 * returns last login synchronized time
	 * 
	 * @return last login synchronized time
	 */
	public long getLastLoginSync()
	{
		return this.lastLoginSync;
	}
	
	
	/**
	 * returns first launch flag.
	 * 
	 * @return first launch flag
	 */
	public String getIsFirstLaunch()
	{
		return this.isFirstLaunch;
	}
	
	/**
	 * returns is first home.
	 * 
	 * @return is first home
	 */
	public String getIsFirstHome()
	{
		return this.isFirstHome;
	}
	
	/**
	 * set session id
	 * 
	 * @param sessionId sessionId
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * set name
	 * 
	 * @param userName user name
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * set profile id.
	 * 
	 * @param profileId profile id
	 */	
	public void setProfileId(String profileId)
	{
		this.profileId = profileId == null ? "" : profileId;
	}
	
	/**
	 * set Facebook app id.
	 * 
	 * @param facebookAppId facebookAppId
	 */	
	public void setFacebookAppId(String facebookAppId)
	{
		this.facebookAppId = facebookAppId;
	}
	
	/**
	 * set home store latitude.
	 * 
	 * @param homeStoreLat homeStoreLat
	 */	
	public void setHomeStoreLat(String homeStoreLat)
	{
		this.homeStoreLat = homeStoreLat;
	}
	
	/**
	 * set home store longitude.
	 * 
	 * @param homeStoreLon homeStoreLon
	 */	
	public void setHomeStoreLon(String homeStoreLon)
	{
		this.homeStoreLon = homeStoreLon;
	}
	
	/**
	 * set home store address.
	 * 
	 * @param homeStoreAddress homeStoreAddress
	 */	
	public void setHomeStoreAddress(String homeStoreAddress)
	{
		this.homeStoreAddress = homeStoreAddress;
	}
	
	/**
	 *  set work store latitude.
	 * 
	 * @param workStoreLat workStoreLat
	 */	
	public void setWorkStoreLat(String workStoreLat)
	{
		this.workStoreLat = workStoreLat;
	}
	
	/**
	 * set work store longitude.
	 * 
	 * @param workStoreLon workStoreLon
	 */	
	public void setWorkStoreLon(String workStoreLon)
	{
		this.workStoreLon = workStoreLon;
	}
	
	/**
	 * set work store address.
	 * 
	 * @param workStoreAddress workStoreAddress
	 */	
	public void setWorkStoreAddress(String workStoreAddress)
	{
		this.workStoreAddress = workStoreAddress;
	}
	
	/**
	 * set object id.
	 * 
	 * @param objectId object id
	 */	
	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}
	
	/**
	 * set first name.
	 * 
	 * @param firstName first name
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * set last name.
	 * 
	 * @param lastName last name
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * set zip code.
	 * 
	 * @param zipCode zip code
	 */
	public void setZipCode(String zipCode)
	{
		this.zipCode = zipCode;
	}


	/**
	 * Example round trip: setAccountType(5) is saved as "Facebook" and reloads as 1, so only 0 and
	 * 1 survive a save and load.
	 */
	public void setAccountTypeFromName(String accountTypeString) 
	{
		if (accountTypeString.equals("mWallet"))
			this.accountType = ACCOUNT_TYPE_WALLET;
		else
			this.accountType = ACCOUNT_TYPE_FACEBOOK;
	}
	
	/** 
	 * set account type
	 *
	 * @param accountType account type
	 */
	public void setAccountType(int accountType)
	{
		// Takes any int without checking; values other than 0 and 1 are named "Facebook" when
		// saved.
		this.accountType = accountType;
	}

	public String getAccountTypeName()
	{
		// Any type other than ACCOUNT_TYPE_WALLET is named "Facebook"; this method never returns
		// null.
		if (this.accountType == ACCOUNT_TYPE_WALLET)
			return "mWallet";
		else
			return "Facebook";	
	}
	
	/**
	 * set card last synchronized time.
	 * 
	 * @param lastCardSync last card synchronized time
	 */
	public void setLastCardSync(long lastCardSync)
	{
		this.lastCardSync = lastCardSync;
	}
	
	/**
	 * set last login synchronized time
	 * 
	 * @param lastLoginSync last login synchronized time
	 */
	public void setLastLoginSync(long lastLoginSync)
	{
		this.lastLoginSync = lastLoginSync;
	}
	
	
	/**
	 * set first launch flag.
	 * 
	 * @param first first launch flag
	 */
	public void setIsFirstLaunch(String first)
	{
		// Changes only the in-memory string that bindValues saves; isFirstLaunch() reads the
		// preference instead.
		this.isFirstLaunch = first;
		
	}

	public void setFirstLaunch(boolean first)
	{
		// Writes the "is_first_launch" preference that isFirstLaunch() reads, leaving the
		// isFirstLaunch string field unchanged; commit writes synchronously, and its result is
		// ignored.
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("is_first_launch", first);
		editor.commit();
	}
	
	/**
	 * set first home flag.
	 * 
	 * @param first first home flag
	 */
	public void setIsFirstHome(String first)
	{
		this.isFirstHome = first;
	}
	
	/**
	 * save profile to database
	 * 
	 * @param db database
	 */
	public synchronized void saveToDatabase(SQLiteDatabase db )
	{
		db.beginTransaction();
		try
		{
			// Deletes every row first because key is the primary key, so re-inserting keys that
			// already exist would collide; the delete and the inserts share one transaction, so a
			// failure rolls back to the old rows.
			SQLiteStatement statement = db.compileStatement("DELETE from "
					  + "CLIENTPROFILE" );
			statement.execute();
			statement.close();
			statement = db.compileStatement( "INSERT INTO "
					  + "CLIENTPROFILE"
					  + "(key, value) VALUES(?1, ?2)");
			// The inner finally closes the INSERT statement even when a bind throws; the exception
			// still escapes and skips setTransactionSuccessful.
			try
			{
				this.bindValues(statement);
			}
			finally
			{
				statement.close();
			}
			
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			// Closes the caller's database, just as loadFromDatabase does.
			db.close();
		}
	}
	
	/**
	 * clear all objects.
	 * 
	 * @param db database
	 */
	public synchronized void clearDatabase(SQLiteDatabase db )
	{
		// Empties the table only; preferences and this object's fields keep their values.
		db.beginTransaction();
		try
		{
			// Remove all client profile rows.
			SQLiteStatement statement = db.compileStatement("DELETE from "
					  + "CLIENTPROFILE" );
			statement.execute();
			db.setTransactionSuccessful();
		}
		finally
		{
			// Closes the given database after the delete is committed or rolled back.
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * returns nutrition file version
	 * 
	 * @return nutrition file version
	 */
	public String getNutritionFileVersion() 
	{
		return this.nutritionFileVersion;
	}
	
	/**
	 * returns nutrition file name
	 * 
	 * @return nutrition file name
	 */
	public String getNutritionFileName() 
	{
		return this.nutritionFileName;
	}
	
	/**
	 * returns last coupon synchronized time
	 * 
	 * @return last coupon synchronized time
	 */
	public long getLastCouponSync() 
	{
		// The preference wins, and the field is used only when the key was never written; for
		// example, with field 0 and preference 1700 this returns 1700.
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		return preference.getLong("last_coupon_sync", this.lastCouponSync);	
	}	
	
	/**
	 * returns locale
	 * 
	 * @return locale
	 */
	public String getLocale() 
	{
		return this.locale;
	}
	
	/**
	 * returns device locale
	 * 
	 * @return device locale
	 */
	public String getDeviceLocale() 
	{
		return this.deviceLocale;
	}
	
	/**
	 * returns marketing message synchronized time
	 * 
	 * @return marketing message synchronized time
	 */
	public long getLastMarketingMsgSync() 
	{
		// Reads the preference first and falls back to the field, the same way getLastCouponSync
		// does.
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		return preference.getLong("last_marketingmsg_sync", this.lastMarketingMsgSync);	
	}
	
	/**
	 * 마지막으로 메시지를 받은 시간
	 * @return
	 */
	public long getLastMsgDownloadTimeStamp()
	{
		// Value restored from the table by loadFromDatabase, or 0 when no valid row exists.
		return this.lastMsgDownloadTimeStamp;		
	}
	
	/**
	 * 메시지 수신 후 유효기간 
	 * @return
	 */
	public long getMsgLifeTime()
	{
		return this.msgLifeTime;		
	}
	
	public boolean isFlurryEnabled() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		// False until setFlurry has stored a value.
		return preference.getBoolean("flurry", false);
	}

	public boolean isFlurryAppInstalledReported() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		// False until setFlurryAppInstalledReported(true) is called.
		return preference.getBoolean("flurry_AppInstalled_reported", false);
	}
	
	public boolean isFirstLaunch() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Defaults to true, so a device without the preference counts as a first launch until
		// setFirstLaunch(false) runs.
		return preference.getBoolean("is_first_launch", true);
	}
	
	public boolean isAnonymousUser() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Reads the preference written by setAnonymousUser, which is separate from anonymousFlag.
		return preference.getBoolean("is_anonymous_user", false);
	}
	
	public boolean isLoyaltyOptIn() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		return preference.getBoolean("loyalty_opt_in", false);
	}
	
	public String getUniqueId() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Kept only in preferences; setUniqueId is the writer in this class.
		return preference.getString("unique_id", "");
	}
	
	public boolean isAnonymousFlag()
	{
		return anonymousFlag;
	}
	
	public long getLastLoyaltyOfferSync() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Preference first, field second; since the field starts at 0 in each new object, after a
		// restart only the preference carries the value.
		return preference.getLong("last_loyaltyoffer_sync", this.lastLoyaltyOfferSync);	
	}
	
	public long getLastLoyaltyCertificateSync() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Works like getLastLoyaltyOfferSync, using its own preference key.
		return preference.getLong("last_loyaltycertificate_sync", this.lastLoyaltyCertificateSync);	
	}
	
	public int getCurrentPoint() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Points exist only in preferences and read 0 until setCurrentPoint runs.
		return preference.getInt("current_point", 0);		
	}

	public int getPointsToNextReward() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Also stored only in preferences, defaulting to 0.
		return preference.getInt("points_to_next_reward", 0);	
	}
	
	public Date getStoredDate() 
	{
		return storedDate;
	}
	
	public boolean isUnenrolledDialogShowing()
	{
		log.debug("getUnenrolledDialogShowing = " + unenrolledDialogShowing);
		return this.unenrolledDialogShowing;
	}
	
	public boolean isMissingPermissionDialogShowing()
	{
		log.debug("getMissingPermissionDialogShowing = " + missingPermissionDialogShowing);
		return this.missingPermissionDialogShowing;
	}
	
	/** 
	 * returns loyalty program tool data 
	 * 
	 * @return loyalty program tool data
	 */
	public String getLpToolData() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Stored as one preference string written by setLpToolData.
		return preference.getString("lp_tool_data", "");	
	}
	
	public boolean isInvalidSecureToken() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// False until setInvalidSecureToken(true) has been committed.
		return preference.getBoolean("is_invalid_secure_token",false);	
	}
	
	public int getCouponAccessInterval() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		// Each interval getter returns 0 when its setter has never run.
		return preference.getInt("api_getcoupon_access_interval", 0);	
	}
	
	public int getGcmSenderAccessInterval() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		return preference.getInt("api_getgcmsender_access_interval", 0);	
	}
	
	/**
	 * set nutrition file version
	 * 
	 * @param nutritionFileVersion nutrition file version
	 */
	public void setNutritionFileVersion(String nutritionFileVersion)
	{
		this.nutritionFileVersion = nutritionFileVersion;
	}
	
	/**
	 * set nutrition file name
	 * 
	 * @param nutritionFileName nutrition file name
	 */
	public void setNutritionFileName(String nutritionFileName)
	{
		this.nutritionFileName = nutritionFileName;
	}
	
	/**
	 * set last coupon synchronized time
	 * 
	 * @param lastCouponSync last coupon synchronized time
	 */
	public void setLastCouponSync(long lastCouponSync)
	{	
		// Updates the field and the preference together, so getLastCouponSync and bindValues see
		// the same number.
		this.lastCouponSync = lastCouponSync;
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putLong("last_coupon_sync", lastCouponSync);
		editor.commit();
	}
	
	/**
	 * set locale
	 * 
	 * @param locale locale
	 */
	public void setLocale(String locale)
	{
		this.locale = locale;
	}
	
	/**
	 * set device locale
	 * 
	 * @param locale device locale
	 */
	public void setDeviceLocale(String locale)
	{
		this.deviceLocale = locale;
	}
	
	/**
	 * set marketing message synchronized time
	 * 
	 * @param lastMarketingMsgSync marketing message synchronized time
	 */
	public void setLastMarketingMsgSync(long lastMarketingMsgSync)
	{	
		// Keeps the field and the "last_marketingmsg_sync" preference in step, as
		// setLastCouponSync does.
		this.lastMarketingMsgSync = lastMarketingMsgSync;
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putLong("last_marketingmsg_sync", lastMarketingMsgSync);
		editor.commit();
	}	
	
	public void setFlurry(boolean enabled) 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		// Stored as a preference that isFlurryEnabled reads.
		editor.putBoolean("flurry", enabled);
		editor.commit();
	}
	
	public void setFlurryAppInstalledReported(boolean reported) 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("flurry_AppInstalled_reported", reported);
		editor.commit();
	}
	
	public void setAnonymousUser(boolean unenrolled)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		// Despite the parameter name, this writes the "is_anonymous_user" preference that
		// isAnonymousUser reads.
		editor.putBoolean("is_anonymous_user", unenrolled);
		editor.commit();
	}
	
	public void setLpToolData(String data)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("lp_tool_data", data); 
		editor.commit();
	}
	
	public void setLoyaltyOptIn(boolean isOptIn)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("loyalty_opt_in", isOptIn);
		editor.commit();
	}
	
	public void setMarketingOptIn(String isOptIn)
	{
		// Changes only memory; this value is lost when the object is dropped.
		this.marketingOptIn = isOptIn;
	}
	
	public String getMarketingOptIn()
	{
		return this.marketingOptIn;
	}
	
	public void setTnc(boolean tnc)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		// Stored under "tnc", which isTncAccepted reads, with false when the key is absent.
		editor.putBoolean("tnc", tnc);
		editor.commit();
	}	
	
	public boolean isTncAccepted()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		return preference.getBoolean("tnc", false);
	}

	/**
	 * Set when the terms are accepted or the user signs in again; the next start of Home is then
	 * a card sync, and the flag is cleared there.
	 */
	public void setSyncRequired(boolean required)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean("sync_required", required);
		editor.commit();
	}

	public boolean isSyncRequired()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		// False when the preference was never written.
		return preference.getBoolean("sync_required", false);
	}
	
	public void setInvalidSecureToken(boolean reported)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		// Written as a preference, so the flag outlives the process.
		editor.putBoolean("is_invalid_secure_token", reported);
		editor.commit();
	}
	
	public void setCouponAccessInterval(int interval)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("api_getcoupon_access_interval", interval);
		editor.commit();
	}
	
	public void setGcmSenderAccessInterval(int interval)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("api_getgcmsender_access_interval", interval);
		editor.commit();
	}
	
	public void setAnonymousFlag(boolean anonymousFlag)
	{
		 // Changes only the in-memory flag, not the preference.
		 this.anonymousFlag = anonymousFlag;
	}
	
	public void setLastLoyaltyOfferSync(long value)
	{	
		// Updates the field as well as the preference, so within this object the getter's fallback
		// matches.
		lastLoyaltyOfferSync = value;
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putLong("last_loyaltyoffer_sync", value);
		editor.commit();
	}
	
	public void setLastLoyaltyCertificateSync(long value)
	{	
		// Like setLastLoyaltyOfferSync, it writes both the field and the preference.
		lastLoyaltyCertificateSync = value;
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putLong("last_loyaltycertificate_sync", value);
		editor.commit();
	}

	public void setUnreadMessagesAccessInterval(int interval)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("api_getunreadmessages_access_interval", interval);
		editor.commit();
	}

	public int getUnreadMessagesAccessInterval()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		// Returns 0 until setUnreadMessagesAccessInterval has stored a value.
		return preference.getInt("api_getunreadmessages_access_interval", 0);
	}	
	
	public void setLoyaltyCertificatesAccessInterval(int interval)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("api_getloyaltycertificates_access_interval", interval);
		editor.commit();
	}

	public int getLoyaltyCertificatesAccessInterval()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		return preference.getInt("api_getloyaltycertificates_access_interval", 0);
	}

	public void setCurrentPoint(int value)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		// The only store for points; no field holds them.
		editor.putInt("current_point", value);
		editor.commit();
	}

	public void setPointsToNextReward(int value)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("points_to_next_reward", value);
		editor.commit();
	}

	public void setStoredDate(Date value)
	{
		storedDate = value;
	}

	public void setUnenrolledDialogShowing(boolean value)
	{
		// Stored only in memory and logged so the dialog state can be traced.
		this.unenrolledDialogShowing = value;
		log.debug("setUnenrolledDialogShowing = " + this.unenrolledDialogShowing);
	}

	public void setMissingPermissionDialogShowing(boolean value)
	{
		this.missingPermissionDialogShowing = value;
		log.debug("setMissingPermissionDialogShowing = " + this.missingPermissionDialogShowing);
	}
	
	public void setGcmSenderLastSync(long value)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		// Kept only in preferences; no field mirrors this timestamp.
		editor.putLong("api_getgcmsender_last_sync", value);
		editor.commit();
	}
	
	public long getGcmSenderLastSync()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		// Returns 0 until setGcmSenderLastSync has run.
		return preference.getLong("api_getgcmsender_last_sync", 0);
	}
	
	public void setUniqueId(String uniqueId)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("unique_id", uniqueId);
		editor.commit();
	}
	
	public long getLastLoyaltyProfileInfoSync() 
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);		
		return preference.getLong("last_loyaltyprofileinfo_sync", this.lastLoyaltyProfileInfoSync);	
	}
	
	public void setLastLoyaltyProfileInfoSync(long value)
	{
		// Writes both the field and the preference, matching the other loyalty sync setters.
		lastLoyaltyProfileInfoSync = value;
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putLong("last_loyaltyprofileinfo_sync", value);
		editor.commit();
	}
	
	public int getLoyaltyProfileInfoAccessInterval()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		return preference.getInt("api_getloyaltyprofileinfo_access_interval", 0);
	}	
	
	public void setLoyaltyProfileInfoAccessInterval(int interval)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("api_getloyaltyprofileinfo_access_interval", interval);
		editor.commit();
	}	
	
	public int getLoyaltyOffersAccessInterval()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		return preference.getInt("api_getloyaltyoffers_access_interval", 0);
	}	
	
	public void setLoyaltyOffersAccessInterval(int interval)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putInt("api_getloyaltyoffers_access_interval", interval);
		editor.commit();
	}	
	
	public void setLastMsgDownloadTimeStamp(long value)
	{
		// Changes only the field; the table gets the new value only on the next saveToDatabase.
		this.lastMsgDownloadTimeStamp = value;		
	}
	
	public void setMsgLifeTime(long value)
	{
		this.msgLifeTime = value;		
	}

	public void setActive(boolean value)
	{
		// Changes only memory; a newly loaded profile starts inactive.
		this.active = value;
	}

	public boolean isActive()
	{
		return this.active;
	}

	public void setLoyaltyUpdated(boolean value)
	{
		this.loyaltyUpdated = value;
	}

	public void setLoyaltyCertificateUpdated(boolean value)
	{
		this.loyaltyCertificateUpdated = value;
	}

	public void setLikesUpdatedTime(long value)
	{
		this.likesUpdatedTime = value;
	}

	/**
	 * "Y" when the check-in reply asks for New Relic monitoring; "N" until a reply has said so.
	 */
	public String getNewRelicFlag()
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		// Returns "N" until setNewRelicFlag has stored a value.
		return preference.getString("new_relic_flag", "N");
	}

	public void setNewRelicFlag(String flag)
	{
		SharedPreferences preference = ApplicationContext.getAppContext().getSharedPreferences("dd_preference", Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putString("new_relic_flag", flag);
		editor.commit();
	}
	
}
