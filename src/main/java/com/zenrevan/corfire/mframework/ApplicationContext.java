/*
 * Holds process-wide app state in static fields of this Application subclass: the stored client
 * profile with its database helper, in-memory lists of products, orders and addresses, cookie
 * handling for HttpURLConnection, and many flags. onCreate builds the user agent, loads the
 * profile from the database, starts Flurry and the tracker, takes the CookieManager, and
 * reconciles the device language with the stored locale. Only after that does it create the lists
 * and set ready. When the language differs, applyLocale switches resources, wipes cached coupon,
 * marketing, loyalty offer and certificate rows, zeroes their sync stamps and requests fresh
 * downloads; onConfigurationChanged repeats this at runtime. Apart from reloadSettings, no member
 * is synchronized.
 */
package com.zenrevan.corfire.mframework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.kochava.android.tracker.c;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.TwitterAuthenticator;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyOfferManager;
import com.zenrevan.corfire.dd.devicesignaturenative.DeviceSignatureGenerator;
import com.zenrevan.corfire.dd.model.Address;
import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.model.LoyaltyState;
import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.dd.model.Order;
import com.zenrevan.corfire.dd.model.Product;
import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.mframework.device.ClientProfile;
import com.zenrevan.corfire.mframework.device.EnvironmentConfig;
import com.zenrevan.corfire.mframework.image.ImageManager;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Class to handle Application Context related tasks */
public class ApplicationContext extends Application
{
	/**
	 * Loaded from the database in onCreate and replaced by resetState; the locale, session and
	 * profile methods dereference it, so they require onCreate to have run.
	 */
	private static ClientProfile settings = null;

	/**
	 * Set in onCreate from the environment config's non-production flag, then passed to Flurry's
	 * logging setup and to the tracker setup calls.
	 */
	public static boolean logEnabled;
	/**
	 * Built once in onCreate as "Android|model|version". For example, model "Pixel|7" with version
	 * "2.1.0b" gives "Android|Pixel_7|2.1.0": pipes in the model become underscores so the three
	 * fields stay separable.
	 */
	public static String userAgent;

	private static DatabaseHelper dbHelper;

	private static boolean ready;
	private static boolean busy;

	private static boolean syncing;
	/**
	 * Captured from the resources only while still null, so it keeps the configuration seen at
	 * first onCreate; getAppLanguage and onCreate read its locale as the device language.
	 */
	private static Configuration configuration;

	private static DeviceSignatureGenerator deviceSignatureGenerator = null;

	private static Context appContext = null;
	private static boolean dataLoaded = false;

	private static String currentUrl = null;
	/**
	 * These three lists stay null until onCreate or resetState assigns them, so the add, find and
	 * count methods require one of those to have run first.
	 */
	private static ArrayList<Product> catalogItems = null;
	private static ArrayList<Order> referenceItems = null;

	private static ArrayList<Address> counterEvents = null;
	private static String currentLanguage = null;

	private static TwitterAuthenticator listener = null;
	/**
	 * Assigned in onCreate before the locale is set up, whose downloads attach cookies;
	 * attachCookies and storeCookies must not run earlier.
	 */
	private static CookieManager cookieManager;
	private static boolean hasUpdates = false;

	private static boolean offlineMode = false;
	/**
	 * Empty until setDeviceToken is called; getDeviceToken returns it as stored.
	 */
	private static String deviceToken = "";
	/** Class name of the screen paused last; "" until a screen pauses. */
	private static String lastActivity = "";

	private static boolean subscribed = false;
	private static boolean bannerShown = false;
	private static boolean adsEnabled = false;

	private static boolean locked = false;
	private static boolean deleting = false;

	private static boolean notificationsEnabled = true;
	private static boolean tutorialShown = false;

	private static boolean promoActive = false;
	private static boolean termsAccepted = false;

	private static boolean gpsEnabled = false;
	private static boolean errorOccurred = false;
	private static String errorMessage = "";

	public static boolean isBannerShown()
	{
		return ApplicationContext.bannerShown;
	}

	public static boolean isLocked()
	{
		return ApplicationContext.locked;
	}

