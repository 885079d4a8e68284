/*
 * Shows a loyalty reward certificate as a QR code together with its formatted number, title,
 * description and expiry, and offers pay, share and terms actions. onCreate logs the redemption
 * and loads the certificate named by the CERTIFICATE_NUMBER extra from the local database. If no
 * record is found, an alert closes the screen; otherwise initApp marks a NEW certificate as
 * VIEWED, collects the valid and visible prepaid cards and builds the layout. initLayout starts a
 * five-minute timer that jumps to the offer list; opening the terms screen stops it, and returning
 * from that screen starts it again.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.common.loyalty.LoyaltyCertificateManager;
import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loyalty certificate activity.
 */

public class LoyaltyRewardScanActivity extends BaseActivity {
    private static Logger LOGGER = new Logger(LoyaltyRewardScanActivity.class.getSimpleName());

    /**
     * Used as the `what` of the timeout message; sending, removing and matching all use this id,
     * so no other message is affected.
     */
    private int timerMessageId = 100;
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private int timerDelayMs = 5 * 60 * 1000; // 5min
    /**
     * Replaced by the intent extra in loadCertificate and passed on to the share screen.
     */
    private String certificateNumber = "";

    DatabaseHelper dbHelper = new DatabaseHelper();
    /**
     * Filled in initApp with only the cards that are VALID and visible ("Y"); the pay button uses
     * its size and its first entry.
     */
    ArrayList<PrepaidCardInfo> prepaidCards = new ArrayList<PrepaidCardInfo>();
    LoyaltyCertificate loyaltyCertificate = new LoyaltyCertificate();

    /**
     * First holds the raw database count, then the size of the filtered list, so the pay button
     * sees only usable cards.
     */
    int cardCount = 0;

