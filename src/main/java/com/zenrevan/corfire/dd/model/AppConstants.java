/*
 * Gathers constants used across the app: preference and sync key names, menu button IDs taken from
 * the generated R resource class, numeric mode, step, request and status codes, analytics event
 * names, file names and a hash algorithm name. Every member is public static final and none is
 * computed at run time. Members set from string or int literals are compile-time constants, which
 * Java copies into each calling class, so a changed value takes effect there only after those
 * classes are recompiled.
 */
package com.zenrevan.corfire.dd.model;

import com.zenrevan.corfire.resources.R;

/**
 *         Stores shared constants.
 */
public class AppConstants
{
	// Sync Keys
	public static final String		LAST_COUPON_SYNC_KEY						= "last_coupon_sync";
	/**
	 * Keys in this group follow a last_<name>_sync pattern; two keys with the same text would read
	 * and write the same stored entry, so each must stay distinct.
	 */
	public static final String		LAST_LOYALTY_CERTIFICATE_SYNC_KEY			= "last_loyaltycertificate_sync";
	public static final String		LAST_LOYALTY_OFFER_SYNC_KEY					= "last_loyaltyoffer_sync";
	public static final String		LAST_LOYALTY_PROFILE_SYNC_KEY				= "last_loyaltyprofileinfo_sync";

	// Point Keys
	public static final String		CURRENT_POINT_KEY							= "current_point";
	/**
	 * Key names for point values; the types of the stored values are decided by callers.
	 */
	public static final String		POINTS_TO_NEXT_REWARD_KEY					= "points_to_next_reward";

	// Menu Constants
	public static final int			MENU_MY_CARDS_BUTTON_ID						= R.id.id_button_menu_mycards;
	/**
	 * Taken from R.id, so each equals whatever ID the resource build assigned to that button
	 * rather than a number fixed here.
	 */
	public static final int			MENU_OFFER_BUTTON_ID						= R.id.id_button_menu_offer;
	public static final int			MENU_RESTAURANTS_BUTTON_ID					= R.id.id_button_menu_restaurants;
	public static final int			MENU_GIFTING_BUTTON_ID						= R.id.id_button_menu_gifting;
	public static final int			MENU_MORE_BUTTON_ID							= R.id.id_button_menu_more;

	// Modes
	public static final int			MODE_ZERO									= 0;
	/**
	 * Two mode values, 0 and 1, kept apart from the step values below.
	 */
	public static final int			MODE_ONE									= 1;

	// Step Quantifiers
	public static final int			STEP_ZERO									= 0;
	/**
	 * Steps run from 0 to 4, one apart, so STEP_FOUR equals STEP_ZERO + 4.
	 */
	public static final int			STEP_ONE									= 1;
	public static final int			STEP_TWO									= 2;
	public static final int			STEP_THREE									= 3;
	public static final int			STEP_FOUR									= 4;

	// Analytics Event Names
	public static final String		ANALYTICS_PREPAID_CARD_PURCHASED			= "Brightcup Prepaid Card Purchased";
	/**
	 * Values are whole event labels with spaces and capitals, not identifiers; any edit changes
	 * the label itself.
	 */
	public static final String		ANALYTICS_GIFT_CARD_PURCHASED				= "Brightcup Gift Card Purchased";
	public static final String		ANALYTICS_PREPAID_CARD_RELOADED				= "Brightcup Prepaid Card Reloaded";
	public static final String		ANALYTICS_GIFT_CARD_RELOADED				= "Brightcup Gift Card Reloaded";
	public static final String		ANALYTICS_CARD_REDEEMED						= "Brightcup Card Redeemed";
	public static final String		ANALYTICS_OFFER_REDEEMED					= "Brightcup Offer Redeemed";
	/**
	 * A parameter name to go with an event, not an event name.
	 */
	public static final String		EVENT_PARAM_PRICE							= "Price";

	// Analytics Specific Constants
	public static final String		CURRENCY_CODE_USD							= "USD";

	// Hashing
	public static final String		HASH_ALGORITHM								= "SHA-256";

	// Facebook Permissions
	public static final String[]	FACEBOOK_PERMISSIONS						= new String[] { "read_stream", "publish_stream",
			"user_about_me", "user_likes", "user_photos", "friends_birthday", "user_birthday", "email",
			"read_friendlists"								};

	// Analytics Event Names