	public static boolean isDeleting()
	{
		return ApplicationContext.deleting;
	}

	public static boolean isNotificationsEnabled()
	{
		return ApplicationContext.notificationsEnabled;
	}

	public static boolean isTutorialShown()
	{
		return ApplicationContext.tutorialShown;
	}

	public static boolean isPromoActive()
	{
		return ApplicationContext.promoActive;
	}

	public static boolean isTermsAccepted()
	{
		return ApplicationContext.termsAccepted;
	}

	public static boolean isGpsEnabled()
	{
		return ApplicationContext.gpsEnabled;
	}

	public static boolean isErrorOccurred()
	{
		return errorOccurred;
	}

	public static String getErrorMessage()
	{
		return errorMessage;
	}

	public static void clearCachedSettings()
	{
		// Clears the tool data only when it is non-empty; the change is in memory only, since
		// nothing here calls reloadSettings.
		if (!TextUtils.isEmpty(getStoredSetting()))
		{
			if (settings != null)
				settings.setLpToolData(null);
		}
	}

	public static String getStoredSetting()
	{
		// Falls back to "" rather than null when no profile is loaded.
		if (settings != null)
			return settings.getLpToolData();

		return "";
	}

	public static LoyaltyState getPreferences()
	{
		return preferences;
	}

	public static Context getAppContext()
	{
		return appContext;
	}

	public static String getFilesDirPath(Context context)
	{
		return context.getFilesDir().getAbsolutePath();
	}

	public static void addCatalogItem(Product item)
	{
		catalogItems.add(item);
	}

	public static void addCounterEvent(Address address)
	{
		counterEvents.add(address);
	}

	public static void addReferenceItem(Order item)
	{
		referenceItems.add(item);
	}

	public static void setPreferences(LoyaltyState preferences)
	{
		ApplicationContext.preferences = preferences;
	}

	/**
	 * Declared below its accessors, but static initializers run when the class loads, before any
	 * static method can run, so getPreferences returns null only after setPreferences(null).
	 */
	private static LoyaltyState preferences = new LoyaltyState();

	public static void setListener(TwitterAuthenticator listener)
	{
		ApplicationContext.listener = listener;
	}

	public static void setCurrentUrl(String currentUrl)
	{
		ApplicationContext.currentUrl = currentUrl;
	}

	public static void attachCookies(HttpURLConnection conn)
	{
		// Copies the CookieManager cookies for this exact URL into the Cookie header. This must
		// happen before the connection connects, because HttpURLConnection rejects request
		// properties after that. It also needs cookieManager, which is assigned in onCreate.
		String cookie = cookieManager.getCookie(conn.getURL().toString());
		if (cookie != null)
		{
			conn.setRequestProperty("Cookie", cookie);
		}
	}

