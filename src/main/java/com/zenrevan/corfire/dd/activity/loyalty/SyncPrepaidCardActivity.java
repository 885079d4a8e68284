/*
 * Runs a hidden screen that downloads the user's prepaid cards, merges them into the local card
 * store and sends the user on by START_TYPE. onCreate starts the download through the manager
 * singleton. onResume registers the listener that receives the result, and onPause stops the
 * download and removes that listener. When no download is running, onResume asks the manager for a
 * pending result and handles it the same way. Both paths run applySyncedCards, which rewrites the
 * store and splits the cards into eligible and ineligible lists, and then openNextScreen, which
 * chooses the next screen from those lists. A result from any child screen is passed back to the
 * caller and this screen finishes.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.common.DownloadListener;
import com.zenrevan.corfire.dd.common.PrepaidCardDownloadManager;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.util.RecordStore;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public class SyncPrepaidCardActivity extends BaseActivity {

    private FlurryEventRecordStatus logEventStatus;

    private Logger logger;
    private RecordStore cardStorage;

    private String startType;

    /**
     * Set true in onResume and false in onPause.
     */
    private boolean resumed;
    /**
     * Set in onStop and cleared at the next onResume.
     */
    private boolean wasStopped;

    /**
     * The server's card list, replaced on each download result.
     */
    private ArrayList<PrepaidCardInfo> syncedCards = new ArrayList<PrepaidCardInfo>();
    /**
     * A snapshot of the store taken before a merge; it is also passed on to the next screens.
     */
    private ArrayList<PrepaidCardInfo> storedCards = new ArrayList<PrepaidCardInfo>();
    private ArrayList<PrepaidCardInfo> ineligibleCards = new ArrayList<PrepaidCardInfo>();
    private ArrayList<PrepaidCardInfo> eligibleCards = new ArrayList<PrepaidCardInfo>();

    /**
     * The download result is cast without a check, so anything other than a list of
     * PrepaidCardInfo fails with ClassCastException at first use in applySyncedCards.
     */
    private void setSyncedCards(Object cards) {
        this.syncedCards = (ArrayList<PrepaidCardInfo>) cards;
        applySyncedCards();
    }

    /**
     * Passed to MyCardsActivity, and reset to empty after a server message dialog is shown.
     */
    private String upgradeGuideDisplayed = "";

    private void logCards(ArrayList<PrepaidCardInfo> cards) {
        logger.debug("******* prepaid card count : ["+cards.size()+"]");

        for(int i=0; i<cards.size(); i++) {
            logger.debug("******* prepaid card id : ["+cards.get(i).getCardId()+"]");
            logger.debug("******* prepaid valid status : ["+cards.get(i).getValidStatus()+"]");
            logger.debug("******* prepaid reg status : ["+cards.get(i).getRegStatus()+"]");
            // 카드 번호는 마지막 4자리만 기록한다.
            String pan = cards.get(i).getPan();
            logger.debug("******* prepaid PAN : ["+(pan != null && pan.length() > 4 ? "****" + pan.substring(pan.length() - 4) : pan)+"]");
        }
    }

    private void readStartType() {
        Intent intent = getIntent();

        startType = intent.getStringExtra("START_TYPE");
        // A missing extra becomes "UNKNOWN", which onCreate treats as fatal and finishes the
        // screen.
        if(null == startType) { startType = "UNKNOWN"; }

        logger.debug("START_TYPE = "+startType);
    }

    /**
     * Records analytics events, then shows a dialog with no cancel button. Both buttons set the
     * error state for the start type, mark preferences as submitted, return result 100 and finish.
     * For LOGIN, SIGNUP and DEEPLINK they also open MyCardsActivity at the first card. They differ
     * only in the two other flags they set.
     */
    private void showMissingCardDialog() {

        logEventStatus = FlurryAgent.logEvent("Card missing during loyalty enrollment");
        if(logEventStatus != null) {
            logger.debug("FlurryAgent.logEvent(LOYALTY_CARD_MISSING_DURING_LOYALTY_ENROLLMENT) invoked. \nFlurryEventRecordStatus: " + logEventStatus.name());
        }

        AdWordsConversionReporter.reportWithConversionId(
                ApplicationContext.getAppContext(),
                "CONVERSION_ID",
                "CONVERSION_LABEL",
                "0",
                true);

        if(ApplicationContext.kochavaTracker != null) {
            ApplicationContext.kochavaTracker.event("Card missing during loyalty enrollment", null);
            logger.debug("kTracker.event(LOYALTY_CARD_MISSING_DURING_LOYALTY_ENROLLMENT) invoked.");
        }

        logger.debug("Event Tracking: Card missing during loyalty enrollment");


        showAlertDialog(this,
                getString(R.string.ly_card_needed_title),
                getString(R.string.ly_card_needed_comment_modify),
                getString(R.string.ly_purchase_a_card),
                new Runnable() {
                    @Override
                    public void run() {
                        ApplicationContext.setErrorState(true, startType);
                        ApplicationContext.setPromoActive(true);
                        ApplicationContext.setGpsEnabled(true);
                        ApplicationContext.getPreferences().setSubmitted(true);

                        setResult(100);
                        finishScreen();

                        if ("LOGIN".equals(startType) || "SIGNUP".equals(startType) || "DEEPLINK".equals(startType)) {
                            Intent intent = new Intent(SyncPrepaidCardActivity.this, MyCardsActivity.class);
                            intent.putExtra("START_TYPE", "SYNC");
                            intent.putExtra("CARD_ID", "FIRST");
                            intent.putExtra("UPGRADEGUIDEDISPLAYED", upgradeGuideDisplayed);
                            // CLEAR_TOP removes the screens above an existing MyCardsActivity, so
                            // the user returns to that one instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startScreen(intent);
                        }
                    }
                },
                getString(R.string.ly_add_a_card),
                new Runnable() {
                    @Override
                    public void run() {
                        ApplicationContext.setErrorState(true, startType);
                        ApplicationContext.setTutorialShown(true);
                        ApplicationContext.setTermsAccepted(true);
                        ApplicationContext.getPreferences().setSubmitted(true);

                        setResult(100);
                        finishScreen();

                        if ("LOGIN".equals(startType) || "SIGNUP".equals(startType) || "DEEPLINK".equals(startType)) {
                            Intent intent = new Intent(SyncPrepaidCardActivity.this, MyCardsActivity.class);
                            intent.putExtra("START_TYPE", "SYNC");
                            intent.putExtra("CARD_ID", "FIRST");
                            intent.putExtra("UPGRADEGUIDEDISPLAYED", upgradeGuideDisplayed);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startScreen(intent);
                        }
                    }
                },
                null,
                null,
                false);
    }

    private void requestSyncPrepaidCard() {
        logger.debug("requestSyncPrepaidCard");

        // The progress dialog stays up until a download result is handled, either in the listener
        // or in the pending-result path of onResume.
        progressDialog = showProgressDialog((String) null, getString(R.string.ly_message_processing), (Runnable) null);

        // Returns at once. The cards come later, through the listener registered in onResume or as
        // a pending result.
        PrepaidCardDownloadManager.getInstance().requestPrepaidCardDownload(null, null);
    }

    private void applySyncedCards() {
        // The snapshot is taken before any write, so the removal loop below compares the server
        // list with the store as it was.
        storedCards = cardStorage.loadAll();

        logger.debug("applySyncPrepaidCard -- S");
        logger.debug("applySyncPrepaidCard : sync card size : ["+syncedCards.size()+"]");

        logCards(syncedCards);

        // A card not yet stored is saved as visible ("Y"). A stored card that is UNREGISTERED or
        // REGISTERED_BY_OTHER is deleted, and any other stored card is updated from the server
        // copy.
        for (int i = 0; i < syncedCards.size(); i++) {
            if (cardStorage.countByKey(syncedCards.get(i).getCardId()) == 0) {
                logger.debug("applySyncPrepaidCard : in Loop : No Exist : Card Id ["+syncedCards.get(i).getCardId()+"]");
                syncedCards.get(i).setIsVisible("Y");
                cardStorage.save(syncedCards.get(i));
            } else {
                logger.debug("applySyncPrepaidCard : in Loop : Exist : Card Id ["+syncedCards.get(i).getCardId()+"]");
                if(syncedCards.get(i).getRegStatus().equals("UNREGISTERED") || syncedCards.get(i).getRegStatus().equals("REGISTERED_BY_OTHER")) { // 등록되지 않거나 다른 계정에 등록된 카드면 DB에서 삭제
                    cardStorage.delete(syncedCards.get(i));
                } else { // 나머지는 서버에서 주는 값으로 업데이트한다.
                    cardStorage.update(syncedCards.get(i));
                }
            }
        }

        logger.debug("applySyncPrepaidCard : stored card size : ["+storedCards.size()+"]");

        // With stored [A, B] and server [A, C], the first loop saves C and updates or deletes A,
        // and this loop deletes B. C is not in the snapshot, so it is not checked again.
        for(int i=0; i<storedCards.size(); i++) {
            String storedCardId = storedCards.get(i).getCardId();
            boolean found = false;

            for(int j=0; j<syncedCards.size(); j++) {
                String updatedCardId = syncedCards.get(j).getCardId();
                logger.debug("applySyncPrepaidCard : in Loop : ["+storedCardId+"],["+updatedCardId+"]");

                if(updatedCardId.equals(storedCardId)) {
                    found = true;
                    break;
                }
            }

            if(found == false) { // 서버에서 내려온 카드가 아니면 삭제.
                logger.debug("applySyncPrepaidCard : Remove Card from DB : " + storedCardId);
                cardStorage.deleteByKey(storedCardId);
            }
        }

		// 비적격 카드 리스트
        // 적격 카드 리스트
        ineligibleCards.clear();
        eligibleCards.clear();

        // Both lists are cleared first, so a second result does not add duplicates. Only
        // REGISTERED_BY_OTHER makes a card ineligible; every other status counts as eligible.
        for ( PrepaidCardInfo card : syncedCards ) {
            if ( card.getRegStatus().equals("REGISTERED_BY_OTHER") ) { // 다른 계정에 등록된 카드는 적격카드가 아니다.
                ineligibleCards.add(card);
            } else if ( card.getRegStatus().equals("UNREGISTERED") ) {
                eligibleCards.add(card);
            } else {
                eligibleCards.add(card);
            }
        }

        logger.debug("Ineligible Card = " + ineligibleCards.size());
        logger.debug("Eligible Card = " + eligibleCards.size());

        logger.debug("applySyncPrepaidCard -- E");
    }

    /**
     * Download job failures go to the base class handler.
     */
    @Override
    protected boolean onProcessNegative(JobResult res) {
        logger.debug("onProcessNagative");
        res.getType();
        handleJobFailure(res);
        return true;
    }

    @Override
    protected void onProcessPositive(JobResult res) {
        logger.debug("onProcessPositive");

        // Returns early once the screen is finishing.
        if(this.isFinishing()) {
            return;
        }

        res.getType();
    }


    /**
     * Routing: any ineligible card opens IneligibleCardsActivity (1000). Otherwise, with eligible
     * cards, LOGIN and ENROLL open EnrollActivity (1030), UPGRADE opens LinkCardsActivity (1040),
     * and ADDCARD opens EnrollActivity with a session or LySignUpActivity (1010) without one.
     * Every other type opens LySignUpActivity. With no cards, UPGRADE goes home and any other type
     * gets the missing-card dialog.
     */
    public void openNextScreen() {
        // 비적격 카드팝업
        if ( ineligibleCards.size() > 0 ) {
            Intent intent = new Intent(this, IneligibleCardsActivity.class);
            intent.putExtra("START_TYPE", startType);
            putListExtra(intent, "SyncPrepaidCardInfo", syncedCards);
            putListExtra(intent, "EligiblePrepaidCardInfo", eligibleCards);
            putListExtra(intent, "IneligiblePrepaidCardInfo", ineligibleCards);
            putListExtra(intent, "StoredPrepaidCardInfo", storedCards);
            // All four lists go to the next screen, so it sees both the server list and the store
            // snapshot taken before the merge.
            startScreenForResult(intent, 1000);
        } else {
            //적격 카드팝업
            if ( eligibleCards.size() > 0 ) {
                Intent intent;
                int requestCode;

                if ("LOGIN".equals(startType) || "ENROLL".equals(startType)) {
                    intent = new Intent(this, EnrollActivity.class);
                    requestCode = 1030;
                } else if ("UPGRADE".equals(startType)) { // 프로그램 업그레이드 가능 카드 화면
                    intent = new Intent(this, LinkCardsActivity.class);
                    requestCode = 1040;
                } else if ("ADDCARD".equals(startType)) {
                    if ( ApplicationContext.hasSession() ) {
                        intent = new Intent(this, EnrollActivity.class);
                        requestCode = 1030;
                    } else {
                        intent = new Intent(this, LySignUpActivity.class);
                        requestCode = 1010;
                    }
                } else { //회원가입
                    intent = new Intent(this, LySignUpActivity.class);
                    requestCode = 1010;
                }
                intent.putExtra("START_TYPE", startType);
                putListExtra(intent, "SyncPrepaidCardInfo", syncedCards);
                putListExtra(intent, "EligiblePrepaidCardInfo", eligibleCards);
                putListExtra(intent, "IneligiblePrepaidCardInfo", ineligibleCards);
                putListExtra(intent, "StoredPrepaidCardInfo", storedCards);

                startScreenForResult(intent, requestCode);

            } else {
                if ( "UPGRADE".equals(startType) ) {
                    // Home opens with START_TYPE DDPERKS at the first card. SINGLE_TOP with
                    // CLEAR_TOP reuses an existing home screen instead of creating another.
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("START_TYPE", "DDPERKS");
                    intent.putExtra("CARD_ID", "FIRST");
                    intent.putExtra("SELF_KILL", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    notifyHandler((Handler)null, (String)null);

                    startScreen(intent);
                    finishScreen();
                } else {
                    showMissingCardDialog();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.info("onActivityResult : requestCode = "+requestCode+", resultCode = "+resultCode);

        // Passes the child's result code to this screen's caller for every request code, then
        // finishes, so this screen never shows again after a child returns.
        setResult(resultCode);

        finishScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is the hidden one, so only the dialogs are visible while the sync runs.
        setContentView(R.layout.ly_activity_hidden);

        logger = new Logger(SyncPrepaidCardActivity.class.getSimpleName());
        cardStorage = new RecordStore();

        readStartType();

        // Without a known start type the download is never requested.
        if("UNKNOWN".equals(startType)) {
            logger.error("Start type is unknown. call finish()", new InvalidParameterException("Start type is unknown"));
            finishScreen();
        }
        else {
            requestSyncPrepaidCard();
        }
    }

    @Override
    protected boolean handlesBackKey() {
        return false;
    }

    @Override
    public void onDestroy() {
        ineligibleCards.clear();
        eligibleCards.clear();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen stops any download in progress and detaches the listener, so no
        // callback reaches a paused screen.
        PrepaidCardDownloadManager.getInstance().stopPrepaidCardDownload();
        PrepaidCardDownloadManager.getInstance().unregisterListener();

        resumed = false;
    }

    @Override
    public void onResume() {
        logger.debug("Called onResume : "+startType);

        super.onResume();

        resumed = true;

        // 다운로드 리스너를 등록한다.
        PrepaidCardDownloadManager.getInstance().registerListener(new DownloadListener() {
            @Override
            public void onDownloadStart() {
                logger.debug("Listener :  onStarted");
            }

            @Override
            public void onDownloadFinished(int resultCode) {
                logger.debug("Listener :  onComplete "+resultCode);
            }

            @Override
            public void onDownloadComplete(Object result, String message) {
                logger.debug("Listener :  onSuccess");

                // The cards are merged and split before the next screen is chosen, since
                // openNextScreen reads the lists.
                setSyncedCards(result);

                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // With a server message, the next screen opens only after the user confirms the
                // dialog.
                if(!TextUtils.isEmpty(message)) { // 팝업메시지가 존재하면 여기서 띄우고, 확인 후 다음 화면으로 진행한다.
                    showAlertDialog(SyncPrepaidCardActivity.this,
                            null,
                            message,
                            getString(R.string.general_button_ok),
                            new Runnable() {
                                @Override
                                public void run() {
                                    openNextScreen();
                                }
                            },
                            null,
                            null,
                            null,
                            null,
                            false);

                    upgradeGuideDisplayed = "";
                } else {
                    openNextScreen();
                }
            }

            @Override
            public void onDownloadFailed(String message) {
                logger.debug("Listener :  onFail");
                // A failed download returns RESULT_CANCELED to the caller and ends the screen.
                setResult(RESULT_CANCELED);
                finishScreen();
            }
        });

        // In both branches, a download still running is left to the listener. Otherwise a pending
        // result, if any, is applied and routed like a listener result, but without the server
        // message dialog.
        if(wasStopped) {
            wasStopped = false;

            if(PrepaidCardDownloadManager.getInstance().isDownloading()) {
                // 다운로드중이므로 종료될때까지 대기
            }
            else {
                logger.debug("Prepaid card is not downloading.....");
                // 다운로드가 끝났는지, 실패했는지 검사한다.
                ArrayList<PrepaidCardInfo> pendingResult = PrepaidCardDownloadManager.getInstance().takePendingResult();
                if(pendingResult != null) {
                    syncedCards = pendingResult;
                    applySyncedCards();
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    openNextScreen();
                }
            }
        }
        else {
            if(PrepaidCardDownloadManager.getInstance().isDownloading()) {
                // 다운로드중이므로 종료될때까지 대기
                logger.debug("Prepaid card is downloading.....");
            }
            else {
                logger.debug("Prepaid is not downloading...");
                // 다운로드가 끝났는지, 실패했는지 검사한다.
                ArrayList<PrepaidCardInfo> pendingResult = PrepaidCardDownloadManager.getInstance().takePendingResult();
                if(pendingResult != null) {
                    syncedCards = pendingResult;
                    applySyncedCards();
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    openNextScreen();
                }
            }
        }
    }

    @Override
    public void onStart() {
    	super.onStart();

        FlurryAgent.onStartSession(this);

        // The stored profile id becomes the analytics user id for this session.
        String userId = ApplicationContext.getSettings().getProfileId();

        if(userId.isEmpty()) {
            userId = "";
        }

        logger.debug("Flurry User ProfileId: " + userId);

        FlurryAgent.setUserId(userId);
        logger.debug("FlurryAgent.onStartSession() is called.");
    }

    @Override
    public void onStop() {
        // The flag is set before super.onStop so the next onResume sees the screen was stopped.
        wasStopped = true;
        super.onStop();

        FlurryAgent.onEndSession(this);
        logger.debug("FlurryAgent.onStopSession() is called.");
    }
}
