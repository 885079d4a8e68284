package com.zenrevan.corfire.dd.util;

import android.content.Context;
import android.os.Build;

import com.flurry.android.FlurryAgent;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;

public class AnalyticsTracker {

	private static Logger logger = new Logger(AnalyticsTracker.class.getSimpleName());
	
	/**
	 * Starts the Flurry session on older devices and sets the user ID.
	 */
	private static void startSession(Context context) {

		// Below API 14 each event opens and closes its own Flurry session here.
		if (Build.VERSION.SDK_INT < 14) {
			FlurryAgent.onStartSession(context);
		}

		String userProfileId = ApplicationContext.getSettings().getProfileId();
		// An empty ID is set to empty again, so the user ID sent is always the stored profile ID.
		if(userProfileId.isEmpty()){
			userProfileId = "";
		}
		
		logger.log("Flurry User ProfileId: " + userProfileId);
		FlurryAgent.setUserId(userProfileId);
		
		logger.log("startSession");
	}

	/**
	 * Sends the event to Flurry and, if available, to the Kochava tracker.
	 */
	public static void logEvent(Context context, String event) {
		// Every event is wrapped in its own start and end calls.
		startSession(context);

		FlurryAgent.logEvent(event);
		logger.log("FlurryAgent sent the event:" + event);
		
		// The second tracker is optional; the event goes to it only when it has been set.
		if(ApplicationContext.kochavaTracker != null){
			ApplicationContext.kochavaTracker.b(event, null);
			logger.log("kTracker.event(\"" + event + "\") invoked.");
		}
		
		endSession(context);
	}

	/**
	 * Ends the Flurry session on older devices.
	 */
	private static void endSession(Context context) {
		if (Build.VERSION.SDK_INT < 14) {
			FlurryAgent.onEndSession(context);
		}

		logger.log("endSession");
	}

}