	public static final String		ANALYTICS_START_CARD_PURCHASE_VISA			= "Start Brightcup Card Purchase (VISA)";
	/**
	 * Start labels for card reloads and gift purchases, three variants each by parenthesised
	 * suffix; the card-purchase start labels for the two suffixes other than VISA sit further
	 * down, after the auto reload labels.
	 */
	public static final String		ANALYTICS_START_CARD_RELOAD_CC				= "Start Brightcup Card Reload (CC)";
	public static final String		ANALYTICS_START_CARD_RELOAD_GOOGLE			= "Start Brightcup Card Reload (Google)";
	public static final String		ANALYTICS_START_CARD_RELOAD_VISA			= "Start Brightcup Card Reload (VISA)";
	public static final String		ANALYTICS_START_GIFT_PURCHASE_CC			= "Start Brightcup Gift Purchase (CC)";
	public static final String		ANALYTICS_START_GIFT_PURCHASE_GOOGLE		= "Start Brightcup Gift Purchase (Google)";
	public static final String		ANALYTICS_START_GIFT_PURCHASE_VISA			= "Start Brightcup Gift Purchase (VISA)";
	/**
	 * CMPL labels mirror the start labels with the same three suffixes for card purchase, card
	 * reload and gift card purchase, and each set of three is contiguous.
	 */
	public static final String		ANALYTICS_CMPL_CARD_PURCHASE_CC				= "CMPL Brightcup Card Purchase (CC)";
	public static final String		ANALYTICS_CMPL_CARD_PURCHASE_GOOGLE			= "CMPL Brightcup Card Purchase (Google)";
	public static final String		ANALYTICS_CMPL_CARD_PURCHASE_VISA			= "CMPL Brightcup Card Purchase (VISA)";
	public static final String		ANALYTICS_CMPL_CARD_RELOAD_CC				= "CMPL Brightcup Card Reload (CC)";
	public static final String		ANALYTICS_CMPL_CARD_RELOAD_GOOGLE			= "CMPL Brightcup Card Reload (Google)";
	public static final String		ANALYTICS_CMPL_CARD_RELOAD_VISA				= "CMPL Brightcup Card Reload (VISA)";
	public static final String		ANALYTICS_CMPL_GIFT_CARD_PURCHASE_CC		= "CMPL Brightcup Gift Card Purchase (CC)";
	public static final String		ANALYTICS_CMPL_GIFT_CARD_PURCHASE_GOOGLE	= "CMPL Brightcup Gift Card Purchase (Google)";
	public static final String		ANALYTICS_CMPL_GIFT_CARD_PURCHASE_VISA		= "CMPL Brightcup Gift Card Purchase (VISA)";

	// Request & Status Codes
	public static final int			REQUEST_CODE_101							= 101;
	/**
	 * The two values are distinct, so code that branches on them can tell them apart.
	 */
	public static final int			REQUEST_CODE_102							= 102;
	/**
	 * Each status name spells out its own value, so a changed number also needs a renamed
	 * constant; the codes run 200 to 209, then 400 and 601.
	 */
	public static final int			STATUS_CODE_200								= 200;
	public static final int			STATUS_CODE_201								= 201;
	public static final int			STATUS_CODE_202								= 202;
	public static final int			STATUS_CODE_203								= 203;
	public static final int			STATUS_CODE_204								= 204;
	public static final int			STATUS_CODE_205								= 205;
	public static final int			STATUS_CODE_206								= 206;
	public static final int			STATUS_CODE_207								= 207;
	public static final int			STATUS_CODE_208								= 208;
	public static final int			STATUS_CODE_209								= 209;
	public static final int			STATUS_CODE_400								= 400;
	public static final int			STATUS_CODE_601								= 601;

	// Sync Interval
	public static final int			SYNC_INTERVAL_MS							= 300000;						// 5	Minutes

	// Analytics Keys
	public static final String		ANALYTICS_MY_CARDS_TAB_VISIT				= "My Cards visited through tab bar";
	/**
	 * Visit labels come in tab bar and Home button pairs for each screen; the More screen has only
	 * the tab bar label.
	 */
	public static final String		ANALYTICS_MY_CARDS_HOME_BUTTON_VISIT		= "My Cards visited through Home button tap";
	public static final String		ANALYTICS_OFFERS_TAB_VISIT					= "Offers visited through tab bar";
	public static final String		ANALYTICS_OFFERS_HOME_BUTTON_VISIT			= "Offers visited through Home button tap";
	public static final String		ANALYTICS_STORE_LOCATOR_TAB_VISIT			= "Store locator visited through tab bar";
	public static final String		ANALYTICS_STORE_LOCATOR_HOME_BUTTON_VISIT	= "Store locator visited through Home button tap";
	public static final String		ANALYTICS_GIFTING_TAB_VISIT					= "Gifting visited through tab bar";
	public static final String		ANALYTICS_GIFTING_HOME_BUTTON_VISIT			= "Gifting visited through Home button tap";
	public static final String		ANALYTICS_MORE_TAB_VISIT					= "More visited through tab bar";

	public static final String		ANALYTICS_LEARN_MORE_TAPPED					= "Learn More Button Tapped";
	/**
	 * One label for each of the two language switches.
	 */
	public static final String		ANALYTICS_LANGUAGE_CHANGED_SPANISH			= "Application language changed to Spanish";
	public static final String		ANALYTICS_LANGUAGE_CHANGED_ENGLISH			= "Application language changed to English";

