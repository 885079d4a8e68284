/*
 * Dialog that shows the Twitter sign-in page in an embedded WebView and closes once navigation
 * reaches the callback URL. The constructor rewrites the given URL, onCreate sizes the dialog and
 * loads the page, and AuthWebViewClient shows a progress dialog while pages load and hands the
 * callback URL to an ACTION_VIEW intent.
 */
package com.zenrevan.corfire.dd.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenrevan.corfire.resources.R;

public class TwitterAuthDialog extends Dialog {

    static final int THEME_NONE = 0;
    static final int STYLE_NONE = 0;
    static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private WebView webView;
    private ProgressDialog progressDialog;
    private LinearLayout container;

    private final String callbackUrl;
    private String authUrl;

    public TwitterAuthDialog(Activity activity, String url, String callbackUrl) {
        super(activity);

        this.callbackUrl = callbackUrl;
        this.authUrl = url;

        // Every occurrence of authorize is replaced, so a URL ending
        // /oauth/authorize?oauth_token=T becomes
        // /oauth/authenticate?oauth_token=T&force_login=true; the appended parameter assumes the
        // URL already has a query string.
        this.authUrl = url.replace("authorize", "authenticate");
        this.authUrl = authUrl + "&force_login=true";

        if (this.callbackUrl == null || this.authUrl == null) {
            dismiss();
        }
    }

    /**
     * Requires container to exist, so onCreate builds it before calling here; JavaScript is
     * enabled for the sign-in page.
     */
    private void setupWebView() {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new AuthWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(this.authUrl);
        webView.setLayoutParams(MATCH_PARENT_PARAMS);

        container.addView(webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(getContext().getString(R.string.twitterdialog_popup_text_01));

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        setupWebView();

        // The dialog takes 90% of the display width and 80% of its height; a 1080 by 1920 display
        // gives 972 by 1536.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        final float scale = 0.90f;
        final float height = 0.80f;
        float[] dimensions = new float[]{ display.getWidth() * scale, display.getHeight() * height };

        addContentView(
                container,
                new FrameLayout.LayoutParams((int) dimensions[0], (int) dimensions[1])
        );
    }

    /**
     * Destroys the WebView and drops the reference, so a second stop does nothing further.
     */
    @Override
    protected void onStop() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Case-insensitive substring test: any page whose URL contains the callback closes the
            // dialog instead of showing progress.
            if (url.toLowerCase().contains(callbackUrl.toLowerCase())) {
                dismiss();

            } else {
                super.onPageStarted(view, url, favicon);
                progressDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
            // A URL starting with the callback is handed off as an ACTION_VIEW intent, which
            // TwitterAuthenticator.handleCallback can read; returning false still lets the WebView
            // load every URL itself.
            if (url.toLowerCase().startsWith(callbackUrl.toLowerCase())) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dismiss();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return false;
        }
    }
}
