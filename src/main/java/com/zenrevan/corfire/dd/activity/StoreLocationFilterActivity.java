/*
 * Lets the user toggle seven store-feature filters and shows a check image for each active one. On
 * Done or Back it hands the selections to the shared StoreListFilter and returns to the screen
 * that opened it. Selections live in static fields, so they carry over between visits to this
 * screen. onClickFilter flips one flag and adjusts the count, updateCheckImages mirrors the flags
 * onto the views, and applyFilters pushes both into the filter singleton before navigation. The
 * caller code from the launching intent picks the destination: the map screen for 1 (also the
 * default) or the list screen for LIST_CALLER_CODE.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.StoreListFilter;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class StoreLocationFilterActivity extends BaseActivity {
	private final static Logger log = new Logger(StoreLocationFilterActivity.class.getSimpleName());
	/* views */
	private ImageView ddPerksCheck;
	private ImageView brCheck;
	private ImageView twentyFourHourCheck;
	private ImageView driveCheck;
	private ImageView kcupCheck;
	private ImageView barcodeCheck;
	private ImageView wifiCheck;
	private Button doneButton;
	/**
	 * Number of true entries in filterStates. onClickFilter keeps it in step by adding one when a
	 * flag turns on and subtracting one when it turns off. It is static like filterStates, so it
	 * persists across instances of this activity.
	 */
	private static int selectedCount;
	/**
	 * Index meaning, fixed by onClickFilter and updateCheckImages: 0 24-hour, 1 br, 2 perks, 3
	 * drive, 4 kcup, 5 barcode, 6 wifi. applyFilters passes this same array to
	 * StoreListFilter.setFilters.
	 */
	private static boolean[] filterStates = { false, false, false, false, false, false,
			false };
	/* Caller code */
	private int callerCode;

	/**
	 * Toggles one of the store location filters.
	 * 
	 * @param v the clicked filter row
	 */
	public void onClickFilter(View v) {
		// Each case flips one flag and moves selectedCount the same way. For example, tapping the
		// wifi row twice sets index 6 true and then false, leaving the count where it began. An id
		// not listed changes nothing, but the checks are still redrawn.
		switch (v.getId()) {
		case R.id.id_ddperks:
			filterStates[2] = !filterStates[2];
			if (filterStates[2]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		case R.id.id_24hour:
			filterStates[0] = !filterStates[0];
			if (filterStates[0]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		case R.id.id_drive:
			filterStates[3] = !filterStates[3];
			if (filterStates[3]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		case R.id.id_kcup:
			filterStates[4] = !filterStates[4];
			if (filterStates[4]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		case R.id.id_br:
			filterStates[1] = !filterStates[1];
			if (filterStates[1]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		case R.id.id_barcode:
			filterStates[5] = !filterStates[5];
			if (filterStates[5]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		case R.id.id_wifi:
			filterStates[6] = !filterStates[6];
			if (filterStates[6]) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			break;
		}
		updateCheckImages();
	}

	/**
	 * Shows the check image for every true flag and sets it to GONE for every false one. initViews
	 * must have looked up the image views first.
	 */
	private void updateCheckImages() {
		if (filterStates[0]) {
			twentyFourHourCheck.setVisibility(View.VISIBLE);
		} else {
			twentyFourHourCheck.setVisibility(View.GONE);
		}
		if (filterStates[3]) {
			driveCheck.setVisibility(View.VISIBLE);
		} else {
			driveCheck.setVisibility(View.GONE);
		}
		if (filterStates[4]) {
			kcupCheck.setVisibility(View.VISIBLE);
		} else {
			kcupCheck.setVisibility(View.GONE);
		}
		if (filterStates[1]) {
			brCheck.setVisibility(View.VISIBLE);
		} else {
			brCheck.setVisibility(View.GONE);
		}
		if (filterStates[2]) {
			ddPerksCheck.setVisibility(View.VISIBLE);
		} else {
			ddPerksCheck.setVisibility(View.GONE);
		}
		if (filterStates[5]) {
			barcodeCheck.setVisibility(View.VISIBLE);
		} else {
			barcodeCheck.setVisibility(View.GONE);
		}
		if (filterStates[6]) {
			wifiCheck.setVisibility(View.VISIBLE);
		} else {
			wifiCheck.setVisibility(View.GONE);
		}

	}

	/**
	 * handlers the Done click. Applies the filter, and closes this screen.
	 */
	private View.OnClickListener doneListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no filter selected, applyFilters reports filtering disabled, and the map's
			// selected index is reset to 0 before leaving.
			if (!applyFilters())
				StoreLocationMapActivity.setSelectedIndex(0);

			Intent i = new Intent();
			if (callerCode == 1) {
				i.setClass(StoreLocationFilterActivity.this,
						StoreLocationMapActivity.class);
			} else if (callerCode == StoreLocationListActivity.LIST_CALLER_CODE) {
				i.setClass(StoreLocationFilterActivity.this,
						StoreLocationListActivity.class);
			}
			// Starts the caller screen, then closes this one.
			startActivityWithFlag(i);
			finishWithFlag();
		}
	};

	/**
	 * Copies the current flags into the StoreListFilter singleton and enables filtering only when
	 * at least one flag is set. It then reruns the filtering and returns whether filtering is
	 * enabled, so with all seven flags off it returns false.
	 */
	private boolean applyFilters() {
		StoreListFilter filterBundles = StoreListFilter.getInstance();
		// set the filters
		filterBundles.setFilters(filterStates);
		filterBundles.setFilterEnabled(selectedCount > 0);
		// apply the filters
		filterBundles.filterBundles();
		return filterBundles.isFilterEnabled();
	}

	private void initTitle() {
		TextView mTitleText = (TextView) findViewById(R.id.titleText);
		mTitleText.setText(R.string.find_storelocationfilter_title);
		mTitleText.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		// Because filterStates is static, the checks drawn at the end of this method show the
		// selections from an earlier visit.
		ddPerksCheck = (ImageView) findViewById(R.id.id_ddperks_check);
		twentyFourHourCheck = (ImageView) findViewById(R.id.id_24hour_check);
		driveCheck = (ImageView) findViewById(R.id.id_drive_check);
		kcupCheck = (ImageView) findViewById(R.id.id_kcup_check);
		brCheck = (ImageView) findViewById(R.id.id_br_check);
		barcodeCheck = (ImageView) findViewById(R.id.id_barcode_check);
		wifiCheck = (ImageView) findViewById(R.id.id_wifi_check);

		doneButton = (Button) findViewById(R.id.id_button_mid);
		doneButton.setText(R.string.general_button_done);
		doneButton.setOnClickListener(doneListener);
		doneButton.setVisibility(View.VISIBLE);

		// update the check images
		updateCheckImages();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// Back repeats the Done path: apply the filters, reset the map index when none are
		// selected, and go to the caller screen. The method still reports false.
		boolean response = false;
		/* check if back button is clicked */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back event clicked - handling done click
			if (!applyFilters()) {
				StoreLocationMapActivity.setSelectedIndex(0);
			}
			Intent i = new Intent();
			if (callerCode == 1) {
				i.setClass(StoreLocationFilterActivity.this,
						StoreLocationMapActivity.class);
			} else if (callerCode == StoreLocationListActivity.LIST_CALLER_CODE) {
				i.setClass(StoreLocationFilterActivity.this,
						StoreLocationListActivity.class);
			}

			startActivityWithFlag(i);
			finishWithFlag();
		}
		return response;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.store_location_filter);
		super.setTitleImage(1);
		initTitle();
		initViews();
		Intent intent = getIntent();
		// The caller code is only consulted when Done or Back is pressed, so reading it after the
		// views are set up is enough.
		callerCode = intent.getIntExtra("caller_code", 1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A relaunch of the running instance only updates the return target; the selections are
		// untouched.
		callerCode = intent.getIntExtra("caller_code", 1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected boolean canHandleResults() {
		return true;
	}

	@Override
	protected void handleTask(JobResult result) {

	}

	@Override
	protected boolean shouldShowError(JobResult result) {
		return true;
	}

}