	public static void applyLocale(Locale definedLocale)
	{
		// Runs only when the stored locale is empty or names another language, compared
		// case-insensitively. Stored "en" with Locale("es") runs; stored "ES" with Locale("es") is
		// skipped.
		if (TextUtils.isEmpty(settings.getLocale())
				|| !definedLocale.getLanguage().equalsIgnoreCase(
				settings.getLocale()))
		{
			// Called while settings still holds the old language, so updateLocale's own check also
			// passes; it saves the new language.
			updateLocale(definedLocale);
			logLanguageChange(definedLocale.getLanguage());

			// Each cached content type below follows the same order: delete its rows, zero its
			// last-sync stamp in settings, then request a download in the new language.
			CouponDownloader daemon = CouponDownloader.getInstance();
			CouponInfo couponInfo = new CouponInfo();
			couponInfo.deleteAll(getDbHelper().getWritableDatabase());
			setCurrentUrl((String) null);
			// Writes "-1" as the stored FAQ version in the private FAQ preferences; commit writes
			// synchronously before the downloads start.
			appContext.getSharedPreferences(
					appContext.getString(R.string.pref_file_faq),
					Context.MODE_PRIVATE)
					.edit()
					.putString(appContext.getString(R.string.pref_key_faq_version), "-1")
					.commit();

			ImageManager.clearCouponImages();
			getSettings().setLastCouponSync(0);
			daemon.requestCouponDownload(null, null);

			MarketingInfo info = new MarketingInfo();
			info.deleteAll(getDbHelper().getWritableDatabase());
			getSettings().setLastMarketingMsgSync(0);
			// Marketing also records the current time as its last message download stamp, besides
			// zeroing its sync stamp.
			getSettings().setLastMsgDownloadTimeStamp(
					System.currentTimeMillis());
			MarketingMsgManager.getInstance().requestDownload(null, null);

			LoyaltyOfferInfo offerInfo = new LoyaltyOfferInfo();
			offerInfo.deleteAll(getDbHelper().getWritableDatabase());
			getSettings().setLastLoyaltyOfferSync(0);
			LoyaltyOfferManager.getInstance().requestDownload(appContext, null, null);

			LoyaltyCertificate cert = new LoyaltyCertificate();
			cert.deleteAll(getDbHelper().getWritableDatabase());
			getSettings().setLastLoyaltyCertificateSync(0);
			LoyaltyCertificateManager.getInstance().requestDownload(appContext,
																	null,
																	null);

			// Saves the zeroed stamps to the database; the stamps were changed only in memory
			// until this call.
			reloadSettings();
			setCurrentLanguage((String) null);
		}
	}

	public static void setErrorState(boolean errorOccured, String errorMessage)
	{
		ApplicationContext.errorOccurred = errorOccured;
		// A false flag forces the message to "", so getErrorMessage never returns an old message
		// after the error is cleared.
		if (errorOccured)
		{
			ApplicationContext.errorMessage = errorMessage;
		}
		else
		{
			ApplicationContext.errorMessage = "";
		}
	}

	public static String getImageDirPath(Context context)
	{
		// For a files directory ".../files", this returns ".../files/img".
		return getFilesDirPath(context) + "/img";
	}

	/** Recreates the database helper and the settings, and clears the in-memory lists */
	public static void resetState()
	{
		dbHelper = new DatabaseHelper();
		// A fresh inactive profile, not read from the database; nothing is stored until
		// reloadSettings runs.
		settings = new ClientProfile();
		settings.setActive(false);
		currentUrl = null;
		catalogItems = new ArrayList<Product>();
		counterEvents = new ArrayList<Address>();
		referenceItems = new ArrayList<Order>();
	}

	public static void setBusy(boolean busyState)
	{
		busy = busyState;
	}

	/** Stores the current language of the application */
	public static void setCurrentLanguage(String currentLanguage)
	{
		ApplicationContext.currentLanguage = currentLanguage;
	}

	public static void storeCookies(HttpURLConnection conn)
	{
		// Get all the cookies

		Map<String, List<String>> headerFields = conn.getHeaderFields();
		List<String> cookiesHeader = null;
		// Header names are case-insensitive; not every client's map ignores their case.
		for (Map.Entry<String, List<String>> field : headerFields.entrySet())
		{
			// The status-line entry has a null key, which equalsIgnoreCase rejects. If several
			// keys differ only in case, the last one iterated wins.
			if ("Set-Cookie".equalsIgnoreCase(field.getKey()))
				cookiesHeader = field.getValue();
		}

		if (cookiesHeader != null)
		{
			for (String cookie : cookiesHeader)
			{
				// Each cookie is stored under the full URL of the connection that returned it,
				// which attachCookies later looks up.
				cookieManager.setCookie(conn.getURL().toString(), cookie);
			}
		}
	}

	/** Method to set the device's locale and update settings in the database */
	public static void updateLocale(Locale definedLocale)
	{
		Configuration conf = new Configuration();
		conf.locale = definedLocale;
		// The resource configuration is always updated, but settings are written only when the
		// language changes. Stored "es" with Locale("es") updates resources and skips the database
		// write.
		appContext.getResources().updateConfiguration(
				conf,
				appContext.getResources().getDisplayMetrics());

		if (TextUtils.isEmpty(settings.getLocale())
				|| !definedLocale.getLanguage().equalsIgnoreCase(
				settings.getLocale()))
		{
			settings.setLocale(definedLocale.getLanguage());
			reloadSettings();
		}
	}

