/*
 * Shows a coupon being redeemed as a code image with its title, expiry and formatted code or PLU,
 * and updates its stored state first. onCreate reads COUPON_ID from the launching intent and loads
 * the coupon, then initOffer may mark it redeemed and log a redemption row. initOffer also keeps
 * the visible, valid prepaid cards and calls initLayout. initLayout binds the views, starts a
 * looping animation, points the pay button at the cards or offer list screen, and schedules a
 * timer that goes back to the offer list. The coupon, cards and cardCount fields carry state
 * between these steps, so initOffer must run after the coupon is loaded and before any button is
 * tapped.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a.c;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.model.CouponRedemptionReport;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OfferScanActivity extends BaseActivity {

    private static Logger logger = new Logger(OfferScanActivity.class.getSimpleName());

    private TimerTask offerTimeoutTask;
    private AnimationDrawable frameAnimation;
    /**
     * Created with the activity and cancelled in onDestroy; a cancelled java.util.Timer cannot
     * schedule again, so the activity schedules on it only once.
     */
    private Timer offerTimer = new Timer();
    private String couponId = "";

    DatabaseHelper dbHelper = new DatabaseHelper();
    /**
     * Holds only cards whose valid status is VALID and whose visible flag is Y, as filtered in
     * initOffer.
     */
    ArrayList<PrepaidCardInfo> cards = new ArrayList();
    CouponInfo coupon = new CouponInfo();
    CouponRedemptionReport couponRedemption = new CouponRedemptionReport();
    /**
     * First set to the raw card count from the database, then replaced by the size of the filtered
     * cards list; the pay button and myCardsListener use the filtered value.
     */
    int cardCount = 0;

    /**
     * Posted to the image view instead of being called directly, so start runs from the UI
     * thread's message queue after the current setup in onCreate has finished.
     */
    class FrameAnimationStarter implements Runnable {
        @Override
        public void run() {
            logger.log("frame animation start");
            frameAnimation.start();
            logger.log("frame animtaion state : " + frameAnimation.getState());
        }
    };

    private View.OnClickListener viewMyOffersListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OfferScanActivity.this, OfferListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(intent);
            closeActivity();
        }
    };

    /**
     * Only attached when at least one usable card exists, so the else branch covers two or more
     * cards. With exactly one card, MyCardsActivity opens on that card's ID with START_TYPE
     * QRDIRECT; otherwise it opens with STORED and the marker FIRST.
     */
    private View.OnClickListener myCardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent myCardIntent;
            if (cardCount == 1) {
                myCardIntent = new Intent(OfferScanActivity.this, MyCardsActivity.class);
                myCardIntent.putExtra("START_TYPE", "QRDIRECT");
                myCardIntent.putExtra("CARD_ID", cards.get(0).getCardId());
            } else {
                myCardIntent = new Intent(OfferScanActivity.this, MyCardsActivity.class);
                myCardIntent.putExtra("START_TYPE", "STORED");
                myCardIntent.putExtra("CARD_ID", "FIRST");
            }
            myCardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(myCardIntent);

            closeActivity();
        }
    };

    private View.OnClickListener offerListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(OfferScanActivity.this, OfferListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(intent);
            closeActivity();
        }
    };

    /**
     * Replaces the shared dbHelper field before writing the updated coupon row.
     */
    private void saveCoupon(CouponInfo coupon) {
        dbHelper = new DatabaseHelper();
        coupon.update(dbHelper.getWritableDatabase());
    }

    /**
     * Uses a local helper, so the dbHelper field is not changed by this insert.
     */
    private void saveCouponRedemption(CouponRedemptionReport cr) {
        DatabaseHelper dbHelper = new DatabaseHelper();
        cr.insert(dbHelper.getWritableDatabase());
    }

    private void setTitleText(String title) {
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    private void showQrCode(String qrCode, String qrCodeType) {

        Bitmap qrCodeImage = null;
        Display d = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int imageWidth = d.getWidth();
        int imageHeight = d.getHeight();

        // The image is sized from the shorter screen side. For example, on a 1080 by 1920 display,
        // imageSize is 1080 and expectedWidth is 1080 * 27 / 100 = 291. Multiplying first keeps
        // integer division from losing the fraction too early.
        int imageSize = (imageWidth < imageHeight) ? imageWidth : imageHeight;
        int expectedWidth = imageSize * 27 / 100;//qr code default size

        c qrEncoder = new c(qrCode, null, qrCodeType, BarcodeFormat.QR_CODE.toString(), expectedWidth);

        try {
            // If this call throws WriterException, qrCodeImage stays null and the image view is
            // given a null bitmap.
            qrCodeImage = qrEncoder.d();

        } catch (WriterException e1) {
            e1.printStackTrace();
        }

        ImageView iView = (ImageView) findViewById(R.id.qrcode);
        iView.setImageBitmap(qrCodeImage);
    }

    private CouponInfo loadCoupon(String couponId) {
        dbHelper = new DatabaseHelper();
        CouponInfo coupon = new CouponInfo();
        coupon = coupon.findById(dbHelper.getReadableDatabase(), couponId);
        return coupon;
    }

    private void loadCouponFromIntent() {
        // getStringExtra returns null when the extra is missing, and that value replaces the
        // empty-string default.
        this.couponId = getIntent().getStringExtra("COUPON_ID");
        coupon = loadCoupon(couponId);
    }

    /**
     * A coupon is redeemed when it is still NEW or VIEWED, or when its last status change is older
     * than the removal delay. For example, with a 300 second delay and a change 400 seconds ago,
     * 400 > 300, so it is redeemed again. If the status time fails to parse, time1 stays 0, diff
     * equals the current epoch milliseconds, and the time test passes.
     */
    private void initOffer() {
        long time1 = 0L;
        long time2 = System.currentTimeMillis();
        try {
            time1 = DateUtils.parseDate(coupon.getStatusDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int coupon_removal_delay = CouponDownloader.getInstance().getCouponRemovalDelay();
        String currentTime = DateUtils.currentDateTime();
        long diff = time2 - time1;
        logger.log("Called init_app : " + coupon.getStatus());
        // Defaults to 1 when the count is empty, so a coupon with no count drops to "0" after one
        // redemption; the decrement never goes below zero.
        int rdmCount = 1;
        if (!TextUtils.isEmpty(coupon.getRedeemableCount())) {
            rdmCount = Integer.parseInt(coupon.getRedeemableCount());
        }
        if ((diff / 1000 > coupon_removal_delay) || coupon.getStatus().equals("NEW") || coupon.getStatus().equals("VIEWED")) {
            if (rdmCount > 0) {
                rdmCount--;
            }
            logger.log("this coupon is redeemed");
            coupon.setStatus("REDEEMED");
            coupon.setStatusDateTime(currentTime);
            coupon.setRedeemableCount(String.valueOf(rdmCount));

            saveCoupon(coupon);

            couponRedemption.setCouponId(this.couponId);
            couponRedemption.setRedeemDateTime(currentTime);
            saveCouponRedemption(couponRedemption);
        }

        logger.log("the number of nCardCnt is (1): " + cardCount);

        // Counting first lets loadCards be skipped when the card table is empty.
        cardCount = countCards();
        ArrayList<PrepaidCardInfo> cardsOld = new ArrayList();
        if (cardCount > 0) {
            cardsOld = loadCards();
        }
        for (int i = 0; i < cardsOld.size(); i++) {
            if (cardsOld.get(i).getValidStatus().equals("VALID") && cardsOld.get(i).getIsVisible().equals("Y")) {
                cards.add(cardsOld.get(i));
            }
        }

        cardCount = cards.size();

        initLayout();
    }

    private void initLayout() {
        logger.log("init_layout");

        ImageButton ib_myoffer = (ImageButton) findViewById(R.id.myoffersbtn);
        ib_myoffer.setVisibility(View.VISIBLE);
        ib_myoffer.setOnClickListener(this.viewMyOffersListener);


        TextView titleTv = (TextView) findViewById(R.id.text_offer_title);
        titleTv.setText(coupon.getCouponTitle());

        TextView couponExpiry = (TextView) findViewById(R.id.text_offer_expires);
        try {
            couponExpiry.setText(DateUtils.formatDate(this, coupon.getExpireDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView couponPLU = (TextView) findViewById(R.id.text_offer_plu);

        // Without a PLU, the coupon code is shown. A 20-character code is split into five
        // dash-separated groups, for example 12345678901234567890 becomes
        // 1234-5678-9012-3456-7890; other lengths are shown as they are. The code image below
        // always uses the raw coupon code, not this formatted text.
        if (TextUtils.isEmpty(coupon.getPlu())) {
            String tmp = coupon.getCouponCode();
            logger.log("the value of the length of Coupon Code is : " + tmp.length());
            if (tmp.length() == 20) {
                tmp = tmp.substring(0, 4) + "-" + tmp.substring(4, 8) + "-" + tmp.substring(8, 12) + "-" + tmp.substring(12, 16) + "-" + tmp.substring(16, 20);
            }
            couponPLU.setText(tmp);
        } else {
            couponPLU.setText("PLU# " + coupon.getPlu());
        }
        showQrCode(coupon.getCouponCode(), "TEXT_TYPE");

        ImageView animation = (ImageView) findViewById(R.id.animation);

        // If loading the animation frames throws OutOfMemoryError, the error is only logged and
        // the screen continues without the animation. onDestroy checks frameAnimation for null
        // before stopping it.
        try {
            animation.setImageResource(R.drawable.animation);
            frameAnimation = new AnimationDrawable();
            frameAnimation = (AnimationDrawable) animation.getDrawable();
            frameAnimation.setOneShot(false);

            animation.post(new FrameAnimationStarter());
        } catch (OutOfMemoryError e) {
            logger.log("OutOfMemoryError!!!");
        }

        Button payBtn = (Button) findViewById(R.id.id_button_pay_with_app);
        logger.log("the number of nCardCnt is : " + cardCount);

        // Uses the filtered card count, so cards that are not valid or not visible do not turn
        // this into a pay-with-card button.
        if (cardCount > 0) {
            payBtn.setText(R.string.offer_offerscan_button_01);
            payBtn.setOnClickListener(this.myCardsListener);
        } else {
            payBtn.setText(R.string.offer_offerscan_button_02);
            payBtn.setOnClickListener(this.offerListListener);
        }

        // Return to the offer list once the coupon removal delay has passed
        offerTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                logger.log("timer callback!!!!");
                Intent intent = new Intent(OfferScanActivity.this, OfferListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchActivity(intent);
                closeActivity();
            }
        };

        // The delay is stored in seconds and scaled to milliseconds, for example 300 becomes
        // 300000. It is the same delay initOffer uses for its redemption threshold.
        offerTimer.schedule(offerTimeoutTask, CouponDownloader.getInstance().getCouponRemovalDelay() * 1000);
    }

    private int countCards() {
        dbHelper = new DatabaseHelper();
        PrepaidCardInfo me = new PrepaidCardInfo();

        return me.countAll(dbHelper.getReadableDatabase());
    }

    private ArrayList<PrepaidCardInfo> loadCards() {
        dbHelper = new DatabaseHelper();
        PrepaidCardInfo me = new PrepaidCardInfo();

        return me.selectAll(dbHelper.getReadableDatabase());
    }

    /**
     * Only logs the call; the result type is read but not used.
     */
    @Override
    protected void onProcessPositive(JobResult result) {
        logger.log("onProcessPositive");
        result.getType();
    }

    @Override
    protected boolean shouldShowBottomMenu() {
        return true;
    }

    /**
     * Passes the failure to the base class's handleFailure and returns true.
     */
    @Override
    protected boolean onProcessNegative(JobResult result) {
        logger.log("onProcessNagative");
        result.getType();
        handleFailure(result);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added. loadCouponFromIntent must precede initOffer, which
        // reads the coupon field.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offer_scan);

        setTitleText(getResources().getString(R.string.offer_offerscan_title));

        loadCouponFromIntent();
        initOffer();
        logger.log("Called onCreate");
        AnalyticsTracker.logEvent(this, "Brightmug Offer Redeemed");

        //Google Adwords
        AdWordsConversionReporter.reportWithConversionId(
                ApplicationContext.getAppContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0", true);
    }

    /**
     * Cancelling the timer stops the pending task from opening the offer list after this screen is
     * gone; the null check covers the case where the animation never loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        offerTimer.cancel();
    }

    @Override
    public void onResume() {
        logger.log("Called onResume");

        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
