/*
 * Job callback for the device-token update. On a result it saves the activity's current sender id
 * under "sender_id" in the private dd_preference file, which checkSenderId compares against on
 * later runs. Its other callbacks do nothing.
 */
package com.zenrevan.corfire.dd.activity;

import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;

class SenderIdCallback implements JobCallback {
    final PINActivity.UpdateDeviceTokenTask task;

    SenderIdCallback(PINActivity.UpdateDeviceTokenTask task) {
        this.task = task;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void handleResult(BaseJob job) {
        PINActivity.logger.info("UpdateDeviceTokenTask was processed : " + this.task.activity.senderInfo.getValue());
        this.task.activity.getSharedPreferences("dd_preference", 0).edit().putString("sender_id", this.task.activity.senderInfo.getValue()).commit();
    }

    @Override
    public void onFailure(BaseJob job) {
    }

    @Override
    public void onFinished() {
    }
}
