/*
 * Shows the loyalty benefits screen and routes the user onward according to the START_TYPE extra.
 * onCreate reads the extras, closes at once when no start type was given, and otherwise enqueues a
 * benefits-information job. A type-211 success binds the returned text, the terms link, the enroll
 * checkbox and the Next button. Next either opens prepaid card syncing when the box is checked or,
 * after a confirmation, goes home or shows a download popup. Back-key handling and the logout
 * confirmation both branch on startType and isForBackButton, and a logout job ending in type 12
 * sends the user to the login screen.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.account.LoyaltyInformationRequest;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.data.database.NameHolder;
import com.zenrevan.corfire.dd.request.LogoutRequest;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.security.InvalidParameterException;

/**
 * Loyalty Benefits Activity
 */

public class LoyaltyBenefitsActivity extends BaseActivity {
    private Logger logger;
    /**
     * Read from the ISFORBACKBUTTON extra; only the SIGNUP start type consults it, to choose
     * between clearing the enrollment flag and redirecting to login.
     */
    private boolean isForBackButton = false;
    /**
     * Holds the START_TYPE extra, or UNKNOWN when it is absent; every routing decision in this
     * class compares it against ENROLL, LOGIN or SIGNUP.
     */
    private String startType;
    /**
     * Overwritten by the job payload on a type-211 success; the value read from it becomes
     * benefitsText.
     */
    private NameHolder nameHolder = new NameHolder();
    private String benefitsText;

    private Button nextButton;
    /**
     * Assigned in bindViews, which also attaches the Next listener, so the listener never runs
     * before this field is set.
     */
    private CheckBox enrollCheckBox;