    /**
     * On the timeout message, opens the offer list and closes this screen; other messages are
     * ignored.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (timerMessageId == msg.what) {
                LOGGER.debug("timer callback!!!!");
                Intent intent = new Intent(LoyaltyRewardScanActivity.this, OfferListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchActivity(intent);
                closeActivity();
            }
        }
        ;
    };

    private OnClickListener shareClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Event Tracking: LOYALTY_REWARD_COUPON_SHARE_TAPPED
            if (ApplicationContext.kochavaTracker != null ) {
                ApplicationContext.kochavaTracker.event("Tap Share Rewards", null);
                LOGGER.debug("kTracker.event(LOYALTY_REWARD_COUPON_SHARE_TAPPED) invoked.");
            }
            LOGGER.debug("Event Tracking: Tap Share Rewards");

            // goto Certificate share activity
            Intent intent = new Intent(LoyaltyRewardScanActivity.this, LoyaltyRewardShareActivity.class);
            intent.putExtra("CERTIFICATE_NUMBER", certificateNumber);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This screen is not closed, so the share screen returns here.
            launchActivity(intent);
        }
    };

    private OnClickListener payClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = null;

            // Exactly one usable card opens that card directly as QRDIRECT; zero or several open
            // the stored cards starting with the first. For example, three valid visible cards
            // lead to STORED with FIRST.
            if (cardCount == 1) {
                intent = new Intent(LoyaltyRewardScanActivity.this, MyCardsActivity.class);
                intent.putExtra("START_TYPE", "QRDIRECT");
                intent.putExtra("CARD_ID", prepaidCards.get(0).getCardId());
            } else {
                intent = new Intent(LoyaltyRewardScanActivity.this, MyCardsActivity.class);
                intent.putExtra("START_TYPE", "STORED");
                intent.putExtra("CARD_ID", "FIRST");

            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(intent);
            closeActivity();
        }
    };

    /**
     * Opens the offer list and closes this screen.
     */
    private OnClickListener offersClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoyaltyRewardScanActivity.this, OfferListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(intent);
            closeActivity();
        }
    };


    /**
     * Saves the certificate through a writable database from a new helper; initApp uses it to
     * persist the VIEWED status.
     */
    private void updateCertificate(LoyaltyCertificate certificate) {
        dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        certificate.update(db);
    }

    private void showQrCode(String codecontent, String barcodeFormat) {
        Bitmap bitmap = null;

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // The QR side is 35% of the smaller screen dimension; on a 1080x1920 display, 1080 * 35 /
        // 100 = 378 pixels.
        int width = display.getWidth();
        int height = display.getHeight();
        int qrHeight;

        if (width >= height) {
            qrHeight = height * 35 / 100;
        } else {
            qrHeight = width * 35 / 100;
        }

        com.a.a.a.c qrCodeEncoder = new com.a.a.a.c(codecontent, null, barcodeFormat,
                BarcodeFormat.QR_CODE.toString(), qrHeight);

        // If encoding throws WriterException, the stack trace is printed and bitmap stays null, so
        // the ImageView is given null.
        try {
            bitmap = qrCodeEncoder.d();
        } catch (WriterException e) {
            e.printStackTrace();
        }

        ImageView imageView = (ImageView) findViewById(R.id.qrcode);

        imageView.setImageBitmap(bitmap);
    }

    private void checkCertificate(String certiNum) {
        LoyaltyCertificateManager certificateManager = LoyaltyCertificateManager.getInstance();
        certificateManager.requestCheck(getApplicationContext(), certiNum, null, null);
    }

    private void loadCertificate() {
        // Reads the number from the intent and looks it up; a missing record shows an alert whose
        // OK closes the screen, so initApp never runs without a certificate.
        certificateNumber = getIntent().getStringExtra("CERTIFICATE_NUMBER");

        loyaltyCertificate = findCertificate(certificateNumber);

        if (loyaltyCertificate == null) {
            showAlert(this, null, getString(R.string.offer_offerlist_text_03), null, null, getString(R.string.general_button_ok), new Runnable() {
                public void run() {
                   closeActivity();
                }
            }, null, null);

        } else {
            initApp();
        }
    }

    private void showTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.titleText);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the result of the lookup by number; loadCertificate treats null as not found.
     */
    private LoyaltyCertificate findCertificate(String certificateNumber) {
        dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return (new LoyaltyCertificate().selectByCertificateNumber(db, certificateNumber));
    }

    private void initApp() {
        LOGGER.debug("Called init_app : " + loyaltyCertificate.getStatus());

        String status = loyaltyCertificate.getStatus();

        // Only NEW moves to VIEWED with the current time and is saved; other statuses are left
        // alone, so reopening a certificate does not rewrite its status time.
        if (!TextUtils.isEmpty(status) && status.equals("NEW")) {
            loyaltyCertificate.setStatus("VIEWED");
            loyaltyCertificate.setStatusDateTime(DateUtils.getCurrentDateTime());
            updateCertificate(loyaltyCertificate);
        }

        cardCount = countPrepaidCards();

        ArrayList<PrepaidCardInfo> pCards = new ArrayList<PrepaidCardInfo>();

        // With a count of zero the database is not read; pCards stays empty and the filter loop
        // adds nothing.
        if (cardCount > 0) {
            pCards = loadPrepaidCards();
        }
        for (int i = 0; i < pCards.size(); i++) {
            if (pCards.get(i).getValidStatus().equals("VALID") && pCards.get(i).getIsVisible().equals("Y")) {
                prepaidCards.add(pCards.get(i));
            }
        }


        cardCount = prepaidCards.size();


        initLayout();
    }

    private void initLayout() {
        LOGGER.debug("init_layout");

        TextView txtView = null;

        // Title
        txtView = (TextView) findViewById(R.id.text_offer_title);
        txtView.setText(loyaltyCertificate.getCertificateName());

        // Description
        txtView = (TextView) findViewById(R.id.text_offer_description);
        txtView.setText(loyaltyCertificate.getDescription());

        // Expiry date
        txtView = (TextView) findViewById(R.id.text_offer_expires);

        try {
            // The expiry is stored as month-day-year with dashes and reformatted by DateUtils for
            // display; if parsing fails, the expiry view keeps its layout text.
            SimpleDateFormat sdfSource = new SimpleDateFormat("MM-dd-yyyy");
            // parse the string into Date object
            Date date = sdfSource.parse(loyaltyCertificate.getExpiryDate());

            txtView.setText(DateUtils.formatDate(this, date));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // QR-Code
        txtView = (TextView) findViewById(R.id.text_certificate_number);
        txtView.setText(formatCertificateNumber(loyaltyCertificate.getCertificateNumber()));

        // The QR code encodes the raw number; only the displayed text gets dashes.
        showQrCode(loyaltyCertificate.getCertificateNumber(), "TEXT_TYPE");

        // Terms of Use
        txtView = (TextView) findViewById(R.id.text_terms_of_use);
        SpannableString content = new SpannableString(getResources().getText(R.string.ly_terms_of_use));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtView.setText(content);

        txtView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timeout is stopped while the terms screen is open; request code 0 lets
                // onActivityResult restart it when the user returns.
                timerHandler.removeMessages(timerMessageId);
                Intent intent = new Intent(LoyaltyRewardScanActivity.this, TermsOfUseActivity.class);
                intent.putExtra("CONTENT", loyaltyCertificate.getFinePrint());
                launchActivityForResult(intent, 0);
            }
        });

        // pay button
        ((Button) findViewById(R.id.id_button_pay)).setOnClickListener(payClickListener);

        // share button
        ((Button) findViewById(R.id.id_button_share)).setOnClickListener(shareClickListener);

        // The countdown starts only after the certificate is shown.
        timerHandler.sendEmptyMessageDelayed(timerMessageId, timerDelayMs);
    }


    /**
     * Count prepaid cards.
     *
     * @return count
     */
    private int countPrepaidCards() {
        dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return (new PrepaidCardInfo().countAll(db));
    }

    /**
     * Load prepaid cards.
     *
     * @return List
     */
    private ArrayList<PrepaidCardInfo> loadPrepaidCards() {
        dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return (new PrepaidCardInfo().selectAll(db));
    }

    /**
     * Formats exactly 13 digits as groups of 4-4-4-1 joined by dashes, so "1234567890123" becomes
     * "1234-5678-9012-3". Any other input, such as 12 digits or a number containing letters, is
     * returned unchanged.
     */
    String formatCertificateNumber(String certificateNumber) {
		Pattern pattern = Pattern.compile("(\\d{4})(\\d{4})(\\d{4})(\\d{1})");
		Matcher matcher = pattern.matcher(certificateNumber);

		if (matcher.matches()) {
			String tmp = "";
			for (int i = 1; i <= matcher.groupCount(); i++) {
				if (i == matcher.groupCount()) {
					tmp += matcher.group(i);
				} else {
					tmp += matcher.group(i) + "-";
				}
			}
			certificateNumber = tmp;
		}
		return certificateNumber;
	}

    // Event from JobScheduler

    @Override
    protected void onProcessPositive(JobResult jobResult) {
        LOGGER.debug("onProcessPositive");
        switch (jobResult.getType()) {
            default:
                break;
        }
    }

    @Override
    protected boolean isDismissible() {
        return true;
    }

    @Override
    protected boolean onProcessNegative(JobResult jobResult) {
        LOGGER.debug("onProcessNagative");

        switch (jobResult.getType()) {
            default:
                break;
        }

        // Every failure type goes to the common handler, and the method returns true.
        handleCommonError(jobResult);
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0, the terms screen, restarts the timer, and it starts a full new
        // five-minute delay rather than the time that was left.
        if (0 == requestCode)
            timerHandler.sendEmptyMessageDelayed(timerMessageId, timerDelayMs);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ly_avtivity_reward_scan);

        showTitle(getResources().getString(R.string.ly_offer_title_ddperks_reward_scan));

        // Event Tracking
        AnalyticsTracker.logEvent(this, "Loyalty certificate redeemed");
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", "REDEEM_CONVERSION_LABEL", "0", true);

        loadCertificate();

        LOGGER.debug("Called onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps the handler from launching the offer list after this
        // activity has been destroyed.
        timerHandler.removeMessages(timerMessageId);
    }

    @Override
    public void onResume() {
        LOGGER.debug("Called onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