	public static void setSyncing(boolean syncingFlag)
	{
		syncing = syncingFlag;
	}

	public static DatabaseHelper getDbHelper()
	{
		return dbHelper;
	}

	public static void setDeviceToken(String dtoken)
	{
		deviceToken = dtoken;
	}

	public static void setDataLoaded(boolean dl)
	{
		dataLoaded = dl;
	}

	public static ClientProfile getSettings()
	{
		return settings;
	}

	public static String getCatalogItemValue(String key)
	{
		String result = null;

		// Linear scan by name that returns the first match's code, or null if none matches.
		for (int i = 0; i < catalogItems.size(); i++)
		{
			if (catalogItems.get(i).getName().equals(key))
			{
				result = catalogItems.get(i).getCode();
				break;
			}
		}

		return result;
	}

	public static void setReady(boolean readyState)
	{
		ready = readyState;
	}

	public static DeviceSignatureGenerator getDeviceSignatureGenerator()
	{
		if (deviceSignatureGenerator == null)
			deviceSignatureGenerator = new DeviceSignatureGenerator();

		return deviceSignatureGenerator;
	}

	public static void setHasUpdates(boolean hasUpdatesFlag)
	{
		hasUpdates = hasUpdatesFlag;
	}

	public static int countProductItems(String category)
	{
		int result = 0;

		for (int i = 0; i < catalogItems.size(); i++)
		{
			// Brand is matched exactly and case-sensitively; countCategoryItems is the same with
			// "CATEGORY".
			if (catalogItems.get(i).getBrand().equals("PRODUCT")
					&& catalogItems.get(i).getCategory().equals(category))
			{
				result++;
			}
		}

		return result;
	}

	public static int countCategoryItems(String category)
	{
		int result = 0;

		for (int i = 0; i < catalogItems.size(); i++)
		{
			if (catalogItems.get(i).getBrand().equals("CATEGORY")
					&& catalogItems.get(i).getCategory().equals(category))
			{
				result++;
			}
		}

		return result;
	}

	public static String getCurrentUrl()
	{
		return currentUrl;
	}

	public static void setOfflineMode(boolean offlineFlag)
	{
		offlineMode = offlineFlag;
	}

	/**
	 * Despite its name, this writes the in-memory settings to the database. It is synchronized on
	 * the class and creates the helper when resetState or onCreate has not.
	 */
	public static synchronized void reloadSettings()
	{
		if (dbHelper == null)
			dbHelper = new DatabaseHelper();

		// Stores settings data into database
		settings.saveToDatabase(dbHelper.getWritableDatabase());
	}

	public static void setSubscribed(boolean subscribedFlag)
	{
		subscribed = subscribedFlag;
	}

	public static Product findCatalogItemById(String itemId)
	{
		Product result = null;

		for (int i = 0; i < catalogItems.size(); i++)
		{
			// Matches on the product code, the same field getCatalogItemValue returns.
			if (catalogItems.get(i).getCode().equals(itemId))
			{
				result = catalogItems.get(i);
				break;
			}
		}

		return result;
	}

	/**
	 * Returns an <code>ArrayList</code> that contains all the items that match
	 * the given category value
	 */
	public static ArrayList<Product> findCatalogItems(String category)
	{
		ArrayList<Product> result = new ArrayList<Product>();

		for (int i = 0; i < catalogItems.size(); i++)
		{
			if (catalogItems.get(i).getCategory().equals(category))
			{
				result.add(catalogItems.get(i));
			}
		}

		return result;
	}

	public static void setAdsEnabled(boolean adsFlag)
	{
		adsEnabled = adsFlag;
	}

	public static boolean hasPendingWork()
	{
		return false;
	}

