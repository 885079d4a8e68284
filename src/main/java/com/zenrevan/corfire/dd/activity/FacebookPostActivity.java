/*
 * Shows a share screen whose name, link, picture URL and description arrive as intent extras.
 * Every lifecycle callback is forwarded to a Facebook UiLifecycleHelper so the Facebook session
 * follows the activity. Session changes reach onSessionStateChanged through statusCallback, which
 * logs only the opened and closed states. Tapping the post button copies the four extras into a
 * Bundle of share parameters.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

public class FacebookPostActivity extends BaseActivity {

	private final static String TAG = "FacebookPostActivity";
	private static Logger LOG = new Logger(FacebookPostActivity.class .getSimpleName());
	private UiLifecycleHelper uiHelper;
	private String name;
	private String link;
	private String picture;
	private String description;

	private ImageView imageView;
	private Button postButton;

	/**
	 * Handed to the helper in onCreate; the helper calls it on each session change, and it passes
	 * the change on to onSessionStateChanged.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChanged(session, state, exception);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the Facebook helper can finish any login or permission flow it started for
		// this activity.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.log("Called onCreate");

		setContentView(R.layout.facebookpost);

		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		link = intent.getStringExtra("link");
		// The picture field is read from the "imgUrl" extra, not "picture"; any absent extra
		// leaves its field null.
		picture = intent.getStringExtra("imgUrl");
		description = intent.getStringExtra("description");
	
		// Must be built in onCreate, because onResume, onPause, onSaveInstanceState,
		// onActivityResult and onDestroy all call the helper without a null check.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
		uiHelper.onCreate(savedInstanceState);

		initViews();
	}

	public void initViews() {
		
		postButton = (Button) findViewById(R.id.id_button_facebookpost);
		postButton.setOnClickListener(clickListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		uiHelper.onResume();
		super.onResume();
		LOG.log("Called onResume");
	}

    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
		jobResult.getType();

	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		jobResult.getType();

		return false;
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	/**
	 * Opened and closed states are logged; any other state matches neither branch and produces no
	 * output.
	 */
	private void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			Log.i(TAG, "Logged in...");

		} else if (state.isClosed()) {

			Log.i(TAG, "Logged out...");
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			buildShareParams();

		}
	};
	  
	/**
	 * Stores the four fields under the keys name, link, picture and description; a field left null
	 * by a missing extra is stored as a null value.
	 */
	private void buildShareParams() {
		Bundle params = new Bundle();
		params.putCharSequence("name", name);
		params.putCharSequence("link", link);
		params.putCharSequence("picture", picture);
		params.putCharSequence("description", description);
	}
}
