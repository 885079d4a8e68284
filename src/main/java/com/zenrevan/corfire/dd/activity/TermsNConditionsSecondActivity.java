/*
 * Shows the app's terms in a web view. onCreate queues a GetAppTncRequest, and a type 48 result
 * loads the returned CodeHolder's code as HTML. The progress dialog's runnable cancels that same
 * request. The web view is looked up in onResume through initViews, while the request is queued in
 * onCreate.
 */
package com.zenrevan.corfire.dd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.CodeHolder;
import com.zenrevan.corfire.dd.request.GetAppTncRequest;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

public class TermsNConditionsSecondActivity extends BaseActivity {

	private static Logger logger = new Logger(TermsNConditionsSecondActivity.class.getSimpleName());
	private TextView titleView;
	private WebView tncWebView;
	/**
	 * Starts as an empty holder and is replaced by each type 48 payload.
	 */
	private CodeHolder tncResponse = new CodeHolder();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dd_terms_n_conditions);
		titleView = ((TextView) super.findViewById(R.id.titleText));
		titleView.setText(R.string.more_aboutus_button_01);
		logger.info("Called onCreate");

		requestTnc();
	}

	private View.OnClickListener refreshClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			requestTnc();
		}
	};

	private void initViews() {

		logger.info("Called init_app");

		tncWebView = (WebView) findViewById(R.id.txt_tnc);
	}

	private void requestTnc() {
		logger.info("requestGetTnc");
		final GetAppTncRequest request = new GetAppTncRequest();
		// Each call builds a new request, and the dialog's runnable cancels only the one it was
		// built with.
		progressDialog = showProgress(null, getString(R.string.general_message_processing), new Runnable() {

			@Override
			public void run() {
				request.cancel();
			}
		});
		JobScheduler.getInstance().enqueue(request, handler);
	}

	@Override
	protected void handleTask(JobResult result) {
		logger.info("onProcessPositive");

		switch (result.getType()) {
		// terms and conditions loaded
		case 48:
			tncResponse = (CodeHolder) result.getPayload();
			// The payload's code string is loaded directly as UTF-8 HTML.
			tncWebView.loadData(tncResponse.getCode(), "text/html; charset=utf-8", "utf-8");
		}
	}

	@Override
	protected boolean shouldShowError(JobResult result) {

		logger.info("onProcessNagative");

		switch (result.getType()) {

		}
		// Every failure type goes to shouldDisplayError, and true is returned whatever it yields.
		shouldDisplayError(result);
		return true;
	}

	@Override
	protected boolean canHandleResults() {

		return true;
	}

	@Override
	public void onResume() {

		super.onResume();
		logger.info("Called onResume");
		initViews();
	}
}
