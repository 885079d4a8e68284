/*
 * Job callback that, when a job's result is handled, logs the owning activity's senderIdInfo value
 * and stores it under "sender_id" in the "dd_preference" preferences; the start, failure and
 * finish callbacks do nothing.
 */
package com.zenrevan.corfire.dd.activity;

import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;

class MyCardsActivity$24$1 implements JobCallback {

	final MyCardsActivity$24 parent;
	
	MyCardsActivity$24$1(MyCardsActivity$24 parent) {
		this.parent = parent;
	}
	
	@Override
	public void handleResult(BaseJob job) {
		MyCardsActivity.pushLogger.debug("UpdateDeviceTokenTask was processed : " + parent.activity.senderIdInfo.getValue());
		MyCardsActivity activity = parent.activity;
		parent.activity.getApplicationContext();
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, and its boolean result is
		// not used.
		activity.getSharedPreferences("dd_preference", 0).edit().putString("sender_id", parent.activity.senderIdInfo.getValue()).commit();
	}

	@Override
	public void onStart2() {
		
	}

	@Override
	public void onFailure(BaseJob job) {
		
	}

	@Override
	public void onFinished() {
		
	}
	
}
