/*
 * Drives the sign-in screen: it validates the typed email and password and enqueues a login
 * request on the shared JobScheduler. Replies come back through onServiceEvent and onServiceError,
 * which switch on the result type, and every request here passes the same resultHandler. A type 5
 * event restarts the analytics session with the profile id and requests profile info. The
 * ProfileInfo reply then picks the next screen from the loyalty opt-in flag and the START_TYPE
 * value read in onResume, or starts a catalog request whose reply opens a card screen chosen by
 * pendingAction. Forgot-password and activation-resend requests use the same path, and
 * onActivityResult closes or routes on when the sign-up screen returns.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.HowItWorksActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.account.ProfileInfoTransaction;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.dd.common.CustomDialog;
import com.zenrevan.corfire.dd.data.database.ProfileInfo;
import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.request.ForgotPassword;
import com.zenrevan.corfire.dd.request.GetCatalog2Request;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.dd.request.ResendActivationEmailTask;
import com.zenrevan.corfire.dd.request.UserLoginRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ClickActionListener so the dialog callbacks onClickNegative, onClickNeutral and
 * onClickItem land here. Each request it enqueues gets the inherited resultHandler, and the reply
 * is dispatched on result.getType() in the two service callbacks.
 */
public class LoginActivity extends BaseActivity implements ClickActionListener
{
	private static Logger logger = new Logger(LoginActivity.class.getSimpleName());
	
	public static final int MAX_ATTEMPTS = 3;

	/**
	 * Trimmed address from the last login click, stored even when validation then fails. It is
	 * reused as the username for activation-email resends, both from the code 209 dialog and from
	 * onClickItem.
	 */
	private String email;
	/**
	 * Where the user came from, taken from the START_TYPE extra. It is reloaded on every onResume
	 * and defaults to "OTHERS", so it is set before the user can press login or back.
	 */
	private String startType;
	/**
	 * Screen to open next. In the profile branch of onServiceEvent, every route that reaches the
	 * launch at the end of that branch must assign it.
	 */
	private Intent nextIntent;
	/**
	 * Which catalog screen the catalog reply opens: 0 means AddPlasticCardActivity (PLASTIC
	 * catalog) and 1 means PurchasePrepaidCardCatalogActivity (MOBILE catalog). It is set in the
	 * same step that enqueues the catalog request.
	 */
	private int pendingAction = 0;
	/**
	 * When true, the next onClickItem resends the activation email to email instead of sending a
	 * forgot-password request. It is cleared after that resend or on a negative click.
	 */
	private boolean emailPending;
	
	private Button loginButton;
	private Button forgotPasswordButton;
	private Button skipButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Marks the session anonymous from the start; only an opted-in profile reply sets the flag
		// back to false.
		ApplicationContext.getSettings().setAnonymousFlag(true);
		
