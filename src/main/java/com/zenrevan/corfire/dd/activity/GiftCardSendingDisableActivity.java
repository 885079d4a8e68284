/*
 * Shows the gifting screen in a state that offers only a title and a button opening the sent-card
 * history. onCreate sets the layout and wires that button. onResume highlights the gifting menu
 * entry and refreshes the menu badges. It also registers listeners with the coupon downloader and
 * the marketing message manager, so badges refresh again whenever either download finishes with
 * result code 0. Job results are accepted but not acted on.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class GiftCardSendingDisableActivity extends BaseActivity {
	private static Logger log = new Logger(GiftCardSendingDisableActivity.class.getSimpleName());
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.debug("Called onCreate");
		
		setContentView(R.layout.giftcard_sending_disable);
		
		initViews();
	}
	private void initViews(){
				
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(getString(R.string.giftcard_selectamount_title));
		titleText.setVisibility(View.VISIBLE);

		ImageButton historyButton = (ImageButton) findViewById(R.id.giftcard_sentlistbtn);
		historyButton.setOnClickListener(listClickListener);
		historyButton.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Kept as a field so initViews can attach it. Each tap launches the sent-card list screen.
	 */
	private View.OnClickListener listClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			launchActivity(new Intent(GiftCardSendingDisableActivity.this, GiftCardSentCardListActivity.class));
		}
	};

	protected void onProcessPositive(JobResult result) {
	}

	protected boolean canHandleResult() {
		return true;
	}

	protected boolean onProcessNegative(JobResult result) {
		return true;
	}
	
	public void onResume() {
		super.onResume();
		
		selectMenuButton(R.id.id_button_menu_gifting);
		
		refreshMenuBadges();
		
		// New listener objects are registered with both managers on every resume. Only a result
		// code of 0 triggers a badge refresh; other codes are just logged or ignored.
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
			}

			public void onDownloadDone(int resultCode) {
				log.debug("Listener :  onComplete" + resultCode);
				if (resultCode == 0) {
					refreshMenuBadges();
				}
			}
		});
		
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadComplete(int resultCode) {
				if (resultCode == 0) {
					refreshMenuBadges();
				}
			}
			
		});
		
		log.debug("Called onResume");
	}
}
