package com.zenrevan.corfire.dd.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.request.UpdateDeviceTokenRequest;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.job.JobDispatcher;

/**
 * My Cards' sender id sync (startSenderIdSync): gets the push registration id for the server's
 * sender id, then sends it to the server; MyCardsActivity$24$1 saves the sender id once it is sent.
 */
class MyCardsActivity$24 extends AsyncTask<Void, Void, Object> {

	final MyCardsActivity activity;

	MyCardsActivity$24(MyCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			if (MyCardsActivity.googleClient == null) {
				MyCardsActivity.googleClient = com.google.android.gms.f.a_2.a(activity.getApplicationContext());
			}
			String regId = MyCardsActivity.googleClient.a(activity.senderIdInfo.getValue());
			MyCardsActivity.pushLogger.debug("senderid/regId = " + activity.senderIdInfo.getValue() + "/" + regId);
			if (!TextUtils.isEmpty(regId)) {
				return new UpdateDeviceTokenRequest(DeviceInfo.getValidDeviceId(), "ANDROID", regId);
			}
		} catch (Exception e) {
			MyCardsActivity.pushLogger.debug(e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object request) {
		// JobDispatcher binds its Handler to the creating thread, so it is made on the main thread.
		if (request != null) {
			new JobDispatcher(new MyCardsActivity$24$1(this), (UpdateDeviceTokenRequest) request).execute();
		}
	}
}
