/*
 * Shows the details of one loyalty points offer, picked by an offer code that arrives in the
 * launching intent. onCreate sets the layout and title, then init wires the my-offers button,
 * reads the code, loads the offer from the database and binds its name, description, expiry date
 * and image. Opening an offer whose status is NEW rewrites it as VIEWED with a timestamp. While
 * the image loads, a background task polls a view tag and keeps a progress dialog up for at most
 * 30 seconds.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.dd.R;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//점수 상세보기
public class LoyaltyPointsOfferActivity extends BaseActivity {
    /**
     * Static, so the static nested image task can log through it without holding its own logger.
     */
    static Logger logger = new Logger(LoyaltyPointsOfferActivity.class.getName());

    /**
     * Taken from the "OFFER_CODE" intent extra and is null when that extra is absent.
     */
    private String offerCode;
    /**
     * Null when no stored row matches the code; package-private so the terms listener can read the
     * terms text.
     */
    LoyaltyOfferInfo offerInfo;
    /**
     * Assigned only in bindOfferImage when an offer exists; the background task reads its tags
     * from a worker thread.
     */
    ImageView offerImage;

    /**
     * Each load or save replaces this with a fresh helper before opening a database.
     */
    private DatabaseHelper dbHelper = new DatabaseHelper();

    private View.OnClickListener myOffersListener = new MyOffersClickListener(this);
    private View.OnClickListener termsListener = new TermsClickListener(this);

    private void saveOffer(LoyaltyOfferInfo offer) {
        dbHelper = new DatabaseHelper();

        offer.update(dbHelper.getWritableDatabase());
    }

    private void showTitle(String text) {
        TextView tv = (TextView) findViewById(R.id.titleText);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Callers must handle a null result, which bindOfferDetails and bindOfferImage both check for.
     */
    private LoyaltyOfferInfo loadOffer(String offercode) {
        dbHelper = new DatabaseHelper();

        return new LoyaltyOfferInfo().selectByOfferCode(dbHelper.getReadableDatabase(),offercode);
    }

    private void loadOfferFromIntent() {
        Intent intent = getIntent();
        offerCode = intent.getStringExtra("OFFER_CODE");
        offerInfo = loadOffer(offerCode);
    }
    /**
     * Text is filled only for a loaded offer, but bindOfferImage still runs either way because it
     * does its own null check.
     */
    private void bindOfferDetails() {
        TextView title = (TextView) findViewById(R.id.txt_offer_title);
        TextView description = (TextView) findViewById(R.id.txt_offer_description);
        TextView expireDate = (TextView) findViewById(R.id.txt_offer_expire);
        if (offerInfo != null) {
            title.setText(offerInfo.getOfferName());
            description.setText(offerInfo.getDescription());
			try {
				// The stored end date is English month-abbreviation text, so a fixed English
				// locale lets it parse whatever the device language is; on a parse failure the
				// expiry view keeps its layout text.
				SimpleDateFormat originalFormat = new SimpleDateFormat("MMM dd, yyyy", new Locale("en"));
				Date sDate = originalFormat.parse(offerInfo.getEndDate());
				expireDate.setText(DateUtils.formatDate(this, sDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
            String offerStatus = offerInfo.getStatus(); //offering status
            // Only NEW moves to VIEWED, so later openings of the same offer do not write to the
            // database again.
            if(!TextUtils.isEmpty(offerStatus)
                    && offerStatus.equals("NEW")) {
                offerInfo.setStatus("VIEWED");
                offerInfo.setStatusDateTime(DateUtils.getCurrentDate());

                saveOffer(offerInfo);
            }
        } else {
            logger.warn("mLoyaltyOfferInfo is null");
        }

        bindOfferImage();
    }
    private void bindOfferImage() {
        Button btnTerms = (Button) findViewById(R.id.btn_terms_of_use);

        if(offerInfo != null) {
            // The terms button is shown and wired only for non-empty terms text, which guarantees
            // TermsClickListener runs with a loaded offer.
            if (!offerInfo.getTnc().isEmpty()) {
                btnTerms.setVisibility(View.VISIBLE);
                btnTerms.setOnClickListener(termsListener);
            }
        }

        if(offerInfo != null) {
            offerImage = (ImageView) findViewById(R.id.image_offer);
            // Base URL and image name are joined with no separator added.
            String url =
                    offerInfo.getImageBaseUrl() + offerInfo.getImage();
            offerImage.setTag(url);
            // The keyed tag must read START before the task starts, or its first poll would find
            // no START and end at once.
            offerImage.setTag(R.id.tag_offer_detail_image, "START");
            new OfferImageLoadTask(this).execute("");
            try {
                // If loading throws here, the tag may stay START and the dialog then stays up
                // until the task's time limit.
                imageLoader.loadImage(url,offerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

   /**
    * CLEAR_TOP with SINGLE_TOP reuses a running offer list and drops any activities above it, then
    * closeScreen ends this screen.
    */
   final void openOfferList() {
        Intent i = new Intent(LoyaltyPointsOfferActivity.this, OfferListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchActivity(i);

        closeScreen();
    }

    /**
     * 네트워크 상태확인
     *
     * @return true if an active network is available and connected, otherwise false
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // All three checks must hold; getActiveNetworkInfo returns null when there is no active
        // network.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    //BaseActivity callbacks

    @Override
    protected void onProcessPositive(ServerResponse response) {
        logger.debug("onProcessPositive");
        response.close();
    }

    @Override
    protected boolean onProcessNegative(ServerResponse response) {
        logger.debug("onProcessNagative");
        // The response is closed before handleError gets it, and the method returns true in every
        // case.
        response.close();
        handleError(response);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ly_activity_points_offer);
        showTitle(getResources().getString(R.string.ly_offer_title_ddperks_points_offer));

        init();
    }

    @Override
    protected boolean isPointsEnabled() { 
		return true;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns to the offer list before the event goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openOfferList();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The offer must be loaded before binding, since bindOfferDetails and bindOfferImage read
     * offerInfo.
     */
    public void init() {
        ImageButton btnMy = (ImageButton) findViewById(R.id.myoffersbtn);
        btnMy.setVisibility(View.VISIBLE);
        btnMy.setOnClickListener(myOffersListener);
        loadOfferFromIntent();
        bindOfferDetails();
    }

    /**
     * "My offers" goes back to the offer list.
     */
    private static class MyOffersClickListener implements View.OnClickListener {
        private final LoyaltyPointsOfferActivity activity;

        MyOffersClickListener(LoyaltyPointsOfferActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openOfferList();
        }
    }

    /**
     * Shows the offer's terms of use.
     */
    private static class TermsClickListener implements View.OnClickListener {
        private final LoyaltyPointsOfferActivity activity;

        TermsClickListener(LoyaltyPointsOfferActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, TermsOfUseActivity.class);
            // offerInfo is non-null here because this listener is attached only after
            // bindOfferImage found an offer with terms.
            intent.putExtra("CONTENT", activity.offerInfo.getTnc());
            activity.launchActivity(intent);
        }
    }

    /**
     * Keeps a progress dialog up while ImageManager loads the offer image, which it marks SUCCESS
     * or FAIL under tag_offer_detail_image.
     */
    private static class OfferImageLoadTask extends AsyncTask<String, Void, String> {
        /**
         * 30 seconds at the 200 ms poll below is about 150 checks at most.
         */
        private static final long WAIT_MS = 30000L;
        private final LoyaltyPointsOfferActivity activity;
        private ProgressDialog progress;

        OfferImageLoadTask(LoyaltyPointsOfferActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up while the image
            // loads.
            progress = activity.showProgressDialog(null, activity.getString(R.string.general_message_processing), null);
        }

        @Override
        protected String doInBackground(String... params) {
            // The loop ends when the tag leaves START, when the deadline passes, or on
            // interruption; a result still equal to START therefore means the wait timed out.
            long end = System.currentTimeMillis() + WAIT_MS;
            String state = (String) activity.offerImage.getTag(R.id.tag_offer_detail_image);
            while ("START".equals(state) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    break;
                }
                state = (String) activity.offerImage.getTag(R.id.tag_offer_detail_image);
            }
            return state;
        }

        @Override
        protected void onPostExecute(String state) {
            logger.debug("offer image: " + state);
            // Dismissed only while still showing, which avoids dismissing a dialog already closed
            // elsewhere.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
}
