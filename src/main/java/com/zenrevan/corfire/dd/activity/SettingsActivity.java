/*
 * Runs the settings screen, with a PIN on/off switch and an entry that opens the language screen.
 * The PIN switch asks a PinManager for the current state, and either opens the PIN screen or
 * enables the PIN directly. Listeners on four download managers are registered on each resume and
 * unregistered on each pause; every one refreshes the view when its download ends with status 0.
 * Back always returns to the more menu.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.PinManager;
import com.zenrevan.corfire.dd.common.loyalty.DownloadListener;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyOfferManager;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

/**
 * The class defining the settings activity
 */
public class SettingsActivity extends BaseActivity {

	// Logging
	private final static String TAG = SettingsActivity.class.getSimpleName();

	// Setting parameters
	private PinManager pinSettings;
	// controls
	private TextView titleText;

	private TextView languageText;
	private TextView selectLanguageText;

	private LinearLayout currentLanguageLayout;
	private Button pinSwitchButton;

	private void setupViews() {

		// The PinManager is built on the application context and read again in onResume to sync
		// the switch.
		pinSettings = new PinManager(getApplicationContext());

		// nav bar text
		titleText = (TextView) super.findViewById(R.id.titleText);
		titleText.setText(R.string.dd_header_settings);

		// content text
		pinSwitchButton = (Button) findViewById(R.id.setting_pin_switch);
		currentLanguageLayout = (LinearLayout) this.findViewById(R.id.current_language);
		languageText = (TextView) this.findViewById(R.id.language);
		selectLanguageText = (TextView) this.findViewById(R.id.select_language);
		languageText.setText(R.string.more_settings_label_02);
		selectLanguageText.setText(R.string.more_settings_text_01);

		this.pinSwitchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// With a PIN set and enabled, the PIN screen is opened and told which activity
				// called it; with a PIN set but disabled, it is re-enabled here without prompting.
				if (pinSettings.hasPin()) {
					if (pinSettings.isPinEnabled()) {
						// Launch PINActivity activity to handle PIN authorization
						final Intent intent = new Intent(SettingsActivity.this, PINActivity.class);
						// Send information of the calling activity across the process
						intent.putExtra(SettingsActivity.this.getString(R.string.pref_key_pin_calling_from), SettingsActivity.class.getName());
						SettingsActivity.this.launchIntent(intent);
					}
					// else let it update the pin settings to true
					else {
						pinSettings.setPinEnabled(true);
					}
				}
				// else launch the PINActivity to help the user set the pin if it hasn't been set
				else {
					// Without a stored PIN the PIN screen is opened with no calling-from extra so
					// the user can create one.
					final Intent intent = new Intent(SettingsActivity.this, PINActivity.class);
					SettingsActivity.this.launchIntent(intent);
				}
				// Reflect the current PIN state on the switch
				((Button) v).setSelected(pinSettings.isPinEnabled());
			}
		});
		// Opening the language screen also finishes this one.
		currentLanguageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(SettingsActivity.this, LanguageSettingsActivity.class);
				SettingsActivity.this.launchIntent(intent);
				SettingsActivity.this.finishFlow();
			}
		});

	}

	@Override
	protected boolean isDismissible() {
		return true;
	}

	@Override
	protected void onProcessPositive(final JobResult result) {

	}

	@Override
	protected boolean onProcessNegative(final JobResult result) {

		return true;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dd_settings);
		super.setTopBarMode(2);

		setupViews();
	}

	@Override
	public boolean onKeyDown(final int keycode, final KeyEvent e) {
		// The base class handles the key first; for back, this screen then opens the more menu,
		// reusing an existing copy and clearing the activities above it, and finishes itself. The
		// method returns false for every key.
		super.onKeyDown(keycode, e);

		// Back key returns to the more menu
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			final Intent intent = new Intent(this, MenuMoreActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			launchIntent(intent);
			finishFlow();
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Matches the registrations in onResume, so the managers hold no listeners from this
		// screen while it is paused.
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
		LoyaltyOfferManager.getInstance().unregisterListener();
		LoyaltyCertificateManager.getInstance().unregisterListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the More button as the current menu item before the view is refreshed.
		super.setMenuButtonId(R.id.id_button_menu_more);
		refreshView();
		// New listener objects are registered on each resume; the unregister calls in onPause
		// remove them again.
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadDone(final int status) {
				// Only status 0 refreshes the view; other statuses are ignored.
				if (status == 0) {
					SettingsActivity.this.refreshView();
				}
			}
		});

		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadComplete(final int status) {
				if (status == 0) {
					SettingsActivity.this.refreshView();
				}
			}
		});
		LoyaltyOfferManager.getInstance().registerListener(new DownloadListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(final int status) {
				if (status == 0) {
					SettingsActivity.this.refreshView();
				}
			}
		});

		LoyaltyCertificateManager.getInstance().registerListener(new DownloadListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(final int status) {
				if (status == 0) {
					SettingsActivity.this.refreshView();
				}
			}
		});

		// Re-syncs the switch on return, since the PIN screen may have changed the PIN state after
		// the click handler set it.
		pinSwitchButton.setSelected(pinSettings.isPinEnabled());
	}
}
