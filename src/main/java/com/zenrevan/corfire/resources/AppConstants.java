/*
 * Groups the app's string and integer codes into nested holder classes. Launch sources, offer
 * states and registration states are strings; flow events, statuses and request types are ints.
 * FlowEvent and RequestType also offer describe, which turns a code into a label such as
 * "LOGIN_COMPLETE (20)" and falls back to "Unknown" followed by the number.
 */
package com.zenrevan.corfire.resources;

public class AppConstants
{
  /**
   * This is an inner (non-static) class, but its fields are compile-time constants, so callers
   * read them as AppConstants.LaunchSource.LOGIN without any instance.
   */
  public class LaunchSource
  {
    public static final String ADDCARD = "ADDCARD";
    public static final String DEEPLINK = "DEEPLINK";
    public static final String ENROLL = "ENROLL";
    /**
     * Its value, START_TYPE, differs from its name, unlike every other entry in this class.
     */
    public static final String EXTRA_KEY = "START_TYPE";
    public static final String LOGIN = "LOGIN";
    public static final String MYCARD = "MYCARD";
    public static final String SIGNUP = "SIGNUP";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String UPGRADE = "UPGRADE";
    
    public LaunchSource() {}
  }
  
  public class OfferStatus
  {
    public static final String NEW = "NEW";
    public static final String REDEEMED = "REDEEMED";
    public static final String VIEWED = "VIEWED";
    
    public OfferStatus() {}
  }
  
  public class RegistrationStatus
  {
    public static final String REGISTERED = "REGISTERED";
    public static final String REGISTERED_BY_OTHER = "REGISTERED_BY_OTHER";
    public static final String UNREGISTERED = "UNREGISTERED";
    
    public RegistrationStatus() {}
  }
  
  /**
   * Codes pair up per flow, ending in 0 for complete and 1 for canceled: signup 10/11, login
   * 20/21, enroll 30/31, upgrade 40/41.
   */
  public static class FlowEvent
  {
    public static final int ENROLL_CANCELED = 31;
    public static final int ENROLL_COMPLETE = 30;
    public static final int EVENT_50 = 50;
    public static final int GOTO_MYCARDS = 100;
    public static final int LOGIN_CANCELED = 21;
    public static final int LOGIN_COMPLETE = 20;
    public static final int LOGOUT = 99;
    public static final int SIGNUP_CANCELED = 11;
    public static final int SIGNUP_COMPLETE = 10;
    public static final int UPGRADE_CANCELED = 41;
    public static final int UPGRADE_COMPLETE = 40;
    
    /**
     * Any code without a case, including EVENT_50, yields Unknown; for example, 50 gives "Unknown
     * (50)" and 99 gives "LOGOUT (99)".
     */
    public static String describe(int event)
    {
      String str = "Unknown";
      switch (event)
      {
      case 10: 
        str = "SIGNUP_COMPLETE";
        break;
      case 11: 
        str = "SIGNUP_CANCELED";
        break;
      case 20: 
        str = "LOGIN_COMPLETE";
        break;
      case 21: 
        str = "LOGIN_CANCELED";
        break;
      case 30: 
        str = "ENROLL_COMPLETE";
        break;
      case 31: 
        str = "ENROLL_CANCELED";
        break;
      case 40: 
        str = "UPGRADE_COMPLETE";
        break;
      case 41: 
        str = "UPGRADE_CANCELED";
        break;
      case 99: 
        str = "LOGOUT";
        break;
      case 100: 
        str = "GOTO_MYCARDS";
        break;
      default: 
        break;
      }
      // The number is always appended, so two codes that share the Unknown label can still be told
      // apart.
      return String.format("%s (%d)", new Object[] { str, Integer.valueOf(event) });
    }
  }
  
  /**
   * Status values are the consecutive ints 0 through 6, with no describe method.
   */
  public class Status
  {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    
    public Status() {}
  }
  
  /**
   * Request codes run from 1000 to 1200, so they do not overlap the FlowEvent codes, which run
   * from 10 to 100.
   */
  public static class RequestType
  {
    public static final int ENROLL = 1030;
    public static final int GET_BIRTHDAY = 1001;
    public static final int GET_STATE = 1002;
    public static final int INELIGIBLE_CARDS = 1000;
    public static final int LINKCARDS = 1040;
    public static final int REQUEST_1003 = 1003;
    public static final int REQUEST_1200 = 1200;
    public static final int SIGNUP = 1010;
    public static final int SYNC_PREPAID_CARDS = 1100;
    
    /**
     * REQUEST_1003 and REQUEST_1200 have no case, so 1003 returns "Unknown (1003)", while 1030
     * returns "ENROLL (1030)".
     */
    public static String describe(int requestType)
    {
      String str = "Unknown";
      switch (requestType)
      {
      case 1000: 
        str = "INELIGIBLE_CARDS";
        break;
      case 1001: 
        str = "GET_BIRTHDAY";
        break;
      case 1002: 
        str = "GET_STATE";
        break;
      case 1010: 
        str = "SIGNUP";
        break;
      case 1030: 
        str = "ENROLL";
        break;
      case 1040: 
        str = "LINKCARDS";
        break;
      case 1100: 
        str = "SYNC_PREPAID_CARDS";
        break;
      default: 
        break;
      }
      return String.format("%s (%d)", new Object[] { str, Integer.valueOf(requestType) });
    }
  }
}
