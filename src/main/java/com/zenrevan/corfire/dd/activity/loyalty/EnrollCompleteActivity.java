/*
 * Shows the screen that follows loyalty sign-up or enrollment, reads its start type, message and
 * card details from the launching intent, and offers three ways on: continue into the app, set up
 * auto-reload, or share a post on Facebook. Server work is enqueued on JobScheduler with the
 * inherited responseHandler, and results return in onServerResponse by numeric type, each result
 * starting the next step. The Facebook share needs two results in order: a type 43 result stores
 * the feed content and enqueues the app-id request, then a type 36 result with a non-empty app id
 * opens a session and shows the feed dialog. Badge counts are refreshed by download listeners
 * registered in onResume, and those downloads are stopped in onPause.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.MyCardsAutoReloadActivity;
import com.zenrevan.corfire.dd.model.CheckoutForm;
import com.zenrevan.corfire.dd.model.RecordFive;
import com.zenrevan.corfire.dd.model.RecordFour;
import com.zenrevan.corfire.dd.request.FacebookAppIdRequest;
import com.zenrevan.corfire.dd.request.FacebookPostTemplateRequest;
import com.zenrevan.corfire.dd.request.GetAutoReloadDetails;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.loyalty.DownloadListener;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyOfferManager;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class EnrollCompleteActivity extends BaseActivity {

    /**
     * Intent extra key for the text shown under the title; a missing extra shows as an empty line.
     */
    public static final String CONGRATULATORY_MESSAGE_EXTRA = "EXTRA_CONGRATULATORY_MESSAGE";
    private static Logger logger = new Logger(EnrollCompleteActivity.class.getSimpleName());

    private static  final String TAG = "EnrollCompleteActivity";
    private static final List<String> facebookPermissions = new ArrayList<String>() {
        {
            add("user_friends");
            add("public_profile");}
    };

    private String congratulatoryMessage;
    private Button facebookPostButton;
    private Button startAppButton;
    private Button setupAutoReloadButton;

    private FacebookAppIdRequest enrollRequest;
    private FacebookPostTemplateRequest shareRequest;
    /**
     * Payload of a type 36 result; its first field is used as the Facebook application id and must
     * be non-empty for the share to go on.
     */
    private RecordFive fbConfig;

    /**
     * Feed content from a type 43 result, with name, link, picture and description in its four
     * fields; checkFacebookStatus does nothing until this is set.
     */
    private RecordFour feedInfo;


    /**
     * Created in onCreate only when the start type is known; it forwards lifecycle events to the
     * Facebook SDK so session changes reach sessionCallback.
     */
    private UiLifecycleHelper uiLifecycleHelper;

    /**
     * From the START_TYPE extra: "SIGNUP" picks the signup wording and a SYNC start, any other
     * value picks the enrollment wording and a DDPERKS start, and "UNKNOWN" (extra missing) closes
     * the screen.
     */
    private String startType;



    /**
     * Routes the session state changes reported through the lifecycle helper into
     * onSessionStateChanged.
     */
    private Session.StatusCallback sessionCallback =
            new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    onSessionStateChanged(session, state, exception);
                }
            };


    /**
     * Card details from the launching intent; cardId and imageId become null when their extras are
     * absent, and cardCount falls back to 0.
     */
    private String cardId = "";
    private String imageId = "";
    private int cardCount = 0;

    /**
     * Starts the share chain by asking the server for the post template; the dialog appears only
     * after the later results arrive.
     */
    private View.OnClickListener facebookPostListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            requestFacebookPost();
        }
    };

    private View.OnClickListener setupAutoReloadListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // With two or more cards the user is told to choose on the cards screen, which opens
            // with the first card; with 0 or 1 cards the auto-reload details of cardId are fetched
            // here.
            if (cardCount > 1) {
                showAlertDialog(EnrollCompleteActivity.this, null,
                        getString(R.string.login_signup_autoreload_text),
                        getString(R.string.ly_ok),
                        new Runnable () {
                            @Override
                            public void run() {
                                Intent intent  = new Intent(EnrollCompleteActivity.this, MyCardsActivity.class);
                                intent.putExtra("START_TYPE", "SYNC");
                                intent.putExtra("CARD_ID", "FIRST");
                                launchActivity(intent);
                                closeActivity();

                            }
                        },null, null ,null,null);
            }
            else {
                reloadCard();
            }
        }
    };

    private View.OnClickListener startAppListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent i;

            // With a logged-in session the user goes to Home; without one, to the login screen
            // with a HOME start.
            if (ApplicationContext.hasSession()) {
                ApplicationContext.setBusy(true);
                ApplicationContext.setSyncing(false);
                i = new Intent(EnrollCompleteActivity.this, HomeActivity.class);

                // Example: a signup start opens Home with START_TYPE SYNC, while an enrollment
                // start opens it with DDPERKS.
                if("SIGNUP".equals(startType) ) {
                    i.putExtra("START_TYPE", "SYNC");
                }
                else {
                    i.putExtra("START_TYPE", "DDPERKS");
                }

                i.putExtra("CARD_ID", "FIRST");
                i.putExtra("SELF_KILL", false);

                // SINGLE_TOP with CLEAR_TOP reuses an existing Home instance and drops the
                // activities above it, this screen included.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                postToHandler(null, null);
            }
            else {
                i = new Intent(EnrollCompleteActivity.this, LoginActivity.class);
                i.putExtra("START_TYPE", "HOME");
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            launchActivity(i);
            closeActivity();
        }
    };

    /**
     * Handles the outcome of the Facebook feed dialog: a post id means the post was made and the
     * user moves on, and every other outcome keeps the user here with an error alert.
     */
    private WebDialog.OnCompleteListener feedDialogListener = new WebDialog.OnCompleteListener() {

        @Override
        public void onComplete(Bundle values, FacebookException error) {
            // The result bundle is logged only when present.
            if (values != null) {
                logger.debug( "postDialogListener::onComplete() : " + values.toString());
            }
           if (error == null) {
               // A success without a post_id is treated below like a failure.
               final String postId = values.getString("post_id");
                if (postId != null) {
                    Intent i;

                    if (ApplicationContext.hasSession()) {

                        ApplicationContext.setBusy(true);

                        // A first-home setting of exactly "N" sends the user to the cards screen;
                        // an empty, missing or other value goes to Home.
                        if (!TextUtils.isEmpty(ApplicationContext.getSettings().getIsFirstHome()) && ApplicationContext.getSettings().getIsFirstHome().equals("N") ) {

                            i = new Intent(EnrollCompleteActivity.this, MyCardsActivity.class);
                            i.putExtra("START_TYPE", "SYNC");
                            i.putExtra("CARD_ID", "FIRST");
                        }
                        else{

                            i = new Intent(EnrollCompleteActivity.this, HomeActivity.class);
                            i.putExtra("START_TYPE", "SYNC");
                            i.putExtra("CARD_ID", "FIRST");
                            i.putExtra("SELF_KILL", false);
                            postToHandler(null, null);
                        }
                        // CLEAR_TOP removes activities above an existing instance of the target,
                        // so going back does not return to this screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {  // There is no session
                        i = new Intent(EnrollCompleteActivity.this, LoginActivity.class);
                        i.putExtra("START_TYPE", "HOME");
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                    launchActivity(i);
                    closeActivity();
                } else {
                    // No post id came back: the generic no-response alert is shown and the screen
                    // stays open so the user can try again or continue.
                    new AlertDialog.Builder(EnrollCompleteActivity.this)
                            .setMessage(getString(R.string.error_msg_no_response_server))
                            .setCancelable(false)
                            .setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // no need do anything for neutral button
                                }
                            })
                            .show();
                }
            } else if (error instanceof FacebookOperationCanceledException) {
                // A cancel by the user shows the same alert as any other Facebook error.
                new AlertDialog.Builder(EnrollCompleteActivity.this)
                        .setMessage(getString(R.string.error_msg_no_response_server))
                        .setCancelable(false)
                        .setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // no need do anything for neutral button
                            }
                        })
                        .show();
            } else {
                new AlertDialog.Builder(EnrollCompleteActivity.this)
                        .setMessage(getString(R.string.error_msg_no_response_server))
                        .setCancelable(false)
                        .setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // no need do anything for neutral button
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Only the opened state acts, by showing the feed dialog, which reads feedInfo; a closed state
     * is only logged.
     */
    private void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            // user logged in
            Log.i(TAG, "Logged in...");
            showFeedDialog();

        } else if (state.isClosed()) {
            // user logged out
            Log.i(TAG, "Logged out...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger.debug( "Called onCreate");
        setContentView(R.layout.ly_activity_enroll_complete);

        super.setTopBannerMode(2);

        // Records the completion event for analytics on each creation, before the start type is
        // checked.
        AnalyticsTracker.logEvent(EnrollCompleteActivity.this, "Loyalty enrollment completed");

        /*
         * Google AdWords conversion - Enrollment Completed
         */

        AdWordsConversionReporter.reportWithConversionId(this.getApplicationContext(),
                "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0", true);


        // Extras must be loaded before the start type check below.
        loadIntentExtras();

        // A missing START_TYPE closes the screen at once, before any view, listener or the
        // Facebook helper is set up.
        if ("UNKNOWN".equals(startType)) {
            logger.error( "Invalid start type");
            closeActivity();
        } else {
            String title;
            if ("SIGNUP".equals(startType)) {
                title = getResources().getString(R.string.ly_signup_success_title);
            } else {
                title = getResources().getString(R.string.ly_enrollment_complete_title);
            }

            // Reaching this screen with a valid start type marks the user as opted in to loyalty.
            ApplicationContext.getSettings().setLoyaltyOptIn(true);


            ApplicationContext.setSyncing(false);
            TextView textViewTitle = (TextView) findViewById(R.id.titleText);
            textViewTitle.setText(title);
            textViewTitle.setVisibility(View.VISIBLE);


            TextView textViewMessage = (TextView) findViewById(R.id.id_text_message);
            // The trailing newline adds a blank line under the message; an absent message leaves
            // only that line.
            textViewMessage.setText(congratulatoryMessage + "\n");
            textViewMessage.setVisibility(View.VISIBLE);

            facebookPostButton = (Button)findViewById(R.id.id_button_facebookpost);
            facebookPostButton.setOnClickListener(facebookPostListener);

            startAppButton = (Button)findViewById(R.id.id_button_startapp);
            startAppButton.setOnClickListener(startAppListener);

            if ("SIGNUP".equals(startType)  ) {
                startAppButton.setText(getText(R.string.ly_enrollment_start_app_button_text));
            } else {
                startAppButton.setText(getText(R.string.ly_enrollment_start_ddperks_button_text));
            }

            setupAutoReloadButton = (Button)findViewById(R.id.id_button_setupautoreload);
            setupAutoReloadButton.setOnClickListener(setupAutoReloadListener);

            // The helper must exist before onResume, onPause and the result callbacks run, as they
            // call it directly.
            uiLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
            uiLifecycleHelper.onCreate(savedInstanceState);

            // With share rewards on, the registered flag is cleared and a dialog showing the
            // stored phone number offers to start the download now; the later button has no action
            // attached.
            if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
                ApplicationContext.getPreferences().setRegistered(false);
                showAlertDialog(this,
                        null,
                        ApplicationContext.getPreferences().getPhoneNumber(),
                        getString(R.string.general_button_download_later),
                        null,
                        getString(R.string.general_button_download_now),
                        new Runnable() {
                            @Override
                            public void run() {
                                startDownload();
                            }
                        },
                        null, null,
                        false);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate closed the screen for an unknown start type.
        if (uiLifecycleHelper != null) {
            uiLifecycleHelper.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
        // Stops the four downloads whose listeners onResume registers, so their completion does
        // not update badges while the screen is paused.
        LoyaltyOfferManager.getInstance().stopDownload();
        LoyaltyCertificateManager.getInstance().stopDownload();
        CouponDownloader.getInstance().stopCouponDownload();
        MarketingMsgManager.getInstance().requestStopDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        super.setSelectedMenu(R.id.id_button_menu_mycards);
        // Refreshes once on return, then again each time one of the downloads below finishes with
        // result 0.
        updateBadgeCount();

        LoyaltyOfferManager.getInstance().registerListener(new DownloadListener() {
            @Override
            public void onStart() {
                logger.debug("Listener :  onStarted");
            }

            @Override
            public void onComplete(int result) {
                logger.debug("Listener :  onComplete" + result);
                if (result == 0) {
                    updateBadgeCount();
                }
            }
        });

        LoyaltyCertificateManager.getInstance().registerListener(new DownloadListener() {
            @Override
            public void onStart() {
                logger.debug("Listener :  onStarted");
            }

            @Override
            public void onComplete(int result) {
                logger.debug("Listener :  onComplete" + result);
                if (result == 0) {
                    updateBadgeCount();
                }
            }
        });

        CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
            @Override
            public void onDownloadStart() {
                logger.debug("Listener :  onStarted");
            }

            @Override
            public void onDownloadDone(int result) {
                logger.debug("Listener :  onComplete" + result);
                if (result == 0) {
                    updateBadgeCount();
                }
            }
        });

        MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(int result) {
                if (result == 0) {
                    updateBadgeCount();
                }
            }
        });

        // Feeds the state of a session that is already opened or closed through
        // onSessionStateChanged, so an opened session shows the feed dialog again on resume.
        Session activeSession = Session.getActiveSession();
        if (activeSession != null && (activeSession.isOpened() || activeSession.isClosed())) {
            onSessionStateChanged(activeSession, activeSession.getState(), null);
        }
        uiLifecycleHelper.onResume();
        logger.debug("Called onResume");
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so a Facebook login started by openActiveSession can finish inside the
        // SDK.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Lets the helper save the Facebook session state with the activity.
        uiLifecycleHelper.onSaveInstanceState(bundle);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // don't pass to super so that the back key is disabled
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the launch extras; START_TYPE and the message get fallbacks so later code can compare
     * and display them, while cardId and imageId do not.
     */
    private void loadIntentExtras() {

        Intent i = getIntent();

        startType = i.getStringExtra("START_TYPE");
        if (startType == null) {
            startType = "UNKNOWN";
        }
        logger.debug( "START_TYPE = " + startType);
        
        congratulatoryMessage = i.getStringExtra(CONGRATULATORY_MESSAGE_EXTRA);
        if (congratulatoryMessage == null) {
            congratulatoryMessage = "";
        }
        logger.debug( "CONGRATULATORY_MESSAGE = " + congratulatoryMessage);

        cardId = i.getStringExtra("CARD_ID");
        imageId = i.getStringExtra("IMAGE_ID");
        cardCount = i.getIntExtra("CARD_COUNT", 0);
    }

    @Override
    protected void onServerResponse(JobResult result) {
        // Each numeric type selects one step of a chain; types not listed are ignored.
        switch(result.getType()) {
            case 43:
                // Stores the post template, then fetches the Facebook app id; both are needed
                // before the feed dialog can show.
                feedInfo = (RecordFour)result.getPayload();
                requestLoyaltyInfo();
                break;

            case 58:
                    // Auto-reload details open the auto-reload screen for the card given at start.
                    launchActivity(buildAutoReloadIntent((CheckoutForm) result.getPayload()));
                break;

            case 36:
                fbConfig =(RecordFive) result.getPayload();
                // An empty app id ends the chain: no session is opened and no dialog is shown.
                if(!TextUtils.isEmpty(fbConfig.getFirst())){

                    checkFacebookStatus();

                }
                break;

            default:
                break;
        }

        if (isProgressShowing()) {

        }
    }

    @Override
    protected boolean onServerError(JobResult result) {
        switch(result.getType()) {
            default:
                break;
        }
        return true;
    }

    @Override
    protected boolean showsMenuBar() {
       return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Starts a Flurry session, ended again in onStop, and tags it with the stored profile id.
        FlurryAgent.onStartSession(this);
        String ownerId = ApplicationContext.getSettings().getProfileId();
        if(ownerId.isEmpty()){
            ownerId ="";
        }
        logger.debug("Flurry User ProfileId: " +ownerId);
        FlurryAgent.setUserId(ownerId);
        logger.debug( "FlurryAgent.onStartSession() is called.");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        logger.debug( "FlurryAgent.onStopSession() is called.");
    }


    /**
     * Builds the auto-reload launch intent from the card fields loaded at start and the server's
     * CheckoutForm payload, each form getter feeding the extra key beside it; the key strings,
     * spelling FREQUECY included, are the only link to the receiving screen, so keep them
     * unchanged.
     */
    private Intent buildAutoReloadIntent(CheckoutForm checkoutForm) {
        Intent i = new Intent(this, MyCardsAutoReloadActivity.class);

        i.putExtra("INTENT_TYPE", "ENROLL_COMPLETE");
        i.putExtra("CARD_ID", cardId);
        i.putExtra("IMAGE_ID", imageId);

        i.putExtra("STATUS", checkoutForm.getFirstName());
        i.putExtra("AMOUNT", checkoutForm.getLastName());
        i.putExtra("TYPE", checkoutForm.getAddressLine1());
        i.putExtra("FREQUECY", checkoutForm.getAddressLine2());
        i.putExtra("MAX_AMOUNT", checkoutForm.getEmail());
        i.putExtra("MIN_AMOUNT", checkoutForm.getCardNumber());
        i.putExtra("DENOMINATIONS", checkoutForm.getExpiryMonth());
        i.putExtra("THRESHOLDS", checkoutForm.getExpiryYear());
        i.putExtra("PAYMENT_ID_AUTORELOAD", checkoutForm.getCvv());
        i.putExtra("CARD_TYPE_AUTORELOAD",checkoutForm.getState());
        i.putExtra("WALLET_TYPE_AUTORELOAD",checkoutForm.getBillingName());
        i.putExtra("EXP_MONTH",checkoutForm.getCountry());
        i.putExtra("EXP_YEAR",checkoutForm.getPhone());
        i.putExtra("CARD_NUMBER",checkoutForm.getZip());
        i.putExtra("WALLET_EMAIL",checkoutForm.getBillingZip());
        i.putExtra("WALLET_CARD_TYPE",checkoutForm.getNickname());
        i.putExtra("WALLET_CARD_NUMBER",checkoutForm.getNote());

        return i;

    }

    /**
     * Shows a progress dialog and asks for the auto-reload details of cardId; the reply is handled
     * in onServerResponse.
     */
    private void reloadCard() {
        GetAutoReloadDetails request = new GetAutoReloadDetails();
        progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
        request.setCardId(cardId);
        JobScheduler.getInstance().enqueue(request, responseHandler);
    }

    /**
     * Second step of the share chain, run after the post template is stored.
     */
    private void requestLoyaltyInfo() {

        enrollRequest = new FacebookAppIdRequest();
        progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
        JobScheduler.getInstance().enqueue(enrollRequest, responseHandler);
    }

    /**
     * First step of the share chain; a new request is built on each tap.
     */
    private void requestFacebookPost() {

        shareRequest = new FacebookPostTemplateRequest();
        progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
        JobScheduler.getInstance().enqueue(shareRequest, responseHandler);

    }
    /**
     * Always replaces the active session with a new one bound to the server's app id, then opens
     * it with login UI allowed when it is not open. Returns true only if that session is already
     * open, in which case the caller shows the dialog; otherwise the dialog waits until the opened
     * state reaches onSessionStateChanged.
     */
    private boolean openFacebookSession() {

        boolean result = true;
        String appid = fbConfig.getFirst();


        Session.setActiveSession(new Session.Builder(ApplicationContext.getAppContext()).setApplicationId(appid).build());

        if (Session.getActiveSession() == null || !Session.getActiveSession().isOpened()) {
            result = false;
            Session.openActiveSession(this, true, new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    onSessionStateChanged(session, state, exception);
                }
            });
        }
        return result;
    }



    /**
     * Fills the feed dialog from feedInfo's four fields in the order name, link, picture,
     * description, posts through the active session and reports the outcome to feedDialogListener.
     */
    private void showFeedDialog() {
        Bundle params = new Bundle();
        params.putCharSequence("name", feedInfo.getFirst());
        params.putCharSequence("link",feedInfo.getSecond());
        params.putCharSequence("picture", feedInfo.getThird());
        params.putCharSequence("description", feedInfo.getFourth());



      WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(EnrollCompleteActivity.this, Session.getActiveSession(), params))
                .setOnCompleteListener(feedDialogListener)
                .build();
        feedDialog.show();
    }

    /**
     * Opens a session only when the post template is already stored; with feedInfo null nothing
     * happens.
     */
    private void checkFacebookStatus() {
        boolean sessionOpen;

        logger.debug("checkFacebookStatus: Stored Appid : "+ApplicationContext.getSettings().getFacebookAppId()+", Appid from Server :"+fbConfig.getFirst());

        if (feedInfo!= null ) {
            sessionOpen = openFacebookSession();
            if (sessionOpen) {
                showFeedDialog();
            }
        }
    }
}
