/*
 * Wakeful receiver that hands every incoming push intent, with its extras, to the push intent
 * service in the same package. It holds a wake lock while that service starts and reports
 * RESULT_OK to the broadcast. The lock is released by the service's call to completeWakefulIntent.
 */
package com.zenrevan.corfire.mframework.receiver.broadcast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.receiver.push.GCMIntentService;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
	private static Logger logger = new Logger(GCMBroadcastReceiver.class.getSimpleName());

	@Override
	public void onReceive(Context context, Intent intent) {
		logger.log("intent : " + intent.getExtras());
		// The explicit component uses this app's package name and the service class, so
		// setComponent turns the received intent itself into a service start request.
		ComponentName comp = new ComponentName(context.getPackageName(),GCMIntentService.class.getName());
		logger.log("comp : " + comp);
		
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		// Sets the result on the broadcast being handled, which matters only when the broadcast is
		// ordered.
		setResultCode(Activity.RESULT_OK);
	}
}
