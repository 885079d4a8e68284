package com.zenrevan.corfire.mframework.logging;

import android.util.Log;

import com.zenrevan.corfire.mframework.ApplicationContext;

/**
 * Tagged logger of the framework. Debug, info, verbose and log output is written only while
 * ApplicationContext.logEnabled is set (non-production environments); warnings and errors are
 * always written.
 */
public class Logger
{
	private final String tag;

	public Logger(String tag)
	{
		this.tag = tag;
	}

	public boolean isDebugEnabled()
	{
		return ApplicationContext.logEnabled;
	}

	public void log(String message)
	{
		debug(message);
	}

	public void d(String message)
	{
		debug(message);
	}

	public void debug(String message)
	{
		if (ApplicationContext.logEnabled)
			Log.d(tag, String.valueOf(message));
	}

	public void verbose(String message)
	{
		if (ApplicationContext.logEnabled)
			Log.v(tag, String.valueOf(message));
	}

	public void info(String message)
	{
		if (ApplicationContext.logEnabled)
			Log.i(tag, String.valueOf(message));
	}

	public void warn(String message)
	{
		Log.w(tag, String.valueOf(message));
	}

	public void error(String message)
	{
		Log.e(tag, String.valueOf(message));
	}

	public void error(String message, Throwable t)
	{
		Log.e(tag, String.valueOf(message), t);
	}
}
