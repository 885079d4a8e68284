/*
 * Drives the checkout WebView's callbacks for the fragment that creates it: it toggles the host
 * activity's progress loader, shows the fragment's error message and submits analytics events. In
 * a 3-D Secure flow, a page start on the services base URL plus the completion path goes to
 * CheckoutWebFragment.postThreeDsResult and loading stops. Any other start shows the loader and
 * arms a 30-second timeout. The loading flag links onPageFinished, which clears it, to that
 * timeout, which reports an error only while the flag is still set. The outer fragment's static
 * isThreeDs flag and URL argument are read on each callback.
 */
package com.pelvinex.checkout.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.cardart.CheckoutStrings;
import com.pelvinex.checkout.utils.EnvironmentHolder;

final class CheckoutWebFragment$1 extends WebViewClient {
    /**
     * Starts true and is only ever set to false, in onPageFinished, so once any page has finished,
     * timeouts armed by later page starts do nothing.
     */
    boolean loading = true;
    final CheckoutWebFragment this$0;
    /**
     * Inflater context, used to resolve the error string in onReceivedError.
     */
    final Context val$context;

    private static final byte[] stringTable;
    static {
        stringTable = new byte[]{84, 36, -80, 8, -34, 18, 0, -2, -14, 0, 82, -11, 12, -71, -8, -5, 84, -70, 1, 0, 1, 2, 1, -2, -8, 75, -70, -12, 3, 2, 77, -19, -17, -15, 51, -70, -9, -3, 82, -85, 3, 6, 76, -26, 26, -2, 3, 11, -17, 18, -17, 11, -6, 1, 1, 30, -17, -6, 2, 31, -35, -5, 5, -10, 11, 3, 1, 42, 26, 1, 28, -19, 2, -2, -4, -13, 17, 1, 17, -32, 7, 39, -45, 0, 3, -3, 56, 26, 1, 30, -17, -6, 2, 18, -33, 19, -17, -2, 15, 1, 42, 26, 12, -8, -3, -8, 5, 53, 1, 28, -19, 2, -2, -4, -13, 17, 1, 31, -45, 0, 3, -3, 56, 26};
    }

    private static int decodeOffset = 35;

    // Decodes a string stored in the encoded byte table.
    private static String decodeString(int offset, int stringLen, int key) {
        // Output length is 42 - stringLen, so stringLen 22 gives 20 bytes. The first byte is 112 -
        // key, and each later byte subtracts the next table entry, reading upward from index 108 -
        // offset.
        byte[] stringByte = new byte[42 - stringLen];
        int index = 0;
        int decode = 112 - key;
        int length = 42 - stringLen - 1;
        int tableIndex = 108 - offset;

        do {
            stringByte[index] = (byte)decode;
            if( index == length)
                break;

            decode = decode - stringTable[tableIndex];
            tableIndex++;
            index++;
        } while( true );
        // The high-byte-zero String constructor turns each byte into the char with that low 8-bit
        // value, and intern returns the shared canonical instance.
        return new String(stringByte, 0).intern();
    }

    CheckoutWebFragment$1(final CheckoutWebFragment this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public final void onPageFinished(WebView view, final String url) {
        String logTag = CheckoutWebFragment.TAG;
        decodeString(stringTable[107] + 1, stringTable[44], stringTable[18]);

        // Cleared first so the pending timeout from onPageStarted sees this load as done.
        this.loading = false;
        super.onPageFinished(view, url);

        // Outside 3-D Secure the activity title follows the page title, and event type 32 is a
        // window-state change, so accessibility services pick up the new title.
        if (!CheckoutWebFragment.isThreeDs) {
            this.this$0.getActivity().setTitle(this.this$0.webView.getTitle());
            this.this$0.getActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
        }

        // The loader is hidden only while the fragment is visible, and it stays up over the 3-D
        // Secure completion and return pages.
        if (this.this$0.isVisible() && !url.contains(CheckoutStrings.THREE_DS_COMPLETE_PATH) && !url.contains(CheckoutStrings.THREE_DS_RETURN_PATH)) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }

        // Only a finished load of exactly the URL the fragment was created with counts as the
        // redirect finishing, and an empty argument never matches.
        if (!TextUtils.isEmpty(this.this$0.getArguments().getString(CheckoutWebFragment.ARG_URL)) && url.equals(this.this$0.getArguments().getString(CheckoutWebFragment.ARG_URL))) {
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_REDIRECT_FINISHED);
        }
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, Bitmap bitmap) {
        String decode = CheckoutWebFragment.TAG;
        decodeString(stringTable[95] + 1, stringTable[70] - 1, stringTable[18]);

        // The completion URL is caught at start because its query carries the result, and
        // stopLoading keeps that page from loading further.
        if (CheckoutWebFragment.isThreeDs && url.startsWith(EnvironmentHolder.getEnvironmentConfig().getServicesBaseUrl() + CheckoutStrings.THREE_DS_COMPLETE_PATH)) {
            decodeString(104, stringTable[6], stringTable[6] | 0x1d);
            CheckoutWebFragment.postThreeDsResult(url);

            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_FINISHED);

            webView.stopLoading();
        } else {
            // Any earlier error is cleared before the new load shows the loader.
            this.this$0.clearErrorMessage();
            VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
            // The Handler binds to the calling thread's looper. After 30000 ms it reports code 0
            // as an error only if nothing has finished loading and the fragment still has its view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (CheckoutWebFragment$1.this.loading && CheckoutWebFragment$1.this.this$0.isAdded() && CheckoutWebFragment$1.this.this$0.getView() != null) {
                        CheckoutWebFragment$1.this.onReceivedError(webView, 0, "Page loading timeout", url);
                    }
                }
            }, 30000L);
            super.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        String decode = CheckoutWebFragment.TAG;
        decodeString(stringTable[6], stringTable[6] | 0x19, stringTable[18]);
        decodeString(stringTable[95] + 1, stringTable[67] - 1, 72);
        // Serves both WebView errors and the timeout in onPageStarted, which passes code 0.
        webView.stopLoading();
        this.this$0.showError(this.val$context.getString(R.string.error_something_went_wrong));
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);

        // Counts as a 3-D Secure error event only in that flow.
        if (CheckoutWebFragment.isThreeDs) {
            CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_ERROR);
        }

        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String decode = CheckoutWebFragment.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decodeString(stringTable[81], 22, stringTable[18]));
        stringBuilder.append(sslError);

        // The loader is hidden whichever way the certificate error is handled.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);

        if (!decodeString(decodeOffset | 28, - stringTable[79], stringTable[6]).contains(decodeString(decodeOffset | 28, - stringTable[79], stringTable[6]))) {
            sslErrorHandler.proceed();
        } else {
            this.this$0.showError(VisaActivity.getInstance().getString(R.string.error_something_went_wrong));

            if (CheckoutWebFragment.isThreeDs) {
                CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.THREE_DS_ERROR);
            }

            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Matching URLs are split by MailTo into recipient, subject, body and cc for
        // createEmailIntent and offered through a chooser. Returning true keeps the WebView from
        // loading the URL, and returning false lets other URLs load normally.
        if (str.startsWith(decodeString(stringTable[41], decodeOffset, stringTable[28]))) {
            MailTo parse = MailTo.parse(str);
            this.this$0.startActivity(Intent.createChooser(CheckoutWebFragment.createEmailIntent(parse.getTo(), parse.getSubject(), parse.getBody(), parse.getCc()), this.this$0.getResources().getString(R.string.wv_complete_action_using)));
            webView.reload();
            return true;
        }
        return false;
    }

}
