/*
 * Builds a title-less screen with a header text and a single middle button labelled Done, whose
 * tap is passed to onDone. onCreate sets the window feature, then the layout, then init_app, which
 * fills the header and wires the button. Job callbacks from BaseActivity log the result; a failed
 * job's error is shown through showJobError and reported as handled.
 */
package com.zenrevan.corfire.dd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class AddPlasticCardQuestionActivity extends BaseActivity {
	
	private static Logger log = new Logger(AddPlasticCardQuestionActivity.class.getSimpleName());

	@Override
	protected boolean isProcessHandled() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		log.debug("onProcessNagative");
		jobResult.getType();
		// Shows the failure to the user and returns true so the job counts as handled.
		showJobError(jobResult);
		return true;
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
		log.debug("onProcessPositive");
		jobResult.getType();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android rejects window features requested after content is added, so this must stay
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_add_plastic_card_question);
		super.setButtonLayout(1);
		log.debug("Called onCreate");
		
		// Runs after setContentView because it looks up views in the inflated layout.
		init_app();
	}
	
	 /* 
     * Set the text title for this view.
     */
    private void showTitle(String title_text) {
        TextView title = (TextView) findViewById(R.id.titleText);
        title.setText(title_text);
        title.setVisibility(View.VISIBLE);
    }
	
	/**
     * Initialize the app
     *
     */
	private void init_app(){
		log.debug("Called init_app");
		//init the title
		showTitle(getString( R.string.mycard_addplasticcardquestion_title_01 ));
		initDoneButton();			
	}
	
	/**
	 * One listener instance is made with the activity and reused each time initDoneButton wires
	 * the button.
	 */
	private View.OnClickListener doneListener = new View.OnClickListener() {
		public void onClick(View v) {
			onDone();
		}
	};
	
	private void initDoneButton(){
		 // The layout must contain id_button_mid, or btnDone is null and the calls below fail.
		 Button btnDone = (Button) findViewById(R.id.id_button_mid);						        
		 btnDone.setText(getString(R.string.general_button_done));
		 btnDone.setOnClickListener(doneListener);	 
		 btnDone.setVisibility(View.VISIBLE);

	}
}
