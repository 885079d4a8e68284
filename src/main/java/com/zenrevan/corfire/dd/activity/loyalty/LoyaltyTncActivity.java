/*
 * Shows the loyalty terms and conditions, fetched by a background job, in a WebView. onCreate sets
 * up the screen with OK disabled, shows a progress dialog and enqueues a LoyaltyTCTransaction. Its
 * result comes back through onJobSuccess or onJobFailure. A successful job of type 200 loads the
 * returned HTML and enables OK, and a failure also enables OK so the user can leave. OK only
 * closes the screen.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.account.LoyaltyTCTransaction;
import com.zenrevan.corfire.dd.data.database.StringValue;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class LoyaltyTncActivity extends BaseActivity {
    private static Logger logger = new Logger(LoyaltyTncActivity.class
            .getSimpleName());
    public static Context appContext;
    private Button okButton;
    private WebView webView;
    private String tncText;
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			close();
		}
	};

	@Override
	protected boolean isLoginRequired() {
		return false;
	}

	@Override
	protected boolean onJobFailure(JobResult jobResult) {
        if (!handleCommonError(jobResult)) {
		}
        // Re-enabling on failure lets the user close the screen even though no text was loaded.
        // The white text matches the enabled state set on success.
        okButton.setEnabled(true);
        okButton.setTextColor(Color.parseColor("#ffffff"));
        return true;
	}

	@Override
	protected void onJobSuccess(JobResult jobResult) {
        int jobtype = jobResult.getType();
        switch(jobtype) {
        // Only job type 200 is handled; any other type leaves OK disabled and the WebView empty.
        case 200:
        	tncText = ((StringValue)jobResult.getPayload()).getValue();
        	logger.debug("tnc = " + tncText);
         	// The payload is loaded as UTF-8 HTML, and any script in it can run because onCreate
         	// enabled JavaScript.
         	webView.loadData(tncText, "text/html; charset=utf-8", "utf-8");
    		// Links tapped in the loaded page then go through UrlOverrideClient.
    		webView.setWebViewClient(new UrlOverrideClient());
            okButton.setEnabled(true);
            okButton.setTextColor(Color.parseColor("#ffffff"));
            break;
        default:
        	break;
        }
        if (isProgressShowing()) {
        }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		logger.debug("Called onCreate");
		setContentView(R.layout.termsnconditions);

        // set title
        TextView  t = (TextView) findViewById(R.id.titleText);
        t.setText(R.string.ly_termsnconditions_title);
        t.setVisibility(View.VISIBLE);

        // setup bottom button
        okButton = (Button) findViewById(R.id.id_button_mid);
        okButton.setOnClickListener(closeClickListener);
        okButton.setText(R.string.ly_ok);
        okButton.setVisibility(View.VISIBLE);
        // OK stays disabled until a job result arrives.
        okButton.setEnabled(false);
        // setup web view
        webView = (WebView) findViewById(R.id.id_webview_tnc);
        webView.getSettings().setJavaScriptEnabled(true);

        LoyaltyTCTransaction jobTransaction = new LoyaltyTCTransaction();
    	progressDialog = showProgressDialog(null,
      			getString(R.string.ly_message_processing), null);
        // The job runs through the shared JobScheduler, and its result is reported through this
        // activity's jobHandler.
        JobScheduler.getInstance().enqueue(jobTransaction, jobHandler);
	}

	public void onResume(){
		super.onResume();
		logger.debug("Called onResume");
	}

	private class UrlOverrideClient extends WebViewClient {
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
