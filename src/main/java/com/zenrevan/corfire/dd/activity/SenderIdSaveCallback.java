/*
 * Job callback that runs after a device-token update job; only success does anything: it logs and
 * saves the activity's current sender id under "sender_id" in the private "dd_preference"
 * preferences, which TermsNConditionsActivity later compares with the server's value.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;

class SenderIdSaveCallback implements JobCallback {
	

	final TermsNConditionsActivity activity;
	
	SenderIdSaveCallback(TermsNConditionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart2() {
	}

	@Override
	public void handleResult(BaseJob result) {
		TermsNConditionsActivity.pushLogger.info("UpdateDeviceTokenTask was processed : " + activity.senderIdResponse.getValue());
		
		SharedPreferences data = activity.getSharedPreferences("dd_preference", Context.MODE_PRIVATE);
		// The value is read from the activity when the job succeeds, so senderIdResponse must
		// already be set; commit writes synchronously before returning.
		data.edit().putString("sender_id", activity.senderIdResponse.getValue()).commit();
	}

	@Override
	public void onFailure(BaseJob result) {
		
	}

	@Override
	public void onFinished() {
		
	}
}
