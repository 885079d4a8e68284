/*
 * Shows an action menu for a registered card and reports the chosen action back to its caller.
 * Each action button sets RESULT_OK with an Intent carrying an ACTION_NAME extra, then calls
 * closeActivity; cancel closes without setting a result. onCreate decides the menu's state once:
 * the enroll button is hidden when loyalty opt-in is set, and the remove button is made
 * unclickable and recolored while PrepaidCardDownloadManager reports a download in progress.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.PrepaidCardDownloadManager;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

public class MyCardsMoreRegisteredActivity extends BaseActivity {
	@Override
	protected void onProcessPositive(JobResult r) {
		
	}

	@Override
	protected boolean hasMenuBar() {
		// Returning false leaves this menu screen without the menu bar.
		return false;
	}

	@Override
	protected boolean onProcessNegative(JobResult r) {
		handleNegativeResult(r);
		return true;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_more_registered);
		// Clearing FLAG_DIM_BEHIND keeps the screen behind this window undimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Button buttonView = (Button)findViewById(R.id.btn_view_card_info);
		buttonView.setOnClickListener(viewCardInfoListener);
		
		buttonView = (Button)findViewById(R.id.btn_view_card_terms);
		buttonView.setOnClickListener(viewCardTermsListener);
		
		Button removeButton = (Button)findViewById(R.id.btn_remove_card);
		removeButton.setOnClickListener(removeCardListener);
		
		buttonView = (Button)findViewById(R.id.btn_cancel);
		buttonView.setOnClickListener(cancelListener);
		
		buttonView = (Button)findViewById(R.id.btn_enroll_in_ddperks);
		// The enroll option is hidden when the user has opted in to loyalty, and it only gets a
		// listener when shown.
		if(ApplicationContext.getSettings().isLoyaltyOptIn() == true) {
			buttonView.setVisibility(View.GONE);
		} else {
			buttonView.setVisibility(View.VISIBLE);
			buttonView.setOnClickListener(enrollListener);
		}
		
		// Checked only here in onCreate; a download that starts or finishes while the menu is open
		// does not change the button.
		if (PrepaidCardDownloadManager.getInstance().isDownloading())
		{
			removeButton.setClickable(false);
			removeButton.setTextColor(Color.parseColor("#ef7ab3"));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The extra is put on the same Intent object already handed to setResult, before closeActivity
	 * ends the screen. The listeners below follow this pattern, each with its own action name.
	 */
	private View.OnClickListener enrollListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			setResult(Activity.RESULT_OK, i);
	        i.putExtra("ACTION_NAME", "ENROLL_DDPERKS");
			closeActivity();
		}
	};
	
	private View.OnClickListener viewCardInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			setResult(Activity.RESULT_OK, i);
	        i.putExtra("ACTION_NAME", "SHOW_CARD_INFO");
			closeActivity();
		}
	};
	
	private View.OnClickListener viewCardTermsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			setResult(Activity.RESULT_OK, i);
	        i.putExtra("ACTION_NAME", "VIEW_CARD_TERMS");
			closeActivity();
		}
	};
	
	private View.OnClickListener removeCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			setResult(Activity.RESULT_OK, i);
	        i.putExtra("ACTION_NAME", "REMOVE_CARD");
			closeActivity();
		}
	};
		
	/**
	 * Closes without calling setResult, so the caller gets no ACTION_NAME.
	 */
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeActivity();
		}
	};
}
