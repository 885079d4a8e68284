/*
 * Confirms a finished reward share, telling the user who received it and by which method; both
 * values come from the starting intent. onCreate sends a tracking event and reads the
 * RECEIVER_NAME and RECEIVER_METHOD extras. Only then does it build the title and the content,
 * which read those fields. OK goes to OfferListActivity with RESULT_TYPE set to SHARE, and Back
 * goes to LoyaltyRewardShareActivity. Both clear the activities above the target and close this
 * screen.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class LoyaltyRewardShareResultActivity extends BaseActivity {
	private static Logger logger = new Logger(
			LoyaltyRewardShareResultActivity.class.getSimpleName());
    private Button okButton;
    private TextView prologueText;
    private View.OnClickListener okClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(LoyaltyRewardShareResultActivity.this, OfferListActivity.class);
	        intent.putExtra("RESULT_TYPE", "SHARE");
	        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities sitting above an existing
	        // OfferListActivity in the task, instead of stacking a new copy on top of them.
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        
			launchActivity(intent);
			close();
		}
	};

	private String receiverName;
	private String receiverMethod;
	
    private void initTitle() {
        // set title
        TextView titleView=(TextView) findViewById(R.id.titleText);
        titleView.setText(getString(R.string.ly_reward_title_reward_result));
        
        titleView.setVisibility(View.VISIBLE);
    }

    private void initContent() {

    	// set prologue text
        prologueText=(TextView)findViewById(R.id.id_text_prologue);
        // A missing extra shows up as the text "null", because string concatenation turns a null
        // reference into that word.
        prologueText.setText(getResources().getString(R.string.ly_reward_sendresultinfo_text_01) + " " + receiverName + " (" + receiverMethod + ")");

        // set ok button
        okButton=(Button) findViewById(R.id.id_button_ok);
        okButton.setText(getString(R.string.general_button_ok));
        okButton.setOnClickListener(okClickListener);
        okButton.setVisibility(View.VISIBLE);
    }

	@Override
	protected void onJobSuccess(JobResult jobResult) {
        jobResult.getType();
        
        if (isProgressShowing()) {
        }
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	@Override
	protected boolean onJobFailure(JobResult jobResult) {
        if (!handleCommonError(jobResult)) {
		}
        
        return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		logger.debug("Called onCreate");
		setContentView(R.layout.ly_avtivity_reward_result);

        // The event is sent only when the shared tracker exists; the log line after the block runs
        // either way.
        if(ApplicationContext.kochavaTracker != null) {
	        ApplicationContext.kochavaTracker.event("Submit Share Rewards", null);
	        logger.debug("kTracker.event(LOYALTY_REWARD_COUPON_SHARE_SUBMITTED) invoked.");
        }
        logger.debug("Event Tracking: Submit Share Rewards");

        Intent intent = getIntent();
        // These are read before initContent, which builds the prologue from these two fields.
        receiverName = intent.getStringExtra("RECEIVER_NAME");
        receiverMethod = intent.getStringExtra("RECEIVER_METHOD");
        
        initTitle();
		initContent();
	}
	public void onResume(){
		super.onResume();
		logger.debug("Called onResume");
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
          // Back goes to the share screen instead of the default back handling, and returning true
          // consumes the key.
          case KeyEvent.KEYCODE_BACK:{
            Intent intent = new Intent(LoyaltyRewardShareResultActivity.this, LoyaltyRewardShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		launchActivity(intent);
    		close();
    		return true;
          }
        }
        // Keys other than Back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
