/*
 * Wraps another uncaught-exception handler. A crash is first passed to the shared CrashReporter
 * and then forwarded to the wrapped handler. The constructor stores that handler, and register()
 * installs the stored delegate as the process-wide default handler.
 */
package com.pelvinex.checkout.utils;

import com.pelvinex.checkout.session.CrashReporter;

public final class UncaughtExceptionLogger
  implements Thread.UncaughtExceptionHandler
{
  private static final byte[] encodedData = {8, 23, -106, -7, 16, 16, 10, 35, 6, 23, -32, 66, -6, 17, 26, 19, 4, 21, 14, -23, 40, 28, 5, 23, 8, 28, -67, 41, -11, 65, 13, 16, 10, 13, -25, 66, -6, 17, 26, 19, 4, 21, 14, -23, 40, 28, 5, 23, 8, 28};
  private java.lang.Thread.UncaughtExceptionHandler delegate;
  
  public UncaughtExceptionLogger(Thread.UncaughtExceptionHandler handler)
  {
    this.delegate = handler;
    decode(1, encodedData[1] + 1, 0).intern();
    // getClass is called on the handler, so constructing with a null handler throws
    // NullPointerException.
    new StringBuilder().append(decode(0, -1, 1).intern()).append(handler.getClass());
  }
  
  // Decodes a string from the encoded table.
  private static String decode(int variant, int offset, int seed)
  {
    int length = 26 - variant * 4;
    byte[] data = encodedData;
    byte[] decoded = new byte[length];
    int index = offset + 4;
    int value = seed * 33 + 67;
    int position = 0;
    while (true) {
      decoded[position] = (byte) value;
      if (position == length - 1) {
        return new String(decoded, 0);
      }
      index++;
      position++;
      value = value + data[index] - 15;
    }
  }
  
  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    CrashReporter.getInstance().reportThrowable(throwable);
    // Reporting runs first so the crash is recorded before the delegate, which may end the
    // process, takes over.
    this.delegate.uncaughtException(thread, throwable);
  }
  
  // Installs the wrapped handler as the default uncaught exception handler.
  public void register()
  {
    Thread.setDefaultUncaughtExceptionHandler(this.delegate);
  }
}