    /**
     * Opens the loyalty terms screen without closing this one, so Back returns here.
     */
    private OnClickListener tncClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LoyaltyBenefitsActivity.this, LoyaltyTncActivity.class);
            launchActivity(intent);
        }
    };

    private OnClickListener routeClickListener = new OnClickListener() {
        public void onClick(View view) {
            // SIGNUP goes to card sync for the first card when a session exists and to login
            // otherwise, closing this screen either way; LOGIN asks to cancel enrollment and log
            // out; any other type just closes.
            if ("SIGNUP".equals(startType)) {
                if (ApplicationContext.hasSession()) {
                    Intent intent = new Intent(LoyaltyBenefitsActivity.this, MyCardsActivity.class);
                    intent.putExtra("START_TYPE", "SYNC");
                    intent.putExtra("CARD_ID", "FIRST");
                    // CLEAR_TOP removes any activities above an existing instance of the target,
                    // so the user does not return to this flow with Back.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchActivity(intent);
                    closeActivity();
                } else {
                    Intent intent = new Intent(LoyaltyBenefitsActivity.this, LoginActivity.class);
                    intent.putExtra("START_TYPE", "OTHERS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchActivity(intent);
                    closeActivity();
                }
            } else if ("LOGIN".equals(startType)) {
                f();
            } else {
                closeActivity();
            }
        }
    };

    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A checked box means the user opted in: the enrollment is logged for analytics and
            // conversion tracking before the sync screen opens.
            if (enrollCheckBox.isChecked()) {
                AnalyticsTracker.logEvent(LoyaltyBenefitsActivity.this, "Loyalty enrollment initiated");
                AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", "ENROLLMENT_CONVERSION_LABEL", "0", true);

                Intent intent = new Intent(LoyaltyBenefitsActivity.this, SyncPrepaidCardActivity.class);
                intent.putExtra("START_TYPE", startType);
                // Started for a result so that onActivityResult can forward the sync screen's
                // result code to this screen's caller.
                launchActivityForResult(intent,0);
            } else {
                // Unchecked box: a skip confirmation; only the runnable supplied after the Yes
                // label acts, and the No label has no runnable.
                showAlert(LoyaltyBenefitsActivity.this, null, getString(R.string.ly_benefits_optin_skip), getString(R.string.general_button_no), null, getString(R.string.general_button_yes),
                        new Runnable() {

                            @Override
                            public void run() {
                                // With share rewards enabled the download popup decides the next
                                // step (false means "download later" goes home); otherwise the
                                // home screen opens directly with the first card selected.
                                if (ApplicationContext.getPreferences().isShareRewardsEnabled())
                                    showDownloadPopup(false);
                                else {
                                    Intent intent = new Intent(LoyaltyBenefitsActivity.this, HomeActivity.class);
                                    intent.putExtra("START_TYPE", "SYNC");
                                    intent.putExtra("CARD_ID", "FIRST");
                                    intent.putExtra("SELF_KILL", false);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    launchActivity(intent);
                                }
                    }
                }, null, null);
            }
        };
    };


    /**
     * Clears the registered flag in preferences, then offers download now or later. bEnrolling
     * chooses what "later" does: true falls back to handleStartType routing, false opens the home
     * screen. "Download now" calls downloadApp.
     */
    private void showDownloadPopup(boolean bEnrolling)
    {
        ApplicationContext.getPreferences().setRegistered(false);

        showAlertDialog(this, null, ApplicationContext.getPreferences().getPhoneNumber(), getString(R.string.general_button_download_later), new Runnable() {

                    @Override
                    public void run() {
                        if(bEnrolling)
                            handleStartType();
                        else {
                            Intent intent = new Intent(LoyaltyBenefitsActivity.this, HomeActivity.class);
                            intent.putExtra("START_TYPE", "SYNC");
                            intent.putExtra("CARD_ID", "FIRST");
                            intent.putExtra("SELF_KILL", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            launchActivity(intent);
                        }
                    }
                }, getString(R.string.general_button_download_now), new Runnable() {

                    @Override
                    public void run() {
                        downloadApp();
                    }
                }, null, null, false);

    }

    /**
     * A missing START_TYPE becomes UNKNOWN, so later string comparisons never see null and
     * onCreate can reject the launch.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        isForBackButton = intent.getBooleanExtra("ISFORBACKBUTTON", false);
        startType = intent.getStringExtra("START_TYPE");
        if (startType == null) {
            startType = "UNKNOWN";
        }
        logger.debug("START_TYPE = " + startType);
    }

    /**
     * Shows a progress dialog in the inherited progressDialog field and enqueues the request; the
     * outcome comes back through onProcessPositive or onProcessNegative as job type 211.
     */
    private void requestBenefitsInfo() {
        logger.debug("requestGetLoyaltyBenefitsInfo");
        LoyaltyInformationRequest request = new LoyaltyInformationRequest();

        // show dialog
        progressDialog = showProgress((String) null, getString(R.string.general_message_processing), null);

        // execute request
        JobScheduler.getInstance().enqueue(request, jobListener);
    }

    /**
     * Runs only from the type-211 success path, so the screen has no text, checkbox wiring or Next
     * listener until the benefits job has succeeded.
     */
    private void bindViews() {
        TextView textView = (TextView) findViewById(R.id.titleText);
        textView.setText(R.string.ly_benefits_title);
        textView.setVisibility(View.VISIBLE);

        textView = (TextView) findViewById(R.id.id_benefits_text);
        textView.setText(benefitsText + "\n");

        textView = (TextView) findViewById(R.id.id_text_view_tnc);
        SpannableString content = new SpannableString(getResources().getText(R.string.ly_benefits_view_tnc));
        // The underline spans the whole label, from 0 to its length, so the terms text reads as a
        // link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
        textView.setOnClickListener(tncClickListener);

        enrollCheckBox = (CheckBox) findViewById(R.id.id_check_enroll);

        nextButton = (Button) findViewById(R.id.id_button_mid);
        nextButton.setText(getString(R.string.general_button_next));
        nextButton.setOnClickListener(nextClickListener);
        nextButton.setVisibility(View.VISIBLE);

    }

    /**
     * Returns true when the start type was handled here and false when the caller should fall
     * back. ENROLL clears the submitted flag and closes (true); LOGIN shows the logout
     * confirmation (true); SIGNUP with the back flag clears and closes (true), and without it
     * opens login and closes (false); any other type returns false.
     */
    private boolean handleStartType() {
        boolean result = true;
        if ("ENROLL".equals(startType)) {
            clearEnrollmentAndClose();
        } else if ("LOGIN".equals(startType)) {
            f();
        } else if ("SIGNUP".equals(startType)) {
            if (isForBackButton) {
                clearEnrollmentAndClose();
            } else {
                Intent intent = new Intent(LoyaltyBenefitsActivity.this, LoginActivity.class);
                intent.putExtra("START_TYPE", "OTHERS");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchActivity(intent);
                closeActivity();
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Confirms canceling enrollment and logging out. Only the logout button has an action: it
     * clears the submitted flag, shows progress and enqueues a LogoutRequest, whose type-12
     * success opens the login screen.
     */
    private void f() {
        // Show Alert to confirm canceling enrollment and logout.
        showAlert(this, getString(R.string.ly_confirm_cancel_enrollment_title),
                getString(R.string.ly_confirm_cancel_enrollment_logout), getString(R.string.ly_enroll), null, getString(R.string.ly_logout),
                new Runnable() {
                    @Override
                    public void run() {
                        ApplicationContext.getPreferences().setSubmitted(false);


                        // Requests to the server.
                        LogoutRequest logoutRequest = new LogoutRequest();

                        // show dialog
                        progressDialog = showProgress((String) null, getString(R.string.general_message_processing), null);

                        // execute request
                        JobScheduler.getInstance().enqueue(logoutRequest, jobListener);
                    }
                }, null, null);
    }

    /**
     * The submitted flag is reset before closing, so an abandoned enrollment is not left marked as
     * submitted.
     */
    private void clearEnrollmentAndClose() {
        ApplicationContext.getPreferences().setSubmitted(false);
        closeActivity();
    }

    // Event from JobScheduler

    @Override
    protected void onProcessPositive(JobResult jobResult) {
        logger.debug("onProcessPositive");
        // Results that arrive after the activity started finishing are ignored, so no views are
        // bound and no screens are launched from a closing activity.
        if (isFinishing()) return ;

        switch (jobResult.getType()) {
            case 211:
                // The benefits job's payload is cast to NameHolder, and its value supplies the
                // text that bindViews shows.
                nameHolder = (NameHolder)jobResult.getPayload();
                benefitsText = nameHolder.getValue();

                bindViews();

                break;
            case 12:
                logger.debug("Logout is successful!");

                // Goto login screen.
                Intent intent = new Intent(LoyaltyBenefitsActivity.this, LoginActivity.class);
                intent.putExtra("START_TYPE", "LOGOUT");
                // SINGLE_TOP together with CLEAR_TOP reuses an existing login instance instead of
                // stacking a new one on top of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchActivity(intent);
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isDismissible() {
        return false;
    }

    @Override
    protected boolean onProcessNegative(JobResult jobResult) {
        logger.debug("onProcessNagative");
        // A benefits failure (type 211) shows the error, closes the screen when it is
        // acknowledged, and returns false; every other failure goes to the common handler and
        // returns true.
        boolean result = true;

        switch (jobResult.getType()) {
            case 211:
                logger.error("GetLoyaltyBenefitsInfoTask error");
                showError(jobResult, new Runnable() {
                    @Override
                    public void run() {
                        closeActivity();
                    }
                });
                result = false;
                break;
            default: // Common message
                handleCommonError(jobResult);
                result = true;
                break;
        }

        return result;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.info("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Result codes 100, 10, 30 and 99 from the sync screen are passed unchanged to this
        // screen's caller before closing; any other code leaves this screen open. For example, a
        // returned 30 leads to setResult(30) and the screen closes.
        if (100 == resultCode) {
            setResult(resultCode);
            closeActivity();
        }
        else if (10 == resultCode) {
            setResult(resultCode);
            closeActivity();
        }
        else if (30 == resultCode) {
            setResult(resultCode);
            closeActivity();
        }
        else if (99 == resultCode) {
            setResult(resultCode);
            closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_loyalty_benefits);

        logger = new Logger(LoyaltyBenefitsActivity.class.getSimpleName());

        readIntentExtras();

        // Both flags are cleared on creation, so onRestart reacts only to flags set while this
        // screen was in the background.
        ApplicationContext.setPromoActive(false);
        ApplicationContext.setTutorialShown(false);

        // An unknown start type is logged with an exception for its stack trace, and the screen
        // closes without requesting benefits.
        if ("UNKNOWN".equals(startType)) {
            logger.error("Start type is unknown. call finish()", new InvalidParameterException("Start type is unknown"));
            closeActivity();
        } else {
            requestBenefitsInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logger.debug("KEYCODE_BACK : StartType = " + startType);

            // For known start types with share rewards on, the download popup opens with
            // bEnrolling true, so "later" runs handleStartType. The method then returns false for
            // SIGNUP without the back flag and true otherwise. Without share rewards,
            // handleStartType decides: true consumes the key, and false lets the default Back
            // handling run.
            if ("ENROLL".equals(startType) || "LOGIN".equals(startType) || "SIGNUP".equals(startType)) {
                if (ApplicationContext.getPreferences().isShareRewardsEnabled()) {
                    showDownloadPopup(true);
                    if("SIGNUP".equals(startType) && ! isForBackButton)
                        return false;
                    return true;
                }
                if (handleStartType())
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        logger.debug("ActivityInfo onRestart : IsAddCard = " + ApplicationContext.isTutorialShown());

        // If the tutorial or promo flag was set while this screen was away, the flag is reset,
        // result 100 is set for the caller and the screen closes.
        if(ApplicationContext.isTutorialShown()) {
            ApplicationContext.setTutorialShown(false);
            setResult(100);
            closeActivity();
        }
        if(ApplicationContext.isPromoActive()) {
            ApplicationContext.setPromoActive(false);
            setResult(100);
            closeActivity();
        }
        super.onRestart();
    }


    @Override
    public void onResume() {
        logger.debug("Called onResume : " + startType);
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }



}
