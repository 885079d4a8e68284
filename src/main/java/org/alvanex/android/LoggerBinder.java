package org.alvanex.android;

import android.util.Log;

/**
 * Binds the logging API to the Android logger factory, falling back to the
 * console logger factory when the Android one cannot be set up.
 */
public class LoggerBinder implements org.a.c.b_2 {
  /**
   * Built during class initialization, so the factory choice is made once per class loader.
   */
  private final static LoggerBinder SINGLETON = new LoggerBinder();

  /**
   * Return the singleton of this class.
   * 
   * @return the LoggerBinder singleton
   */
  public final static LoggerBinder getSingleton() {
    return SINGLETON;
  }

  /**
   * The API version this binding declares.
   */
  public static String REQUESTED_API_VERSION = "1.5.8";

  private static String loggerFactoryClassName = AndroidLoggerFactory.class
      .getName();

  /**
   * The factory instance returned by {@link #b()}.
   */
  private org.a.a_2 loggerFactory;

  /**
   * The Log.i call sits inside the try, so if it or the constructor throws an Exception the
   * console factory is used instead; Errors are not caught. The class name is set in both
   * branches, so c() names the factory actually in use.
   */
  private LoggerBinder() {
    try {
      loggerFactory = new AndroidLoggerFactory();
      loggerFactoryClassName = AndroidLoggerFactory.class.getName();
      Log.i("-----", "Using android logger factory");
    } catch (Exception exc) {
      loggerFactory = new ConsoleLoggerFactory();
      loggerFactoryClassName = ConsoleLoggerFactory.class.getName();
      System.out.println("Using console logger factory");
    }

  }

  @Override
  public org.a.a_2 b() {
    return loggerFactory;
  }

  @Override
  public String c() {
    return loggerFactoryClassName;
  }
}
