/*
 * Shows the social entries of the "more" menu and keeps the badge count current while it is
 * visible. Each resume selects the more-menu button, refreshes the badge, and registers listeners
 * on the CouponDownloader and MarketingMsgManager singletons; these refresh the badge again when a
 * download ends with status 0. onPause unregisters both listeners. onSocialEntriesClick opens
 * FacebookLikeActivity or TwitterFollowActivity for the tapped entry.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class SocialActivity extends BaseActivity {

	static final Logger log = new Logger(SocialActivity.class.getSimpleName());

	private TextView titleView;

	@Override
	protected void onServiceEvent(JobResult result) {
		// here we do nothing
	}

	@Override
	protected boolean onServiceError(JobResult result) {
		return true;
	}

	@Override
	protected boolean isActive() {
		return true;
	}

	/**
	 * Needs the dd_social layout set in onCreate first, or findViewById returns null.
	 */
	private void initTitle() {
		titleView = (TextView) SocialActivity.this.findViewById(R.id.titleText);
		titleView.setText(R.string.more_facebooklike_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.dd_social);

		super.setMenuType(2);

		initTitle();
	}

	@Override
	public void onPause() {
		super.onPause();
		// unregister the download listeners
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
	}

	@Override
	public void onResume() {
		super.onResume();

		super.setSelectedMenu(R.id.id_button_menu_more);
		
		// The badge is refreshed here as well, so counts that changed while the screen was paused
		// show at once rather than after the next download.
		updateBadgeCount();
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

			@Override
			public void onDownloadDone(int status) {
				log.debug("Listener :  onComplete" + status);
				// A nonzero status leaves the badge unchanged.
				if (status == 0) {
					updateBadgeCount();
				}
			}

			@Override
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
			}
		});
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
			@Override
			public void onDownloadStart() {
				// ignore
			}

			@Override
			public void onDownloadComplete(int status) {
				if (status == 0) {
					updateBadgeCount();
				}
			}
		});
	}

	public void onSocialEntriesClick(View view) {
		Intent intent = new Intent();

		// Any other view id matches no case, so the empty Intent is dropped.
		switch (view.getId()) {
		case R.id.social_entry_facebook:
			intent.setClass(SocialActivity.this, FacebookLikeActivity.class);
			launchActivity(intent);
			break;
		case R.id.social_entry_twitter:
			intent.setClass(SocialActivity.this, TwitterFollowActivity.class);
			launchActivity(intent);
			break;
		}
	}
}
