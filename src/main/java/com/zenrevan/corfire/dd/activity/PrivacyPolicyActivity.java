/*
 * Shows the privacy policy by requesting its text from the server and loading the returned HTML
 * into a WebView. A new request goes out on every resume, shown behind a processing dialog whose
 * cancel action cancels that request; when a result arrives the base class calls back into
 * onProcessPositive or onProcessNegative.
 */
package com.zenrevan.corfire.dd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.Label;
import com.zenrevan.corfire.dd.request.GetPrivacyPolicyRequest;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class PrivacyPolicyActivity extends BaseActivity {
	// Debug
	private static Logger log = new Logger(PrivacyPolicyActivity.class.getSimpleName());

	private WebView termsWebView;
	private TextView titleText;
	/**
	 * Starts as an empty Label and is replaced by the payload of a successful result.
	 */
	private Label termsData = new Label();

	private View.OnClickListener requestTermsClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			requestTerms();
		}
	};

	private void initApp() {
		log.debug("Called init_app");
		// The WebView is looked up before the request is sent, so it is ready when
		// onProcessPositive loads the text.
		termsWebView = (WebView) PrivacyPolicyActivity.this.findViewById(R.id.txt_tnc);
		requestTerms();
	}

	private void requestTerms() {
		log.debug("requestGetTnc");
		// A fresh request object on each call, so the dialog's cancel action cancels only this
		// request.
		final GetPrivacyPolicyRequest request = new GetPrivacyPolicyRequest();
		// Show loading dialog
		this.loadingDialog = this.showDialog(null, getString(R.string.general_message_processing), new Runnable() {

			@Override
			public void run() {
				// Dismissing the dialog cancels the pending request.
				request.cancel();
			}
		});
		// Send request
		JobScheduler.getInstance().enqueue(request, this.handler);
	}

	@Override
	protected void onProcessPositive(final JobResult result) {
		log.debug("onProcessPositive");
		// Handle the results
		switch (result.getType()) {
		// Only result type 49 carries the policy text; other types are ignored.
		case 49:
			termsData = (Label) result.getPayload();
			// The label text is loaded as HTML in UTF-8 to match the charset in the MIME type.
			termsWebView.loadData(termsData.getText(), "text/html; charset=utf-8", "utf-8");
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isDismissible() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(final JobResult result) {
		log.debug("onProcessNagative");
		// Error response handling
		result.getType();
		// Failures go to the base class's default handling and are reported as handled.
		this.handleDefaultResult(result);
		return true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dd_terms_n_conditions);
		// The title is fixed once in onCreate; only the body is reloaded on resume.
		titleText = (TextView) super.findViewById(R.id.titleText);
		titleText.setText(R.string.more_aboutus_button_02);
		log.debug("Called onCreate");
	}

	@Override
	public void onResume() {
		super.onResume();
		log.debug("Called onResume");
		// Sends the request again each time the screen comes back to the front.
		this.initApp();
	}
}
