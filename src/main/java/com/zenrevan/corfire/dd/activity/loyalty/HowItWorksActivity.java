/*
 * Shows the loyalty how-it-works text fetched from the server, plus an underlined terms line that
 * opens LoyaltyTncActivity. onCreate sets the layout, creates the logger and enqueues
 * LoyaltyInformationTransaction; a type 212 response fills the views, and a type 212 error shows a
 * dialog that then closes the screen.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.account.LoyaltyInformationTransaction;
import com.zenrevan.corfire.dd.data.database.TextHolder;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class HowItWorksActivity extends BaseActivity {

    /**
     * Created in onCreate before the request, since requestBenefitsInfo logs through it.
     */
    private Logger logger;


    private TextHolder benefitsInfo = new TextHolder();
    private String benefitsText;


    private void initViews() {

    }

    private void requestBenefitsInfo() {
        logger.debug( "requestGetLoyaltyHowItWorksInfo");
        LoyaltyInformationTransaction info = new LoyaltyInformationTransaction();
        progressDialog = showProgressDialog(null, getString(R.string.general_message_processing), null);
        JobScheduler.getInstance().enqueue(info, responseHandler);
    }

    /**
     * Runs only after benefitsText is set from the response; the title comes from resources, not
     * the server.
     */
    private void populateViews() {
        TextView textViewTitle = (TextView) findViewById(R.id.titleText);
        textViewTitle.setText(R.string.ly_howitworks_title);
        textViewTitle.setVisibility(View.VISIBLE);

        TextView textContent = (TextView) findViewById(R.id.id_howitworks_text);



        textContent.setText(benefitsText+"\n");

        TextView tncTextView = (TextView)findViewById(R.id.id_text_view_tnc);
        SpannableString spannableTncText = new SpannableString(getResources().getText(R.string.ly_benefits_view_howitworks_tnc));
        // Underlines the whole terms string, from 0 to its length, so it reads as a link.
        spannableTncText.setSpan(new UnderlineSpan(), 0, spannableTncText.length(), 0);
        tncTextView.setText(spannableTncText);
        tncTextView.setOnClickListener(tncClickListener);

    }

    private View.OnClickListener tncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HowItWorksActivity.this, LoyaltyTncActivity.class);
            launchActivity(intent);
        }
    };

    @Override
    protected void onServerResponse(JobResult result) {
        logger.debug( "onProcessPositive");

        // A response that arrives after the screen began finishing is dropped, so views are not
        // filled on a closing activity.
        if (!isFinishing()) {
            switch(result.getType()) {
                case 212:
                    benefitsInfo = (TextHolder)result.getPayload();
                    benefitsText = benefitsInfo.getValue();
                    populateViews();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected boolean showsMenuBar() {
        return false;
    }

    @Override
    protected boolean onServerError(JobResult result) {
        logger.debug( "onProcessNagative");

        boolean shouldGoBack = true;

        switch(result.getType()) {
            case 212:
                logger.error( "GetLoyaltyBenefitsInfoTask error");
                showErrorDialog(result, new Runnable() {
                    @Override
                    public void run() {
                        closeActivity();
                    }
                });
                // False here because the dialog's action closes the screen itself; other errors
                // use the default handling and return true.
                shouldGoBack = false;
                break;
            default:
                handleDefaultError(result);
                break;
        }

        return shouldGoBack;
    }

    /* Android life cycle methods
     * ----------------------------------------------------------------------------------------------------------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_howitworks);
        logger = new Logger(HowItWorksActivity.class.getSimpleName());

        // The request is sent on every creation, since the text is not kept in saved state.
        this.initViews();
        this.requestBenefitsInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