	/**
	 * Counts distinct cities among addresses on the given street. Entries A/X, A/Y, A/X and B/X
	 * with street "A" give 2.
	 */
	public static int countDistinctCounterEvents(String street)
	{
		ArrayList<String> storedCities = new ArrayList<String>();

		for (int i = 0; i < counterEvents.size(); i++)
		{
			if (counterEvents.get(i).getStreet().equals(street))
			{
				int j = 0;
				while (j < storedCities.size()
						&& !storedCities.get(j).equals(
						counterEvents.get(i).getCity()))
				{
					j++;
				}

				// The inner loop reaching the end means this city was not seen yet.
				if (j == storedCities.size())
				{
					storedCities.add(counterEvents.get(i).getCity());
				}
			}
		}

		return storedCities.size();
	}

	public static void setBannerShown(boolean bannerShownFlag)
	{
		bannerShown = bannerShownFlag;
	}

	public static boolean hasSession()
	{
		return !TextUtils.isEmpty(settings.getSessionId());
	}

	public static void removeReferenceItem(String id)
	{
		// Removes only the first order whose title equals id; duplicates remain.
		for (int i = 0; i < referenceItems.size(); i++)
		{
			if (referenceItems.get(i).getTitle().equals(id))
			{
				referenceItems.remove(i);
				break;
			}
		}
	}

	public static void setLocked(boolean lockFlag)
	{
		locked = lockFlag;
	}

	public static boolean isBusy()
	{
		return busy;
	}

	public static void setDeleting(boolean deletingFlag)
	{
		deleting = deletingFlag;
	}

	public static boolean isSyncing()
	{
		return syncing;
	}