		loginButton = (Button) findViewById(R.id.id_button_login);
		loginButton.setOnClickListener(loginClickListener);
		forgotPasswordButton = (Button) findViewById(R.id.id_button_forgotpassword);
		forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);;
		skipButton = (Button) findViewById(R.id.id_button_skip);
		skipButton.setOnClickListener(skipClickListener);
		
    	// Keep the default font on the masked password field
    	EditText editText = (EditText)findViewById(R.id.id_edit_password);
    	editText.setTypeface(Typeface.DEFAULT);
    	// Masking only changes what is drawn; the login listener still reads the plain text
    	// through getText().
    	editText.setTransformationMethod(new PasswordTransformationMethod());
	}
	
    private void loadStartType()
    {
        // Called from onResume. A missing extra becomes "OTHERS", which the profile routing sends
        // to its default screen and the back key treats as neither HOME nor LOGOUT.
        startType = this.getIntent().getStringExtra("START_TYPE");
        if (startType == null)
        {
        	startType = "OTHERS";
        }	
    }

    /**
     * Used when the sign-up screen returns code 100. An IsFirstHome setting of exactly "N" opens
     * MyCardsActivity in SYNC mode; anything else, including an empty value, opens HomeActivity in
     * MYCARD mode and also starts downloads.
     */
    private void openNextScreen()
    {
		Intent activity = null;
		if (!TextUtils.isEmpty(ApplicationContext.getSettings().getIsFirstHome()) &&
				ApplicationContext.getSettings().getIsFirstHome().equals("N")) 
		{
			activity = new Intent(this, MyCardsActivity.class);
			activity.putExtra("START_TYPE", "SYNC");
			activity.putExtra("CARD_ID", "FIRST");
		} 
		else 
		{
			activity = new Intent(this, HomeActivity.class);	
			activity.putExtra("START_TYPE", "MYCARD");
			activity.putExtra("CARD_ID", "FIRST");
			activity.putExtra("SELF_KILL", false);
			requestDownloads(null, null);
		}
		
		// CLEAR_TOP removes activities above an existing instance of the target, and
		// finishWithFlag closes this screen so back does not return to login.
		activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithFlag(activity);
		finishWithFlag();
    }
    
    /**
     * Checks run in order and stop at the first failure: empty email, then email format, then
     * password rules, each with its own OK dialog. A login request is enqueued only when all three
     * pass.
     */
    private android.view.View.OnClickListener loginClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            EditText editTextEmail = (EditText) findViewById(R.id.id_edit_emailaddress);
        	email = editTextEmail.getText().toString();
        	
    		// Trim the email address
        	email = !TextUtils.isEmpty(email) ? email.trim() : email;
        	
        	EditText editTextPassword = (EditText) findViewById(R.id.id_edit_password);
        	// The password is not trimmed, so leading or trailing spaces count toward the password
        	// check and are sent as typed.
        	String password = editTextPassword.getText().toString();
        	
        	// Runs on the trimmed value, so an entry of only spaces, e.g. "   ", becomes "" and
        	// gets the empty-address message rather than the format one.
        	if (TextUtils.isEmpty(email))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage(getString(R.string.mycard_loginforpaymentcard_popup_text_01));
                builder.setNeutralButton(getString(R.string.general_button_ok), null);
                builder.show();
            }
        	else if (!DateUtils.isValidEmail(email))
        	{
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage(getString(R.string.error_msg_invalid_username));
                builder.setNeutralButton(getString(R.string.general_button_ok), null);
                builder.show();
        	}
        	else if (!DateUtils.isValidPassword(password))
            {
        		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage(getString(R.string.mycard_loginforpaymentcard_popup_text_03));
                builder.setNeutralButton(getString(R.string.general_button_ok), null);
                builder.show();
            }
            else
            {
            	UserLoginRequest loginRequest = new UserLoginRequest();
            	loginRequest.setUsername(email);
            	loginRequest.setPassword(password);
            	
            	// Show Progress
            	progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
            	// The progress dialog is kept in the inherited progressDialog field while the
            	// request runs; the reply arrives through resultHandler like every other request
            	// here.
            	JobScheduler.getInstance().enqueue(loginRequest, resultHandler);
            }
        }
    };

	@Override
	public void onClickNegative(View view)
	{
		// Cancelling drops a pending activation resend, so the next item click takes the
		// forgot-password path instead.
		emailPending = false;
	}

	@Override
	public void onClickNeutral(View view)
	{
	}
	
	/**
	 * Has three outcomes. With emailPending set, it resends the activation email to the stored
	 * email and only logs text. Otherwise a valid text starts a forgot-password request for that
	 * address. Otherwise an empty text gets the empty-address message and any other text gets the
	 * invalid-format message.
	 */
	@Override
	public void onClickItem(View view, String text)
	{
		logger.info("Email Address = " + text);
		
		if (emailPending)
		{
			ResendActivationEmailTask resendTask = new ResendActivationEmailTask();
			// Uses the address from the login field, not the text passed in.
			resendTask.setUsername(email);
			
        	//	Show Progress
        	progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
        	JobScheduler.getInstance().enqueue(resendTask, resultHandler);
        	
			// Cleared after enqueueing so each pending prompt yields a single resend.
			emailPending = false;
		}
		else if (DateUtils.isValidEmail(text))
		{
			ForgotPassword task = new ForgotPassword();
			task.setUsername(text);
			
        	//	Show Progress
        	progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
        	JobScheduler.getInstance().enqueue(task, resultHandler);
		}
		else
		{
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		
    		if (TextUtils.isEmpty(text))
    		{
    			builder.setMessage(getString(R.string.mycard_loginforpaymentcard_popup_text_01));	
    		}
    		else
    		{
        		builder.setMessage(getString(R.string.mycard_loginforpaymentcard_popup_text_02));
    		}
    		
    		builder.setNeutralButton(getString(R.string.general_button_ok), null);
    		builder.show();
		}
	}
	
    private android.view.View.OnClickListener forgotPasswordClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        { 
            // Builds the forgot-password prompt with an edit field titled by the email label. The
            // request itself is sent only from onClickItem, once a valid address comes in.
            CustomDialog editDialog = new CustomDialog(LoginActivity.this, R.drawable.icon_forgot, getString(R.string.login_login_button_01), getString(R.string.login_login_popup_text_04), getString(R.string.general_button_continue), getString(R.string.general_button_cancel));
            editDialog.setEditTitle(getString(R.string.mycard_loginforpaymentcard_popup_label_01));
            editDialog.show();
        }
    };
    
    private android.view.View.OnClickListener skipClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // This screen is not finished here. CLEAR_TOP removes it only when an existing
            // StartActivity lies below it in the task.
            nextIntent = new Intent(LoginActivity.this, StartActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
        }
    };   

	@Override
	protected boolean isActive()
	{
		return true;
	}

	/**
	 * Only code 209 on type 5 and any type 100 error return false, each after showing its own
	 * dialog. Every other error falls through to return true, and type 12 first clears the local
	 * session.
	 */
	@Override
	protected boolean onServiceError(JobResult result)
	{
		switch (result.getType())
		{
			case 5:
			{
				if (result.getResultCode() != 200)
				{
					// Code 209 offers to resend the activation email for the address from the last
					// login attempt. The negative button enqueues the resend with a progress
					// dialog, and the positive one only dismisses.
					if (result.getResultCode() == 209)
					{
		        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        		builder.setMessage(getString(R.string.login_login_popup_text_03));
		        		builder.setNegativeButton(getString(R.string.login_login_popup_button_01), new DialogInterface.OnClickListener()
		        		{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ResendActivationEmailTask resendTask = new ResendActivationEmailTask();
								resendTask.setUsername(email);
								
								//	Show Progress
								progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
								JobScheduler.getInstance().enqueue(resendTask, resultHandler);
							}
		        		});
		        		builder.setPositiveButton(getString(R.string.general_button_dismiss), null);
		        		builder.show();
		        		return false;
					}
					if (result.getResultCode() == 204)
					{
					}
				}
			}
			break;
			
			// ============================================================================
			case 8:
			{
				if (result.getResultCode() == 203)
				{
				}
			}
			break;
			
			// ============================================================================
			case 100:
			{
				logger.error("GetProfileInfoTask error");
				
				// The runnable passed with the retry dialog logs and enqueues a logout request
				// with a progress dialog, through the same resultHandler.
				showErrorWithRetry(result, new Runnable()
				{				
					@Override
					public void run()
					{
						logger.error("User Logout");
			    		LogoutRequest logoutRequest = new LogoutRequest();
			    	
			    		//	Show Progress
			    		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
			    		JobScheduler.getInstance().enqueue(logoutRequest, resultHandler);				
					}
				});
				
				return false;
			}
			
			// ============================================================================
			case 12:
			{
				LogoutRequest logoutRequest = new LogoutRequest();
				
				logger.error("UserLogout error. clearData");
				// A new LogoutRequest is built here only to clear the locally stored session and
				// is never enqueued, so local session data is dropped even though the logout
				// reported an error.
				logoutRequest.clearLocalSession();
			}
			break;
		}
		
		return true;
	}

	@Override
	protected void onServiceEvent(JobResult result)
	{
		switch (result.getType())
		{
			case 5:
			{
				// Sets the busy flag and clears syncing before the profile request is started.
				ApplicationContext.setBusy(true);
				ApplicationContext.setSyncing(false);
				
	    		String userID = ApplicationContext.getSettings().getProfileId();
	    		if (userID.isEmpty())
	    		{
	    			userID = "";
	    		}			
				
			    logger.info("Flurry User ProfileId: " + userID);
	            // Ending and then restarting the analytics session lets the new session carry the
	            // profile id set just after. onStart opened the earlier session with whatever id
	            // was stored at that time.
	            FlurryAgent.onEndSession(this);
	            FlurryAgent.onStartSession(this);
	            FlurryAgent.setUserId(userID);
	            
	            // Link the user ID to the Kochava tracker
	            if(ApplicationContext.kochavaTracker != null){
		    		// Sent under the key "User ID", and only when the tracker field is non-null.
		    		Map<String, String> TrackerParams = new HashMap<String, String>();
		    		TrackerParams.put("User ID", userID);
		    		ApplicationContext.kochavaTracker.linkIdentity(TrackerParams);
			    	logger.info("kTracker.linkIdentity(\"User ID\", " + userID + ") invoked.");
	            }	            
	            
				// Get Profile Info
	    		ProfileInfoTransaction profileInfoRequest = new ProfileInfoTransaction();
	    	
        		// Show Progress
	    		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
	    		// The follow-up reply is handled in the type 100 case below, which casts its
	    		// payload to ProfileInfo and picks the next screen.
	    		JobScheduler.getInstance().enqueue(profileInfoRequest, resultHandler);
			}
			break;
		
	    	// ============================================================================
	        case 100:                
	        {
	            // The opt-in flag on this payload chooses between two routing tables keyed by
	            // startType.
	            ProfileInfo profile = (ProfileInfo) result.getPayload();
	            
	            // Opted-in users leave anonymous mode, mark data as loaded and start downloads
	            // before routing. The not-enrolled branch does none of these.
	            if (profile.isLoyaltyOptIn())
	            {
	                logger.info("User is enrolled.");
	                
	        		requestDownloads(null, null);
	        		
	        		ApplicationContext.getSettings().setAnonymousFlag(false);
	                ApplicationContext.setDataLoaded(true);
	                ApplicationContext.getSettings().setAnonymousUser(false);
	                
	                // Enrolled routing: HOME opens HomeActivity in SYNC mode, OFFER and VARIES
	                // open the offer list, WORK opens HowItWorksActivity, and any unmatched value
	                // such as "OTHERS" opens MyCardsActivity in SYNC mode.
	                if (startType.equals("HOME"))
	                {
	                    nextIntent = new Intent(LoginActivity.this, HomeActivity.class);
	                    nextIntent.putExtra("START_TYPE", "SYNC");
	        			nextIntent.putExtra("CARD_ID", "FIRST");
	        			nextIntent.putExtra("SELF_KILL", false);
	        			
	                }
	                else if (startType.equals("MYCARD"))
	                {
	                    nextIntent = new Intent(LoginActivity.this, MyCardsActivity.class);
	                }	                
	                else if (startType.equals("ADDCARD"))
	                {
	            		GetCatalog2Request catalogRequest = new GetCatalog2Request();

	            		// Show Progress
	            		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
        	    		
        	    		catalogRequest.setRequestParams("PLASTIC", "", "");
        	    		JobScheduler.getInstance().enqueue(catalogRequest, resultHandler);	            		
	            		
	            		// The PLASTIC catalog reply will open AddPlasticCardActivity.
	            		pendingAction = 0;	            		
	            		
	            		// This break leaves the whole switch and skips the launch at the end of
	            		// this case. The catalog reply (type 60) opens the screen later.
	            		break;	                    
	                }
	                else if (startType.equals("PURCHASECARD"))
	                {
	            		GetCatalog2Request catalogRequest = new GetCatalog2Request();

	            		// Show Progress
	            		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
        	    		
        	    		catalogRequest.setRequestParams("MOBILE", "", "");
        	    		JobScheduler.getInstance().enqueue(catalogRequest, resultHandler);	            		
	            		
	            		// Same as ADDCARD, but the MOBILE catalog reply will open
	            		// PurchasePrepaidCardCatalogActivity.
	            		pendingAction = 1;
	            		
	            		break;	                    
	                }
	                else if (startType.equals("OFFER"))
	                {
	                    nextIntent = new Intent(LoginActivity.this, OfferListActivity.class);
	                }
	                else if (startType.equals("VARIES"))
	                {
                		nextIntent = new Intent(LoginActivity.this, OfferListActivity.class);
	                }
	                else if (startType.equals("WORK"))
	                {
                		nextIntent = new Intent(LoginActivity.this, HowItWorksActivity.class);
	                }
	                else if (startType.equals("STORE"))
	                {
                		nextIntent = new Intent(LoginActivity.this, StoreLocationMapActivity.class);	                	
	                }
	                else if (startType.equals("GIFT"))
	                {
	                	// Linked-card users go on to choose a gift amount; users without a linked
	                	// card see the sending-disabled screen.
	                	if (ApplicationContext.getPreferences().isCardLinked())
                		{
	                		nextIntent = new Intent(LoginActivity.this, GiftCardSelectAmountActivity.class);
                		}
	                	else
	                	{
	                		nextIntent = new Intent(this, GiftCardSendingDisableActivity.class);	
	                	}
	                } 
	                else
	                {
	                	nextIntent = new Intent(LoginActivity.this, MyCardsActivity.class);
	                	nextIntent.putExtra("START_TYPE", "SYNC");	
	                	nextIntent.putExtra("CARD_ID", "FIRST");
	                }
	            }
    			else
    			{
    				logger.info("User is not enrolled.");

    				// Not-enrolled routing has no HOME case, so HOME falls to the default
    				// LoyaltyBenefitsActivity with "LOGIN". VARIES and WORK open
    				// LoyaltyBenefitsActivity with "DEEPLINK" instead of the enrolled targets.
    				if (startType.equals("MYCARD"))
	                {
	                    nextIntent = new Intent(LoginActivity.this, MyCardsActivity.class);
	                }	                
	                else if (startType.equals("ADDCARD"))
	                {
	            		GetCatalog2Request catalogRequest = new GetCatalog2Request();

	            		// Show Progress
	            		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
        	    		
        	    		catalogRequest.setRequestParams("PLASTIC", "", "");
        	    		JobScheduler.getInstance().enqueue(catalogRequest, resultHandler);	            		
	            		
	            		pendingAction = 0;
	            		
	            		// As in the enrolled branch, break skips the launch below and leaves
	            		// navigation to the catalog reply.
	            		break;	                    
	                }
	                else if (startType.equals("PURCHASECARD"))
	                {
	            		GetCatalog2Request catalogRequest = new GetCatalog2Request();

	            		// Show Progress
	            		progressDialog = showProgress(null, getString(R.string.general_message_processing), null);
        	    		
        	    		catalogRequest.setRequestParams("MOBILE", "", "");
        	    		JobScheduler.getInstance().enqueue(catalogRequest, resultHandler);	            		
	            		
	            		pendingAction = 1;
	            		
	            		break;
	                }
	                else if (startType.equals("OFFER"))
	                {
	                    nextIntent = new Intent(LoginActivity.this, OfferListActivity.class);
	                }
	                else if (startType.equals("VARIES"))
	                {
	                    nextIntent = new Intent(LoginActivity.this, LoyaltyBenefitsActivity.class);
	                	nextIntent.putExtra("START_TYPE", "DEEPLINK");
	                }	                
	                else if (startType.equals("WORK"))
	                {
                		nextIntent = new Intent(LoginActivity.this, LoyaltyBenefitsActivity.class);
                		nextIntent.putExtra("START_TYPE", "DEEPLINK");
	                }
	                else if (startType.equals("STORE"))
	                {
                		nextIntent = new Intent(LoginActivity.this, StoreLocationMapActivity.class);	                	
	                }                
	                else if (startType.equals("GIFT"))
	                {
	                	if (ApplicationContext.getPreferences().isCardLinked())
	                	{
	                		nextIntent = new Intent(LoginActivity.this, GiftCardSelectAmountActivity.class);
	                	}
	                	else
	                	{
	                		nextIntent = new Intent(this, GiftCardSendingDisableActivity.class);	
	                	}
	                } 
	                else
		            {
                    	nextIntent = new Intent(this, LoyaltyBenefitsActivity.class);
                		nextIntent.putExtra("START_TYPE", "LOGIN");
		            }
    			}
                
			    // Reached by every route except ADDCARD and PURCHASECARD, which broke out earlier.
			    // The launched screen replaces login.
			    nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	startActivityWithFlag(nextIntent);
        		finishWithFlag();
	        } 
	        break;	                        
		
			// ============================================================================
			case 12:                
			{
	    		logger.info("Logout is successful!");
			}
			break;
			
			// ============================================================================			
			case 8:
			{
				// Type 8 shows a titled confirmation with an OK button and leaves this screen
				// open.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.login_login_popup_title_01));
	    		builder.setMessage(getString(R.string.login_login_popup_text_02));
	    		builder.setNeutralButton(getString(R.string.general_button_ok), null);
	    		builder.show();
			}
			break;
			
			// ============================================================================			
			case 10:
			{
				// Type 10 shows a titled alert through showAlert and also keeps this screen open.
				showAlert(this, getString(R.string.login_login_popup_title_01), getString(R.string.login_login_popup_text_01), getString(R.string.general_button_ok), null, null, null, null, null);
			}
			break;
			
			// ============================================================================			
			case 60:
			{
				// The catalog reply carries a MessageGroup. Result code 1000 brings a server
				// message that the user must acknowledge before navigating.
				final MessageGroup catalog = (MessageGroup) result.getPayload();
				  
				String message = "";
				if (result.getResultCode() == 1000)
				{
					message = result.getErrorMessage();
				}
				
				// Show the server message first, then open the catalog screen.
				if (!TextUtils.isEmpty(message))
				{
					// Navigation runs inside the OK callback, so the catalog screen opens only
					// after the message is dismissed.
					showAlert(this, null, message, getString(R.string.general_button_ok), new Runnable()
					{
						@Override
						public void run()
						{
							switch (pendingAction)
							{
								case 0:
								{
									startActivityWithFlag(buildCatalogIntent(catalog, AddPlasticCardActivity.class));
									finishWithFlag();
								}
								break;
								
								case 1:
								{
									startActivityWithFlag(buildCatalogIntent(catalog, PurchasePrepaidCardCatalogActivity.class));
									finishWithFlag();
								}
								break;
							}
						}
					}, null, null, null, null, false);
					
					// Ends the case here so the direct navigation below does not also run and open
					// the screen a second time.
					break;
				}
				
				// No message: open the catalog screen directly.
				switch (pendingAction)
				{
					// A pendingAction other than 0 or 1 opens nothing and leaves this screen up.
					case 0:
					{
						startActivityWithFlag(buildCatalogIntent(catalog, AddPlasticCardActivity.class));
						finishWithFlag();
					}
					break;
					
					case 1:
					{
						startActivityWithFlag(buildCatalogIntent(catalog, PurchasePrepaidCardCatalogActivity.class));
						finishWithFlag();
					}
					break;
				}
			}
			break;
			
			// ============================================================================			
			case 211:
			{
				// Starts the loyalty sign-up flow under request 1010, and onActivityResult handles
				// how it ends. SINGLE_TOP together with CLEAR_TOP reuses an existing instance
				// instead of stacking another.
				nextIntent = new Intent(this, LoyaltyBenefitsActivity.class);
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				nextIntent.putExtra("START_TYPE", "SIGNUP");
				startActivityForResultWithFlag(nextIntent, 1010);
			}
			break;
		}

		if (hasPendingWork())
		{
		}
	}
	
    @Override
    public void onStart()
    {
        super.onStart();
		// Pairs with the session end in onStop. Before sign-in the stored profile id may be empty,
		// and that value is still set as the user id.
		FlurryAgent.onStartSession(this);
		String userID = ApplicationContext.getSettings().getProfileId();
		if (userID.isEmpty())
		{
			userID = "";
		}			
	    logger.info("Flurry User ProfileId: " + userID);
        FlurryAgent.setUserId(userID);
	    logger.info("FlurryAgent.onStartSession() is called.");
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Reloaded on each resume, before any click or back press can read it.
        loadStartType();
        logger.info("Called onResume");
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
		FlurryAgent.onEndSession(this);
	    logger.info("FlurryAgent.onStopSession() is called.");
    }

    /**
     * The back key always finishes this screen. When startType is HOME or LOGOUT, it first reopens
     * HomeActivity with STORED and SELF_KILL true and starts downloads; other start types just
     * close. The method returns false after the base class has seen the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	logger.info("login key back : start home activity...");        	
            if (startType.equals("HOME") ||
            		startType.equals("LOGOUT")) 
            {
            	Intent activity = new Intent(this, HomeActivity.class);
            	activity.putExtra("START_TYPE", "STORED");
            	activity.putExtra("CARD_ID", "FIRST");
            	activity.putExtra("SELF_KILL", true);
            	activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	requestDownloads(null, null);
            	startActivityWithFlag(activity);
        	}   
            finishWithFlag();
        }
        return false;
    }
    
    /**
     * For request 1010, the sign-up screen, RESULT_OK closes this screen and code 100 routes on
     * through openNextScreen. Request 1100 closes only on code 40, and every other combination
     * keeps the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	logger.debug("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
    	
    	switch (requestCode)
		{
	    	case 1010:
	    	{
	    		if (Activity.RESULT_OK == resultCode)
                {
                    finishWithFlag();
                }
                else if (100 == resultCode)
                {
                    openNextScreen();
                }
	    	}
	    	break;
	  
	    	case 1100:
	    	{
	            if (40 == resultCode)
	            {
	                finishWithFlag();
	            }
	    	}
	    	break;
		}
	}
	
    /**
     * Flattens the catalog into extras: single text fields go under CATALOG_ keys, and attachments
     * and links become parallel string lists where entry i of each list comes from item i. For
     * example, two attachments and one link give four category lists of two entries each and two
     * image lists of one entry.
     */
    private Intent buildCatalogIntent(MessageGroup catalog, Class<?> cls)
    {
		Intent intent = new Intent(this, cls);

		intent.putExtra("CATALOG_ID", catalog.getText1());
		intent.putExtra("CATALOG_NAME", catalog.getText2());
		intent.putExtra("CATALOG_PREPAID_CARD_TYPE", catalog.getText3());
		intent.putExtra("CATALOG_MAX_AMOUNT", catalog.getText4());
		intent.putExtra("CATALOG_MIN_AMOUNT", catalog.getText5());
		intent.putExtra("CATALOG_FEE", catalog.getText7());
		intent.putExtra("CATALOG_PROVIDER_NAME", catalog.getText8());
		intent.putExtra("CATALOG_DESCRIPTION", catalog.getText9());
		intent.putExtra("CATALOG_AMOUNT", catalog.getText10());
    	
    	ArrayList<Attachment> attachments = new ArrayList<Attachment>();
    	attachments = catalog.getAttachments();
    	
    	ArrayList<String> categoryId = new ArrayList<String>();
    	ArrayList<String> categoryDefault = new ArrayList<String>();
    	ArrayList<String> categoryAll = new ArrayList<String>();
    	ArrayList<String> categoryName = new ArrayList<String>();
    	
    	// An empty attachment or link list still puts its extras, as empty lists, rather than
    	// leaving them out.
    	int count = attachments.size();
    	for (int index = 0; index < count; index++)
    	{
    		categoryId.add(attachments.get(index).getText1());
    		categoryDefault.add(attachments.get(index).getText2());
    		categoryAll.add(attachments.get(index).getText3());
    		categoryName.add(attachments.get(index).getText4());
    	}

    	ArrayList<Link> links = new ArrayList<Link>();
    	links = catalog.getLinks();
    	
    	ArrayList<String> imageCategoryId = new ArrayList<String>();
    	ArrayList<String> imageId = new ArrayList<String>();
    	
    	count = links.size();
    	for (int index = 0; index < count; index++)
    	{
    		imageCategoryId.add(links.get(index).getText1());
    		imageId.add(links.get(index).getText2());
    	}
    	
    	intent.putExtra("CATALOG_CATEGORY_ID", categoryId);
    	intent.putExtra("CATALOG_CATEGORY_DEFAULT", categoryDefault);
    	intent.putExtra("CATALOG_CATEGORY_ALL", categoryAll);
    	intent.putExtra("CATALOG_CATEGORY_NAME", categoryName);
    	intent.putExtra("CATALOG_IMAGE_CATEGORY_ID", imageCategoryId);
    	intent.putExtra("CATALOG_IMAGE_ID", imageId);
    	
    	// NEW_TASK and CLEAR_TOP are set on the returned intent, so callers only start it and
    	// finish this screen.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		return intent;
    }
}