	// Loyalty Specific Analytics Keys
	public static final String		ANALYTICS_LOYALTY_ENROLLMENT_INITIATED		= "Loyalty enrollment initiated";
	/**
	 * Labels cover enrollment start and completion, certificate redemption, card eligibility and
	 * linking, submission for existing and new users, a missing card, and share rewards.
	 */
	public static final String		ANALYTICS_LOYALTY_ENROLLMENT_COMPLETED		= "Loyalty enrollment completed";
	public static final String		ANALYTICS_LOYALTY_CERTIFICATE_REDEEMED		= "Loyalty certificate redeemed";
	public static final String		ANALYTICS_INELIGIBLE_CARDS_FOR_ENROLLMENT	= "Ineligible cards for loyalty enrollment";
	public static final String		ANALYTICS_LINK_CARDS_FOR_ENROLLMENT			= "Link cards for loyalty enrollment";
	public static final String		ANALYTICS_SUBMIT_ENROLLMENT_EXISTING_USER	= "Submit loyalty enrollment (Existing user)";
	public static final String		ANALYTICS_SUBMIT_REGISTRATION_NEW_USER		= "Submit loyalty registration (New User)";
	public static final String		ANALYTICS_CARD_MISSING_DURING_ENROLLMENT	= "Card missing during loyalty enrollment";
	public static final String		ANALYTICS_TAP_SHARE_REWARDS					= "Tap Share Rewards";
	public static final String		ANALYTICS_SUBMIT_SHARE_REWARDS				= "Submit Share Rewards";
	/**
	 * The parenthesised text is part of each auto reload label.
	 */
	public static final String		ANALYTICS_AUTO_RELOAD_ENABLED				= "Brightcup Card Auto Reload Enabled (all scenarios)";
	public static final String		ANALYTICS_AUTO_RELOAD_DISABLED				= "Brightcup Card Auto Reload Disabled (all scenarios)";
	/**
	 * These two complete the card-purchase start labels; the VISA variant is declared with the
	 * other start labels above.
	 */
	public static final String		ANALYTICS_START_CARD_PURCHASE_CC			= "Start Brightcup Card Purchase (CC)";
	public static final String		ANALYTICS_START_CARD_PURCHASE_GOOGLE		= "Start Brightcup Card Purchase (Google)";

	// File names
	public static final String		NUTRITION_GUIDE_FILE_NAME					= "nutritionguide.pdf";
	/**
	 * Starts and ends with a slash, so base + DOWNLOAD_PATH + NUTRITION_GUIDE_FILE_NAME gives
	 * base/dd_download/nutritionguide.pdf without extra separators, provided base has no trailing
	 * slash.
	 */
	public static final String		DOWNLOAD_PATH								= "/dd_download/";

	// Application Specific Constants
	public static final String		PREFERENCES_NAME							= "dd_preference";
	/**
	 * Key names from here on are plain labels; two values given the same key would overwrite each
	 * other in whatever store holds them.
	 */
	public static final String		TNC_KEY										= "tnc";
	public static final String		FLURRY_KEY									= "flurry";
	public static final String		FLURRY_APP_INSTALLED_REPORTED_KEY			= "flurry_AppInstalled_reported";
	public static final String		CUSTOMER_SERVICE_EMAIL						= "customerservice@mail.example";

	public static final String		GCM_SENDER_ID_KEY							= "sender_id";

	public static final String		IS_FIRST_LAUNCH_KEY							= "is_first_launch";
	public static final String		LOYALTY_OPT_IN_KEY							= "loyalty_opt_in";
	public static final String		LP_TOOL_DATA_KEY							= "lp_tool_data";

	public static final String		IS_ANONYMOUS_USER_KEY						= "is_anonymous_user";
	public static final String		UNIQUE_ID_KEY								= "unique_id";

	public static final String		NEED_NAVIGATE_TO_HOME_KEY					= "need_navigate_to_home_screen";

	public static final String		IS_INVALID_SECURE_TOKEN_KEY					= "is_invalid_secure_token";

	/**
	 * Access interval keys follow api_get<name>_access_interval, one for each synced item.
	 */
	public static final String		COUPON_ACCESS_INTERVAL_KEY					= "api_getcoupon_access_interval";

	public static final String		GCM_SENDER_ACCESS_INTERVAL_KEY				= "api_getgcmsender_access_interval";
	/**
	 * Unlike the last_<name>_sync keys at the top, this sync key keeps the api_get<name> prefix of
	 * the interval keys.
	 */
	public static final String		GCM_SENDER_LAST_SYNC_KEY					= "api_getgcmsender_last_sync";

	public static final String		UNREAD_MESSAGES_ACCESS_INTERVAL_KEY			= "api_getunreadmessages_access_interval";
	public static final String		LOYALTY_CERTIFICATES_ACCESS_INTERVAL_KEY	= "api_getloyaltycertificates_access_interval";
	public static final String		LOYALTY_OFFERS_ACCESS_INTERVAL_KEY			= "api_getloyaltyoffers_access_interval";
	public static final String		LOYALTY_PROFILE_ACCESS_INTERVAL_KEY			= "api_getloyaltyprofileinfo_access_interval";

	/**
	 * Follows the last_<name>_sync pattern of the top group, though declared here.
	 */
	public static final String		LAST_MARKETING_MESSAGE_SYNC_KEY				= "last_marketingmsg_sync";

}
