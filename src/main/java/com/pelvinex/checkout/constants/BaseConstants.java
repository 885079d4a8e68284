/*
 * Holds constants only: map keys for address fields and responses, 3-D Secure parameter keys,
 * client identifiers, screen-size suffixes, queue names, and session timings in seconds.
 */
package com.pelvinex.checkout.constants;

/**
 * Keys, names and timings shared across the SDK.
 */
public class BaseConstants {

    public static final String ADDRESS_NAME = "address_name";
    public static final String ADDRESS_LINE1 = "address_line1";
    public static final String ADDRESS_LINE2 = "address_line2";
    public static final String ADDRESS_LINE3 = "address_line3";
    public static final String ADDRESS_CITY = "address_city";
    public static final String ADDRESS_STATE = "address_state";
    public static final String ADDRESS_ZIP = "address_zip";
    public static final String ADDRESS_COUNTRY = "address_country";
    public static final String ADDRESS_PHONE = "address_phone";
    public static final String ADDRESS_FLAG = "address_flag";

    public static final String KEY_STATUS_CODE = "statusCode";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_MERCHANT_ID = "merchantId";

    /**
     * Keys for the 3-D Secure exchange; the last three use the form field names of that standard,
     * so their spelling and case must stay as they are.
     */
    public static final String THREE_DS_RESULT_KEY = "result";
    public static final String THREE_DS_RETURN_URL_KEY = "TermUrl";
    public static final String THREE_DS_TOKEN_KEY = "MD";
    public static final String THREE_DS_DATA_KEY = "PaReq";

    public static final String CLIENT_TYPE = "android";
    public static final String CLIENT_VERSION = "1.0";
    public static final String DEFAULT_HEADER = "";
    public static final String CART_ID = "";
    public static final String WALLET_TYPE_VISA = "VISA";
    /**
     * Suffixes that mark the large and small screen variants of a name, such as "logo" becoming
     * "logo_large".
     */
    public static final String LARGE_SCREEN_SUFFIX = "_large";
    public static final String SMALL_SCREEN_SUFFIX = "_small";
    public static final String QUEUE_SERVICE_NAME = "checkout";
    public static final String DEFAULT_QUEUE_ITEM = "default";

    /**
     * 900 seconds is 15 minutes; the warning at 780 seconds comes 120 seconds before that limit.
     */
    public static final int sessionTimeoutSeconds = 900;
    public static final int sessionWarningSeconds = 780;
    /**
     * 300 seconds is 5 minutes; the idle limit below is 600 seconds, that is 10 minutes.
     */
    public static final int refreshIntervalSeconds = 300;
    public static final int idleTimeoutSeconds = 600;
}