	public static boolean hasReferenceItem(String id)
	{
		boolean result = false;

		for (int i = 0; i < referenceItems.size(); i++)
		{
			if (referenceItems.get(i).getTitle().equals(id))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public static boolean isDataLoaded()
	{
		return dataLoaded;
	}

	public static Order findReferenceItem(String title)
	{
		Order result = null;

		for (int i = 0; i < referenceItems.size(); i++)
		{
			if (referenceItems.get(i).getTitle().equals(title))
			{
				result = referenceItems.get(i);
				break;
			}
		}

		return result;
	}

	public static void setNotificationsEnabled(boolean notificationsFlag)
	{
		notificationsEnabled = notificationsFlag;
	}

	public static boolean isReady()
	{
		return ready;
	}

	public static boolean isLanguageChanged(String deviceLanguage)
	{
		// Compares against the device language recorded last, not the app locale. An empty record
		// counts as a change; stored "en" with device "EN" does not.
		if (TextUtils.isEmpty(settings.getDeviceLocale())
				|| !settings.getDeviceLocale().equalsIgnoreCase(deviceLanguage))
		{
			return true;
		}

		return false;
	}

	public static void setTutorialShown(boolean tutorialShownFlag)
	{
		tutorialShown = tutorialShownFlag;
	}

	public static String getCurrentLanguage()
	{
		return currentLanguage;
	}

	public static void setUserId(String userId)
	{
		settings.setProfileId(userId);
	}

	public static void setPromoActive(boolean promoActiveFlag)
	{
		promoActive = promoActiveFlag;
	}

	public static TwitterAuthenticator getListener()
	{
		return listener;
	}

	public static boolean isUserIdChanged(String userId)
	{
		String currentUserId = settings.getProfileId();
		// An empty stored id always counts as a change, even when userId is also empty.
		if (TextUtils.isEmpty(currentUserId) || !userId.equals(currentUserId))
		{
			return true;
		}

		return false;
	}

	public static void setTermsAccepted(boolean termsAcceptedFlag)
	{
		termsAccepted = termsAcceptedFlag;
	}

	public static Boolean getHasUpdates()
	{
		return hasUpdates;
	}

	public static String getLastActivity()
	{
		return lastActivity;
	}

	public static void setLastActivity(String activityName)
	{
		lastActivity = activityName;
	}

	public static String normalizeLanguage(String language)
	{
		// Only "es", in any case, is kept; null, "", "fr" and all others become "en".
		return !TextUtils.isEmpty(language)
				&& language.equalsIgnoreCase("es") ? "es" : "en";
	}

	public static void setGpsEnabled(boolean gpsEnabledFlag)
	{
		gpsEnabled = gpsEnabledFlag;
	}

	public static Boolean getOfflineMode()
	{
		return offlineMode;
	}

	/** Method to trim unnecessary information contained in application's version number */
	private String trimVersionSuffix(String currentVersion)
	{
		// Drops a single trailing non-digit character. "3.4.1b" becomes "3.4.1", "3.4.1-rc"
		// becomes "3.4.1-r", and null or "" gives "".
		if (TextUtils.isEmpty(currentVersion))
		{
			currentVersion = "";
		}
		else
		{
			String lastChar = currentVersion
					.substring(currentVersion.length() - 1);
			if (!TextUtils.isDigitsOnly(lastChar))
			{
				currentVersion = currentVersion.substring(0,
														  currentVersion.length() - 1);
			}
		}

		return currentVersion;
	}

	public static String getDeviceToken()
	{
		return deviceToken;
	}

	/** Method to log language change event */
	private static void logLanguageChange(String language)
	{
		// Only English and Spanish are logged; any other language logs nothing.
		if (!TextUtils.isEmpty(language))
		{
			if (language.equalsIgnoreCase("en"))
			{
				AnalyticsTracker.logEvent(getAppContext(),
										  "Application language changed to English");
			}
			else if (language.equalsIgnoreCase("es"))
			{
				AnalyticsTracker.logEvent(getAppContext(),
										  "Application language changed to Spanish");
			}
		}
	}

	public static Boolean getSubscribed()
	{
		return subscribed;
	}

	/** Method to reset the list of catalog items */
	public static void resetCatalogItems()
	{
		catalogItems = new ArrayList<Product>();
	}

	/** Method to reset the list of counter event items */
	public static void resetCounterEvents()
	{
		counterEvents = new ArrayList<Address>();
	}

	/** Method to reset the list of reference items */
	public static void resetReferenceItems()
	{
		referenceItems = new ArrayList<Order>();
	}

	public static String getAppLanguage()
	{
		// Uses the stored app locale, otherwise the device language normalized. Device "fr" with
		// nothing stored gives "en".
		String language = settings.getLocale();
		if (TextUtils.isEmpty(language))
		{
			language = normalizeLanguage(configuration.locale.getLanguage());
		}

		return language;
	}

	/** Returns the profile ID stored in the settings, or an empty string */
	public static String getProfileId()
	{
		String profileId = settings.getProfileId();
		// Never returns null, so callers can use isEmpty directly.
		if (TextUtils.isEmpty(profileId))
			profileId = "";

		return profileId;
	}

	/** Returns the Flurry API key from the string resources */
	public static String getFlurryApiKey()
	{
		// Cached from resources in onCreate; it is "" before that.
		return flurryApiKey;
	}

	/** Returns the ads state (enabled/disabled) */
	public static boolean getAdsEnabled()
	{
		return adsEnabled;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// There is no else branch, so when the language matches the record, the app locale is left
		// as it is.
		if (newConfig.locale != null)
		{
			String deviceLanguage = newConfig.locale.getLanguage();
			if (isLanguageChanged(deviceLanguage))
			{
				Locale definedLocale = new Locale(
						normalizeLanguage(deviceLanguage));
				applyLocale(definedLocale);

				// The raw device language is stored, not the normalized one. Device "fr" yields
				// app locale "en" with "fr" recorded, so a later "fr" reports no change.
				settings.setDeviceLocale(deviceLanguage);
				reloadSettings();
			}
		}
	}

	// ========================================================================================================================
	/** The <code>Logger</code> object */
	private static Logger logger;

	private static String flurryApiKey = "";

	private static String kochavaAppId = "";
	/**
	 * Created in onCreate; null until then.
	 */
	public static c kochavaTracker = null;

	public static String showNotEnrolledUserAction = "com.zenrevan.corfire.ACTION_SHOW_NOT_ENROLLED_USER_DLG";
	public static String showMissingPermissionAction = "com.zenrevan.corfire.ACTION_SHOW_MISSING_PERMISSION";

	// ========================================================================================================================
	/** Initializes the application state when the application is created */
	@Override
	public void onCreate()
	{
		// The order matters: settings must be loaded before getProfileId and the locale handling, and
		// the lists must exist before ready is set.
		super.onCreate();

		// Stores the application context
		appContext = getApplicationContext();

		if (configuration == null)
		{
			configuration = getResources().getConfiguration();
		}

		// Sets up the device's user agent
		userAgent = "Android|"
				+ (!TextUtils.isEmpty(android.os.Build.MODEL) ? android.os.Build.MODEL.replace('|',
																								'_') : "N/A")
				+ "|"
				+ trimVersionSuffix(EnvironmentConfig.getInstance(appContext)
											.getVersionName());

		// Sets up the device's logging state
		logEnabled = EnvironmentConfig.getInstance(appContext)
				.isNonProduction();

		// Initializes the backing data store
		dbHelper = new DatabaseHelper();
		// Loaded from the readable database before getProfileId and the locale handling, which
		// both read it.
		settings = ClientProfile.loadFromDatabase(dbHelper
														  .getReadableDatabase());

		// Creates Logger object
		logger = new Logger(ApplicationContext.class.getSimpleName());

		// Sets up Flurry
		flurryApiKey = appContext.getResources().getString(R.string.flurry_key);
		// An empty id is still passed to Flurry and to the tracker's identity map.
		String profileId = getProfileId();
		if (profileId.isEmpty())
			profileId = "";

		FlurryAgent.setLogEnabled(logEnabled);
		// Verbose Flurry logging is used only in non-production builds; otherwise warnings and
		// above.
		if (logEnabled)
			FlurryAgent.setLogLevel(Log.VERBOSE);
		else
			FlurryAgent.setLogLevel(Log.WARN);
		FlurryAgent.setUserId(profileId);
		FlurryAgent.init(appContext, flurryApiKey);

		logger.log("Flurry isLogEnabled: " + (logEnabled ? "true" : "false"));
		logger.log("Flurry User ProfileId: " + profileId);

		// Sets up Kochava object
		kochavaAppId = appContext.getResources().getString(R.string.kochava_app_id);
		c.c(logEnabled);
		c.b(logEnabled);
		kochavaTracker = new c(appContext, kochavaAppId);

		// A one-entry map from "User ID" to the profile id, possibly "", passed to the tracker.
		Map<String, String> linkIdMap = new HashMap<String, String>();
		linkIdMap.put("User ID", profileId);
		kochavaTracker.b(linkIdMap);

		logger.log("kTracker.linkIdentity(\"User ID\", " + profileId + ") invoked.");

		WebView dummyWebView = new WebView(this);

		CookieManager.getInstance().setAcceptCookie(true);
		// Assigned before the locale handling below, whose downloads may call attachCookies and
		// storeCookies.
		cookieManager = CookieManager.getInstance();
		// Clears every stored cookie at each process start, so no cookie survives a restart.
		cookieManager.removeAllCookie();

		// Sets up the device's locale
		String deviceLanguage = configuration.locale.getLanguage();

		// On first launch no device language is recorded, so this branch runs. Device "fr" applies
		// Locale("en"), wipes caches, requests downloads and records "fr".
		if (isLanguageChanged(deviceLanguage))
		{
			Locale definedLocale = new Locale(
					normalizeLanguage(deviceLanguage));
			applyLocale(definedLocale);

			settings.setDeviceLocale(deviceLanguage);
			reloadSettings();
		}
		else
		{
			// Set application's language based on the values specified in the
			// settings
			updateLocale(new Locale(getAppLanguage()));
		}

		// Initializes the current URL variable
		currentUrl = null;

		// Initializes the catalog, counter events and reference items lists
		catalogItems = new ArrayList<Product>();
		counterEvents = new ArrayList<Address>();
		referenceItems = new ArrayList<Order>();

		// Sets the busy, syncing, data loaded and ready states
		busy = false;
		syncing = false;
		dataLoaded = false;
		// Set last, once the lists exist, so a ready check implies the add and find methods can
		// run.
		ready = true;
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}
}
