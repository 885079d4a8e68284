/*
 * Shows a Facebook Like button for a fixed brand page and wires the Facebook SDK's
 * UiLifecycleHelper and LikeView into the activity lifecycle. onCreate binds views, enqueues a
 * FacebookAppIdRequest behind a progress dialog, then creates the helper; every later lifecycle
 * method forwards to that helper. onResume registers coupon and marketing download listeners that
 * refresh the menu buttons on success, and onPause unregisters them. Job results are ignored and
 * session changes are only logged.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LikeView;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.model.RecordFive;
import com.zenrevan.corfire.dd.request.FacebookAppIdRequest;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class FacebookLikeActivity extends BaseActivity {
	/**
	 * Tag for android.util.Log in the session callback, separate from the framework Logger below.
	 */
	private static final String TAG = "Facebook Like";
	private static Logger log = new Logger(FacebookLikeActivity.class.getSimpleName());
	private RecordFive likeInfo;
	
	private FacebookAppIdRequest likeRequest;
	private RelativeLayout likeLayout;
	private TextView descriptionText;
	private Button okButton;
	private ImageView followImage;
	
	private UiLifecycleHelper uiHelper;
	/**
	 * Passed to UiLifecycleHelper so the SDK reports session changes through
	 * onSessionStateChanged.
	 */
	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
		
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChanged(session, state, exception);
		}
	};

	/**
	 * Only opened and closed states are logged; other states and any exception are ignored.
	 */
	private void onSessionStateChanged(Session session, SessionState state, Exception exception) {

		if(state.isOpened()) {
			Log.i(TAG, "Logged in...");
		} else if(state.isClosed()) {
			Log.i(TAG, "Logged out...");
		}
		
		
	}
	
	
	/**
	 * facebook like data request.
	 */
	private void requestLikeData(){
		
		likeRequest = new FacebookAppIdRequest();

		progressDialog = showMessage((String) null, getString(R.string.general_message_processing), (Runnable) null);
		JobScheduler.getInstance().enqueue(likeRequest, loggingListener);
		
		
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {

	}

	@Override
	protected boolean usesJobListener() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		return true;
	}
	
	@Override
	public void onActivityResult(int holder, int holder2, Intent holder3){
		
		super.onActivityResult(holder, holder2, holder3);
		uiHelper.onActivityResult(holder, holder2, holder3);
		LikeView.handleOnActivityResult(this, holder, holder2, holder3);
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.facebooklike);
		log.debug("Called onCreate FacebookLikeActivity");

		TextView title = (TextView) findViewById(R.id.titleText);
        title.setText(R.string.more_facebooklike_title);
        title.setVisibility(View.VISIBLE);
        
        
		likeLayout = (RelativeLayout)findViewById(R.id.facebooklikelayout);
		descriptionText = (TextView)findViewById(R.id.facebooklike_description);
		okButton = (Button)findViewById(R.id.id_facelike_ok_button);
		followImage = (ImageView) findViewById(R.id.facebooklike_follow_image);
		
		requestLikeData();
		
		// Must be created in onCreate because onResume, onPause, onDestroy and onActivityResult
		// all dereference it.
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);
		
		LikeView likeView = (LikeView) findViewById(R.id.facebook_like_view);
		likeView.setObjectId("https://www.facebook.com/ExampleBrandPage?brand_redir=1");
		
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
		
		// Mirrors the registration in onResume, so each resume installs fresh listeners.
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Session session = Session.getActiveSession();
		// getActiveSession may return null; only opened or closed sessions are passed on, so state
		// changes made while paused are logged on return.
		if(session != null && (session.isOpened() || session.isClosed())) {
			onSessionStateChanged(session, session.getState(), null);
		}
		uiHelper.onResume();
		
		super.setMenuButton(R.id.id_button_menu_more);
		
		refreshMenuButtons();
		
		
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
			
			public void onDownloadStart() {
				log.debug("Listener :  onStarted");
			}
			
			public void onDownloadDone(int statusCode) {
				log.debug("Listener :  onComplete" + statusCode);
				
				// Only status 0 refreshes the menu buttons; other codes are just logged.
				if(statusCode == 0) {
					refreshMenuButtons();
				}
				
			}
		});
		
		
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

			public void onDownloadStart() {
				
			}
			
			public void onDownloadComplete(int statusCode) {
				
				if (statusCode == 0) {
					refreshMenuButtons();
				}
			}
		});
		
		log.debug("Called onResume");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Lets the SDK helper save its session state with the activity's.
		uiHelper.onSaveInstanceState(outstate);
	}

}
