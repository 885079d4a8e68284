/*
 * Activity with no behavior of its own: both job callbacks do nothing, and it reports that it uses
 * no job listener.
 */
package com.zenrevan.corfire.dd.activity;

import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

public class FacebookFriendListActivity extends BaseActivity {

	@Override
	protected void onProcessPositive(JobResult jobResult) {

	}

	@Override
	protected boolean usesJobListener() {
		return false;
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		return false;
	}
}
