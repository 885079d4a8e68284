/*
 * Base for loyalty downloaders. Subclasses supply a log tag, and share a logger, a downloading
 * flag, three result codes and an opt-in check.
 */
package com.zenrevan.corfire.dd.common.loyalty;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

public abstract class BaseDownloader{
	
	protected Logger logger =  new Logger(getTag());
	protected boolean downloading = false;
	
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILURE = 1;
	public static final int RESULT_ALREADY_COMPLETED = 2;
	
	abstract protected String getTag();
	
	/**
	 * True only when a session exists and the settings report loyalty opt-in; false otherwise.
	 */
	protected boolean isEnabled()
	{
		boolean rtv = false;
		if( ApplicationContext.hasSession() )
		{
			if( ApplicationContext.getSettings().isLoyaltyOptIn() )
				rtv = true;
		}
		
		return rtv;
	}
}
